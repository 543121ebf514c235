/*
 * Shows lesson pages in a RecyclerView, choosing a holder for each page from its PageType; ANSWERS
 * and MORE_PRACTICE pages share one layout and holder. Exercise buttons are built in code from
 * Bundles. A button whose bundle marks it premium, shown to a non-premium user, gets a lock icon
 * and opens VerificationActivity. Other buttons go to openExercise, which picks an activity from
 * the bundle's "type". More-exercise buttons for free users pass through an interstitial ad first.
 */
package com.brirorix.vocabulary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.brirorix.vocabulary.utils.showInterstitialAd

/**
 * isPremiumUser is fixed for the adapter's lifetime and decides every lock and ad choice;
 * topicIllustration is the text shown at the top of more-exercises pages.
 */
class LessonsPagerAdapter(
    private val pages: List<LessonsActivity.LessonPage>,
    private val isPremiumUser: Boolean,
    private val topicIllustration: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each PageType gets its own int, even though ANSWERS and MORE_PRACTICE end up with the same
     * holder class.
     */
    companion object {
        private const val VIEW_LESSON = 1
        private const val VIEW_MORE_EXERCISES = 2
        private const val VIEW_ANSWERS = 3
        private const val VIEW_MORE_PRACTICE = 4
    }


    /**
     * The when has no else branch, so it compiles only while it covers every PageType value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (pages[position].type) {
            LessonsActivity.PageType.LESSON -> VIEW_LESSON
            LessonsActivity.PageType.MORE_EXERCISES -> VIEW_MORE_EXERCISES
            LessonsActivity.PageType.ANSWERS -> VIEW_ANSWERS
            LessonsActivity.PageType.MORE_PRACTICE -> VIEW_MORE_PRACTICE
        }
    }

    /**
     * Nested rather than inner, since it only needs the page content and no adapter state.
     */
    class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentText: TextView = itemView.findViewById(R.id.page_content)

        fun bind(page: LessonsActivity.LessonPage) {
            // Paragraphs are separated by a blank line: ["a", "b"] becomes "a<br><br>b" before the
            // HTML is parsed.
            val htmlText = page.content.joinToString("<br><br>")
            contentText.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }


    /**
     * Inner so that bind can read topicIllustration and call the adapter's addMoreExerciseButton.
     */
    inner class MoreExercisesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.more_exercises_container)
        private val illustration: TextView = itemView.findViewById(R.id.topicIllustration)

        fun bind(page: LessonsActivity.LessonPage) {

            illustration.text = topicIllustration
            // Holders are recycled, so old buttons must be cleared or they would pile up on top of
            // the new page's buttons.
            container.removeAllViews()

            // Create buttons for each exercise from the moreExercises list
            page.moreExercises.forEach { exerciseBundle ->
                addMoreExerciseButton(container, exerciseBundle)
            }
        }
    }


    /**
     * Switches between the exercise layout and the answers layout with a show/hide button pair,
     * and resets to the collapsed state on every bind.
     */
    inner class AnswersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val practiceContent: TextView = itemView.findViewById(R.id.practice_content)
        private val practiceExerciseContainer: LinearLayout = itemView.findViewById(R.id.practice_exercise_container)

        private val practiceAnswersTitle: TextView = itemView.findViewById(R.id.practice_answers_title)
        private val practiceAnswersContent: TextView = itemView.findViewById(R.id.practice_answers_content)
        private val practiceExerciseLayout: LinearLayout = itemView.findViewById(R.id.practice_layout)
        private val practiceAnswersLayout: LinearLayout = itemView.findViewById(R.id.practice_answers_layout)
        private val showPracticeAnswersButton: ImageButton = itemView.findViewById(R.id.btn_show_practice_answers)
        private val hidePracticeAnswersButton: ImageButton = itemView.findViewById(R.id.btn_hide_practice_answers)

        fun bind(page: LessonsActivity.LessonPage) {
            // Set practice content
            if (!page.practiceContent.isNullOrEmpty()) {
                // practiceContent is nullable; both null and an empty list hide the view.
                practiceContent.visibility = View.VISIBLE
                val htmlText = page.practiceContent.joinToString("<br><br>")
                practiceContent.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                practiceContent.visibility = View.GONE
            }

            // Set exercises
            practiceExerciseContainer.removeAllViews()
            // Each exercise button takes its label from the bundle's "exercise_title" entry.
            if (page.practiceExercises.isNotEmpty()) {
                practiceExerciseContainer.visibility = View.VISIBLE
                page.practiceExercises.forEach { bundle ->
                    addExerciseButton(practiceExerciseContainer, bundle, "exercise_title")
                }

            } else {
                practiceExerciseContainer.visibility = View.GONE
            }

            // Set answers for practice exercises
            if (page.practiceAnswers != null) {
                // The holder is reset to the collapsed state on each bind, because a recycled
                // holder may have been left expanded by an earlier page.
                practiceExerciseLayout.visibility = View.VISIBLE
                showPracticeAnswersButton.visibility = View.VISIBLE
                hidePracticeAnswersButton.visibility = View.GONE
                practiceAnswersLayout.visibility = View.GONE
                practiceAnswersTitle.text = "View Answers"
                // A missing "answers_content" key gives an empty list, so the answers text is set
                // to empty.
                val practiceAnswersList = page.practiceAnswers.getStringArrayList("answers_content") ?: arrayListOf()
                val htmlText = practiceAnswersList.joinToString("<br><br>")
                practiceAnswersContent.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                practiceExerciseLayout.visibility = View.VISIBLE
                practiceAnswersLayout.visibility = View.GONE
                showPracticeAnswersButton.visibility = View.VISIBLE
                hidePracticeAnswersButton.visibility = View.GONE
                practiceAnswersTitle.text = "View Answers"
                // The listeners are replaced on every bind and capture this holder's views, so a
                // tap only toggles the page now bound.
                showPracticeAnswersButton.setOnClickListener {
                    practiceExerciseLayout.visibility = View.GONE
                    practiceAnswersLayout.visibility = View.VISIBLE
                    showPracticeAnswersButton.visibility = View.GONE
                    hidePracticeAnswersButton.visibility = View.VISIBLE
                    practiceAnswersTitle.text = "Hide Answers"
                }

                hidePracticeAnswersButton.setOnClickListener {
                    practiceExerciseLayout.visibility = View.VISIBLE
                    practiceAnswersLayout.visibility = View.GONE
                    showPracticeAnswersButton.visibility = View.VISIBLE
                    hidePracticeAnswersButton.visibility = View.GONE
                    practiceAnswersTitle.text = "View Answers"
                }
            } else {
                // Nothing to reveal, and a recycled holder must not keep another page's answers.
                practiceExerciseLayout.visibility = View.VISIBLE
                practiceAnswersLayout.visibility = View.GONE
                showPracticeAnswersButton.visibility = View.GONE
                hidePracticeAnswersButton.visibility = View.GONE
                practiceAnswersTitle.text = ""
            }
        }
    }

    /**
     * The else branch is reached only if a view type outside the four constants is passed in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_LESSON -> LessonViewHolder(
                inflater.inflate(R.layout.page_lesson, parent, false)
            )
            VIEW_MORE_EXERCISES -> MoreExercisesViewHolder(
                inflater.inflate(R.layout.page_exercises_more, parent, false)
            )
            VIEW_ANSWERS, VIEW_MORE_PRACTICE -> AnswersViewHolder(
                inflater.inflate(R.layout.page_answers, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Each holder's class comes from onCreateViewHolder, and a holder matching none of the
     * branches would be left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pages[position]
        when (holder) {
            is LessonViewHolder -> holder.bind(page)
            is MoreExercisesViewHolder -> holder.bind(page)
            is AnswersViewHolder -> holder.bind(page)
        }
    }

    /**
     * The label is the "illustration" string, then two spaces, then the value of the first key
     * starting with "exercises_", or the literal "exercise_title" if none matches. For example,
     * {"illustration": "X", "exercises_1": "Verbs"} gives "X  Verbs". If several keys match, the
     * first one the key set yields is used.
     */
    private fun addMoreExerciseButton(container: LinearLayout, bundle: Bundle) {
        val context = container.context

        val moreExerciseButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            val titleKey = bundle.keySet().find { it.startsWith("exercises_") }
            text = bundle.getString("illustration", "") + "  " + (titleKey?.let { bundle.getString(it) } ?: "exercise_title")
            insetTop = 0
            insetBottom = 0
            elevation = 0f
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            strokeColor = ColorStateList.valueOf(Color.parseColor("#C0A060"))
            strokeWidth = 2
            setPadding(20,12,12,12)
            textSize = 18f
            iconPadding = 16
            // A missing "isPremium" key counts as false, so such a button is never locked.
            val isPremium = bundle.getBoolean("isPremium", false)

            // Reset icon
            icon = null

            // The lock applies only when the exercise is premium and the user is not; the icon
            // keeps its own colours because iconTint is cleared.
            if (isPremium && !isPremiumUser) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
                iconTint = null

                iconGravity = MaterialButton.ICON_GRAVITY_END
                gravity = 2
                textSize = 18f
                iconPadding = 16 // spacing between icon and text
                setPadding(20,12,12,12)
                iconSize = 28 // size of the icon
            }

            // Click logic
            setOnClickListener {
                // Unlike addExerciseButton, this click goes through handleExerciseClick, which can
                // show an ad before opening.
                handleExerciseClick(context, bundle)
            }
        }

        // Full width with a 12-pixel bottom margin; margins, padding and stroke width here are raw
        // pixel values.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // width
            LinearLayout.LayoutParams.WRAP_CONTENT   // height
        ).apply {
            bottomMargin = 12 // spacing between items
        }
        moreExerciseButton.setPadding(20,12,12,12)

        moreExerciseButton.layoutParams = params
        moreExerciseButton.iconGravity = MaterialButton.ICON_GRAVITY_END
        moreExerciseButton.gravity = 2
        container.addView(moreExerciseButton)
    }

    /**
     * titleKey names the bundle entry used as the label, and a missing entry shows the literal
     * "exercise_title". A click opens VerificationActivity when locked; otherwise it opens the
     * exercise directly, with no ad.
     */
    private fun addExerciseButton(container: LinearLayout, bundle: Bundle, titleKey: String) {
        val context = container.context

        val exerciseButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {

            text = bundle.getString(titleKey, "exercise_title")

            insetTop = 0
            insetBottom = 0
            elevation = 0f

            setTextColor(ContextCompat.getColor(context, android.R.color.black))

            iconGravity = MaterialButton.ICON_GRAVITY_END
            gravity = 2

            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            strokeColor = ColorStateList.valueOf(Color.parseColor("#C0A060"))
            strokeWidth = 2

            val isPremium = bundle.getBoolean("isPremium", false)
            // Reset icon first
            icon = null
            if (isPremium && !isPremiumUser) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
                iconTint = null
                iconGravity = MaterialButton.ICON_GRAVITY_END
                gravity = 2
                textSize = 18f
                iconPadding = 16 // spacing between icon and text
                iconSize = 28 // size of the icon
            }
            setOnClickListener {
                if (isPremium && !isPremiumUser) {
                    context.startActivity(Intent(context, VerificationActivity::class.java))
                } else {
                    openExercise(context, bundle)
                }
            }
        }
        // A 1-pixel bottom margin stacks these buttons much closer together than the more-exercise
        // buttons.
        val exLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { bottomMargin = 1 }

        exerciseButton.layoutParams = exLP
        container.addView(exerciseButton)
    }

    private fun setupExerciseButton(titleView: TextView, bundle: Bundle) {
        // Returns without doing anything when the view is not a MaterialButton.
        val button = titleView as? MaterialButton ?: return
        configureExerciseButton(button, bundle)
    }

    /**
     * Adds the lock styling and the verification-or-open click routing to a button that already
     * exists, instead of creating one.
     */
    private fun configureExerciseButton(button: MaterialButton, bundle: Bundle) {

        val context = button.context
        val isPremium = bundle.getBoolean("isPremium", false)

        if (isPremium && !isPremiumUser) {
            button.icon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
            button.iconTint = null
            button.iconGravity = MaterialButton.ICON_GRAVITY_END
            button.gravity = 2

            button.textSize = 18f
            button.iconPadding = 16
            button.iconSize = 28 // size of the icon
        }

        button.setOnClickListener {
            if (isPremium && !isPremiumUser) {

                context.startActivity(Intent(context, VerificationActivity::class.java))
            } else {
                openExercise(context, bundle)
            }
        }
    }

    /**
     * The checks run in order. A locked exercise opens verification. A premium user opens the
     * exercise. A context that is not an Activity opens it without an ad. Anything else shows the
     * ad first. For example, isPremium false, a free user and an Activity context lead to the ad,
     * then the exercise.
     */
    private fun handleExerciseClick(context: Context, bundle: Bundle) {
        val isPremium = bundle.getBoolean("isPremium", false)

        // Locked premium → verification
        if (isPremium && !isPremiumUser) {
            context.startActivity(Intent(context, VerificationActivity::class.java))
            return
        }

        // Premium user → open directly
        if (isPremiumUser) {
            openExercise(context, bundle)
            return
        }

        // showInterstitialAd needs an Activity, so any other context skips the ad.
        val activity = context as? Activity
        if (activity == null) {
            openExercise(context, bundle)
            return
        }

        // Free users go through an interstitial ad before the exercise opens
        showInterstitialAd(activity) {
            // The exercise is opened from the callback handed to showInterstitialAd.
            openExercise(context, bundle)
        }
    }

    private fun openExercise(context: Context, bundle: Bundle) {
        // A missing or unknown type falls back to MultipleActivity. The "type" extra still carries
        // the raw bundle value, so a bundle with no type opens MultipleActivity with a null "type"
        // extra.
        val type = bundle.getString("type", "MULTIPLE")
        val activityClass = when (type) {
            "MULTIPLE" -> MultipleActivity::class.java
            "REPLACE" -> ReplaceActivity::class.java
            "REWRITE" -> RewriteActivity::class.java
            "BLANKS" -> BlanksActivity::class.java
            "REARRANGE" -> RearrangeActivity::class.java
            "WORD_HUNT" -> WordHuntActivity::class.java
            else -> MultipleActivity::class.java
        }

        val intent = Intent(context, activityClass).apply {
            // Bundle.getString returns null for an absent key, so missing topic, type or level
            // values reach the activity as null extras.
            putExtra("topic", bundle.getString("topic"))
            putExtra("type", bundle.getString("type"))
            putExtra("level", bundle.getString("level"))
        }
        context.startActivity(intent)
    }

    /**
     * There is one adapter position for each LessonPage in pages.
     */
    override fun getItemCount() = pages.size
}
