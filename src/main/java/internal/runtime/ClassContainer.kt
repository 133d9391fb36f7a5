/*
 * Gives implementing types one read-only Java Class property.
 */
package internal.runtime

/** Something that stands for a Java class. */
public interface ClassContainer {
    public val jClass: Class<*>
}
