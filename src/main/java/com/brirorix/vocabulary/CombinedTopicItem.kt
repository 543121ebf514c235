/*
 * One list row: a heading when heading is set, otherwise a topic with optional lesson and
 * exercise.
 */
package com.brirorix.vocabulary

data class CombinedTopicItem(
    val heading: String? = null,
    val lessonTopic: String? = null,
    val exerciseTopic: Topic? = null,
    val topicIllustration: String? = null,
    val topicName: String="",
    val lessonsQty: Int = 0,
    val isExercisePremium: Boolean = false
)
