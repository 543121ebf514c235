/*
 * Plays each exercise screen under Robolectric against the shipped raw question files and checks
 * feedback, scoring and navigation. The screens shuffle their questions, so each test reads the
 * same level through questions() and keys it by the text the screen shows, to look up the answer
 * for whichever question appears. scoreOf reads the intent started after the last question and
 * returns the correct and total counts. drop builds a DragEvent by reflection to stand in for a
 * finger drag. The tests expect level 1 of each file used to hold three questions.
 */
package com.brirorix.vocabulary

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirorix.vocabulary.Screens.start
import com.brirorix.vocabulary.Screens.tap
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ExercisesTest {

    /** The questions of a level as the shipped file holds them. */
    private fun questions(raw: Int, topic: String, type: String): List<Map<String, Any>> {
        // Reads the file untyped, then digs topic, type and LEVEL_1; a missing block fails the
        // cast and throws here.
        val text = RuntimeEnvironment.getApplication().resources.openRawResource(raw).bufferedReader().use { it.readText() }
        @Suppress("UNCHECKED_CAST")
        return ((Gson().fromJson(text, Map::class.java)[topic] as Map<String, Any>)[type] as Map<String, Any>)["LEVEL_1"] as List<Map<String, Any>>
    }

    private fun exercise(type: Class<out Activity>, topic: String, kind: String) =
        start(type, "topic" to topic, "type" to kind, "level" to "LEVEL_1")

    /**
     * isShown needs the view and all its ancestors visible, so feedback inside a hidden layout
     * counts as not shown.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Every child is cast to Chip.
     */
    private fun chips(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) as Chip }

    private fun scoreOf(activity: Activity): Pair<Int, Int> {
        // nextStartedActivity takes the most recently started intent; both counts read as -1 when
        // absent.
        val score = shadowOf(activity).nextStartedActivity
        assertEquals(ScoreActivity::class.java.name, score.component!!.className)
        return score.getIntExtra("correct_answers", -1) to score.getIntExtra("total_questions", -1)
    }

    /** Drags one view and drops it on another, as a finger does. */
    private fun drop(dragged: View, target: View) {
        // DragEvent.obtain is not public API, so the overload with the most parameters is found by
        // reflection and each parameter is filled by type: the drop action first, zeros for
        // numbers, true for flags, the dragged view for Object parameters and null for the rest.
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxByOrNull { it.parameterCount }!!
        val args = obtain.parameterTypes.mapIndexed { i, type ->
            when {
                i == 0 -> DragEvent.ACTION_DROP
                type == Float::class.javaPrimitiveType -> 0f
                type == Int::class.javaPrimitiveType -> 0
                type == Boolean::class.javaPrimitiveType -> true
                type == Any::class.java -> dragged
                else -> null
            }
        }
        // Dispatched on the target, so the target's drag handling runs; idle then runs any pending
        // main-looper work.
        target.dispatchDragEvent(obtain.apply { isAccessible = true }.invoke(null, *args.toTypedArray()) as DragEvent)
        Screens.idle()
    }

    @Test
    fun multipleChoiceMarksRightAndWrongPicksAndScoresAtTheEnd() {
        // Keyed by input, the text the screen shows in sentenceTextView, so answer() finds the
        // question currently on screen.
        val data = questions(R.raw.human_body_parts_exercises, "BODY_PARTS", "MULTIPLE").associateBy { it["input"] }
        val activity = exercise(MultipleActivity::class.java, "BODY_PARTS", "MULTIPLE")
        val options = activity.findViewById<RecyclerView>(R.id.answersRecyclerView)
        fun buttons() = (0 until options.childCount).map { options.getChildAt(it) as MaterialButton }
        fun answer() = data.getValue(text(activity, R.id.sentenceTextView))["answer"]

        assertEquals(4, buttons().size)
        tap(buttons().first { it.text == answer() })
        assertTrue(shown(activity, R.id.correctFeedbackText))
        assertNotNull(buttons().first { it.text == answer() }.icon)
        tap(activity.findViewById(R.id.btnNext))

        assertEquals("Question 2 of 3", text(activity, R.id.progressText))
        // After a wrong pick the right option is still outlined, and the later tap on it does not
        // count, which is why the final score is 2 of 3.
        val wrong = buttons().first { it.text != answer() }
        tap(wrong)
        assertTrue(shown(activity, R.id.wrongFeedbackText))
        assertNotNull(wrong.icon)
        assertEquals(android.graphics.Color.parseColor("#ff669900"), buttons().first { it.text == answer() }.strokeColor!!.defaultColor)
        tap(buttons().first { it.text == answer() })
        tap(activity.findViewById(R.id.btnNext))

        tap(buttons().first { it.text == answer() })
        tap(activity.findViewById(R.id.btnNext))
        assertEquals(2 to 3, scoreOf(activity))
    }

    @Test
    fun fillInTheBlankTypesWithTheOnScreenKeysAndChecksIgnoringCase() {
        val data = questions(R.raw.human_body_parts_exercises, "BODY_PARTS", "BLANKS").associateBy { it["input"] }
        val activity = exercise(BlanksActivity::class.java, "BODY_PARTS", "BLANKS")
        val field = activity.findViewById<EditText>(R.id.inputEditText)
        // Maps each key label to its button across the three rows; letters are looked up by their
        // upper-case label.
        val keys = listOf(R.id.keyboardRow1, R.id.keyboardRow2, R.id.keyboardRow3).flatMap { row ->
            activity.findViewById<LinearLayout>(row).let { r -> (0 until r.childCount).map { r.getChildAt(it) as MaterialButton } }
        }.associateBy { it.text.toString() }

        // An empty submit only sets an error on the field.
        tap(activity.findViewById(R.id.btnSubmit))
        assertEquals("Enter an answer", field.error)

        val answer = data.getValue(text(activity, R.id.sentenceTextView))["answer"] as String
        // The field shows "$answer x", so the X key inserted a lower-case letter; the two
        // backspaces then remove the x and the space.
        answer.forEach { tap(keys.getValue(it.uppercase())) }
        tap(activity.findViewById(R.id.spaceKey))
        tap(keys.getValue("X"))
        assertEquals("$answer x", field.text.toString())
        tap(activity.findViewById(R.id.backspaceKey))
        tap(activity.findViewById(R.id.backspaceKey))
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.correctFeedbackText))
        tap(activity.findViewById(R.id.btnNext))

        // The upper-cased answer is still accepted.
        field.setText((data.getValue(text(activity, R.id.sentenceTextView))["answer"] as String).uppercase())
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.correctFeedbackText))
        tap(activity.findViewById(R.id.btnNext))

        field.setText("wrong")
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.wrongFeedbackText))
        tap(activity.findViewById(R.id.btnNext))
        assertEquals(2 to 3, scoreOf(activity))
    }

    @Test
    fun rewriteShowsHintAndAcceptsAnyVariantIgnoringSpacesAndCase() {
        val data = questions(R.raw.food_fruits_exercises, "FRUITS", "REWRITE").associateBy { it["input"] }
        val activity = exercise(RewriteActivity::class.java, "FRUITS", "REWRITE")
        fun question() = data.getValue(text(activity, R.id.sentenceTextView))

        assertTrue(!shown(activity, R.id.hintTextView))
        tap(activity.findViewById(R.id.btnHint))
        assertEquals(question()["hint"], text(activity, R.id.hintTextView))

        repeat(3) {
            // Each question starts with its hint hidden until Hint is tapped again.
            if (it > 0) assertTrue(!shown(activity, R.id.hintTextView))
            val variants = question()["answer"] as List<*>
            // The last accepted variant, upper-cased, with two leading spaces and every space
            // tripled, must still be accepted.
            activity.findViewById<EditText>(R.id.inputEditText).setText("  " + (variants.last() as String).uppercase().replace(" ", "   "))
            tap(activity.findViewById(R.id.btnSubmit))
            assertTrue(shown(activity, R.id.correctFeedbackText))
            assertEquals(question()["explanation"], text(activity, R.id.explanationText))
            tap(activity.findViewById(R.id.btnNext))
        }
        assertEquals(3 to 3, scoreOf(activity))
    }

    @Test
    fun rearrangeCountsTheDraggedOrderIgnoringCaseAndFinalPeriod() {
        // Keyed by hint, because the tiles show the answer's words in shuffled order.
        val data = questions(R.raw.nature_flowers_exercises, "FLOWERS", "REARRANGE").associateBy { it["hint"] }
        val activity = exercise(RearrangeActivity::class.java, "FLOWERS", "REARRANGE")
        val tiles = activity.findViewById<RecyclerView>(R.id.topRecycler)

        val answer = data.getValue(text(activity, R.id.hintTextView))["answer"] as String
        // For each slot i, the first tile at or after i with the wanted word is dropped onto slot
        // i; searching only from i leaves words already placed alone when a word repeats.
        answer.split(" ").forEachIndexed { i, word ->
            drop(chips(tiles).first { it.text == word && chips(tiles).indexOf(it) >= i }, chips(tiles)[i])
        }
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.correctFeedback))
        tap(activity.findViewById(R.id.btnNext))

        // A wrong order: the last word first.
        val next = data.getValue(text(activity, R.id.hintTextView))["answer"] as String
        val words = next.split(" ")
        words.forEachIndexed { i, word -> drop(chips(tiles).first { it.text == word && chips(tiles).indexOf(it) >= i }, chips(tiles)[i]) }
        // The tiles are put in the right order, then the last tile is dropped on the first. The
        // user's answer must then start with the moved word, capitalised and without its final
        // period.
        drop(chips(tiles).last(), chips(tiles).first())
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.wrongFeedback))
        assertEquals(next, text(activity, R.id.correctAnswerText))
        assertTrue(text(activity, R.id.userAnswerText).startsWith(words.last().removeSuffix(".").replaceFirstChar { it.uppercase() }))
    }

    @Test
    fun rearrangeAndReplaceWithoutQuestionsGoStraightToTheScore() {
        for ((type, topic) in listOf(RearrangeActivity::class.java to "FLOWERS", ReplaceActivity::class.java to "COLORS")) {
            // The type extra comes from the class name, so RearrangeActivity gives REARRANGE;
            // these level 2 blocks hold no questions, so the score arrives at once as 0 of 0.
            val activity = start(type, "topic" to topic, "type" to type.simpleName.removeSuffix("Activity").uppercase(), "level" to "LEVEL_2")
            assertEquals(0 to 0, scoreOf(activity))
        }
    }

    @Test
    fun replaceMovesWordsBetweenSentenceAndBankAndRefusesAnEmptySentence() {
        // Keyed by the first word of input, which is the first chip of the sentence.
        val data = questions(R.raw.time_colors_exercises, "COLORS", "REPLACE").associateBy { (it["input"] as List<*>)[0] }
        val activity = exercise(ReplaceActivity::class.java, "COLORS", "REPLACE")
        val sentence = activity.findViewById<RecyclerView>(R.id.topRecycler)
        val bank = activity.findViewById<ChipGroup>(R.id.reorder2Layout)
        fun question() = data.getValue(chips(sentence)[0].text.toString())

        // Right: the wrong word goes to the bank, the bank's word comes into the sentence.
        val answer = (question()["answer"] as String).removeSuffix(".").split(" ")
        tap(chips(sentence).last())
        assertEquals(2, chips(bank).size)
        tap(chips(bank).first { it.text == answer.last() })
        tap(activity.findViewById(R.id.btnSubmit))
        assertTrue(shown(activity, R.id.correctFeedback))
        tap(activity.findViewById(R.id.btnNext))

        // Empty: every word taken out of the sentence.
        while (chips(sentence).isNotEmpty()) tap(chips(sentence)[0])
        tap(activity.findViewById(R.id.btnSubmit))
        assertEquals("Sentence is empty", Screens.toast())
        assertTrue(shown(activity, R.id.btnSubmit))
    }

    @Test
    fun replaceHighlightsTheWordsThatDiffer() {
        val activity = exercise(ReplaceActivity::class.java, "COLORS", "REPLACE")
        val sentence = activity.findViewById<RecyclerView>(R.id.topRecycler)
        val wrongWord = chips(sentence).last().text.toString().removeSuffix(".")
        // Submits the sentence untouched, which is wrong. The user's text must hold exactly one
        // colour span, over the last word without its period, and the correct text exactly one
        // style span.
        tap(activity.findViewById(R.id.btnSubmit))

        assertTrue(shown(activity, R.id.wrongFeedback))
        val user = activity.findViewById<TextView>(R.id.userAnswerText).text as Spanned
        val red = user.getSpans(0, user.length, ForegroundColorSpan::class.java).single()
        assertEquals(wrongWord, user.subSequence(user.getSpanStart(red), user.getSpanEnd(red)).toString())
        val correct = activity.findViewById<TextView>(R.id.correctAnswerText).text as Spanned
        assertEquals(1, correct.getSpans(0, correct.length, StyleSpan::class.java).size)
    }

    @Test
    fun wordHuntScoresATapOnTheAnswerWordOnly() {
        // Keyed by question, the text the screen shows in instructionTextView.
        val data = questions(R.raw.human_body_parts_exercises, "BODY_PARTS", "WORD_HUNT").associateBy { it["question"] }
        val activity = exercise(WordHuntActivity::class.java, "BODY_PARTS", "WORD_HUNT")
        val words = activity.findViewById<ChipGroup>(R.id.wordBank)
        fun answer() = data.getValue(text(activity, R.id.instructionTextView))["answer"] as String

        // Chips keep their punctuation, so the test trims trailing periods and commas and compares
        // without case.
        tap(chips(words).first { it.text.toString().trimEnd('.', ',').equals(answer(), true) })
        assertTrue(shown(activity, R.id.correctFeedbackText))
        tap(activity.findViewById(R.id.btnNext))

        tap(chips(words).first { !it.text.toString().trimEnd('.', ',').equals(answer(), true) })
        assertTrue(shown(activity, R.id.wrongFeedbackText))
        // The second Next tap passes the third question unanswered, leaving 1 correct out of 3.
        tap(activity.findViewById(R.id.btnNext))
        tap(activity.findViewById(R.id.btnNext))
        assertEquals(1 to 3, scoreOf(activity))
    }

    @Test
    fun scoreShowsTruncatedPercentAndOffersRetryAndMoreExercises() {
        val extras = arrayOf("topic" to "BODY_PARTS", "type" to "WORD_HUNT", "level" to "LEVEL_1")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ScoreActivity::class.java)
            .putExtra("correct_answers", 2).putExtra("total_questions", 3)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val score = start(intent)
        // Advances the main looper two seconds, so delayed updates to the score views have run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("2/3", text(score, R.id.correctScore))
        // 2 of 3 shows as 66%, truncated rather than rounded, which falls in the 60 tier.
        assertEquals("66%", text(score, R.id.scoreText))
        assertEquals("Good job!", text(score, R.id.congratsText))

        tap(score.findViewById(R.id.btnRetry))
        val retry = shadowOf(score).nextStartedActivity
        assertEquals(WordHuntActivity::class.java.name, retry.component!!.className)
        // Retry restarts the same exercise with the same three string extras.
        assertEquals(extras.map { it.second }, extras.map { retry.getStringExtra(it.first) })

        // A fresh score screen is started, since the first one has navigated to retry; More
        // exercises opens the list titled with the topic name.
        val again = start(intent)
        tap(again.findViewById(R.id.btnMoreExercises))
        val list = Screens.landOn(again)
        assertEquals(ExercisesActivity::class.java, list.javaClass)
        assertEquals("BODY_PARTS", text(list, R.id.dynamic_title))
    }
}
