/*
 * Runs a sentence-rewrite quiz: onCreate reads the exercise type, topic and level from the
 * launching intent, loads up to 20 shuffled questions from a raw JSON resource, and shows them one
 * at a time. Submit compares the input with the accepted answers and reveals feedback, swapping
 * Submit for Next. Next advances the shared index and loads the following question. Once the index
 * passes the end, or no questions load, the score is handed to ScoreActivity and this activity
 * finishes.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import java.util.Locale

class RewriteActivity : AppCompatActivity() {

    private lateinit var instructionTextView: TextView
    private lateinit var sentenceTextView: TextView
    private lateinit var userInputEditText: EditText
    private lateinit var btnSubmit: Button
    private lateinit var btnNext: Button
    private lateinit var btnHint: Button
    private lateinit var hintTextView: TextView
    private lateinit var questionCardView: CardView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var hintLayout: LinearLayout
    private lateinit var feedbackLayout: CardView
    private lateinit var explanationLayout: LinearLayout

    private lateinit var answerFeedback: LinearLayout
    private lateinit var correctFeedbackText: TextView
    private lateinit var wrongFeedbackText: TextView
    private lateinit var correctAnswerText: TextView
    private lateinit var userAnswerText: TextView
    private lateinit var explanationText: TextView
    /**
     * Index into questions. Only the Next button advances it, so it still points at the answered
     * question while feedback is shown.
     */
    private var currentQuestionIndex = 0
    /**
     * Number of correct answers. It is sent to ScoreActivity as correct_answers.
     */
    private var answers = 0
    private var questions: List<Question> = emptyList()

    /**
     * Incremented on every submit, whether the answer is right or wrong.
     */
    private var totalAnswered = 0
    private var totalQuestions = 0

    private lateinit var type: ExerciseType
    private lateinit var topic: Topic
    private lateinit var level: Level
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewrite)

        // Every view field is lateinit, so the views must be bound here before any question is
        // loaded or shown.
        initUI()

        // Each extra must be present and must match an enum constant name. A missing extra throws
        // NullPointerException from !!, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        type = ExerciseType.valueOf(intent.getStringExtra("type")!!)
        topic = Topic.valueOf(intent.getStringExtra("topic")!!)
        level = Level.valueOf(intent.getStringExtra("level")!!)

        questions = getQuestions(this, type, topic, level)

        if (questions.isNotEmpty()) {
            loadNextQuestion()
        } else {
            // With no questions, this hands a zero score straight to ScoreActivity and finishes,
            // so no question is ever displayed.
            showEndGameUI()
        }

        setListeners()
    }

    private fun initUI() {
        instructionTextView = findViewById(R.id.instructionTextView)
        sentenceTextView = findViewById(R.id.sentenceTextView)
        userInputEditText = findViewById(R.id.inputEditText)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnNext = findViewById(R.id.btnNext)
        btnHint = findViewById(R.id.btnHint)
        hintTextView = findViewById(R.id.hintTextView)
        questionCardView = findViewById(R.id.questionCard)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        hintLayout = findViewById(R.id.hintLayout)
        feedbackLayout = findViewById(R.id.feedbackLayout)
        explanationLayout = findViewById(R.id.explanationLayout)
        answerFeedback = findViewById(R.id.answerFeedback)
        correctFeedbackText = findViewById(R.id.correctFeedbackText)
        wrongFeedbackText = findViewById(R.id.wrongFeedbackText)
        correctAnswerText = findViewById(R.id.correctAnswerText)
        userAnswerText = findViewById(R.id.userAnswerText)
        explanationText = findViewById(R.id.explanationText)
    }

    private fun setListeners() {
        btnHint.setOnClickListener {showHint() }

        btnSubmit.setOnClickListener {
            val userAnswer = userInputEditText.text.toString().trim()
            checkAnswer(userAnswer)
        }

        btnNext.setOnClickListener {
            currentQuestionIndex++
            loadNextQuestion()
        }
    }

    /**
     * Gson fills this class by matching JSON keys to the property names. answer holds every
     * accepted form of the rewritten sentence.
     */
    data class Question(
        val question: String,
        val input: String,
        val answer: List<String>,
        val hint: String,
        val explanation: String
    )

    /**
     * Looks up the raw resource named from the topic's keyPrefix, then walks the nested JSON as
     * root[topic][type][level]. Any missing or wrongly shaped level returns an empty list.
     */
    private fun getQuestions(context: Context, type: ExerciseType, topic: Topic, level: Level): List<Question> {
        val fileName = topic.keyPrefix + "_exercises"

        val resId = context.resources.getIdentifier(fileName, "raw", context.packageName)
        if (resId == 0) return emptyList()

        val jsonString = context.resources.openRawResource(resId)
            .bufferedReader().use { it.readText() }

        val gson = Gson()
        /**
         * Parsed into untyped maps and lists, so each level entry is still a generic map at this
         * point.
         */
        val root = gson.fromJson(jsonString, Map::class.java)

        val topicBlock = root[topic.name] as? Map<*, *> ?: return emptyList()
        val typeBlock = topicBlock[type.name] as? Map<*, *> ?: return emptyList()
        val levelList = typeBlock[level.name] as? List<*> ?: return emptyList()

        val parsed = levelList.mapNotNull {
            // Serializing each map back to JSON and parsing it again turns it into a Question.
            gson.fromJson(gson.toJson(it), Question::class.java)
        }

        /**
         * Caps the quiz at 20. For example, 35 entries give a random 20, while 8 entries give all
         * 8 in random order.
         */
        return parsed.shuffled().take(20)
    }

    private fun loadNextQuestion() {
        // Reached after the last Next, when the index equals the list size.
        if (currentQuestionIndex >= questions.size) {
            showEndGameUI()
            return
        }

        val q = questions[currentQuestionIndex]

        instructionTextView.text = q.question
        sentenceTextView.text = q.input
        // Clears the previous answer so it cannot be resubmitted for the new question.
        userInputEditText.text.clear()
        hintTextView.text = q.hint
        explanationText.text = q.explanation

        btnSubmit.visibility = View.VISIBLE
        feedbackLayout.visibility = View.GONE
        hintLayout.visibility = View.VISIBLE
        // The hint text stays hidden until the hint button calls showHint.
        hintTextView.visibility = View.GONE
        btnNext.visibility = View.GONE
        questionCardView.visibility = View.VISIBLE

        showQuestionUI()
        updateUI()
    }
    private fun checkAnswer(userAnswer: String) {

        // Submit is hidden right after scoring, so through the UI each question is scored once.
        totalAnswered++

        val q = questions[currentQuestionIndex]

        correctAnswerText.text = q.answer.joinToString(" / ")
        userAnswerText.text = userAnswer
        explanationText.text = q.explanation

        val normalizedUserAnswer = normalizeAnswer(userAnswer)

        // The answer counts as correct if it matches any accepted answer, with both sides
        // normalized.
        val isCorrect = q.answer.any {
            normalizeAnswer(it) == normalizedUserAnswer
        }

        btnSubmit.visibility = View.GONE
        btnNext.visibility = View.VISIBLE

        feedbackLayout.visibility = View.VISIBLE
        hintLayout.visibility = View.GONE

        if (isCorrect) {
            answers++
            correctAnswerText.visibility = View.VISIBLE
            userAnswerText.visibility = View.GONE
            answerFeedback.visibility = View.VISIBLE
            correctFeedbackText.visibility = View.VISIBLE
            wrongFeedbackText.visibility = View.GONE
            explanationText.visibility = View.VISIBLE
        } else {
            answerFeedback.visibility = View.VISIBLE
            correctFeedbackText.visibility = View.GONE
            wrongFeedbackText.visibility = View.VISIBLE
            correctAnswerText.visibility = View.VISIBLE
            userAnswerText.visibility = View.VISIBLE
            explanationText.visibility = View.VISIBLE
        }

        updateUI()
    }

    /**
     * Trims, collapses any whitespace run to one space, and lowercases. For example, "  The
     * Cat\tsat " becomes "the cat sat".
     */
    private fun normalizeAnswer(text: String) : String {
        return text.trim()
            .replace(Regex("\\s+"), " ")
            .lowercase()
    }

    private fun updateUI() {
        val total = questions.size
        // Shows progress as the current question's position. Question 5 of 20 (index 4) gives 5 /
        // 20 * 100 = 25. Callers only reach this with a valid index, so total is at least 1.
        val progress = ((currentQuestionIndex + 1).toFloat() / total * 100).toInt()

        progressBar.progress = progress
        totalQuestions = questions.size
        progressText.text = String.format(Locale.getDefault(), "Question %d of %d", currentQuestionIndex+1, totalQuestions)
    }

    private fun showEndGameUI() {
        // Passes the score and the quiz settings to ScoreActivity. finish() removes this activity,
        // so Back does not return to the finished quiz.
        val intent = Intent(this, ScoreActivity::class.java)
        intent.putExtra("correct_answers", answers)
        intent.putExtra("total_questions", questions.size)
        intent.putExtra("topic", topic.name)
        intent.putExtra("type", type.name)
        intent.putExtra("level", level.name)
        startActivity(intent)
        finish()
    }

    /**
     * Replays the same shuffled list from its first entry, with the correct-answer count reset to
     * zero.
     */
    private fun resetQuiz() {
        currentQuestionIndex = 0
        answers = 0
        loadNextQuestion()
    }

    /**
     * Only reveals the hint text; loadNextQuestion has already filled it for the current question.
     */
    private fun showHint() {
        hintTextView.visibility = View.VISIBLE
    }

    private fun showQuestionUI() {
        questionCardView.visibility = View.VISIBLE
        hintLayout.visibility = View.VISIBLE
        feedbackLayout.visibility = View.GONE
    }
}
