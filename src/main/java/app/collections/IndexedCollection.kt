/*
 * Gives read access by position; size() bounds the indices valueAt accepts.
 */
package app.collections

/** A collection read by position, as ReadOnlyIterator walks it. */
internal interface IndexedCollection<T> {
    fun size(): Int
    fun valueAt(index: Int): T
}
