/*
 * Reads the exercise type, topic and level names from the intent, loads the matching question list
 * from a raw JSON resource, and then shows one question at a time. loadNextQuestion builds a chip
 * for each word of the question's input and hides the feedback. checkAnswer scores only the first
 * chip tap, then shows the feedback and the Next button. Each Next tap raises currentQuestionIndex
 * and calls loadNextQuestion again. Once the index passes the end of the list, showEndGameUI sends
 * the counts onward. The index, the answers count and the hasAnswered flag are the state shared by
 * this loop.
 */
package com.brirorix.vocabulary

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import java.util.Locale

/**
 * The words of each sentence are chips; a tap on the one that answers the question scores. One run
 * over at most 20 shuffled questions; the result goes to ScoreActivity and this screen finishes.
 */
class WordHuntActivity : AppCompatActivity() {
    /**
     * Position in questions; once it reaches questions.size the run ends instead of showing a
     * question.
     */
    private var currentQuestionIndex = 0
    /**
     * Number of questions whose first tap was correct; sent onward as correct_answers.
     */
    private var answers = 0
    /**
     * Cleared by every loadNextQuestion and set by the first chip tap, so further taps on the same
     * question do nothing.
     */
    private var hasAnswered = false

    private lateinit var questionView: TextView
    private lateinit var wordChips: ChipGroup
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var btnNext: Button
    private lateinit var feedbackLayout: LinearLayout
    private lateinit var correctFeedbackText: TextView
    private lateinit var wrongFeedbackText: TextView
    private lateinit var explanationText: TextView

    private lateinit var type: ExerciseType
    private lateinit var level: Level
    private lateinit var topic: Topic

    /**
     * Every field has a default, so Kotlin gives the class a no-argument constructor and Gson
     * leaves any key missing from the file as an empty string.
     */
    data class Question(
        val question: String = "",
        val input: String = "",
        val answer: String = "",
        val explanation: String = ""
    )

    private var questions: List<Question> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_hunt)

        questionView = findViewById(R.id.instructionTextView)
        wordChips = findViewById(R.id.wordBank)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        btnNext = findViewById(R.id.btnNext)
        feedbackLayout = findViewById(R.id.feedbackLayout)
        correctFeedbackText = findViewById(R.id.correctFeedbackText)
        wrongFeedbackText = findViewById(R.id.wrongFeedbackText)
        explanationText = findViewById(R.id.explanationText)

        /**
         * Each extra must be present and must spell an enum constant; a missing extra fails on !!,
         * and an unknown name makes valueOf throw.
         */
        type = ExerciseType.valueOf(intent.getStringExtra("type")!!)
        topic = Topic.valueOf(intent.getStringExtra("topic")!!)
        level = Level.valueOf(intent.getStringExtra("level")!!)
        /**
         * Loaded and shuffled once, so the order is fixed for the whole run.
         */
        questions = getQuestions()

        btnNext.setOnClickListener {
            currentQuestionIndex++
            loadNextQuestion()
        }
        /**
         * With an empty list this first call goes straight to the score screen with 0 of 0.
         */
        loadNextQuestion()
    }

    // Same file layout as the other exercises: topic -> exercise type -> level -> questions.
    private fun getQuestions(): List<Question> {
        // The resource is looked up by name at runtime, so a prefix p needs a raw file
        // p_exercises; 0 means no such file.
        val resId = resources.getIdentifier("${topic.keyPrefix}_exercises", "raw", packageName)
        if (resId == 0) return emptyList()

        val jsonString = resources.openRawResource(resId).bufferedReader().use { it.readText() }
        val gson = Gson()
        // Parsed untyped, as nested maps and lists, so each block can be picked by name before
        // converting to Question.
        val root = gson.fromJson(jsonString, Map::class.java)

        // A missing block, or one of the wrong shape, gives an empty list rather than an error.
        val topicBlock = root[topic.name] as? Map<*, *> ?: return emptyList()
        val typeBlock = topicBlock[type.name] as? Map<*, *> ?: return emptyList()
        val levelList = typeBlock[level.name] as? List<*> ?: return emptyList()

        // Each untyped entry is written back to JSON and read again as a Question; mapNotNull
        // drops entries that read back as null.
        return levelList.mapNotNull {
            gson.fromJson(gson.toJson(it), Question::class.java)
        }.shuffled().take(20)
    }

    private fun loadNextQuestion() {
        hasAnswered = false

        // This branch also handles the Next tap after the last question.
        if (currentQuestionIndex >= questions.size) {
            showEndGameUI()
            return
        }

        val q = questions[currentQuestionIndex]
        questionView.text = q.question
        explanationText.text = q.explanation

        // Removes the previous question's chips, so only this question's words are shown.
        wordChips.removeAllViews()
        // Splits on single spaces, drops blanks left by doubled spaces, and keeps punctuation on
        // the words, so "on the table." gives chips "on", "the" and "table.".
        q.input.split(" ").filter { it.isNotBlank() }.forEach { word ->
            wordChips.addView(Chip(this).apply {
                text = word
                // Each chip passes itself and the question it was built for.
                setOnClickListener { checkAnswer(this, q) }
            })
        }

        // Feedback and Next stay hidden until a chip is tapped.
        feedbackLayout.visibility = View.GONE
        btnNext.visibility = View.GONE

        // Percent reached, counting the current question, by integer division: question 2 of 3
        // gives 200 / 3 = 66.
        progressBar.progress = ((currentQuestionIndex + 1) * 100) / questions.size
        progressText.text = String.format(
            Locale.getDefault(),
            "Question %d of %d",
            currentQuestionIndex + 1,
            questions.size
        )
    }

    private fun checkAnswer(chip: Chip, question: Question) {
        // Only the first tap on a question is scored.
        if (hasAnswered) return
        hasAnswered = true

        val isCorrect = normalizeWord(chip.text.toString()) == normalizeWord(question.answer)
        if (isCorrect) answers++

        chip.chipStrokeWidth = 4f
        // Only the tapped chip is outlined, green if right and red if wrong; after a wrong tap the
        // right chip is not marked.
        chip.chipStrokeColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (isCorrect) android.R.color.holo_green_dark else android.R.color.holo_red_dark
            )
        )

        correctFeedbackText.visibility = if (isCorrect) View.VISIBLE else View.GONE
        wrongFeedbackText.visibility = if (isCorrect) View.GONE else View.VISIBLE
        feedbackLayout.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
    }

    // Case and punctuation are ignored, so "Apple," matches "apple".
    private fun normalizeWord(word: String) = word.replace(Regex("\\p{P}"), "").lowercase()

    /**
     * Sends the score and the same three names, so the score screen can restart this exercise;
     * finish removes this screen from the back stack.
     */
    private fun showEndGameUI() {
        val intent = Intent(this, ScoreActivity::class.java)
        intent.putExtra("correct_answers", answers)
        intent.putExtra("total_questions", questions.size)
        intent.putExtra("topic", topic.name)
        intent.putExtra("type", type.name)
        intent.putExtra("level", level.name)
        startActivity(intent)
        finish()
    }
}
