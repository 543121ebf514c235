/*
 * Runs four top-level script classes through their main methods and checks the JSON arrays they
 * print. run swaps System.out for a UTF-8 buffer around the call and restores it in finally, so a
 * script that throws cannot leave output redirected. Each test then checks a few fields of the
 * parsed questions.
 */
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Test

class DataScriptsTest {

    /** Runs a script's main as its README command does and parses what it prints. */
    private fun run(script: String): JsonArray {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            // The class name is the JVM class Kotlin generates for a file's top-level functions;
            // main is static, so invoke takes null as its target.
            Class.forName(script).getMethod("main", Array<String>::class.java).invoke(null, arrayOf<String>())
        } finally {
            System.setOut(console)
        }
        // The captured output must parse as one JSON array; asJsonArray throws for any other
        // value.
        return JsonParser.parseString(out.toString("UTF-8")).asJsonArray
    }

    @Test
    fun dataCleanerTurnsEachLineIntoAQuestion() {
        val questions = run("DataCleanerKt")
        assertEquals(5, questions.size())
        val first = questions[0].asJsonObject
        assertEquals("Neither sister finished ____ homework.", first["input"].asString)
        assertEquals("her", first["answer"].asString)
        assertEquals("Fill in the blanks with the corect pronoun", first["question"].asString)
    }

    @Test
    fun dataManipulatorSplitsEachInputIntoWords() {
        val questions = run("DataManipulatorKt")
        val words = questions[0].asJsonObject["input"].asJsonArray.map { it.asString }
        assertEquals(listOf("The", "small", "red", "ball", "is", "on", "the", "table."), words)
        // Every entry's input must be an array, not only the first entry's.
        questions.forEach { assertEquals(true, it.asJsonObject["input"].isJsonArray) }
    }

    @Test
    fun dataStripExtraKeepsTheAnswerBeforeTheFirstSpace() {
        val answers = run("DataStripExtraKt").map { it.asJsonObject["answer"].asString }
        // Compares whole lists, so the number of entries is checked as well as each answer.
        assertEquals(listOf("\uD83C\uDDFA\uD83C\uDDFE", "\uD83C\uDDFB\uD83C\uDDEA"), answers)
    }

    @Test
    fun dataCopying2MovesTheNounToIllustrationAndTheEmojiToAnswer() {
        val first = run("DataCopying2Kt")[0].asJsonObject
        // Both answer and input must hold the same escaped string, and the noun must sit in
        // illustration.
        assertEquals("\uD83D\uDC15", first["answer"].asString)
        assertEquals("\uD83D\uDC15", first["input"].asString)
        assertEquals("Pack", first["illustration"].asString)
    }
}
