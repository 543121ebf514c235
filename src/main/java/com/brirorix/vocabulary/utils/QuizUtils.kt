/*
 * Maps a score percent to a message and a colour through ordered thresholds. Each when takes the
 * first branch whose lower bound the percent meets, so the branches must stay ordered from high to
 * low.
 */
package com.brirorix.vocabulary.utils

import android.graphics.Color

/**
 * Message and colour for a score, by percent tier.
 */
object QuizUtils {

    /**
     * For example, 66 fails 100, 90 and 75 and meets 60, giving "Good job!"; values above 100 take
     * the first branch and negative values take the last.
     */
    fun getCongratulatoryMessage(percent: Int): String = when {
        percent >= 100 -> "Perfect!"
        percent >= 90 -> "Excellent!"
        percent >= 75 -> "Very good!"
        percent >= 60 -> "Good job!"
        percent >= 40 -> "Fair. Keep practising!"
        else -> "Keep going! Try again."
    }

    /**
     * Only three colour tiers: 75 and above share one colour, 40 to 74 a second, and below 40 a
     * third.
     */
    fun getColorForCongratsMessage(percent: Int): Int = when {
        percent >= 75 -> Color.parseColor("#2E7D32")
        percent >= 40 -> Color.parseColor("#EF6C00")
        else -> Color.parseColor("#C62828")
    }
}
