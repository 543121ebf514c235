/*
 * Cuts each answer down to the text before its first space and prints the array as compact JSON.
 * The objects are edited in place and then added by reference to a second array.
 */
import com.google.gson.JsonArray
import com.google.gson.JsonParser

fun main() {
    val jsonString ="""  [        {
    "answer": "🇺🇾 Uruguayan<i>(Uruguayan)</i>",
    "input": "A person from Uruguay."
  },
  {
    "answer": "🇻🇪 Venezuelan<i>(Venezuelan)</i>",
    "input": "A person from Venezuela."
  }
  
]"""

    val jsonArray = JsonParser.parseString(jsonString).asJsonArray
    val cleanedArray = JsonArray()

    for (element in jsonArray) {
        val obj = element.asJsonObject
        val originalAnswer = obj.get("answer").asString
        val cleanedAnswer = originalAnswer.substringBefore(' ')  // Take everything before the first space
        // addProperty overwrites the old answer string on the same object.
        obj.addProperty("answer", cleanedAnswer)
        cleanedArray.add(obj)
    }

    println(cleanedArray.toString())
}
