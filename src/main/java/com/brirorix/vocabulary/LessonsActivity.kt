/*
 * Builds a swipeable lesson screen for one topic, passed in by name through the launching intent.
 * onCreate reads that topic's raw JSON resource and turns each top-level array into one or more
 * LessonPage entries via loadPagesFromJson. It then hands the pages, the stored premium flag and
 * an illustration to LessonsPagerAdapter. A page-change callback keeps the title, dot indicator
 * and slide counter in step with the visible page. The pages list is read by both the adapter and
 * the callback, so it must be filled before either is set up.
 */
package com.brirorix.vocabulary

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.MobileAds
import com.brirorix.vocabulary.utils.loadInterstitialAd
import com.brirorix.vocabulary.utils.setupDots
import com.brirorix.vocabulary.utils.updateDotIndicator
import com.brirorix.vocabulary.utils.updateSlideNumber
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONObject

class LessonsActivity : AppCompatActivity() {

    private lateinit var dynamicTitle: TextView
    private lateinit var dotsContainer: LinearLayout
    private lateinit var viewPager: ViewPager2
    /**
     * Holds the parsed topic JSON; it is only read during onCreate, right after parsing.
     */
    private lateinit var jsonObject: JSONObject
    private lateinit var topic: Topic
    private lateinit var pages: List<LessonPage>
    private lateinit var slideNumberText: TextView

    /**
     * One pager page; which fields are filled depends on type: LESSON uses title and content,
     * MORE_EXERCISES uses moreExercises, and ANSWERS uses either answers or the practice fields.
     */
    data class LessonPage(
        val type: PageType,
        val title: String? = null,
        val content: List<String> = emptyList(),
        val illustration: String? = null,
        val exercise: Bundle? = null,
        val moreExercises: ArrayList<Bundle> = ArrayList(),
        val answers: Bundle? = null,
        val practiceTitle: String? = null,
        val practiceContent: List<String> = emptyList(),
        val practiceExercises: ArrayList<Bundle> = ArrayList(),
        val practiceAnswers: Bundle? = null,
        val morePracticeExercise: Bundle? = null,
        val morePracticeAnswers: Bundle? = null
    )

    /**
     * Kind of page built by loadPagesFromJson; practice sections are stored as ANSWERS pages and
     * are told apart by their practice fields.
     */
    enum class PageType {
        LESSON,
        MORE_EXERCISES,
        ANSWERS,
        MORE_PRACTICE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadInterstitialAd(this)
        setContentView(R.layout.activity_topics)

        MobileAds.initialize(this)
        loadInterstitialAd(this)

        // A missing "topic" extra ends the activity with an exception, so every launcher must
        // supply it.
        val topicName = intent.getStringExtra("topic") ?: throw IllegalStateException("Topic missing")
        val topicIllustration = intent.getStringExtra("topicIllustration") ?: "📚"
        topic = Topic.valueOf(topicName)

        dynamicTitle = findViewById(R.id.dynamic_title)
        slideNumberText = findViewById(R.id.slide_number)
        dotsContainer = findViewById(R.id.dot_indicator_container)
        viewPager = findViewById(R.id.view_pager)

        // The whole resource is read into one string; use closes the reader and the stream under
        // it.
        val inputStream = resources.openRawResource(topic.jsonFile)
        val json = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
        jsonObject = JSONObject(json)

        // Must run before the adapter and setupUI, which read pages; otherwise the lateinit access
        // throws.
        pages = loadPagesFromJson(jsonObject)

        // Read once here, so a premium change made while the activity is open only shows after it
        // is recreated.
        val isPremium = isPremium()
        viewPager.adapter = LessonsPagerAdapter(pages, isPremium, topicIllustration)

        setupUI()
    }

    private fun setupUI() {
        setupDots(this, dotsContainer, pages.size)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The position indexes straight into pages, which is the adapter's list, so both use
            // the same order and size.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val title = pages[position].title
                // Titles may carry HTML markup, which is rendered here in legacy mode.
                dynamicTitle.text = HtmlCompat.fromHtml(title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                updateDotIndicator(position, pages.size, dotsContainer)
                updateSlideNumber(position, pages.size, slideNumberText)
            }
        })
    }

    private fun loadPagesFromJson(jsonObject: JSONObject): List<LessonPage> {
        val pages = mutableListOf<LessonPage>()
        // Sorted names fix the page order: for example "lesson1", "lesson1_more_exercises",
        // "lesson2" come out in that order, because a name sorts before the longer names it
        // prefixes.
        val lessonKeys = extractKeys(jsonObject)

        for (key in lessonKeys) {
            // extractKeys returns only array-valued keys, so this skip only matters if the lookup
            // fails anyway.
            val array = jsonObject.optJSONArray(key) ?: continue

            // Practice section detection
            if (key.contains("practice", ignoreCase = true) || key.contains("practise", ignoreCase = true)) {
                val practiceTitle = jsonObject.optString("${key}_title", "Practice")
                val practiceContent = mutableListOf<String>()
                val practiceExercises = ArrayList<Bundle>()
                var practiceAnswers: Bundle? = null

                for (i in 0 until array.length()) {
                    val item = array.opt(i)
                    when (item) {
                        is String -> practiceContent.add(item)
                        is JSONObject -> {
                            // An object may carry both exercise_title and answers_title and then
                            // adds to both the exercises and the answers.
                            if (item.has("exercise_title")) {
                                val exBundle = Bundle()
                                exBundle.putString("exercise_title", item.optString("exercise_title"))
                                exBundle.putString("illustration", item.optString("illustration"))
                                exBundle.putString("topic", item.optString("topic"))
                                exBundle.putString("type", item.optString("type"))
                                exBundle.putString("level", item.optString("level"))
                                // JSON booleans pass through, a missing key gives false, and other
                                // values count only if their text is "true" in any case: "TRUE"
                                // gives true, while 1 gives false.
                                exBundle.putBoolean(
                                    "isPremium",
                                    when (val premiumVal = item.opt("isPremium")) {
                                        is Boolean -> premiumVal
                                        null -> false
                                        else -> premiumVal.toString().equals("true", true)
                                    }
                                )
                                practiceExercises.add(exBundle)
                            }
                            if (item.has("answers_title")) {
                                val answers = mutableListOf<String>()
                                val answersArray = item.optJSONArray("answers_content")
                                if (answersArray != null) {
                                    for (j in 0 until answersArray.length()) {
                                        val a = answersArray.opt(j)
                                        if (a is String) answers.add(a)
                                    }
                                }
                                val ansBundle = Bundle()
                                ansBundle.putString("answers_title", item.optString("answers_title"))
                                ansBundle.putStringArrayList("answers_content", ArrayList(answers))
                                // If several objects carry answers_title, the last one replaces
                                // the earlier ones.
                                practiceAnswers = ansBundle
                            }
                        }
                    }
                }

                // The whole practice array becomes exactly one page, even if it holds no strings
                // or exercises.
                pages.add(
                    LessonPage(
                        type = PageType.ANSWERS,
                        title = practiceTitle,
                        content = emptyList(),
                        practiceTitle = practiceTitle,
                        practiceContent = practiceContent,
                        practiceExercises = practiceExercises,
                        practiceAnswers = practiceAnswers
                    )
                )
                continue
            }

            // More exercises detection
            if (key.endsWith("_more_exercises", ignoreCase = true)) {
                val moreExercises = ArrayList<Bundle>()
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    val exBundle = Bundle()
                    // Every field is copied as a string except isPremium, which is turned into a
                    // boolean by the same rule used for practice exercises.
                    for (key2 in obj.keys()) {
                        if (key2 == "isPremium") {
                            val premiumVal = obj.opt(key2)
                            exBundle.putBoolean(key2, when (premiumVal) {
                                is Boolean -> premiumVal
                                null -> false
                                else -> premiumVal.toString().equals("true", true)
                            })
                        } else {
                            exBundle.putString(key2, obj.optString(key2))
                        }
                    }
                    moreExercises.add(exBundle)
                }

                // Without a matching "_title" entry, the literal text "exercise_title" becomes the
                // page title.
                val moreExercisesTitle = jsonObject.optString("${key}_title", "exercise_title")

                pages.add(
                    LessonPage(
                        type = PageType.MORE_EXERCISES,
                        title = moreExercisesTitle,
                        content = emptyList(),
                        moreExercises = moreExercises
                    )
                )
                continue
            }

            // Normal lesson
            val contentList = mutableListOf<String>()
            // Only string items form lesson text; objects in the same array are handled only by
            // the answers pass below.
            for (i in 0 until array.length()) {
                val item = array.opt(i)
                if (item is String) contentList.add(item)
            }

            // An array holding only objects adds no lesson page, though its answers pages are
            // still added.
            if (contentList.isNotEmpty()) {
                val title = jsonObject.optString("${key}_title", key)
                pages.add(LessonPage(type = PageType.LESSON, title = title, content = contentList))
            }

            // Answers detection
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                if (item.has("answers_title")) {
                    val answers = mutableListOf<String>()
                    val answersArray = item.optJSONArray("answers_content")
                    if (answersArray != null) {
                        for (j in 0 until answersArray.length()) {
                            val ans = answersArray.opt(j)
                            if (ans is String) answers.add(ans)
                        }
                    }
                    val ansBundle = Bundle()
                    ansBundle.putString("answers_title", item.optString("answers_title"))
                    ansBundle.putStringArrayList("answers_content", ArrayList(answers))
                    pages.add(
                        LessonPage(
                            type = PageType.ANSWERS,
                            title = item.optString("answers_title"),
                            content = emptyList(),
                            answers = ansBundle
                        )
                    )
                }
            }
        }

        return pages
    }

    /**
     * Collects only the keys whose values are arrays, so "_title" string entries never become
     * pages themselves.
     */
    private fun extractKeys(jsonObject: JSONObject): List<String> {
        val keys = mutableListOf<String>()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject.opt(key)
            if (value is JSONArray) {
                keys.add(key)
            }
        }
        keys.sort()
        return keys
    }

    /**
     * Reads the premium flag from the app's private "UserPrefs" store and treats a missing value
     * as false.
     */
    private fun isPremium(): Boolean {
        val prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        return prefs.getBoolean("isPremium", false)
    }
}
