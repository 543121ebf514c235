package com.brirorix.vocabulary

/**
 * The exercise kinds; each name travels as the "type" extra and keys a block of an exercises file.
 */
enum class ExerciseType {
    MULTIPLE,
    BLANKS,
    REWRITE,
    REARRANGE,
    REPLACE,
    WORD_HUNT
}
