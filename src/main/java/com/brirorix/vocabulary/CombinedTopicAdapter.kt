/*
 * Renders a mixed list of CombinedTopicItem rows in a RecyclerView, where each row is either a
 * section heading or a topic card. getItemViewType picks the row kind from whether heading is
 * non-null, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item
 * to that holder's bind. Taps go to the three caller-supplied callbacks, and the premium flag
 * fixed at construction decides which exercise callback fires.
 */
package com.brirorix.vocabulary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class CombinedTopicAdapter(
    private val items: List<CombinedTopicItem>,
    private val isPremiumUser: Boolean,
    private val onLessonClick: (String) -> Unit,
    private val onExerciseClick: (Topic) -> Unit,
    private val onPremiumRequired: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADING = 0
        private const val VIEW_TYPE_TOPIC = 1
    }

    /**
     * An item with a non-null heading becomes a heading row even if it also carries lesson or
     * exercise fields, so those fields are then never shown.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].heading != null) VIEW_TYPE_HEADING else VIEW_TYPE_TOPIC
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_heading, parent, false)
            HeadingViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_combined_topics, parent, false)
            TopicViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The non-null assertion holds because a HeadingViewHolder is only created for view type
        // 0, which getItemViewType returns only when heading is non-null.
        when (holder) {
            is HeadingViewHolder -> holder.bind(item.heading!!)
            is TopicViewHolder -> holder.bind(item, isPremiumUser)
        }
    }

    override fun getItemCount(): Int = items.size

    // ViewHolder for headings
    class HeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headingText: TextView = itemView.findViewById(R.id.headingText)

        fun bind(text: String) {
            headingText.text = text
        }
    }

    // ViewHolder for combined topics
    inner class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val illustrationText: TextView = itemView.findViewById(R.id.topicIllustration)
        private val lessonButton: MaterialButton = itemView.findViewById(R.id.btnLesson)
        private val lessonCard: MaterialCardView = itemView.findViewById(R.id.lessonCard)
        private val exerciseButton: MaterialButton = itemView.findViewById(R.id.btnExercise)

        fun bind(item: CombinedTopicItem, isPremiumUser: Boolean) {
            illustrationText.text = item.topicIllustration
            lessonButton.text = item.topicName

            // Show/hide lesson card
            lessonCard.visibility = if (item.lessonTopic != null) View.VISIBLE else View.GONE
            // The listener is set again on every bind because holders are reused, so each tap acts
            // on the item currently bound to this row.
            lessonCard.setOnClickListener {
                item.lessonTopic?.let { topic -> onLessonClick(topic) }
            }

            // Show/hide the exercises button; premium exercises ask a free user for premium.
            exerciseButton.visibility = if (item.exerciseTopic != null) View.VISIBLE else View.GONE
            // Example: isExercisePremium true with isPremiumUser false calls onPremiumRequired;
            // every other combination opens the exercise through onExerciseClick.
            exerciseButton.setOnClickListener {
                item.exerciseTopic?.let { topic ->
                    if (item.isExercisePremium && !isPremiumUser) onPremiumRequired() else onExerciseClick(topic)
                }
            }
        }
    }
}
