/*
 * Builds and updates a row of dot ImageViews and a "n / total" label for a paged view. setupDots
 * must run before updateDotIndicator, which casts each of the first total children of the
 * container to ImageView. On each page change the caller passes the zero-based page to both update
 * functions.
 */
package com.brirorix.vocabulary.utils

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brirorix.vocabulary.R

/**
 * One dot per page, the first one active.
 */
fun setupDots(context: Context, container: LinearLayout, count: Int) {
    container.removeAllViews()
    repeat(count) {
        // The padding is in pixels, not dp.
        container.addView(ImageView(context).apply { setPadding(6, 0, 6, 0) })
    }
    // With count 0 the loop does nothing and the row stays empty.
    updateDotIndicator(0, count, container)
}

fun updateDotIndicator(position: Int, total: Int, container: LinearLayout) {
    // Every dot is reset on each call, so only the dot at position is active; a position outside 0
    // until total leaves all dots inactive.
    for (i in 0 until total) {
        (container.getChildAt(i) as ImageView).setImageResource(
            if (i == position) R.drawable.dot_active else R.drawable.dot_inactive
        )
    }
}

fun updateSlideNumber(position: Int, total: Int, slideNumberText: TextView) {
    // Shows the zero-based position as one-based: position 0 of 4 gives "1 / 4".
    slideNumberText.text = "${position + 1} / $total"
}
