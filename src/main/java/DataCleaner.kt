/*
 * Turns pipe-delimited exercise lines into a JSON array of objects with question, input, answer
 * and explanation keys, then prints the array to standard output as one compact line.
 */
import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun main() {
    val lines = listOf(
        "Fill in the blanks with the corect pronoun | Neither sister finished ____ homework. | her | 'Neither' + singular feminine noun 'sister' → singular feminine pronoun 'her'.",
        "Fill in the blanks with the corect pronoun | The team celebrated ____ victory after the match. | its | Collective noun 'team' acting as a single unit takes the singular neuter pronoun 'its'.",
        "Fill in the blanks with the corect pronoun | Each woman received ____ certificate at the ceremony. | her | 'Each' + singular feminine noun 'woman' → singular feminine 'her'.",
        "Fill in the blanks with the corect pronoun | Most of the players forgot ____ uniforms. | their | 'Most' + plural noun 'players' → plural pronoun 'their'.",
        "Fill in the blanks with the corect pronoun | Someone left ____ phone on the bus. | their | Indefinite 'someone' is singular and gender‑neutral → singular 'their'."
    )

    val jsonArray = JsonArray()

    // Lines are handled in list order, so the objects in the array keep the same order as the
    // source lines.
    lines.forEach { line ->
        val parts = line.split("|").map { it.trim() }
        // A line with fewer than four fields is dropped without notice. Fields after the fourth
        // are ignored, so a "|" inside an explanation would cut that explanation short.
        if (parts.size >= 4) {
            val question = parts[0]
            val input = parts[1]
            val answer = parts[2]
            val explanation = parts[3]

            val obj = JsonObject().apply {
                addProperty("question", question)
                addProperty("input", input)
                addProperty("answer", answer)
                addProperty("explanation", explanation)
            }

            jsonArray.add(obj)
        }
    }

    println(jsonArray.toString())
}
