/*
 * Turns a pair list or a map into a map sized to its contents: empty for none, a singleton for one
 * entry, otherwise an insertion-ordered LinkedHashMap.
 */
package collections

import java.util.Collections

internal fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> {
            val pair = get(0)
            Collections.singletonMap(pair.first, pair.second)
        }
        else -> {
            val map = LinkedHashMap<K, V>(mapCapacity(size))
            putAllTo(map)
            map
        }
    }
}
internal fun <K, V> Map<K, V>.copyToMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap(this)
        else -> LinkedHashMap(this)
    }
}
internal fun <K, V> ArrayList<Pair<K, V>>.putAllTo(destination: LinkedHashMap<K, V>) {
    for (pair in this) {
        // A repeated key overwrites the earlier value but keeps the position where that key first
        // appeared.
        destination.put(pair.first, pair.second)
    }
}
