/*
 * Shows a list of words as styled Chips in a RecyclerView and reorders the caller's list in place.
 * A tap reports the word's current position through onWordClicked, and a long press hands the
 * holder to startDrag. onItemMove moves a word, then notifies both the adapter and onMove.
 * hasAnswered is checked on every tap and long press, so interaction stops once it returns true.
 */
package com.brirorix.vocabulary

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

class ReplaceWordsAdapter( private val items: MutableList<String>,
                           private val onMove: (Int, Int) -> Unit,
                           private val onWordClicked: (Int) -> Unit,
                           private val startDrag: (RecyclerView.ViewHolder) -> Unit,
                           private var hasAnswered: () -> Boolean
) : RecyclerView.Adapter<ReplaceWordsAdapter.VH>() {

    inner class VH(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val chip = Chip(parent.context).apply {
            // Background nyeupe
            chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite))
            // Border ya rangi
            chipStrokeWidth = 4f
            chipStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorLavender))
            // Rangi ya maandishi
            setTextColor(ContextCompat.getColor(context, R.color.colorBlackDark))
            // Clickable kwa user interaction
            isClickable = true

            isLongClickable = true
        }

        return VH(chip)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.chip.text = items[position]
        holder.chip.tag = position

        holder.chip.setOnClickListener {
            if (hasAnswered()) return@setOnClickListener
            // The position is read at click time instead of being captured at bind, because
            // notifyItemMoved does not rebind and a captured value would go stale.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onWordClicked(pos)
        }

        holder.chip.setOnLongClickListener {
            // Returning true consumes the long press even when it is blocked, so no default
            // long-click handling follows.
            if (hasAnswered())return@setOnLongClickListener true
            startDrag(holder)
            true
        }
    }

    override fun getItemCount() = items.size

    fun onItemMove(from: Int, to: Int) {
        if (from == to) return
        // The word is removed and then inserted; for [a, b, c] with from 0 and to 2, the list
        // becomes [b, c, a].
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        onMove(from, to)
    }
}
