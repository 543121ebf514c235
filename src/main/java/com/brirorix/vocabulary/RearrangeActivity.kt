/*
 * Runs a sentence-rearranging quiz. onCreate reads the exercise type, topic and level from the
 * launching Intent, loads up to 20 shuffled questions from a raw JSON resource, and shows them one
 * at a time. Each question's words are shuffled into the shared input list, which WordAdapter
 * shows in a wrapping flexbox RecyclerView and which moveWord reorders. Submit joins the words
 * into a sentence and compares it with the stored answer after normalizing case and a trailing
 * period, then reveals feedback; Next advances currentQuestionIndex. After the last question, or
 * when none load, the score goes to ScoreActivity and this activity finishes.
 */
package com.brirorix.vocabulary

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import java.util.Locale

class RearrangeActivity : AppCompatActivity() {

    /**
     * Set in onCreate from Intent extras and passed back unchanged to ScoreActivity in
     * showEndGameUI.
     */
    private lateinit var type: ExerciseType
    private lateinit var topic: Topic
    private lateinit var level: Level

    private lateinit var instructionText: TextView
    private lateinit var topRecycler: RecyclerView
    private lateinit var hintLayout: LinearLayout
    private lateinit var correctAnswerLayout: LinearLayout
    private lateinit var userAnswerLayout: LinearLayout
    private lateinit var explanationLayout: LinearLayout
    private lateinit var correctFeedback: LinearLayout
    private lateinit var wrongFeedback: LinearLayout

    private lateinit var btnHint: Button
    private lateinit var btnSubmit: Button
    private lateinit var btnNext: Button

    private lateinit var mainQuestionLayout: CardView
    private lateinit var hintTextView: TextView
    private lateinit var feedbackLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var correctAnswerTitle: TextView
    private lateinit var userAnswerTitle: TextView
    private lateinit var correctAnswerText: TextView
    private lateinit var userAnswerText: TextView
    private lateinit var explanationText: TextView

    private var totalQuestions = 0
    /**
     * Position in questions; only the Next listener advances it, and loadNextQuestion, checkAnswer
     * and updateUI all read it.
     */
    private var currentQuestionIndex = 0
    private var correctAnswers = 0
    private var totalAnswered = 0
    /**
     * The count sent to ScoreActivity as correct_answers.
     */
    private var answeredCorrectly = 0

    /**
     * Placeholder entry that collectSentence drops before joining the words.
     */
    private val EMPTY_SLOT = "_____"
    private val GAP = "__GAP__"

    /**
     * The adapter holds this very list, so moveWord's changes are what the user sees; it is
     * replaced for each question, which is why setupRecycler runs again.
     */
    private var input = mutableListOf<String>()

    private var questions: List<Question> = emptyList()

    private var gapAnimator: ObjectAnimator? = null

    private lateinit var adapter: WordAdapter
    private var dragFromIndex = -1
    private var pickedFromTop = true

    data class WordItem(
        val id: String,
        val text: String
    )

    /**
     * Every field has a default, so Gson can build the object through the no-arg constructor, and
     * a key missing from the JSON leaves an empty string or list.
     */
    data class Question(
        val question: String = "",
        val hint: String = "",
        val input: List<String> = listOf(),
        val answer: String = "",
        val explanation: String = ""
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rearrange)

        initViews()

        /**
         * initViews must run first so the listeners below have views to bind. A missing extra
         * throws at !!, and a name that matches no constant makes valueOf throw.
         */
        type = ExerciseType.valueOf(intent.getStringExtra("type")!!)
        topic = Topic.valueOf(intent.getStringExtra("topic")!!)
        level = Level.valueOf(intent.getStringExtra("level")!!)

        questions = getQuestions(this, type, topic, level)
        totalQuestions = questions.size

        btnSubmit.setOnClickListener { checkAnswer() }
        /**
         * The index is incremented before the bounds check, so pressing Next on the last question
         * ends the quiz. Submit reappears through renderAll inside loadNextQuestion.
         */
        btnNext.setOnClickListener {
            currentQuestionIndex++
            if (currentQuestionIndex < questions.size) {
                loadNextQuestion()
                btnNext.visibility = View.GONE
            } else {
                showEndGameUI()
            }
        }
        btnHint.setOnClickListener { showHint() }

        // With no questions the user goes straight to the score screen with a total of 0.
        if (questions.isNotEmpty()) loadNextQuestion() else showEndGameUI()

    }

    private fun initViews() {

        instructionText = findViewById(R.id.instructionText)
        topRecycler = findViewById(R.id.topRecycler)

        hintLayout = findViewById(R.id.hintLayout)
        correctAnswerLayout = findViewById(R.id.correctAnswerLayout)
        userAnswerLayout = findViewById(R.id.userAnswerLayout)
        explanationLayout = findViewById(R.id.explanationLayout)

        correctFeedback = findViewById(R.id.correctFeedback)
        wrongFeedback = findViewById(R.id.wrongFeedback)

        btnHint = findViewById(R.id.btnHint)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnNext = findViewById(R.id.btnNext)
        mainQuestionLayout = findViewById(R.id.mainQuestionLayout)
        hintTextView = findViewById(R.id.hintTextView)
        hintLayout = findViewById(R.id.hintLayout)
        feedbackLayout = findViewById(R.id.feedbackLayout)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        correctAnswerTitle = findViewById(R.id.correctAnswerTitle)
        userAnswerTitle = findViewById(R.id.userAnswerTitle)
        correctAnswerText = findViewById(R.id.correctAnswerText)
        userAnswerText = findViewById(R.id.userAnswerText)
        explanationText = findViewById(R.id.explanationText)
    }

    /**
     * Looks up the raw resource named keyPrefix plus "_exercises", for example animals_exercises.
     * The JSON is nested as topic name, then type name, then level name, then an array of
     * questions. getIdentifier returns 0 when there is no such resource, and any level that is
     * missing or has the wrong shape yields an empty list.
     */
    private fun getQuestions(context: Context, type: ExerciseType, topic: Topic, level: Level): List<Question> {
        val fileName = "${topic.keyPrefix}_exercises"
        val resId = context.resources.getIdentifier(fileName, "raw", context.packageName)
        if (resId == 0) return emptyList()

        val inputStream = context.resources.openRawResource(resId)
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()

        @Suppress("UNCHECKED_CAST")
        val fullJson: Map<String, Any> = gson.fromJson(jsonString, Map::class.java) as Map<String, Any>

        val topicData = fullJson[topic.name] as? Map<String, Any> ?: return emptyList()
        val typeData = topicData[type.name] as? Map<String, Any> ?: return emptyList()
        val levelData = typeData[level.name] as? List<*> ?: return emptyList()

        // Gson first parses the file as untyped maps, so each element is turned back into JSON and
        // parsed again as a Question. take(20) keeps fewer when the level has fewer than 20.
        return levelData.mapNotNull {
            gson.fromJson(gson.toJson(it), Question::class.java)
        }.shuffled().take(20)
    }

    private fun loadNextQuestion() {
        // This expects a valid index. onCreate calls it only when the question list is not empty.
        val question = questions[currentQuestionIndex]

        // shuffled returns a new list, so the question's own word order stays as loaded.
        input = question.input.shuffled().toMutableList()

        // Must follow the reassignment of input so the new adapter is bound to this question's
        // list.
        setupRecycler()
        instructionText.text = question.question
        hintTextView.text = question.hint
        renderAll()
        updateUI()

    }

    /**
     * Lowercases everything, then uppercases the first character after each ". ". For example,
     * "the CAT sat. it ran" becomes "The cat sat. It ran". Proper nouns are lowercased unless they
     * start a sentence.
     */
    private fun capitalizeSentences(text: String): String {
        return text
            .lowercase()
            .split(". ")
            .joinToString(". ") { sentence ->
                sentence.replaceFirstChar { it.uppercase() }
            }
    }

    private fun capitalizeUserAnswer(text: String): String {
        return text
            .lowercase()
            .split(". ")
            .joinToString(". ") { userAnswer ->
                userAnswer.replaceFirstChar { it.uppercase() }
            }
    }

    private fun capitalizeCorrectAnswer(text: String): String {
        return text
            .lowercase()
            .split(". ")
            .joinToString(". ") { correctAnswer ->
                correctAnswer.replaceFirstChar { it.uppercase() }
            }
    }

    private fun collectSentence(): String {
        if (input.isEmpty()) return ""

        return input
            .filter { it != EMPTY_SLOT }
            .joinToString(" ")
            .trim()
    }

    private fun checkAnswer() {

        val rawInput = collectSentence()

        // Returns before anything is revealed or counted, so the user can keep arranging.
        if (rawInput.isBlank()) {

            Toast.makeText(this, "Sentence is empty", Toast.LENGTH_SHORT).show()
            return
        }

        val normalizedInput = capitalizeSentences(rawInput)
        val question = questions[currentQuestionIndex]
        correctAnswerText.text = question.answer
        userAnswerText.text = normalizedInput
        explanationText.text = question.explanation
        explanationText.text = HtmlCompat.fromHtml(question.explanation, HtmlCompat.FROM_HTML_MODE_LEGACY)
        btnSubmit.visibility = View.GONE
        btnNext.visibility = View.VISIBLE
        feedbackLayout.visibility = View.VISIBLE
        explanationLayout.visibility = View.VISIBLE
        mainQuestionLayout.visibility = View.VISIBLE

        // Trims and removes one trailing period, so "The cat sat." and "The cat sat" compare
        // equal.
        fun String.norm() =
            this.trim()
                .removeSuffix(".")
        val cleanUserAnswer = normalizedInput.norm()
        val cleanCorrectAnswer = question.answer.norm()

        // Both sides get the same lowercase-then-capitalize pass, so differences only in letter
        // case never cause a mismatch. Spacing and any punctuation other than the final period
        // must still match exactly.
        val finalUser = capitalizeUserAnswer(cleanUserAnswer)
        val finalAnswer = capitalizeCorrectAnswer(cleanCorrectAnswer)

        val isCorrect = finalUser == finalAnswer

        // When the answer is right the user's panel stays hidden, because it would repeat the
        // correct answer.
        if (isCorrect) {

            correctAnswers++

            hintLayout.visibility = View.GONE
            correctFeedback.visibility = View.VISIBLE
            wrongFeedback.visibility = View.GONE
            correctAnswerLayout.visibility = View.VISIBLE
            userAnswerLayout.visibility = View.GONE
            explanationText.visibility = View.VISIBLE
            answeredCorrectly++
        } else {

            hintLayout.visibility = View.GONE
            wrongFeedback.visibility = View.VISIBLE
            correctFeedback.visibility = View.GONE
            correctAnswerLayout.visibility = View.VISIBLE
            userAnswerLayout.visibility = View.VISIBLE
            explanationText.visibility = View.VISIBLE

        }

        totalAnswered++
        updateUI()
    }

    private fun updateUI() {
        // Integer percent of the current question number. For example, question 3 of 20 gives 3 /
        // 20 * 100 = 15. This is reached only after a question has loaded, so totalQuestions is at
        // least 1.
        val progressPercent = ((currentQuestionIndex + 1).toFloat() / totalQuestions * 100).toInt()
        progressBar.progress = progressPercent
        val questionNumber = currentQuestionIndex + 1
        progressText.text = "$questionNumber / $totalQuestions"
        // With 20 questions at index 2, this shows "Question 3 of 20".
        progressText.text = String.format(Locale.getDefault(), "Question %d of %d", currentQuestionIndex + 1, totalQuestions)

    }

    /**
     * Reports answeredCorrectly against the number of loaded questions, which is 0 when none
     * loaded. finish removes the quiz from the back stack, so Back does not return to it.
     */
    private fun showEndGameUI() {
        val intent = Intent(this, ScoreActivity::class.java)

        intent.putExtra("correct_answers", answeredCorrectly)
        intent.putExtra("total_questions", questions.size)
        intent.putExtra("topic", topic.name)
        intent.putExtra("type", type.name)
        intent.putExtra("level", level.name)

        startActivity(intent)
        finish()
    }

    private fun resetQuiz() {
        currentQuestionIndex = 0
        correctAnswers = 0
        totalAnswered = 0
        loadNextQuestion()

    }

    /**
     * Only shows the text; renderAll hides it again for each new question, and checkAnswer hides
     * the whole hintLayout.
     */
    private fun showHint() {
        hintTextView.visibility = View.VISIBLE
    }

    /**
     * Clears the feedback and explanation left by the previous answer and restores the hint area,
     * with its text hidden, and the Submit button.
     */
    private fun renderAll() {

        feedbackLayout.visibility = View.GONE
        explanationLayout.visibility = View.GONE
        hintTextView.visibility = View.GONE
        hintLayout.visibility = View.VISIBLE
        mainQuestionLayout.visibility = View.VISIBLE

        instructionText.visibility = View.VISIBLE

        btnSubmit.visibility = View.VISIBLE

    }

    private fun moveTop(from: Int, to: Int) {

        if (from == -1 || to == -1) return
        if (from !in input.indices) return

        val item = input.removeAt(from)

        // Removing the item shifts later positions one to the left
        var insertIndex = to
        if (from < to) insertIndex -= 1

        insertIndex = insertIndex.coerceIn(0, input.size)

        input.add(insertIndex, item)

        dragFromIndex = -1

        adapter.notifyDataSetChanged()
    }

    /**
     * A new adapter is created for each question and bound to the current input list. The callback
     * reorders the list and then refreshes the adapter. Flexbox in a wrapping row lets the word
     * chips flow across lines like a sentence.
     */
    private fun setupRecycler() {

        adapter = WordAdapter(input) { from, to ->
            moveWord(from, to)
            adapter.notifyDataSetChanged()
        }

        topRecycler.adapter = adapter

        val layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }

        topRecycler.layoutManager = layoutManager
    }

    /**
     * Both indices must be valid and different, or nothing happens. Because the item is removed
     * first, inserting at to leaves it at index to. For example, [A,B,C,D] moved from 0 to 2
     * becomes [B,C,A,D].
     */
    private fun moveWord(from: Int, to: Int) {

        if (from !in input.indices || to !in input.indices) return
        if (from == to) return

        val item = input.removeAt(from)
        input.add(to, item)

        adapter.notifyDataSetChanged()
    }

    private fun animateGap(view: View) {
        gapAnimator?.cancel()

        gapAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1f).apply {
            duration = 400
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }
}
