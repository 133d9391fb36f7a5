/*
 * Suspending lambda whose arity is exposed through FunctionBase and whose text form depends on
 * whether it has a completion.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : SuspendContinuation(completion), FunctionBase<Any?> {

    constructor(arity: Int) : this(arity, null)

    /**
     * Without a completion it renders as a lambda, and with one it renders as a continuation.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
