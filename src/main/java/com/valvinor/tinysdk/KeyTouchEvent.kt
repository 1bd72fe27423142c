package com.valvinor.tinysdk

import android.view.MotionEvent

/**
 * Implemented by WrapActivity's fragment, which gets the activity's back presses and touches first.
 */
interface KeyTouchEvent {
    /**
     * Returns true when the fragment handled it.
     */
    fun onBackPressed(): Boolean

    /**
     * Returns false to swallow the event.
     */
    fun dispatchTouchEvent(event: MotionEvent): Boolean
}
