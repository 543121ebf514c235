package com.brirorix.vocabulary

import android.os.Build
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * Adapter for displaying vocabulary words as chips with drag-and-drop support.
 *
 * Purpose:
 * - Allows reordering words by long-pressing and dragging.
 * - Displays each word in a [Chip] component.
 *
 * Features:
 * - Supports drag-and-drop reordering via [onMove] callback.
 * - Works on API 24+ with [View.startDragAndDrop], and on older devices with [View.startDrag].
 *
 * UI:
 * - [Chip] is used for each word, enabling a modern chip-style layout.
 */
class WordAdapter(
    private val items: List<String>,
    private val onMove: (Int, Int) -> Unit
) : RecyclerView.Adapter<WordAdapter.VH>() {

    inner class VH(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val chip = Chip(parent.context).apply {
            isClickable = true
            isLongClickable = true
        }
        return VH(chip)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.chip.text = items[position]
        // The tag is how a drop target learns the dragged chip's position. It is refreshed only
        // when the chip is rebound.
        holder.chip.tag = position

        // Long press to start dragging
        holder.chip.setOnLongClickListener { v ->
            val shadow = View.DragShadowBuilder(v)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The dragged view travels as local state, with no clip data, so only this app's
                // views can read it.
                v.startDragAndDrop(null, shadow, v, 0)
            } else {
                @Suppress("DEPRECATION")
                v.startDrag(null, shadow, v, 0)
            }
            // Consumes the long press so no click follows.
            true
        }

        // Drop to reorder items
        holder.chip.setOnDragListener { target, event ->
            val toPos = holder.bindingAdapterPosition
            // Drags without a View as local state are accepted but ignored.
            val dragged = event.localState as? View ?: return@setOnDragListener true
            val fromPos = dragged.tag as Int
            // Only a drop onto a different chip moves items. Returning true for every event keeps
            // this chip receiving the drag, including the drop.
            if (event.action == DragEvent.ACTION_DROP && fromPos != toPos) {
                onMove(fromPos, toPos)
            }
            true
        }
    }

    override fun getItemCount() = items.size
}
