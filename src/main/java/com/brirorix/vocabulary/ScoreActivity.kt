/*
 * Shows a finished quiz's result. onCreate reads the correct and total counts from the launching
 * Intent, and showScore turns them into a percentage that picks a message and its colour and
 * drives a progress animation. Both buttons start a new screen and then finish this one, so the
 * score screen leaves the back stack. onResume requests one interstitial ad per activity instance.
 */
package com.brirorix.vocabulary

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.brirorix.vocabulary.utils.QuizUtils
import com.brirorix.vocabulary.utils.showInterstitialAd

class ScoreActivity : AppCompatActivity() {

    /**
     * View references bound in onCreate right after setContentView; they are lateinit, so reading
     * one before that throws.
     */
    private lateinit var scoreBar: ProgressBar
    private lateinit var scoreText: TextView
    private lateinit var correctScore: TextView
    private lateinit var congratsText: TextView
    private lateinit var btnRetry: MaterialButton
    private lateinit var btnMoreExercises: MaterialButton
    /**
     * A plain field, so it guards only against repeat onResume calls within one activity instance.
     */
    private var adShown = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)

        scoreBar = findViewById(R.id.scoreBar)
        scoreText = findViewById(R.id.scoreText)
        correctScore = findViewById(R.id.correctScore)
        congratsText = findViewById(R.id.congratsText)
        btnRetry = findViewById(R.id.btnRetry)
        btnMoreExercises = findViewById(R.id.btnMoreExercises)

        // Missing extras default to 0, and showScore turns a zero total into a zero score.
        val correctAnswers = intent.getIntExtra("correct_answers", 0)
        val totalQuestions = intent.getIntExtra("total_questions", 0)

        showScore(correctAnswers, totalQuestions)


        btnMoreExercises.setOnClickListener {
            val moreExercisesIntent = Intent(this, ExercisesActivity::class.java)
            // Only the topic is forwarded to the exercises list; type and level are dropped here.
            moreExercisesIntent.putExtra("topic", intent.getStringExtra("topic"))
            startActivity(moreExercisesIntent)
            finish()
        }

        btnRetry.setOnClickListener {
            val type = intent.getStringExtra("type")
            // Maps the type extra back to its exercise screen; a null or unrecognised type falls
            // back to MultipleActivity.
            val target = when (type) {
                "WORD_HUNT" -> WordHuntActivity::class.java
                "MULTIPLE" -> MultipleActivity::class.java
                "REPLACE" -> ReplaceActivity::class.java
                "REWRITE" -> RewriteActivity::class.java
                "BLANKS" -> BlanksActivity::class.java
                "REARRANGE" -> RearrangeActivity::class.java
                else -> MultipleActivity::class.java
            }

            val retryIntent = Intent(this, target)
            retryIntent.putExtra("topic", intent.getStringExtra("topic"))
            // Topic, type and level are copied unchanged, so the retried screen starts with the
            // same settings as the finished one.
            retryIntent.putExtra("type", intent.getStringExtra("type"))
            retryIntent.putExtra("level", intent.getStringExtra("level"))
            startActivity(retryIntent)
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the flag is set first and only the
        // first call requests an ad.
        if (!adShown) {
            adShown = true
            showInterstitialAd(this) {
                // Nothing else to do — user is already on score screen
            }
        }
    }
    /**
     * The percentage is truncated, not rounded: 4 of 5 gives 80, and 2 of 3 gives 66.67, which
     * becomes 66. A total of 0 skips the division and yields 0.
     */
    private fun showScore(correctAnswers: Int, totalQuestions: Int) {
        // Score in percentage
        val scorePercent = if (totalQuestions > 0) {
            (correctAnswers.toFloat() / totalQuestions * 100).toInt()
        } else 0

        // Get congratulatory message from QuizUtils
        val congratsMessage = QuizUtils.getCongratulatoryMessage(scorePercent)
        congratsText.text = congratsMessage
        congratsText.setTextColor(QuizUtils.getColorForCongratsMessage(scorePercent))

        // Show raw score (e.g. "4/5")
        correctScore.text = "$correctAnswers/$totalQuestions"

        // Animate progress bar and score percentage
        scoreBar.max = 100
        // Reset so the bar shows empty before the first animation frame.
        scoreBar.progress = 0
        // The animator sets the bar's progress property through its setter on each frame, rising
        // from 0 to the percentage.
        val progressAnimator = ObjectAnimator.ofInt(scoreBar, "progress", 0, scorePercent)
        progressAnimator.duration = 1500
        progressAnimator.interpolator = DecelerateInterpolator()

        // Update score text as percent during animation
        progressAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            // The label follows the animated value, so it ends on the same number the bar stops
            // at.
            scoreText.text = "$animatedValue%"
        }

        progressAnimator.start()

    }
}
