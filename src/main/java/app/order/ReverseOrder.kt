/*
 * Compares b to a, flipping natural order; reversed() yields NaturalOrder.
 */
package app.order

object ReverseOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
