/*
 * Renders each ExerciseGroup as a titled row whose container is filled with one outlined
 * MaterialButton per exercise Bundle. Binding rebuilds the buttons from scratch, and each button
 * decides when it is created whether it is locked, from the exercise's isPremium field and the
 * user flag given at construction. Clicking a locked button opens VerificationActivity. An
 * unlocked one starts MultipleActivity or BlanksActivity according to the Bundle's type,
 * forwarding topic and level.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

class ExercisesAdapter(
    private val exerciseGroups: List<ExercisesActivity.ExerciseGroup>,
    private val isPremiumUser: Boolean
) : RecyclerView.Adapter<ExercisesAdapter.ViewHolder>() {

    /**
     * Views are looked up once per holder, so rebinding only changes the title text and the child
     * buttons.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.more_exercises_container)
        val title: TextView = itemView.findViewById(R.id.topicIllustration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.page_exercises_more, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = exerciseGroups[position]
        holder.title.text = group.title
        // A recycled holder still carries the buttons of the group it last showed; clearing first
        // keeps them from piling up or mixing groups.
        holder.container.removeAllViews()

        group.exercises.forEach { exercise ->
            addExerciseButton(holder.container, exercise)
        }
    }

    /**
     * Stroke width, icon size, icon padding and bottom margin are all passed as raw pixel counts,
     * not dp.
     */
    private fun addExerciseButton(container: LinearLayout, exercise: Bundle) {
        val context = container.context

        val btn = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {

            text = exercise.getString("exercise_title", "Exercise")

            // Zero insets and elevation drop the default Material vertical padding and shadow, so
            // the buttons stack as flat outlined rows.
            insetTop = 0
            insetBottom = 0
            elevation = 0f

            setTextColor(ContextCompat.getColor(context, android.R.color.black))

            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

            strokeColor = ColorStateList.valueOf(Color.parseColor("#C0A060"))
            strokeWidth = 2

            val isPremiumExercise = exercise.getBoolean("isPremium", false)

            // The icon is reset before the check, so only locked exercises carry the lock
            // drawable.
            icon = null
            if (isPremiumExercise && !isPremiumUser) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
                // A null iconTint keeps the drawable's own colors instead of tinting it.
                iconTint = null
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                iconPadding = 16
                iconSize = 28
            }

            // The click test repeats the icon condition, so the lock shown and the click routing
            // always agree.
            setOnClickListener {
                if (isPremiumExercise && !isPremiumUser) {
                    context.startActivity(Intent(context, VerificationActivity::class.java))
                } else {
                    openExercise(context, exercise)
                }
            }
        }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = 12
        btn.layoutParams = params

        container.addView(btn)
    }

    /**
     * Only the types "MULTIPLE" and "BLANKS" start an activity; any other or null type starts
     * nothing. Topic and level are forwarded as stored, which may be empty strings from optString.
     */
    private fun openExercise(context: Context, bundle: Bundle) {
        val type = bundle.getString("type")
        Toast.makeText(context, "TYPE = $type", Toast.LENGTH_LONG).show()
        if (type == "MULTIPLE") {
            Toast.makeText(context, "ABOUT TO START MULTIPLE", Toast.LENGTH_LONG).show()
            val intent = Intent(context, MultipleActivity::class.java)
            intent.putExtra("topic", bundle.getString("topic"))
            intent.putExtra("type", "MULTIPLE")
            intent.putExtra("level", bundle.getString("level"))
            context.startActivity(intent)
            Toast.makeText(context, "STARTACTIVITY CALLED", Toast.LENGTH_LONG).show()
        } else if (type == "BLANKS") {
            val intent = Intent(context, BlanksActivity::class.java)
            intent.putExtra("topic", bundle.getString("topic"))
            intent.putExtra("type", "BLANKS")
            intent.putExtra("level", bundle.getString("level"))
            context.startActivity(intent)
        }
    }

    /**
     * One row per group, not per exercise.
     */
    override fun getItemCount(): Int = exerciseGroups.size
}
