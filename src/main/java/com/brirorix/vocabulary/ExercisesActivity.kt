/*
 * Shows the exercise groups of one topic as a vertical list. onCreate reads the topic name from
 * the launching intent and loads that topic's raw JSON resource. It turns every key ending in
 * "_more_exercises" into an ExerciseGroup of Bundles and hands the sorted groups, plus the stored
 * premium flag, to ExercisesAdapter. The ad SDK is initialized and an interstitial requested
 * before any content is loaded.
 */
package com.brirorix.vocabulary

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.brirorix.vocabulary.utils.loadInterstitialAd
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

class ExercisesActivity : AppCompatActivity() {

    /**
     * One list row: key is the JSON key the group came from and also sets the sort order;
     * exercises holds one Bundle per exercise with the fields the adapter reads.
     */
    data class ExerciseGroup(
        val key: String,
        val title: String,
        val exercises: List<Bundle>
    )

    private lateinit var dynamicTitle: TextView
    private lateinit var recyclerExercises: RecyclerView
    private lateinit var topic: Topic
    private lateinit var jsonObject: JSONObject
    private lateinit var exerciseGroups: List<ExerciseGroup>

    private var pageScrollCount = 0
    private val adTriggerInterval = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exerlist)

        MobileAds.initialize(this)
        loadInterstitialAd(this)

        // A missing extra fails at once, and Topic.valueOf throws if the name matches no enum
        // constant.
        val topicName = intent.getStringExtra("topic") ?: throw IllegalStateException("Topic missing")
        topic = Topic.valueOf(topicName)

        dynamicTitle = findViewById(R.id.dynamic_title)
        recyclerExercises = findViewById(R.id.recyclerExercises)
        dynamicTitle.text = topic.toString()

        val inputStream = resources.openRawResource(topic.jsonFile)
        val reader = BufferedReader(InputStreamReader(inputStream))
        // use closes the reader, and with it the resource stream, even if readText throws.
        val text = reader.use { it.readText() }
        jsonObject = JSONObject(text)

        exerciseGroups = loadExerciseGroupsFromJson(jsonObject)

        recyclerExercises.layoutManager = LinearLayoutManager(this)
        recyclerExercises.adapter = ExercisesAdapter(
            exerciseGroups,
            isPremium()
        )
    }

    /**
     * Non-array values and non-object array entries are skipped without error, so a group can end
     * up with an empty exercise list.
     */
    private fun loadExerciseGroupsFromJson(jsonObject: JSONObject): List<ExerciseGroup> {
        val groups = mutableListOf<ExerciseGroup>()

        for (parentKey in jsonObject.keys().asSequence()) {
            if (!parentKey.endsWith("_more_exercises")) continue

            val parentArray = jsonObject.optJSONArray(parentKey) ?: continue

            val exercises = mutableListOf<Bundle>()
            for (i in 0 until parentArray.length()) {
                val exObj = parentArray.optJSONObject(i) ?: continue

                val exerciseTitleKey = exObj.keys().asSequence().firstOrNull { it.startsWith("exercises_") }
                // If no key starts with "exercises_", or its value is missing, the title falls
                // back to "Exercise".
                val exerciseTitle = exerciseTitleKey?.let { exObj.optString(it, "Exercise") } ?: "Exercise"

                val exerciseBundle = Bundle().apply {
                    putString("exercise_title", exerciseTitle)
                    putBoolean("isPremium", exObj.optBoolean("isPremium", false))
                    putString("topic", exObj.optString("topic"))
                    putString("type", exObj.optString("type"))
                    putString("level", exObj.optString("level"))
                }

                exercises.add(exerciseBundle)
            }

            // For example, key "2_more_exercises" takes its heading from "2_more_exercises_title",
            // or "Exercises" if that key is absent.
            val groupTitleKey = "${parentKey}_title"
            val groupTitle = jsonObject.optString(groupTitleKey, "Exercises")

            groups.add(ExerciseGroup(parentKey, groupTitle, exercises))
        }

        // Order groups by the numeric prefix of their key; keys without one go last
        return groups.sortedBy { it.key.substringBefore("_").toIntOrNull() ?: Int.MAX_VALUE }
    }

    /**
     * Read once per onCreate; the adapter keeps this value, so a change to the flag shows only
     * after the activity is recreated.
     */
    private fun isPremium(): Boolean {
        val prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        return prefs.getBoolean("isPremium", false)
    }
}
