package core

/**
 * A [NullPointerException] with an optional detail message.
 *
 * @param message detailed message describing the exception.
 */
class NullValueException @kotlin.jvm.JvmOverloads constructor(message: String? = null) :
    NullPointerException(message)
