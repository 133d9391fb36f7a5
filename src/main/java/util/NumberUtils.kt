/*
 * Holds a shared sentinel object and a comparator of numeric text. For example, compare(" 12 ",
 * "x") compares 12 with 0 and returns a positive value.
 */
package util

object NumberUtils {
    /** Marks a lazy value that was not computed yet (see core.SafeLazy). */
    @JvmField
    val UNINITIALIZED: Any = Any()

    /**
     * Compares two numbers given as text, such as view counts. Null or non-numeric text counts as 0.
     */
    @JvmStatic
    fun compare(a: String?, b: String?): Int {
        return java.lang.Long.compare(a?.trim()?.toLongOrNull() ?: 0L, b?.trim()?.toLongOrNull() ?: 0L)
    }
}
