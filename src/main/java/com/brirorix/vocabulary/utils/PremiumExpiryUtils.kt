package com.brirorix.vocabulary.utils

import android.content.Context

/**
 * Premium lasts while the premiumExpiry stored in UserPaymentPrefs lies ahead of now.
 */
object PremiumExpiryUtils {

    private const val DAY_MILLIS = 86400000L

    private fun millisRemaining(context: Context): Long {
        val expiry = context.getSharedPreferences("UserPaymentPrefs", Context.MODE_PRIVATE)
            .getLong("premiumExpiry", 0L)
        return expiry - System.currentTimeMillis()
    }

    fun isPremiumActive(context: Context): Boolean = millisRemaining(context) > 0

    /**
     * Whole days left, a started day counting as one; 0 once expired.
     */
    fun getDaysRemaining(context: Context): Long {
        val remaining = millisRemaining(context)
        return if (remaining > 0) (remaining + DAY_MILLIS - 1) / DAY_MILLIS else 0
    }
}
