package app.functions

/** A function that takes 1 argument. */
public interface Function1<in P1, out R> {
    /** Calls this function with the specified argument list and returns the result. */
    public operator fun invoke(p1: P1): R
}
