/*
 * Process-wide SDK state: the app id added to click reports, the live WrapActivity count, the
 * host's ad listeners and the single shared ContentReporter.
 */
package com.valvinor.tinysdk

import android.app.Activity

object ValviNor {
    var appId: String = ""

    /** The number of live WrapActivity instances. */
    var liveActivitys = 0

    /**
     * Set by the host app: called, on the UI thread, with the WrapActivity whose page asks for a
     * rewarded video or an interstitial.
     */
    var rewardedVideoListener: ((Activity) -> Unit)? = null
    var interstitialListener: ((Activity) -> Unit)? = null

    val content = ContentReporter()
}
