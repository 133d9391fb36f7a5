/*
 * Orders values by the first argument's compareTo; reversed() yields ReverseOrder.
 */
package app.order

object NaturalOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrder
}
