/*
 * Parses a hard-coded JSON array of collective-noun quiz entries and rewrites each entry: its
 * emoji goes into "answer", and the old answer word goes into a new "illustration" field. The
 * rewritten array is then printed. Entries are edited in place inside the parsed tree, so the
 * printed array is the same object that was loaded. Fields the loop does not touch, such as input2
 * and answer2, pass through unchanged, and every entry keeps its position.
 */
import com.google.gson.JsonParser

/**
 * Takes no arguments and reads no files; the only input is the literal below and the only output
 * is one line on standard output.
 */
fun main() {
    // In a raw string no escapes are processed, so the emoji and the "</i>" text are stored
    // exactly as typed. The indentation and line breaks do not matter, because the JSON parser
    // skips whitespace between tokens. Every object has four string fields: answer, input, input2
    // and answer2. The loop below needs "input" and "answer" to be present as strings in every
    // object. Some objects repeat the same content or share an emoji or answer word. Nothing
    // removes duplicates, so each copy is rewritten and printed separately.
    val json = """[
        {
          "answer": "Pack",
          "input": "🐕",
"input2":"________of Dogs",
          "answer2": "(Dog)</i>"
        },
        {
          "answer": "Clowder",
          "input": "🐈",
"input2":"________of Cats",
          "answer2": "(Cat)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐴",
"input2":"________of Horses",
          "answer2": "(Horse)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐄",
"input2":"________of Cows",
          "answer2": "(Cow)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐓",
"input2":"________of Chickens",
          "answer2": "(Chicken)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐐",
"input2":"________of Goats",
          "answer2": "(Goat)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐑",
"input2":"________of Sheep",
          "answer2": "(Sheep)</i>"
        },
        {
          "answer": "Warren",
          "input": "🐇",
"input2":"________of Rabbits",
          "answer2": "(Rabbit)</i>"
        },
        {
          "answer": "Group",
          "input": "🐹",
"input2":"________of Guinea Pigs",
          "answer2": "(Guinea Pig)</i>"
        },
        {
          "answer": "Business",
          "input": "🐾",
"input2":"________of Ferrets",
          "answer2": "(Ferret)</i>"
        },
        {
          "answer": "Flock",
          "input": "🦃",
"input2":"________of Turkeys",
          "answer2": "(Turkey)</i>"
        },
        {
          "answer": "Flock",
          "input": "🦜",
"input2":"________of Parrots",
          "answer2": "(Parrot)</i>"
        },
        {
          "answer": "Pride",
          "input": "🦚",
"input2":"________of Peacocks",
          "answer2": "(Peacock)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐦",
"input2":"________of Canaries",
          "answer2": "(Canary)</i>"
        },
        {
          "answer": "Herd",
          "input": "🫏",
"input2":"________of Donkeys",
          "answer2": "(Donkey)</i>"
        },
        {
          "answer": "Pride",
          "input": "🦁",
"input2":"________of Lions",
          "answer2": "(Lion)</i>"
        },
        {
          "answer": "Ambush",
          "input": "🐯",
"input2":"________of Tigers",
          "answer2": "(Tiger)</i>"
        },
        {
          "answer": "Sleuth",
          "input": "🐻",
"input2":"________of Bears",
          "answer2": "(Bear)</i>"
        },
        {
          "answer": "Pack",
          "input": "🐺",
"input2":"________of Wolves",
          "answer2": "(Wolf)</i>"
        },
        {
          "answer": "Skulk",
          "input": "🦊",
"input2":"________of Foxes",
          "answer2": "(Fox)</i>"
        },
        {
          "answer": "Aerie",
          "input": "🦅",
"input2":"________of Eagles",
          "answer2": "(Eagle)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Deer",
          "answer2": "(Deer)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Stags",
          "answer2": "(Stag)</i>"
        },
        {
          "answer": "School",
          "input": "🦈",
"input2":"________of Sharks",
          "answer2": "(Shark)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐘",
"input2":"________of Elephants",
          "answer2": "(Elephant)</i>"
        },
        {
          "answer": "Cast",
          "input": "🦅",
"input2":"________of Hawks",
          "answer2": "(Hawk)</i>"
        },
        {
          "answer": "Colony",
          "input": "🦭",
"input2":"________of Seals",
          "answer2": "(Seal)</i>"
        },
        {
          "answer": "Troop",
          "input": "🦍",
"input2":"________of Gorillas",
          "answer2": "(Gorilla)</i>"
        },
        {
          "answer": "Bask",
          "input": "🐊",
"input2":"________of Crocodiles",
          "answer2": "(Crocodile)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Antelopes",
          "answer2": "(Antelope)</i>"
        },
        {
          "answer": "Colony",
          "input": "🐧",
"input2":"________of Penguins",
          "answer2": "(Penguin)</i>"
        },
        {
          "answer": "Stand",
          "input": "🦩",
"input2":"________of Flamingos",
          "answer2": "(Flamingo)</i>"
        },
        {
          "answer": "Pod",
          "input": "🐬",
"input2":"________of Dolphins",
          "answer2": "(Dolphin)</i>"
        },
        {
          "answer": "Pack",
          "input": "🐕",
"input2":"________of Dogs",
          "answer2": "(Dog)</i>"
        },
        {
          "answer": "Clowder",
          "input": "🐈",
"input2":"________of Cats",
          "answer2": "(Cat)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐴",
"input2":"________of Horses",
          "answer2": "(Horse)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐄",
"input2":"________of Cows",
          "answer2": "(Cow)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐓",
"input2":"________of Chickens",
          "answer2": "(Chicken)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐐",
"input2":"________of Goats",
          "answer2": "(Goat)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐑",
"input2":"________of Sheep",
          "answer2": "(Sheep)</i>"
        },
        {
          "answer": "Warren",
          "input": "🐇",
"input2":"________of Rabbits",
          "answer2": "(Rabbit)</i>"
        },
        {
          "answer": "Group",
          "input": "🐹",
"input2":"________of Guinea Pigs",
          "answer2": "(Guinea Pig)</i>"
        },
        {
          "answer": "Business",
          "input": "🐾",
"input2":"________of Ferrets",
          "answer2": "(Ferret)</i>"
        },
        {
          "answer": "Flock",
          "input": "🦃",
"input2":"________of Turkeys",
          "answer2": "(Turkey)</i>"
        },
        {
          "answer": "Flock",
          "input": "🦜",
"input2":"________of Parrots",
          "answer2": "(Parrot)</i>"
        },
        {
          "answer": "Pride",
          "input": "🦚",
"input2":"________of Peacocks",
          "answer2": "(Peacock)</i>"
        },
        {
          "answer": "Flock",
          "input": "🐦",
"input2":"________of Canaries",
          "answer2": "(Canary)</i>"
        },
        {
          "answer": "Herd",
          "input": "🫏",
"input2":"________of Donkeys",
          "answer2": "(Donkey)</i>"
        },
        {
          "answer": "Pride",
          "input": "🦁",
"input2":"________of Lions",
          "answer2": "(Lion)</i>"
        },
        {
          "answer": "Ambush",
          "input": "🐯",
"input2":"________of Tigers",
          "answer2": "(Tiger)</i>"
        },
        {
          "answer": "Sleuth",
          "input": "🐻",
"input2":"________of Bears",
          "answer2": "(Bear)</i>"
        },
        {
          "answer": "Pack",
          "input": "🐺",
"input2":"________of Wolves",
          "answer2": "(Wolf)</i>"
        },
        {
          "answer": "Skulk",
          "input": "🦊",
"input2":"________of Foxes",
          "answer2": "(Fox)</i>"
        },
        {
          "answer": "Aerie",
          "input": "🦅",
"input2":"________of Eagles",
          "answer2": "(Eagle)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Deer",
          "answer2": "(Deer)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Stags",
          "answer2": "(Stag)</i>"
        },
        {
          "answer": "School",
          "input": "🦈",
"input2":"________of Sharks",
          "answer2": "(Shark)</i>"
        },
        {
          "answer": "Herd",
          "input": "🐘",
"input2":"________of Elephants",
          "answer2": "(Elephant)</i>"
        },
        {
          "answer": "Cast",
          "input": "🦅",
"input2":"________of Hawks",
          "answer2": "(Hawk)</i>"
        },
        {
          "answer": "Colony",
          "input": "🦭",
"input2":"________of Seals",
          "answer2": "(Seal)</i>"
        },
        {
          "answer": "Troop",
          "input": "🦍",
"input2":"________of Gorillas",
          "answer2": "(Gorilla)</i>"
        },
        {
          "answer": "Bask",
          "input": "🐊",
"input2":"________of Crocodiles",
          "answer2": "(Crocodile)</i>"
        },
        {
          "answer": "Herd",
          "input": "🦌",
"input2":"________of Antelopes",
          "answer2": "(Antelope)</i>"
        },
        {
          "answer": "Colony",
          "input": "🐧",
"input2":"________of Penguins",
          "answer2": "(Penguin)</i>"
        },
        {
          "answer": "Stand",
          "input": "🦩",
"input2":"________of Flamingos",
          "answer2": "(Flamingo)</i>"
        },
        {
          "answer": "Pod",
          "input": "🐬",
"input2":"________of Dolphins",
          "answer2": "(Dolphin)</i>"
        },
        {
          "answer": "Murder",
          "input": "🐦‍⬛",
"input2":"________of Crows",
          "answer2": "(Crow)</i>"
        },
        {
          "answer": "Exaltation",
          "input": "🐦",
"input2":"________of Larks",
          "answer2": "(Lark)</i>"
        },
        {
          "answer": "Gaggle",
          "input": "🦢",
"input2":"________of Geese",
          "answer2": "(Goose)</i>"
        },
        {
          "answer": "Parliament",
          "input": "🦉",
"input2":"________of Owls",
          "answer2": "(Owl)</i>"
        },
        {
          "answer": "Drove",
          "input": "🐖",
"input2":"________of Pigs",
          "answer2": "(Pig)</i>"
        },
        {
          "answer": "Cackle",
          "input": "🐾",
"input2":"________of Hyenas",
          "answer2": "(Hyena)</i>"
        },
        {
          "answer": "Siege",
          "input": "🐦",
"input2":"________of Herons",
          "answer2": "(Heron)</i>"
        },
        {
          "answer": "Crash",
          "input": "🦏",
"input2":"________of Rhinos",
          "answer2": "(Rhino)</i>"
        },
        {
          "answer": "Kettle",
          "input": "🦅",
"input2":"________of Hawks",
          "answer2": "(Hawk)</i>"
        },
        {
          "answer": "Rafter",
          "input": "🦃",
"input2":"________of Turkeys",
          "answer2": "(Turkey)</i>"
        },
        {
          "answer": "Convocation",
          "input": "🦅",
"input2":"________of Eagles",
          "answer2": "(Eagle)</i>"
        },
        {
          "answer": "Pandemonium",
          "input": "🦜",
"input2":"________of Parrots",
          "answer2": "(Parrot)</i>"
        },
        {
          "answer": "Bale",
          "input": "🐢",
"input2":"________of Turtles",
          "answer2": "(Turtle)</i>"
        },
        {
          "answer": "Mob",
          "input": "🦘",
"input2":"________of Kangaroos",
          "answer2": "(Kangaroo)</i>"
        },
        {
          "answer": "Scurry",
          "input": "🐿️",
"input2":"________of Squirrels",
          "answer2": "(Squirrel)</i>"
        },
        {
          "answer": "Zeal",
          "input": "🦓",
"input2":"________of Zebras",
          "answer2": "(Zebra)</i>"
        },
        {
          "answer": "Troop",
          "input": "🐒",
"input2":"________of Monkeys",
          "answer2": "(Monkey)</i>"
        },
        {
          "answer": "Army",
          "input": "🐸",
"input2":"________of Frogs",
          "answer2": "(Frog)</i>"
        },
        {
          "answer": "School",
          "input": "🐟",
"input2":"________of Fish",
          "answer2": "(Fish)</i>"
        },
        {
          "answer": "Kaleidoscope",
          "input": "🦋",
"input2":"________of Butterflies",
          "answer2": "(Butterfly)</i>"
        },
        {
          "answer": "Den",
          "input": "🐍",
"input2":"________of Snakes",
          "answer2": "(Snake)</i>"
        },
        {
          "answer": "Swarm",
          "input": "🐝",
"input2":"________of Bees",
          "answer2": "(Bee)</i>"
        },
        {
          "answer": "Colony",
          "input": "🐜",
"input2":"________of Ants",
          "answer2": "(Ant)</i>"
        },
        {
          "answer": "Tower",
          "input": "🦒",
"input2":"________of Giraffes",
          "answer2": "(Giraffe)</i>"
        },
        {
          "answer": "Bloat",
          "input": "🦛",
"input2":"________of Hippos",
          "answer2": "(Hippo)</i>"
        },
        {
          "answer": "Colony",
          "input": "🦇",
"input2":"________of Bats",
          "answer2": "(Bat)</i>"
        },
        {
          "answer": "Romp",
          "input": "🦦",
"input2":"________of Otters",
          "answer2": "(Otter)</i>"
        },
        {
          "answer": "Gaze",
          "input": "🦝",
"input2":"________of Raccoons",
          "answer2": "(Raccoon)</i>"
        },
        {
          "answer": "Caravan",
          "input": "🐫",
"input2":"________of Camels",
          "answer2": "(Camel)</i>"
        },
        {
          "answer": "Loveliness",
          "input": "🐞",
"input2":"________of Ladybugs",
          "answer2": "(Ladybug)</i>"
        },
        {
          "answer": "Shrewdness",
          "input": "🐒",
"input2":"________of Apes",
          "answer2": "(Ape)</i>"
        },
        {
          "answer": "Horde",
          "input": "🐹",
"input2":"________of Hamsters",
          "answer2": "(Hamster)</i>"
        },
        {
          "answer": "Muster",
          "input": "🦚",
"input2":"________of Peafowl",
          "answer2": "(Peafowl)</i>"
        }
      ]"""

    // Builds the whole tree in memory before any rewriting starts. Malformed JSON throws a
    // JsonSyntaxException, and a root that is not an array makes asJsonArray throw an
    // IllegalStateException. In either case the program stops before the loop and prints nothing.
    val array = JsonParser.parseString(json).asJsonArray

    // The loop visits the array's own element objects, not copies, so changes made through obj are
    // visible when the array is printed.
    for (element in array) {
        // Any element that is not an object, for example a bare string, makes asJsonObject throw.
        // That ends the program before the print, so a half-rewritten array is never written out.
        val obj = element.asJsonObject
        // If the "input" key is missing, get returns null and the call to asString on it throws a
        // NullPointerException. An explicit JSON null throws as well, because JsonNull does not
        // support asString.
        val input = obj.get("input").asString
        // Both values must be read here, before the next line overwrites "answer". Reading
        // "answer" after that write would give back the emoji, and the word would be lost from the
        // output.
        val answer = obj.get("answer").asString

        // When the key already exists, addProperty replaces its value. JsonObject keeps insertion
        // order, so "answer" stays as the first key of each object. After this step "answer" and
        // "input" hold the same emoji, because "input" is never removed.
        obj.addProperty("answer", input)
        // "illustration" is a new key, so it is added after the existing keys. For example,
        // {"answer":"Pack","input":"🐕","input2":"________of Dogs","answer2":"(Dog)</i>"} becomes
        // {"answer":"🐕","input":"🐕","input2":"________of
        // Dogs","answer2":"(Dog)</i>","illustration":"Pack"}.
        obj.addProperty("illustration", answer)
    }

    // toString writes compact JSON with no indentation, so the whole rewritten array comes out as
    // a single line. Entries keep the order they had in the literal, repeated ones included.
    println(array.toString())
}
