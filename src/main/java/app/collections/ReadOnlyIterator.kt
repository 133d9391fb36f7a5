/*
 * Steps through an IndexedCollection by position, from 0 up to its current size.
 */
package app.collections

internal class ReadOnlyIterator<T>(private val collection: IndexedCollection<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < collection.size()
    override fun next(): T = collection.valueAt(index++)
}
