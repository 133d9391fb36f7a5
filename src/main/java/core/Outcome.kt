package core

import java.io.Serializable

/** Holder for the failure type of an outcome value. */
class Outcome<out T> : Serializable {

    /**
     * Represents the outcome carrying a [Throwable] exception in case of failure.
     *
     * @property exception the `Throwable` exception.
     */
    class Failure(@JvmField val exception: Throwable) : Serializable {
        /**
         * Equality and hash follow the wrapped exception, so two failures match only when their
         * exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    /**
     * Anything that is not a Failure, null included, gives null.
     */
    companion object {

        /**
         * Returns the encapsulated [Throwable] exception if [value] is a [Failure] or `null`
         * otherwise.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            when (value) {
                is Failure -> value.exception
                else -> null
            }
    }
}
