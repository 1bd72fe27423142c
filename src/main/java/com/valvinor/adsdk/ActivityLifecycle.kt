/*
 * Narrows the app-wide activity callbacks to a single activity. The constructor registers with
 * that activity's application. Each start, resume, pause, stop or destroy event for the same
 * activity is forwarded to an overridable hook that does nothing by default. On destroy, the
 * instance unregisters itself before calling onDestroy, so that hook runs at most once.
 */
package com.valvinor.adsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecycle(private val activity: Activity?) : DefaultLifecycle() {


    /**
     * With a null activity, nothing is registered and no hook ever runs.
     */
    init {
        activity?.application?.registerActivityLifecycleCallbacks(this)
    }

    final override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(act, savedInstanceState)
    }

    final override fun onActivityStarted(act: Activity) {
        super.onActivityStarted(act)
        // Events for other activities in the same application are ignored.
        if (this.activity == act) {
            onStart()
        }
    }

    open fun onStart() {

    }

    final override fun onActivityResumed(act: Activity) {
        super.onActivityResumed(act)
        if (this.activity == act) {
            onResume()
        }
    }

    open fun onResume() {

    }

    final override fun onActivityPaused(act: Activity) {
        super.onActivityPaused(act)
        if (this.activity == act) {
            onPause()
        }
    }

    open fun onPause() {

    }

    final override fun onActivityStopped(act: Activity) {
        super.onActivityStopped(act)
        if (this.activity == act) {
            onStop()
        }
    }

    open fun onStop() {

    }

    final override fun onActivityDestroyed(act: Activity) {
        super.onActivityDestroyed(act)
        if (this.activity == act) {
            // This is the only place the instance unregisters.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            onDestroy()
        }
    }

    open fun onDestroy() {

    }
}
