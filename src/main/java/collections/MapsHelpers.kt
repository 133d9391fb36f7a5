/*
 * Two small map helpers: one sizes a hash map ahead of its entries, the other copies a one-entry
 * map into an immutable singleton.
 */
package collections

import java.util.Collections

/**
 * A LinkedHashMap capacity that holds expectedSize entries at the default load factor 0.75
 * without rehashing.
 */
internal fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    // For example, 12 gives 12 / 0.75 + 1 = 17, and 1 shl 30 caps the range before the float could
    // overflow Int.
    expectedSize < (1 shl (Int.SIZE_BITS - 2)) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

/** An immutable map of the only entry of map. */
internal fun <K, V> toSingletonMap(map: Map<K, V>): Map<K, V> {
    // An empty map makes next() throw NoSuchElementException. Entries after the first are ignored.
    val entry = map.entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}
