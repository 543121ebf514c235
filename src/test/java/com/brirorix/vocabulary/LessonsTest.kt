/*
 * Robolectric tests of the topic list and the lesson screens. They open activities through the
 * Screens helpers, read the resulting views and check texts, visibilities, drawables and the
 * intents that each tap starts. A pager page is reached by setting the ViewPager2 item without
 * animation, idling the main looper, then taking the bound holder from the pager's inner
 * RecyclerView. Adapters are also driven directly, creating and binding holders against a
 * FrameLayout parent, so that recycling and row variants can be checked without scrolling. Each
 * lessons screen starts after Accounts.logIn, with a premium expiry one day ahead or zero.
 */
package com.brirorix.vocabulary

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brirorix.vocabulary.Screens.landOn
import com.brirorix.vocabulary.Screens.start
import com.brirorix.vocabulary.Screens.tap
import com.google.android.material.button.MaterialButton
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class LessonsTest {

    /**
     * Returns the attached child views in layout order; for a RecyclerView these are only the rows
     * currently laid out, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * setCurrentItem with smoothScroll false jumps straight to the page, idle lets the layout pass
     * run, and ViewPager2's first child is its internal RecyclerView; the !! fails the test if the
     * page's holder was not laid out.
     */
    private fun page(activity: Activity, position: Int): View {
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        pager.setCurrentItem(position, false)
        Screens.idle()
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Casts every child to MaterialButton, so it throws if a container holds any other kind of
     * view.
     */
    private fun buttons(container: LinearLayout) = (0 until container.childCount).map { container.getChildAt(it) as MaterialButton }

    /**
     * premium passes an expiry one day from now; free passes 0L as the expiry.
     */
    private fun lessons(topic: String, premium: Boolean = false): Activity {
        Accounts.logIn("0722000001", if (premium) System.currentTimeMillis() + Accounts.DAY else 0L)
        return start(LessonsActivity::class.java, "topic" to topic)
    }

    /**
     * The home list shows eight topic rows, checked by first and last title, and a tap on row 1's
     * button starts LessonsActivity with that row's topic key and illustration as extras.
     */
    @Test
    fun homeListsEightTopicsAndATapOnARowOpensItsLessons() {
        Accounts.logIn("0722000000")
        Screens.setOnline(true)
        val home = start(MainActivity::class.java)
        val rows = rows(home.findViewById(R.id.recyclerViewLessons))

        assertEquals(8, rows.size)
        assertEquals("Home and Family", rows[0].findViewById<TextView>(R.id.btnLesson).text.toString())
        assertEquals("🏡", rows[0].findViewById<TextView>(R.id.topicIllustration).text.toString())
        assertEquals("Advanced Themes", rows[7].findViewById<TextView>(R.id.btnLesson).text.toString())

        // A finger on the row's button: the button passes the tap on to the card.
        val button = rows[1].findViewById<View>(R.id.btnLesson)
        val x = button.left + button.width / 2f
        // y adds the top of the button's parent because the button sits one layout deeper than the
        // card's direct children; x takes no parent offset.
        val y = (button.parent as View).top + button.top + button.height / 2f
        val card = rows[1].findViewById<View>(R.id.lessonCard)
        // A DOWN and then an UP at the same point, 10 ms apart, is read as a click.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        Screens.idle()

        // nextStartedActivity returns the latest intent the activity started, without launching
        // it.
        val lessons = shadowOf(home).nextStartedActivity
        assertEquals(LessonsActivity::class.java.name, lessons.component!!.className)
        assertEquals("FOODS", lessons.getStringExtra("topic"))
        assertEquals("🍞", lessons.getStringExtra("topicIllustration"))
    }

    /**
     * Page 0 is a lesson page and page 1 is practice; the header title, slide counter and dot
     * drawables follow whichever page is current.
     */
    @Test
    fun swipingChangesTitleDotAndSlideNumberAndPagesShowTheirContent() {
        val activity = lessons("GENERAL")
        val title = activity.findViewById<TextView>(R.id.dynamic_title)
        val dots = activity.findViewById<LinearLayout>(R.id.dot_indicator_container)

        val lesson = page(activity, 0)
        assertEquals("Home and family: the body", title.text.toString())
        assertEquals(
            "Your body has many parts. The head has the eyes, ears, nose and mouth.\n\nThe arms end in hands and the legs end in feet.",
            lesson.findViewById<TextView>(R.id.page_content).text.toString())

        val practice = page(activity, 1)
        assertEquals("Practice", title.text.toString())
        // The counter is the 1-based position over the page count, so GENERAL yields three pages.
        assertEquals("2 / 3", activity.findViewById<TextView>(R.id.slide_number).text.toString())
        // Reads the drawable resource each dot was created from; only the dot at the current index
        // should be active.
        val activeDots = (0 until dots.childCount).map { shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.dot_inactive, R.drawable.dot_active, R.drawable.dot_inactive), activeDots)

        assertEquals("Which part of the body do we see with?", practice.findViewById<TextView>(R.id.practice_content).text.toString())
        assertEquals("Practice exercise", buttons(practice.findViewById(R.id.practice_exercise_container))[0].text.toString())
        // Showing the answers hides the practice layout and flips the toggle title, and hiding
        // them restores both.
        tap(practice.findViewById(R.id.btn_show_practice_answers))
        assertEquals(View.GONE, practice.findViewById<View>(R.id.practice_layout).visibility)
        assertEquals(View.VISIBLE, practice.findViewById<View>(R.id.practice_answers_layout).visibility)
        assertEquals("Hide Answers", practice.findViewById<TextView>(R.id.practice_answers_title).text.toString())
        assertEquals("1. eyes", practice.findViewById<TextView>(R.id.practice_answers_content).text.toString())
        tap(practice.findViewById(R.id.btn_hide_practice_answers))
        assertEquals(View.VISIBLE, practice.findViewById<View>(R.id.practice_layout).visibility)
        assertEquals("View Answers", practice.findViewById<TextView>(R.id.practice_answers_title).text.toString())
    }

    /**
     * A lesson-only row hides its exercise button and an exercise-only row hides its lesson card.
     * An exercise tap calls the second callback with the Topic, or the third callback when the
     * item is premium and the adapter's flag is false.
     */
    @Test
    fun topicRowsWithAnExerciseTopicOpenItsExercisesOrAskForPremium() {
        val calls = mutableListOf<Any>()
        val items = listOf(CombinedTopicItem(lessonTopic = "FOODS"), CombinedTopicItem(exerciseTopic = Topic.FOODS),
            CombinedTopicItem(exerciseTopic = Topic.TIME, isExercisePremium = true))
        // Every callback appends to calls, so the order of entries shows which callback fired for
        // which tap.
        val adapter = CombinedTopicAdapter(items, false, { calls += it }, { calls += it }, { calls += "premium" })
        // The parent only supplies a themed context for inflation, taken from an activity opened
        // by lessons().
        val parent = FrameLayout(lessons("GENERAL"))
        val rows = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, 1).also { adapter.onBindViewHolder(it, position) }.itemView
        }

        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.btnExercise).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.lessonCard).visibility)
        // Row 0 is skipped because its exercise button is gone.
        rows.drop(1).forEach { tap(it.findViewById(R.id.btnExercise)) }
        assertEquals(listOf(Topic.FOODS, "premium"), calls)
    }

    /**
     * After answers are shown on one page, rebinding the same holder to an answers page without
     * practiceAnswers must hide every answer control and show the practice layout again, so no
     * state leaks from the earlier bind.
     */
    @Test
    fun aRecycledAnswersPageShowsNoStaleAnswersAndAMorePracticePageOpens() {
        val answers = Bundle().apply { putStringArrayList("answers_content", arrayListOf("1. a")) }
        val pages = listOf(LessonsActivity.LessonPage(LessonsActivity.PageType.ANSWERS, practiceAnswers = answers),
            LessonsActivity.LessonPage(LessonsActivity.PageType.ANSWERS),
            LessonsActivity.LessonPage(LessonsActivity.PageType.MORE_PRACTICE))
        val adapter = LessonsPagerAdapter(pages, false, "")
        val parent = FrameLayout(lessons("GENERAL"))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        tap(holder.itemView.findViewById(R.id.btn_show_practice_answers))

        // Rebinding one holder to another position imitates RecyclerView recycling its view.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.btn_show_practice_answers).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.btn_hide_practice_answers).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.practice_answers_layout).visibility)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.practice_layout).visibility)

        val morePractice = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        adapter.onBindViewHolder(morePractice, 2)
        assertEquals(View.GONE, morePractice.itemView.findViewById<View>(R.id.btn_show_practice_answers).visibility)
    }

    /**
     * On page 2 of GENERAL, for a free user the third button carries a lock icon and leads to
     * VerificationActivity. The first button opens MultipleActivity with topic, type and level
     * extras. For a premium user the third button has no icon and opens WordHuntActivity.
     */
    @Test
    fun moreExercisesOpenTheExerciseOrVerificationWhenLocked() {
        val free = lessons("GENERAL")
        val freeButtons = buttons(page(free, 2).findViewById(R.id.more_exercises_container))
        assertEquals("👀  Body parts: choose", freeButtons[0].text.toString())
        assertNull(freeButtons[0].icon)
        assertNotNull(freeButtons[2].icon)

        tap(freeButtons[0])
        val exercise = shadowOf(free).nextStartedActivity
        assertEquals(MultipleActivity::class.java.name, exercise.component!!.className)
        assertEquals(listOf("BODY_PARTS", "MULTIPLE", "LEVEL_1"), listOf("topic", "type", "level").map { exercise.getStringExtra(it) })

        tap(freeButtons[2])
        // landOn launches each started intent in turn and returns the last screen, which here is
        // verification.
        assertEquals(VerificationActivity::class.java, landOn(free).javaClass)

        val premium = lessons("GENERAL", premium = true)
        val premiumButtons = buttons(page(premium, 2).findViewById(R.id.more_exercises_container))
        assertNull(premiumButtons[2].icon)
        tap(premiumButtons[2])
        assertEquals(WordHuntActivity::class.java.name, shadowOf(premium).nextStartedActivity.component!!.className)
    }

    /**
     * In ADVANCED, the first group is titled More exercises and lists two antonym exercises in
     * order. In GENERAL, the first three buttons open MultipleActivity, BlanksActivity with the
     * topic extra, and VerificationActivity.
     */
    @Test
    fun exerciseListShowsGroupsInNumericOrderAndOpensOrLocksExercises() {
        Accounts.logIn("0722000002")
        val advanced = start(ExercisesActivity::class.java, "topic" to "ADVANCED")
        val groups = rows(advanced.findViewById(R.id.recyclerExercises))
        assertEquals("More exercises", groups[0].findViewById<TextView>(R.id.topicIllustration).text.toString())
        assertEquals(listOf("Antonyms: rewrite", "Antonyms: word order"),
            buttons(groups[0].findViewById(R.id.more_exercises_container)).map { it.text.toString() })

        val general = start(ExercisesActivity::class.java, "topic" to "GENERAL")
        val buttons = buttons(rows(general.findViewById(R.id.recyclerExercises))[0].findViewById(R.id.more_exercises_container))
        tap(buttons[0])
        assertEquals(MultipleActivity::class.java.name, shadowOf(general).nextStartedActivity.component!!.className)
        tap(buttons[1])
        val blanks = shadowOf(general).nextStartedActivity
        assertEquals(BlanksActivity::class.java.name, blanks.component!!.className)
        assertEquals("BODY_PARTS", blanks.getStringExtra("topic"))
        tap(buttons[2])
        assertEquals(VerificationActivity::class.java.name, shadowOf(general).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagesFollowSortedKeysWithPracticeDetectionTitlesAndPremiumFlags() {
        val activity = lessons("GENERAL")
        // Sorted keys are a_lesson, a_lesson_title, b_more_exercises and c_practise. a_lesson
        // gives a lesson page named by a_lesson_title plus an answers page titled Key.
        // b_more_exercises gives one page, and c_practise is recognised as practice despite its
        // spelling.
        val json = JSONObject("""{
            "b_more_exercises": [{"exercises_2": "Two", "isPremium": "true"}, "skipped"],
            "a_lesson": ["Intro", {"answers_title": "Key", "answers_content": ["1. a"]}],
            "a_lesson_title": "Start",
            "c_practise": ["Try", {"exercise_title": "Go", "isPremium": "TRUE"}]
        }""")
        val load = LessonsActivity::class.java.getDeclaredMethod("loadPagesFromJson", JSONObject::class.java)
        @Suppress("UNCHECKED_CAST")
        val pages = load.apply { isAccessible = true }.invoke(activity, json) as List<LessonsActivity.LessonPage>

        // Four pages from four keys, with a_lesson giving two, shows that a_lesson_title yields no
        // page of its own.
        assertEquals(listOf("Start", "Key", "exercise_title", "Practice"), pages.map { it.title })
        assertEquals(listOf(LessonsActivity.PageType.LESSON, LessonsActivity.PageType.ANSWERS,
            LessonsActivity.PageType.MORE_EXERCISES, LessonsActivity.PageType.ANSWERS), pages.map { it.type })
        // The plain string entry "skipped" is dropped, leaving the single object.
        assertEquals(1, pages[2].moreExercises.size)
        // getBoolean reads both "true" and "TRUE" as true, so both premium entries are flagged.
        assertEquals(true, pages[2].moreExercises[0].getBoolean("isPremium"))
        assertEquals(listOf("Try"), pages[3].practiceContent)
        assertEquals(true, pages[3].practiceExercises[0].getBoolean("isPremium"))
    }
}
