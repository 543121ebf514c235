/*
 * Shows the broad topics as a list in which each row can open lessons or exercises, or send the
 * user to verification when premium access is required. onCreateView reads the premium flag and
 * builds the fixed row data. It then hands both, plus three click callbacks, to
 * CombinedTopicAdapter, which chooses the callback to fire.
 */
package com.brirorix.vocabulary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TopicListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?    ): View? {

        val view = inflater.inflate(R.layout.fragment_topics, container, false)

        // Read once per view creation; if isPremium changes while this view exists, the adapter
        // sees the new value only after the view is rebuilt.
        val sharedPrefs = requireContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        val isPremium = sharedPrefs.getBoolean("isPremium", false)

        val combinedItems = buildCombinedItems()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewLessons)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The lesson callback looks up its row by lessonTopic to forward that row's illustration,
        // using a fixed fallback string if no row matches. The exercise callback receives a Topic
        // and sends its name.
        val adapter = CombinedTopicAdapter(
            items = combinedItems,
            isPremiumUser = isPremium,
            onLessonClick = { topicString ->
                val item = combinedItems.find { it.lessonTopic == topicString }
                val intent = Intent(requireContext(), LessonsActivity::class.java)
                intent.putExtra("topic", topicString)
                intent.putExtra("topicIllustration", item?.topicIllustration ?: "\uD83D\uDCDA")
                intent.putExtra("topic", topicString)
                startActivity(intent)
            },
            onExerciseClick = { topic ->
                val intent = Intent(requireContext(), ExercisesActivity::class.java)
                intent.putExtra("topic", topic.name)
                startActivity(intent)
            },
            onPremiumRequired = {
                val intent = Intent(requireContext(), VerificationActivity::class.java)
                startActivity(intent)
            }
        )

        recyclerView.adapter = adapter

        return view
    }

    // 🔧 Helper function to map Topic to Lesson and Quiz
    private fun buildCombinedItems(): List<CombinedTopicItem> {
        // Eight rows, one for each of the eight broad Topic constants. Each lessonTopic equals a
        // constant's name; Topic.GENERAL.toString() gives GENERAL because the enum does not
        // override toString. All lessonTopic values differ, so the lesson callback's lookup always
        // finds the clicked row.
        return listOf(
            CombinedTopicItem(lessonTopic = Topic.GENERAL.toString(), topicIllustration = "🏡", topicName = "Home and Family", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "FOODS", topicIllustration = "🍞", topicName = "Foods", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "NATURE", topicIllustration = "🧬", topicName = "Nature & Science", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "CULTURE", topicIllustration = "🎭", topicName = "Arts and Culture", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "TRAVEL", topicIllustration = "🌍", topicName = "Places and Travel", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "WORK", topicIllustration = "🎓", topicName = "Work and Studies", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "TIME", topicIllustration = "⌛", topicName = "Time & Seasons", lessonsQty = 5),
            CombinedTopicItem(lessonTopic = "ADVANCED", topicIllustration = "🧠", topicName = "Advanced Themes", lessonsQty = 5),
        )
    }
}
