package internal.runtime

/**
 * Common supertype that exposes a function's parameter count.
 */
public interface FunctionBase<out R> {
    /**
     * Returns the arity of this function.
     */
    public val arity: Int
}
