/*
 * Holds question text, two word lists, an answer and an explanation, all empty by default.
 */
package Questions

class Question {
    data class Question_2(
        val question: String = "",
        val topWords: List<String> = emptyList(),
        val bottomWords: List<String> = emptyList(),
        val answer: String = "",
        val explanation: String = ""
    )
}
