/*
 * Adds view helpers that fade views in and out with the platform's stock animations and set
 * visibility when the animation starts or ends. There are also helpers that walk a group's
 * children and show just one of them.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

fun View.fadeIn() {
    val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    fadeIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // The view becomes visible only once the animation starts. fadeIn does not check the
            // current visibility, so calling it on a view that is already visible plays the fade
            // again.
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    startAnimation(fadeIn)
}

fun View.fadeOut(visibility: Int = View.GONE) {
    // This returns early when the view already has the target visibility, so no animation plays.
    // The target, GONE by default, is applied only when the fade ends.
    if (this.visibility == visibility) return
    val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    fadeIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            this@fadeOut.visibility = visibility
        }

        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
    })
    startAnimation(fadeIn)
}


fun ViewGroup.forEachChild(lambda: (child: View) -> Unit) {
    for (i in 0 until childCount) {
        lambda(getChildAt(i))
    }
}

fun ViewGroup.showOnlyView(view: View) {
    // Children are matched by id, not by identity. Every child that shares the id is shown, and if
    // the view has no id, other children without an id also stay visible.
    forEachChild { _view->
        _view.visibility = if (_view.id == view.id) { View.VISIBLE }
                           else                     { View.GONE    }
    }
}
