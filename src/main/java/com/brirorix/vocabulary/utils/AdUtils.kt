/*
 * Holds at most one loaded interstitial ad in a file-level variable that both functions share.
 * loadInterstitialAd fills it when a load succeeds and clears it when a load fails.
 * showInterstitialAd takes the ad, then starts the next load once the ad is dismissed and calls
 * onDone. If no load has succeeded beforehand, showing simply calls onDone.
 */
package com.brirorix.vocabulary.utils

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

// Google's published test unit for interstitials.
private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"

/**
 * Null until a load succeeds, and null again after a failed load or once the ad is taken for
 * showing.
 */
private var interstitialAd: InterstitialAd? = null

fun loadInterstitialAd(context: Context) {
    InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
            }
        })
}

/**
 * Shows the loaded interstitial and runs onDone once it is dismissed; with no ad loaded, runs
 * onDone at once.
 */
fun showInterstitialAd(activity: Activity, onDone: () -> Unit) {
    val ad = interstitialAd ?: return onDone()
    // Cleared before showing, so a second call while the ad is on screen cannot show it again.
    interstitialAd = null
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Preloads the next ad before handing control back through onDone.
            loadInterstitialAd(activity)
            onDone()
        }
    }
    ad.show(activity)
}
