/*
 * Base for a continuation that caches its interception. intercepted() asks the context's
 * ContinuationInterceptor once and stores the result. releaseIntercepted() hands that stored
 * continuation back to the interceptor and then marks the cache with CompletedContinuation. The
 * context comes from the constructor or, by default, from the completion's context.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class SuspendContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Throws when no context was given, as happens through the secondary constructor when
     * completion is null.
     */
    override val context: CoroutineContext
        get() = _context!!

    /** Lazy cache of the intercepted continuation. */
    @Transient
    private var interceptedContinuation: Continuation<Any?>? = null

    /** Returns this continuation wrapped with a suitable interception ring. */
    fun intercepted(): Continuation<Any?> {
        // With no interceptor in the context, this itself is cached, so a later release has
        // nothing to hand back.
        return interceptedContinuation
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { interceptedContinuation = it }
    }

    override fun releaseIntercepted() {
        val intercepted = interceptedContinuation
        // Skips the interceptor when nothing was intercepted yet or when the cached value is this.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Marks the intercepted continuation as released
        this.interceptedContinuation = CompletedContinuation
    }
}
