package app.functions

// A supplier without any arguments
/** A function that provides a value of type [R] */
public interface Producer<out R> {
    /** Calls this function and returns the result. */
    public operator fun invoke(): R
}
