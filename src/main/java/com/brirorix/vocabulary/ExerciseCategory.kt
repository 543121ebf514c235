/*
 * Holds one nullable LevelData per exercise kind, so any kind may be absent.
 */
package com.brirorix.vocabulary

data class ExerciseCategory(
  val MULTIPLE: LevelData?,
  val BLANKS: LevelData?,
  val REWRITE: LevelData?,
  val REARRANGE: LevelData?,
  val REORDER: LevelData?,
  val WORD_HUNT: LevelData?,
  val PHRASE_HUNT: LevelData?,
  val MULTIPLE_TWO: LevelData?
)
