package core

/**
 * A [RuntimeException] with a detail message.
 *
 * @param message detailed message describing the exception.
 */
class RuntimeFailure(message: String?) :
    RuntimeException(message)
