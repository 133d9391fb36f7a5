package core

import util.NumberUtils
import app.functions.Producer
import java.io.Serializable

/**
 * Represents a value with synchronized lazy initialization.
 */
class SafeLazy<out T>(initializer: Producer<T>?) : Serializable {
    private var initializer: Producer<T>? = initializer

    @Volatile
    private var cachedValue: Any? = NumberUtils.UNINITIALIZED

    private val lock: Any = this

    /**
     * Gets the lazily initialized value of this instance.
     * Once the value was initialized it does not change during the rest of lifetime of this instance.
     */
    val value: T
        get() {
            // The volatile field is read once without locking; only a still-uninitialized read
            // takes the lock.
            val _v1 = cachedValue
            if (_v1 !== NumberUtils.UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock so a thread that lost the race returns the stored
                // value instead of running the initializer a second time.
                val _v2 = cachedValue
                if (_v2 !== NumberUtils.UNINITIALIZED) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, nothing is stored and the next read runs it
                    // again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Cleared only after the value is stored, so the !! above is reached only
                    // while no value exists.
                    initializer = null
                    typedValue
                }
            }
        }

    /**
     * Returns the string representation of this instance.
     */
    override fun toString(): String =
        if (cachedValue !== NumberUtils.UNINITIALIZED) value.toString() else "Lazy value not initialized yet."

}
