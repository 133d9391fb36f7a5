/*
 * Declares a two-argument function type that callers invoke with call syntax.
 */
package app.functions

public interface Function2<in P1, in P2, out R> {
    public operator fun invoke(p1: P1, p2: P2): R
}
