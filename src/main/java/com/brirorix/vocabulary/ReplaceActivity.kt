/*
 * Runs a word-arrangement quiz: up to 20 shuffled questions are read from a raw JSON resource
 * picked by topic, type and level. Each question's tokens fill a wrapping RecyclerView (topWords)
 * and its options become tappable chips (bottomWords); taps move words between the two lists and
 * drags reorder the sentence. Submit joins the sentence, compares it to the answer and highlights
 * mismatched words, Next advances, and after the last question ScoreActivity is started. Both
 * lists, hasAnswered and currentQuestionIndex are shared by all handlers, and the views and
 * adapter must exist before any question is loaded.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import java.util.Locale

class ReplaceActivity : AppCompatActivity() {

    private lateinit var instructionText: TextView
    private lateinit var topRecycler: RecyclerView
    private lateinit var hintTextView: TextView
    private lateinit var reorder2Layout: ChipGroup
    private lateinit var topic: Topic
    private lateinit var type: ExerciseType
    private lateinit var level: Level
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var btnHint: Button
    private lateinit var btnSubmit: Button
    private lateinit var btnNext: Button
    /**
     * Counts correct submissions and is the value sent to ScoreActivity as correct_answers.
     */
    private var answers = 0
    private lateinit var mainQuestionLayout: CardView
    private lateinit var wordBankLayout: LinearLayout
    private lateinit var feedbackLayout: LinearLayout
    private lateinit var hintLayout: LinearLayout
    private lateinit var explanationLayout: LinearLayout
    private lateinit var correctFeedback: LinearLayout
    private lateinit var userAnswerLayout: LinearLayout
    private lateinit var wrongFeedback: LinearLayout
    private lateinit var correctAnswerText: TextView
    private lateinit var userAnswerText: TextView

    private lateinit var explanationText: TextView

    /**
     * Placeholder token; collectSentence drops it, so it never reaches the compared answer.
     */
    private val EMPTY_SLOT = "_____"

    private val topWords = mutableListOf<String>()   // sentence words
    private val bottomWords = mutableListOf<String>()
    private lateinit var adapter: ReplaceWordsAdapter
    /**
     * Assigned in setupRecycler after the adapter is built; the adapter's drag lambda reads it
     * only when called, so the order is fine.
     */
    lateinit var touchHelper: ItemTouchHelper
    private var currentQuestionIndex = 0
    private var totalQuestions = 0
    private var correctAnswers = 0
    private var totalAnswered = 0
    private var questions: List<Question> = emptyList()

    /**
     * True from a non-blank submit until the next load; the adapter lambda and chip clicks read it
     * to freeze the words while feedback shows.
     */
    private var hasAnswered = false

    /**
     * Every parameter has a default, so Kotlin gives a no-argument constructor and Gson leaves
     * missing JSON fields at these defaults. input seeds topWords, options seeds the chip bank,
     * and answer is the compared sentence.
     */
    data class Question(
        val question: String = "",
        val input: List<String> = emptyList(),
        val answer: String = "",
        val hint: String = "",
        val explanation: String = "",
        val options: List<String> = emptyList()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_replace)
        /**
         * Views and the adapter must be ready before loadNextQuestion, which writes to both.
         */
        initViews()
        setupRecycler()

        /**
         * The !! and valueOf throw if an extra is missing or is not a constant name, so callers
         * must pass exact enum names.
         */
        topic = Topic.valueOf(intent.getStringExtra("topic")!!)
        type = ExerciseType.valueOf(intent.getStringExtra("type")!!)
        level = Level.valueOf(intent.getStringExtra("level")!!)

        questions = getQuestions(this, type, topic, level)
        totalQuestions = questions.size

        btnSubmit.setOnClickListener {
            checkAnswer()
        }
        btnNext.setOnClickListener {
            // The index moves first, so reaching questions.size means the last question was just
            // answered.
            currentQuestionIndex++

            if (currentQuestionIndex < questions.size) {
                loadNextQuestion()
                // renderAll inside the load has already restored Submit, so only Next needs hiding
                // here.
                btnNext.visibility = View.GONE
            } else {
                showEndGameUI()
            }
        }

        btnHint.setOnClickListener {
            showHint()
        }
        // With no questions the user goes straight to the score screen with a total of 0.
        if (questions.isNotEmpty()) loadNextQuestion() else showEndGameUI()
    }

    private fun initViews() {
        instructionText = findViewById(R.id.instructionText)
        topRecycler = findViewById(R.id.topRecycler)
        hintTextView = findViewById(R.id.hintTextView)
        reorder2Layout = findViewById(R.id.reorder2Layout)
        btnHint = findViewById(R.id.btnHint)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnNext = findViewById(R.id.btnNext)
        mainQuestionLayout = findViewById(R.id.mainQuestionLayout)
        wordBankLayout = findViewById(R.id.wordBankLayout)
        feedbackLayout = findViewById(R.id.feedbackLayout)
        hintLayout = findViewById(R.id.hintLayout)
        userAnswerLayout = findViewById(R.id.userAnswerLayout)
        explanationLayout = findViewById(R.id.explanationLayout)
        correctFeedback = findViewById(R.id.correctFeedback)
        wrongFeedback = findViewById(R.id.wrongFeedback)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        correctAnswerText = findViewById(R.id.correctAnswerText)
        userAnswerText = findViewById(R.id.userAnswerText)
        explanationText = findViewById(R.id.explanationText)
    }

    private fun getQuestions(
        context: Context,
        type: ExerciseType,
        topic: Topic,
        level: Level
    ): List<Question> {

        // Each topic has one resource holding every type and level, nested as topic name, then
        // type name, then level name.
        val fileName = "${topic.keyPrefix}_exercises"

        val resId = context.resources.getIdentifier(
            fileName,
            "raw",
            context.packageName
        )

        // getIdentifier returns 0 when no raw resource has that name, so a missing file gives an
        // empty quiz, not a crash.
        if (resId == 0) return emptyList()

        val jsonString = context.resources.openRawResource(resId)
            .bufferedReader()
            .use { it.readText() }

        val gson = Gson()

        val root = gson.fromJson(jsonString, Map::class.java)

        // A missing key or wrong JSON shape at any level ends in an empty list too.
        val topicBlock = root[topic.name] as? Map<*, *> ?: return emptyList()
        val typeBlock = topicBlock[type.name] as? Map<*, *> ?: return emptyList()
        val levelList = typeBlock[level.name] as? List<*> ?: return emptyList()

        return levelList.mapNotNull {
            // Each item arrives as a generic map, so it is written back to JSON and read again to
            // bind it to Question.
            gson.fromJson(gson.toJson(it), Question::class.java)
        }.shuffled().take(20) // ✅ only 20 questions
    }

    private fun loadNextQuestion() {

        // Cleared first so the adapter lambda and chip clicks allow editing again.
        hasAnswered = false
        // Requires currentQuestionIndex to be within questions; onCreate skips the first load when
        // the list is empty.
        val question = questions[currentQuestionIndex]

        // Load sentence words as draggable tokens
        topWords.clear()
        topWords.addAll(question.input)

        // Load bottom options
        bottomWords.clear()
        // The bank is reshuffled on every load, so chip order differs from the JSON order.
        bottomWords.addAll(question.options.shuffled())
        adapter.notifyDataSetChanged()
        // Rebuilds the chips and puts every panel back to the unanswered state.
        renderAll()

        instructionText.text = question.question


        hintTextView.text = question.hint
        explanationText.text = question.explanation
        updateUI()
    }

    private fun capitalizeSentences(text: String): String {
        // Lowercases everything, then capitalizes the first character after each exact ". "
        // separator, e.g. "the CAT sat. it ran" becomes "The cat sat. It ran". So comparison
        // ignores case except at sentence starts, and "a.b" is not split.
        return text
            .lowercase() // 🔥 important: form semua huruf kecil dulu
            .split(". ")
            .joinToString(". ") {
                if (it.isBlank()) it
                else it.replaceFirstChar { ch -> ch.uppercase() }
            }
    }

    private fun capitalizeUserAnswer(text: String): String {
        return text
            .lowercase() // 🔥 important: form semua huruf kecil dulu
            .split(". ")
            .joinToString(". ") {
                if (it.isBlank()) it
                else it.replaceFirstChar { ch -> ch.uppercase() }
            }
    }

    private fun capitalizeCorrectAnswer(text: String): String {
        return text
            .lowercase() // 🔥 important: form semua huruf kecil dulu
            .split(". ")
            .joinToString(". ") {
                if (it.isBlank()) it
                else it.replaceFirstChar { ch -> ch.uppercase() }
            }
    }

    private fun collectSentence(): String {
        if (topWords.isEmpty()) return ""

        return topWords
            .filter { it != EMPTY_SLOT }
            .joinToString(" ")
            .trim()
    }

    private fun checkAnswer() {
        val userAnswer = collectSentence()

        // hasAnswered stays false here, so the user can keep building the sentence.
        if (userAnswer.isBlank()){
            Toast.makeText(this, "Sentence is empty", Toast.LENGTH_SHORT).show()
             return
        }
        hasAnswered = true

        val normalizedInput = capitalizeSentences(userAnswer)
        val question = questions[currentQuestionIndex]

        correctAnswerText.text = question.answer
        userAnswerText.text = normalizedInput
        explanationText.text = question.explanation

        // This HTML-parsed version replaces the plain text set just above.
        explanationText.text = HtmlCompat.fromHtml(question.explanation, HtmlCompat.FROM_HTML_MODE_LEGACY)

        btnSubmit.visibility = View.GONE
        btnNext.visibility = View.VISIBLE
        wordBankLayout.visibility = View.GONE

        wordBankLayout.visibility = View.GONE
        feedbackLayout.visibility = View.VISIBLE
        explanationLayout.visibility = View.VISIBLE
        mainQuestionLayout.visibility = View.VISIBLE

        val cleanUserAnswer = normalizedInput.trim().removeSuffix(".")
        val cleanCorrectAnswer = question.answer.trim().removeSuffix(".")

        // Running the same normalization again changes nothing; it only puts both sides through
        // identical steps.
        val normalizedUser = capitalizeUserAnswer(cleanUserAnswer)
        val normalizedCorrect = capitalizeCorrectAnswer(cleanCorrectAnswer)

        // Words are aligned by position, not by sequence alignment. Correct "She runs fast"
        // against user "She fast runs" marks "fast" and "runs" red in the user line and bold in
        // the correct line, leaving "She" plain.
        val correctWords = normalizedCorrect.split("\\s+".toRegex())
        val userWords = normalizedUser.split("\\s+".toRegex())

        val maxLength = maxOf(correctWords.size, userWords.size)

        val highlightedUser = StringBuilder()
        val highlightedCorrect = StringBuilder()

        for (i in 0 until maxLength) {

            // getOrNull covers unequal lengths: extra user words all turn red, and missing ones
            // appear bold only in the correct line.
            val correctWord = correctWords.getOrNull(i)
            val userWord = userWords.getOrNull(i)

            // USER LINE (only highlight correct order wrong)
            if (userWord != null) {
                // Exact string match, so an inner comma or capital letter still counts as a
                // mismatch.
                if (userWord == correctWord) {
                    highlightedUser.append(userWord)
                } else {
                    highlightedUser.append(
                        "<font color='#F44336'>$userWord</font>"
                    )
                }
                highlightedUser.append(" ")
            }

            // CORRECT ANSWER LINE (highlight correct order wrong)
            if (correctWord != null) {
                if (userWord == correctWord) {
                    highlightedCorrect.append(correctWord)
                } else {
                    highlightedCorrect.append(
                        "<b>$correctWord</b>"
                    )
                }
                highlightedCorrect.append(" ")
            }
        }

        userAnswerText.text =
            HtmlCompat.fromHtml(highlightedUser.toString().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        correctAnswerText.text =
            HtmlCompat.fromHtml(highlightedCorrect.toString().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // 🔥 FINAL SCORE LOGIC (simple: exact sentence match)
        if (normalizedUser == normalizedCorrect) {
            correctAnswers++
            hintLayout.visibility = View.GONE
            correctFeedback.visibility = View.VISIBLE
            wrongFeedback.visibility = View.GONE
            userAnswerLayout.visibility = View.GONE
            explanationText.visibility = View.VISIBLE
            // answers and correctAnswers both rise here; only answers is passed on to
            // ScoreActivity.
            answers++
        } else {
            hintLayout.visibility = View.GONE
            wrongFeedback.visibility = View.VISIBLE
            correctFeedback.visibility = View.GONE
            userAnswerLayout.visibility = View.VISIBLE
            explanationText.visibility = View.VISIBLE
        }

        // Counts every non-blank submit, right or wrong.
        totalAnswered++
        updateUI()
    }

    private fun updateUI() {
        // Index is zero-based, hence +1: index 4 of 20 gives 5/20*100 = 25. onCreate only calls
        // this when totalQuestions is above 0.
        val progress = ((currentQuestionIndex + 1).toFloat() / totalQuestions * 100).toInt()
        progressBar.progress = progress
        progressText.text = "${currentQuestionIndex+1} / $totalQuestions"
        // Overwrites the "x / y" text set just above.
        progressText.text = String.format(
            Locale.getDefault(),
            "Question %d of %d",
            currentQuestionIndex + 1,
            totalQuestions
        )
    }

    private fun showEndGameUI() {

        val intent = Intent(this, ScoreActivity::class.java)

        intent.putExtra("correct_answers", answers)
        // The total is questions.size, at most 20, and can be 0 if no questions loaded.
        intent.putExtra("total_questions", questions.size)
        intent.putExtra("topic", topic.name)
        intent.putExtra("type", type.name)
        // The same enum names read in onCreate, so they go back through valueOf unchanged.
        intent.putExtra("level", level.name)

        startActivity(intent)
        // finish() removes the quiz from the back stack, so Back from the score screen skips it.
        finish()
    }

    /**
     * Needs a non-empty questions list, because loadNextQuestion reads questions[0].
     */
    private fun resetQuiz() {
        currentQuestionIndex = 0
        correctAnswers = 0
        totalAnswered = 0

        loadNextQuestion()
    }

    private fun renderAll(){

        // Rebuilt in full after every move so each chip's captured index matches its current
        // bottomWords position.
        reorder2Layout.removeAllViews()
        bottomWords.forEachIndexed { index, word ->
            reorder2Layout.addView(createBottomChip(word, index))
        }

        feedbackLayout.visibility = View.GONE
        explanationLayout.visibility = View.GONE
        hintTextView.visibility = View.GONE
        // Shows the hint button area while the hint text stays hidden until showHint.
        hintLayout.visibility = View.VISIBLE

        wordBankLayout.visibility = View.VISIBLE
        mainQuestionLayout.visibility = View.VISIBLE
        instructionText.visibility = View.VISIBLE
        reorder2Layout.visibility = View.VISIBLE

        btnSubmit.visibility = View.VISIBLE
    }

    private fun setupRecycler(){
        // Of the adapter callbacks, one does nothing, one sends a tapped sentence word back to the
        // bank, one starts a manual drag, and one reports whether editing is locked.
        adapter = ReplaceWordsAdapter(
            topWords,
            { _, _ -> },
            { pos -> moveTopToBottom(pos) },
            { holder -> touchHelper.startDrag(holder) },
            { hasAnswered }
        )
        val layoutManager = FlexboxLayoutManager(this)
        // Row direction with wrapping flows tokens left to right onto new lines like text.
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        topRecycler.layoutManager = layoutManager
        topRecycler.adapter = adapter

        val callback = DragManageAdapter(adapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(topRecycler)
    }

    /**
     * Guard for taps on sentence words after submission; the word goes to the end of the bank.
     */
    private fun moveTopToBottom(pos: Int){
        if (hasAnswered) return

        val word = topWords.removeAt(pos)
        bottomWords.add(word)
        adapter.notifyDataSetChanged()
        renderAll()
    }

    private fun createBottomChip(word: String, index: Int): Chip {
        return Chip(this).apply {
            text = word

            // ⬜ Background Putih
            chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite))

            // 🟩 Sage Green Stroke
            chipStrokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPaleSage))

            // Chip stroke width is given in pixels, not dp.
            chipStrokeWidth = 4f

            // 🖤 Near Black Text
            setTextColor(ContextCompat.getColor(context, R.color.colorNearBlack))

            setOnClickListener {
                // The lock is checked here, not in bottomToTop, so every chip tap passes through
                // this guard.
                if (hasAnswered) return@setOnClickListener
                bottomToTop(index)
            }
        }
    }

    private fun bottomToTop(index: Int) {
        // The word is appended to the end of the sentence; drag reorders it from there.
        val word = bottomWords.removeAt(index)
        topWords.add(word)
        adapter.notifyDataSetChanged()
        renderAll()
    }

    private fun showHint() {
        // Only shows the hint; nothing records that the hint was used.
        hintTextView.visibility = View.VISIBLE
    }

    /**
     * All four drag directions are allowed because wrapped tokens can move across rows as well as
     * within one; swipe flags are 0.
     */
    class DragManageAdapter(
        private val adapter: ReplaceWordsAdapter
    ): ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or
                ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or
                ItemTouchHelper.RIGHT,
        0
    ){
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // bindingAdapterPosition is the item's index in this adapter, which is what onItemMove
            // is given.
            adapter.onItemMove(
                viewHolder.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Swiping is not used
        }

        /**
         * Long-press drag is off, so a drag starts only through touchHelper.startDrag from the
         * adapter callback.
         */
        override fun isLongPressDragEnabled() = false
    }
}
