/*
 * Runs a fill-in-the-blank quiz. It reads the topic, exercise type and level from the launching
 * intent, loads the matching questions from a raw JSON resource and shows them one at a time.
 * Answers can only be typed on a custom on-screen keyboard, because the system keyboard, hardware
 * key events and the copy/paste menu are all suppressed on the input field. Submit compares the
 * trimmed text with the stored answer, ignoring case, shows feedback and swaps Submit for Next;
 * Next advances currentQuestionIndex and reloads the screen. When the index runs past the last
 * question, or nothing loads, the score goes to ScoreActivity and this screen finishes.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.util.Locale

class BlanksActivity : AppCompatActivity() {

    /**
     * Counts correct answers only and is sent to the score screen as correct_answers.
     */
    private var answers: Int = 0
    /**
     * Counts every submission, right or wrong; resetQuiz sets it back to zero.
     */
    private var totalAnswered: Int = 0

    /**
     * Index of the question on screen; only the Next button advances it, and loadNextQuestion
     * treats any value at or past questions.size as the end of the quiz.
     */
    private var currentQuestionIndex = 0
    private lateinit var level: Level

    private var totalQuestions = 0

    private lateinit var instructionTextView: TextView
    private lateinit var sentenceTextView: TextView
    private lateinit var illustrationView: TextView
    private lateinit var userInputEditText: EditText
    private lateinit var userInputCard: TextInputLayout

    private lateinit var backButton: MaterialButton
    private lateinit var btnSubmit: Button
    private lateinit var btnNext: Button

    private lateinit var questionCardView: CardView
    private lateinit var feedbackLayout: CardView
    private lateinit var answerFeedback: LinearLayout
    private lateinit var correctFeedbackText: TextView
    private lateinit var wrongFeedbackText: TextView
    private lateinit var correctAnswerText: TextView
    private lateinit var userAnswerText: TextView

    /**
     * Stays empty until onCreate loads it; if the load returns an empty list, the user goes
     * straight to the score screen.
     */
    private var questions: List<Question> = emptyList()

    private lateinit var type: ExerciseType
    private lateinit var topic: Topic

    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView

    private lateinit var keyboardCard: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blanks)

        initUI()

        backButton.setOnClickListener { finish() }

        // All three extras must be present and must match enum constant names exactly; a missing
        // extra throws at !! and an unknown name makes valueOf throw.
        type = ExerciseType.valueOf(intent.getStringExtra("type")!!)
        topic = Topic.valueOf(intent.getStringExtra("topic")!!)
        level = Level.valueOf(intent.getStringExtra("level")!!)
        questions = getQuestions(this, type, topic, level)

        // With no questions, showEndGameUI starts the score screen and calls finish(), but
        // onCreate still runs the listener and keyboard setup below on the finishing activity.
        if (questions.isNotEmpty()) {
            loadNextQuestion()
        } else {
            showEndGameUI()
        }

        setListeners()

        setupOnScreenKeyboard()
        // Needs initUI to have run first, because it configures userInputEditText.
        disableAndroidKeyboard()
    }

    private fun initUI() {
        instructionTextView = findViewById(R.id.instructionTextView)
        sentenceTextView = findViewById(R.id.sentenceTextView)
        illustrationView = findViewById(R.id.illustrationView)
        userInputEditText = findViewById(R.id.inputEditText)
        userInputCard = findViewById(R.id.userInputCard)
        backButton = findViewById(R.id.backButton)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnNext = findViewById(R.id.btnNext)

        questionCardView = findViewById(R.id.questionCard)

        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)

        keyboardCard = findViewById(R.id.keyboardCard)

        feedbackLayout = findViewById(R.id.feedbackLayout)
        answerFeedback = findViewById(R.id.answerFeedback)
        correctFeedbackText = findViewById(R.id.correctFeedbackText)
        wrongFeedbackText = findViewById(R.id.wrongFeedbackText)
        correctAnswerText = findViewById(R.id.correctAnswerText)
        userAnswerText = findViewById(R.id.userAnswerText)
    }

    private fun setListeners() {
        btnSubmit.setOnClickListener {
            // An answer that is blank after trimming gets an inline error and is neither checked
            // nor counted.
            val selectedOption = userInputEditText.text.toString().trim()
            if (selectedOption.isEmpty()) {
                userInputEditText.error = "Enter an answer"
                return@setOnClickListener
            }
            checkAnswer(selectedOption)
        }

        btnNext.setOnClickListener {
            // The index is incremented before loading, and loadNextQuestion does the bounds check
            // that ends the quiz.
            currentQuestionIndex++
            loadNextQuestion()
        }
    }

    private fun setupOnScreenKeyboard() {
        val row1 = findViewById<LinearLayout>(R.id.keyboardRow1)
        val row2 = findViewById<LinearLayout>(R.id.keyboardRow2)
        val row3 = findViewById<LinearLayout>(R.id.keyboardRow3)

        createKeyboardRow(row1, "QWERTYUIOP")
        createKeyboardRow(row2, "ASDFGHJKL")
        // Each character becomes one key, so this row also types an apostrophe and a hyphen.
        createKeyboardRow(row3, "ZXCVBNM'-")

        findViewById<MaterialButton>(R.id.spaceKey).setOnClickListener {
            insertText(" ")
        }

        findViewById<MaterialButton>(R.id.backspaceKey).setOnClickListener {
            deleteLastCharacter()
        }
    }

    private fun createKeyboardRow(container: LinearLayout, letters: String) {
        letters.forEach { letter ->
            val button = MaterialButton(this).apply {
                text = letter.toString()
                textSize = 14f
                setTextColor(Color.parseColor("#252525"))
                setBackgroundColor(Color.parseColor("#F7F8FA"))
                cornerRadius = dpToPx(8)
                strokeWidth = dpToPx(1)
                strokeColor = ColorStateList.valueOf(Color.parseColor("#DDE2E7"))
                minWidth = 0
                minHeight = 0
                setPadding(0, 0, 0, 0)

                // Width 0 with weight 1 makes the keys share the row equally, so each of the ten
                // top-row keys gets a tenth of the width, less its margins.
                val params = LinearLayout.LayoutParams(
                    0,
                    dpToPx(40)
                )
                params.weight = 1f
                params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2))
                layoutParams = params

                setOnClickListener {
                    // Keys are labelled in uppercase but insert lowercase; the apostrophe and
                    // hyphen pass through lowercase() unchanged.
                    insertText(letter.toString().lowercase(Locale.ROOT))
                }
            }

            container.addView(button)
        }
    }

    private fun insertText(text: String) {
        // EditText reports -1 when there is no selection, so both ends are clamped to 0 and the
        // text then goes in at the start.
        val start = userInputEditText.selectionStart.coerceAtLeast(0)
        val end = userInputEditText.selectionEnd.coerceAtLeast(0)

        // Using min/max copes with a selection dragged right to left, where start > end, and a
        // selected range is replaced. For example, "cat" with "at" selected (1..3) plus "r" gives
        // "cr", and the cursor moves to 2.
        userInputEditText.text.replace(minOf(start, end), maxOf(start, end), text)

        val newPosition = minOf(start, end) + text.length
        // Clamped so the cursor can never be placed past the end of the text.
        userInputEditText.setSelection(
            newPosition.coerceAtMost(userInputEditText.text.length)
        )

        userInputEditText.requestFocus()
    }

    private fun deleteLastCharacter() {
        val start = userInputEditText.selectionStart
        val end = userInputEditText.selectionEnd

        // With a range selected, the whole range is deleted; otherwise the character before the
        // cursor goes. A cursor at 0, or -1 with no selection, deletes nothing.
        when {
            start != end -> {
                userInputEditText.text.delete(minOf(start, end), maxOf(start, end))
            }

            start > 0 -> {
                userInputEditText.text.delete(start - 1, start)
            }
        }
    }

    private fun disableAndroidKeyboard() {
        // This stops the system keyboard opening on focus, and the focus listener also hides it if
        // it is already showing.
        userInputEditText.showSoftInputOnFocus = false

        userInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(userInputEditText.windowToken, 0)
            }
        }

        // Returning true consumes every key event, so hardware keys cannot type into the field.
        userInputEditText.setOnKeyListener { _, _, _ -> true }
        // Suppress the copy/paste selection menu
        userInputEditText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        // Long presses are consumed and disabled so selection handles and the text menu do not
        // appear.
        userInputEditText.setOnLongClickListener { true }
        userInputEditText.isLongClickable = false
    }

    /**
     * Maps one JSON question: question is the instruction, input is the sentence with the blank,
     * illustration is shown as text, and answer is matched against the user's input.
     */
    data class Question(
        val question: String,
        val illustration: String,
        val input: String,
        val answer: String
    )

    // JSON layout: topic -> exercise type -> level -> list of questions
    private fun getQuestions(
        context: Context,
        type: ExerciseType,
        topic: Topic,
        level: Level
    ): List<Question> {
        /**
         * getIdentifier returns 0 when no raw resource has this name, and that case gives an empty
         * list.
         */
        val fileName = "${topic.keyPrefix}_exercises"
        val resId = context.resources.getIdentifier(
            fileName,
            "raw",
            context.packageName
        )

        if (resId == 0) return emptyList()

        val jsonString = context.resources.openRawResource(resId)
            .bufferedReader()
            .use { it.readText() }

        val gson = Gson()
        /**
         * Parsing into an untyped Map makes nested objects maps and arrays lists, so each level
         * below is cast and checked by hand.
         */
        val root = gson.fromJson(jsonString, Map::class.java)

        /**
         * A missing key or a value of the wrong shape at any level returns an empty list and sends
         * the user to the score screen.
         */
        val topicObj = root[topic.name] as? Map<*, *>
            ?: return emptyList()

        val typeObj = topicObj[type.name] as? Map<*, *>
            ?: return emptyList()

        val rawList = typeObj[level.name] as? List<*>
            ?: return emptyList()

        /**
         * Each element is serialized back to JSON and parsed as a Question; a JSON null element
         * parses to null and mapNotNull drops it.
         */
        return rawList.mapNotNull {
            gson.fromJson(gson.toJson(it), Question::class.java)
        }
    }

    private fun loadNextQuestion() {
        if (currentQuestionIndex >= questions.size) {
            showEndGameUI()
            return
        }

        with(questions[currentQuestionIndex]) {
            instructionTextView.text = question
            sentenceTextView.text = input
            illustrationView.text = illustration
        }

        // Clears the previous answer and any "Enter an answer" error before the new question is
        // shown.
        userInputEditText.text.clear()
        userInputEditText.error = null

        btnSubmit.visibility = View.VISIBLE
        btnNext.visibility = View.GONE

        keyboardCard.visibility = View.VISIBLE

        feedbackLayout.visibility = View.GONE
        userInputCard.visibility = View.VISIBLE

        questionCardView.visibility = View.VISIBLE
        // Also makes the illustration visible and hides the feedback card, repeating some of the
        // visibility settings above.
        showQuestionUI()

        updateUI()
    }

    private fun checkAnswer(userAnswer: String) {
        // Counted before the comparison, so wrong answers count too.
        totalAnswered++

        val question = questions[currentQuestionIndex]

        correctAnswerText.text = "Correct answer:\n" + question.answer
        userAnswerText.text = "Your answer:\n" + userAnswer

        userInputCard.visibility = View.GONE
        btnSubmit.visibility = View.GONE
        btnNext.visibility = View.VISIBLE

        feedbackLayout.visibility = View.VISIBLE

        // Only case is ignored: "Went" matches "went", but extra inner spaces or other punctuation
        // do not. Both branches show the correct answer; only the wrong branch also shows the
        // user's answer.
        if (userAnswer.equals(question.answer, ignoreCase = true)) {
            correctFeedbackText.visibility = View.VISIBLE
            wrongFeedbackText.visibility = View.GONE
            correctAnswerText.visibility = View.VISIBLE
            userAnswerText.visibility = View.GONE
            answerFeedback.visibility = View.VISIBLE
            answers++
        } else {
            correctFeedbackText.visibility = View.GONE
            wrongFeedbackText.visibility = View.VISIBLE
            correctAnswerText.visibility = View.VISIBLE
            userAnswerText.visibility = View.VISIBLE
            answerFeedback.visibility = View.VISIBLE
        }

        // The keyboard stays hidden during feedback, so nothing can be typed until Next loads the
        // following question.
        keyboardCard.visibility = View.GONE

        feedbackLayout.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE

        updateUI()
    }

    private fun updateUI() {
        val total = questions.size
        // Guards the division below against an empty list.
        if (total <= 0) return

        // Progress counts the current question as reached: index 2 of 5 gives 3/5 × 100 = 60.
        val progress = ((currentQuestionIndex + 1).toFloat() / total) * 100
        progressBar.progress = progress.toInt()
        totalQuestions = questions.size

        progressText.text = String.format(
            Locale.getDefault(),
            "Question %d of %d",
            currentQuestionIndex + 1, totalQuestions
        )
    }

    private fun showEndGameUI() {
        // finish() after startActivity takes this screen off the back stack, so Back from the
        // score screen does not come back to a finished quiz.
        val intent = Intent(this, ScoreActivity::class.java).apply {
            putExtra("correct_answers", answers)
            putExtra("total_questions", questions.size)
            putExtra("topic", topic.name)
            // The label is needed because inside apply, a bare type would resolve to the Intent's
            // own type property.
            putExtra("type", this@BlanksActivity.type.name)
            putExtra("level", level.name)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Restarts from the first question with both counters cleared; the questions list is kept.
     */
    private fun resetQuiz() {
        currentQuestionIndex = 0
        answers = 0
        totalAnswered = 0
        loadNextQuestion()
    }

    private fun showQuestionUI() {
        questionCardView.visibility = View.VISIBLE
        illustrationView.visibility = View.VISIBLE

        feedbackLayout.visibility = View.GONE
    }

    /**
     * Truncates toward zero: at density 2.75, 8 dp becomes 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }
}
