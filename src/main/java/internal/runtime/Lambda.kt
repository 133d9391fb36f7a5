/*
 * Base for lambdas; arity is fixed at construction and toString delegates to LambdaRenderer.
 */
package internal.runtime

import java.io.Serializable

public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = LambdaRenderer.renderLambdaToString(this)
}
