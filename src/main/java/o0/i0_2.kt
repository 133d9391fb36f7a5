package o0

import android.animation.ValueAnimator
import android.view.View
import me.ibrahimsn.lib.SmoothBottomBar

// type 0 forwards the update to a view animator listener, any other type animates a bottom bar item
class i0_2(@JvmField val b: Any, @JvmField val c: View, @JvmField val a: Int) : ValueAnimator.AnimatorUpdateListener {

   override fun onAnimationUpdate(animator: ValueAnimator) {
     when (a) {
        0->((b as m0_2).a(c))
        else->{
           b as ue.b_2
           c as SmoothBottomBar
           // The animated value must be an Int. It is stored on the bar item, and the bar is
           // redrawn to show it.
           b.e = animator.animatedValue as Int
           c.invalidate()
        }
     }
   }
}
