/*
 * Wraps a Java Class, with equality and hash taken only from that class.
 */
package internal.runtime

public class ClassReference(override val jClass: Class<*>) : ClassContainer {

    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString() = "$jClass (Kotlin reflection is not available)"
}
