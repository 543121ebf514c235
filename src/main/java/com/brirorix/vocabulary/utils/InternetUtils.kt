/*
 * Checks connectivity synchronously and hands the result to the callback within the same call.
 */
package com.brirorix.vocabulary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object InternetUtils {

    /**
     * Reports whether the active network offers internet access.
     */
    fun checkInternet(context: Context, onResult: (Boolean) -> Unit) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork and the capabilities are null, and null == true is
        // false; a network without internet capability also reports false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        onResult(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }
}
