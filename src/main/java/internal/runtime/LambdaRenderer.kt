/*
 * Turns a lambda's class into readable function-type text.
 */
package internal.runtime

/** Renders a lambda as the function type it implements. */
public object LambdaRenderer {
    /**
     * Returns the lambda's first generic interface, without the "kotlin.jvm.functions." prefix.
     */
    @JvmStatic
    public fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // For example, a Function1<String, Integer> lambda gives "Function1<java.lang.String,
        // java.lang.Integer>". A class with no generic interfaces throws
        // ArrayIndexOutOfBoundsException here.
        val result = lambda.javaClass.genericInterfaces[0].toString()
        return if (result.startsWith(FUNCTIONS_PACKAGE)) result.substring(FUNCTIONS_PACKAGE.length) else result
    }

    private const val FUNCTIONS_PACKAGE = "kotlin.jvm.functions."
}
