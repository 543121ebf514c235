/*
 * Holds three word lists, one per level, each empty unless one is passed in.
 */
package com.brirorix.vocabulary

data class LevelData(
    val BEGINNER: List<String> = emptyList(),
    val INTERMEDIATE: List<String> = emptyList(),
    val ADVANCED: List<String> = emptyList()
)
