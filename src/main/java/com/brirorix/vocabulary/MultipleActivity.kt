/*
 * Runs a multiple-choice quiz. onCreate reads the type, topic and level names from the launching
 * intent, turns them into enums, and loads up to 20 shuffled questions from a raw JSON resource.
 * loadNextQuestion shows the question at currentQuestionIndex and builds a new adapter for its
 * shuffled options. Tapping an option calls checkAnswer, which marks the buttons, shows feedback
 * and counts correct picks, and the Next button moves the index on. When the index passes the last
 * question, or when no questions load, the score and enum names go to ScoreActivity and this
 * activity finishes.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import java.util.Locale

class MultipleActivity : AppCompatActivity() {
    /**
     * Position in questions of the question on screen. Only the Next button increments it, and
     * reaching questions.size ends the quiz.
     */
    private var currentQuestionIndex = 0
    /**
     * Correct picks so far, sent to ScoreActivity as correct_answers.
     */
    private var answers = 0
    /**
     * checkAnswer sets this to true and loadNextQuestion sets it back to false. Option click
     * handlers ignore taps while it is true, so each question is scored once.
     */
    private var hasAnswered = false

    private lateinit var answersRecyclerView: RecyclerView
    private lateinit var questionView: TextView
    private lateinit var sentenceTextView: TextView
    private lateinit var illustrationView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var btnNext: Button
    private lateinit var questionCardView: CardView
    private lateinit var feedbackLayout: LinearLayout
    private lateinit var correctFeedbackText: TextView
    private lateinit var wrongFeedbackText: TextView

    private lateinit var type: ExerciseType
    private lateinit var level: Level
    private lateinit var topic: Topic
    /**
     * Incremented on every checked answer, whether it was right or wrong.
     */
    private var answered: Int = 0

    /**
     * Each item in the level list is parsed into this class. Because every property has a default,
     * missing JSON keys leave empty strings or an empty list. answer is compared to option text by
     * exact equality, so it must match one option exactly.
     */
    data class Question(
        val question: String = "",
        val input: String = "",
        val answer: String = "",
        val illustration: String = "",
        val options: List<String> = emptyList()
    )

    /**
     * Assigned once in onCreate, already shuffled and holding at most 20 items.
     */
    private var questions: List<Question> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multiple)

        /**
         * The views are lateinit, so they must be bound before any later step touches them.
         */
        initUI()

        // Take proper parameters
        val typeString = intent.getStringExtra("type")!!
        val topicString = intent.getStringExtra("topic")!!
        val levelString = intent.getStringExtra("level")!!

        // Correct enum
        type = ExerciseType.valueOf(typeString)
        /**
         * valueOf throws for a name that is not a constant, so the extras must be exact constant
         * names.
         */
        topic = Topic.valueOf(topicString)
        level = Level.valueOf(levelString)

        // Fetch questions
        questions = getQuestions(this, type, topic, level)

        /**
         * With an empty list the quiz goes straight to ScoreActivity with a total of 0.
         */
        if (questions.isNotEmpty()) loadNextQuestion() else showEndGameUI()
        setListeners()
    }

    private fun initUI() {
        questionView = findViewById(R.id.instructionTextView)
        sentenceTextView = findViewById(R.id.sentenceTextView)
        answersRecyclerView = findViewById(R.id.answersRecyclerView)
        btnNext = findViewById(R.id.btnNext)
        questionCardView = findViewById(R.id.questionCard)
        feedbackLayout = findViewById(R.id.feedbackLayout)
        correctFeedbackText = findViewById(R.id.correctFeedbackText)
        wrongFeedbackText = findViewById(R.id.wrongFeedbackText)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        illustrationView = findViewById(R.id.illustrationView)
    }

    private fun setListeners() {
        btnNext.setOnClickListener {
            // The index is incremented before loading, so loadNextQuestion shows the next
            // question, or the end screen once the index reaches questions.size.
            currentQuestionIndex++
            loadNextQuestion()
        }
    }

    /**
     * Finds the raw resource named after the topic's keyPrefix and parses it as nested maps keyed
     * topic name, then type name, then level name. Any missing or mistyped block returns an empty
     * list instead of throwing.
     */
    private fun getQuestions(
        context: Context,
        type: ExerciseType,
        topic: Topic,
        level: Level
    ): List<Question> {
        val fileName = "${topic.keyPrefix}_exercises"

        val resId = context.resources.getIdentifier(fileName, "raw", context.packageName)
        // getIdentifier returns 0 when no raw resource has that name.
        if (resId == 0) return emptyList()

        val inputStream = context.resources.openRawResource(resId)
        val jsonString = inputStream.bufferedReader().use { it.readText() }

        val gson = Gson()

        // Without a target class, Gson yields maps and lists, so the blocks below are navigated by
        // key and cast.
        val rootMap = gson.fromJson(jsonString, Map::class.java) as Map<String, Any?>

        val topicBlock = rootMap[topic.name] as? Map<String, Any?> ?: return emptyList()
        val typeBlock = topicBlock[type.name] as? Map<String, Any?> ?: return emptyList()
        val levelList = typeBlock[level.name] as? List<*> ?: return emptyList()

        // Each untyped item is written back to JSON and read again as a Question to get typed
        // fields.
        val parsed = levelList.mapNotNull { item ->
            gson.fromJson(gson.toJson(item), Question::class.java)
        }

        // A level list of 35 items gives a random 20, and one of 8 gives all 8 in random order.
        return parsed.shuffled().take(20)
    }

    private fun loadNextQuestion() {
        // Cleared first so the new options accept a tap.
        hasAnswered = false

        if (currentQuestionIndex >= questions.size) {
            showEndGameUI()
            return
        }

        val q = questions[currentQuestionIndex]

        // Set the question prompt
        questionView.text = q.question

        // Display the input text with HTML formatting
        sentenceTextView.text = HtmlCompat.fromHtml(q.input, HtmlCompat.FROM_HTML_MODE_LEGACY)
        illustrationView.text = HtmlCompat.fromHtml(q.illustration, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // A new adapter is built per question, and its click handlers capture this question's
        // options.
        setupAnswersRecyclerView(q)

        illustrationView.visibility = View.VISIBLE

        answersRecyclerView.isEnabled = true
        btnNext.visibility = View.GONE

        questionCardView.visibility = View.VISIBLE
        answersRecyclerView.visibility = View.VISIBLE
        feedbackLayout.visibility = View.GONE
        showQuestionUI()

        updateUI()
    }

    private fun setupAnswersRecyclerView(question: Question) {
        // Shuffled on every load, so the option order differs from the JSON order.
        val options = question.options.shuffled()

        answersRecyclerView.layoutManager = LinearLayoutManager(this)

        // Using adapter from recycler view
        answersRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view =
                    layoutInflater.inflate(R.layout.item_matching, parent, false) // Reusing the layout for choice matching
                // The holder is anonymous, and the button is looked up by id at bind time.
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val answer = options[position]
                val button =
                    holder.itemView.findViewById<MaterialButton>(R.id.answerButton) // Button for each option

                button.text = answer

                // The handler captures this option's text and the current question, and the
                // hasAnswered check blocks any further scoring.
                button.setOnClickListener {
                    if (hasAnswered) return@setOnClickListener
                    checkAnswer(answer, question)
                }

                button.typeface = Typeface.DEFAULT_BOLD
            }

            override fun getItemCount(): Int = options.size
        }
    }

    /**
     * Scores one pick. It resets the button tints, finds the selected and correct buttons by their
     * text, and marks them green or red. It then shows the matching feedback and the Next button.
     */
    private fun checkAnswer(selectedAnswer: String, question: Question) {
        hasAnswered = true

        val adapter = answersRecyclerView.adapter!!

        // Reset every button to "unpressed"
        for (i in 0 until adapter.itemCount) {
            // findViewHolderForAdapterPosition returns null for items not laid out, and the safe
            // calls skip them.
            val holder = answersRecyclerView.findViewHolderForAdapterPosition(i)
            val button = holder?.itemView?.findViewById<Button>(R.id.answerButton)
            button?.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.light_gray) // Reset color
        }

        // Pick the correct button
        val correctButton = findAnswerButton(question.answer)
        val selectedButton = findAnswerButton(selectedAnswer)

        // Make feedback visible
        feedbackLayout.visibility = View.VISIBLE
        illustrationView.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE

        // Checking
        if (selectedAnswer == question.answer) {
            // Good answer
            selectedButton?.apply {
                strokeWidth = 4
                strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.holo_green_dark
                    )
                ) // Green border
                setIconResource(R.drawable.ic_tick) // Green tick icon
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.holo_green_dark
                    )
                )
            }
            // Only the correct branch adds to the score.
            answers++

            correctFeedbackText.visibility = View.VISIBLE
            wrongFeedbackText.visibility = View.GONE
        } else {
            // Bad answer
            selectedButton?.apply {
                strokeWidth = 4
                strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.holo_red_dark
                    )
                ) // Red border
                setIconResource(R.drawable.ic_del) // Red delete icon
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.holo_red_dark
                    )
                )
            }
            // On a wrong pick the correct option also gets a green border, so the right answer is
            // visible.
            correctButton?.apply {
                strokeWidth = 4
                strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.holo_green_dark
                    )
                ) // Green border
            }
            correctFeedbackText.visibility = View.GONE
            wrongFeedbackText.visibility = View.VISIBLE
        }

        // Button "Next"
        btnNext.visibility = View.VISIBLE

        // Do not allow to choose more than once
        answersRecyclerView.isEnabled = false
        answered++
    }

    // Method to find button by answer string
    private fun findAnswerButton(answer: String): MaterialButton? {
        // Scans positions in order and returns the first button whose text equals answer. If two
        // options have the same text, the earlier position wins.
        val adapter = answersRecyclerView.adapter!!
        for (i in 0 until adapter.itemCount) {
            val holder = answersRecyclerView.findViewHolderForAdapterPosition(i)
            val btn = holder?.itemView?.findViewById<MaterialButton>(R.id.answerButton)
            if (btn?.text == answer) return btn
        }
        return null
    }


    private fun updateUI() {
        val total = questions.size
        // Progress uses the 1-based question number. At index 4 of 20 it is 5/20*100 = 25, and the
        // last question gives 100.
        val progress = (((currentQuestionIndex + 1).toFloat() / total) * 100).toInt()
        progressBar.progress = progress

        // Shows number of questions
        progressText.text = String.format(
            Locale.getDefault(),
            "Question %d of %d",
            currentQuestionIndex + 1,
            total
        )
    }

    private fun showEndGameUI() {
        // The enum names are sent back under the same keys this activity reads, next to the score
        // and total.
        val intent = Intent(this, ScoreActivity::class.java).apply {
            putExtra("correct_answers", answers)
            putExtra("total_questions", questions.size)
            putExtra("topic", topic.name)
            putExtra("type", this@MultipleActivity.type.name)
            putExtra("level", level.name)
        }
        startActivity(intent)
        // finish removes the quiz from the back stack after handing off to the score screen.
        finish()
    }

    private fun debugToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Restarts from the first question with the score at zero. The same shuffled order is kept,
     * and loadNextQuestion clears hasAnswered.
     */
    private fun resetQuiz() {
        currentQuestionIndex = 0
        answers = 0
        loadNextQuestion()
    }

    /**
     * Makes the prompt, sentence and option list visible again for the current question.
     */
    private fun showQuestionUI() {
        questionView.visibility = View.VISIBLE
        sentenceTextView.visibility = View.VISIBLE
        answersRecyclerView.visibility = View.VISIBLE
    }
}
