/*
 * An iterator over an array that throws NoSuchElementException past the end.
 */
package internal.runtime

import java.util.NoSuchElementException

public class ArrayIterator<T>(val array: Array<T>) : kotlin.collections.Iterator<T> {
    var index = 0

    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Puts back the increment from the failed access, so index stays at array.size. For
            // example, with two elements a third next() fails and index remains 2.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
