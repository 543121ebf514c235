// Stand-in for Google Mobile Ads (no registry here serves it): only the members the app and its ad
// helpers call. No ad network is reached and no ad is ever filled, so the app goes straight on.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
