/*
 * Lists every vocabulary topic, each tying a raw JSON resource to a heading string resource and a
 * key prefix. The first eight constants are the broad topics. The rest are subtopics that reuse
 * one of the broad topics' raw files, so several constants load the same file and differ only by
 * keyPrefix and sometimes heading.
 */
package com.brirorix.vocabulary

/**
 * jsonFile and titleRes hold resource IDs and repeat across constants, so only the constant itself
 * or its keyPrefix, which is distinct for every entry, tells two entries apart.
 */
enum class Topic(val jsonFile: Int, val titleRes: Int, val keyPrefix: String) {
    /**
     * Broad topics, all sharing the general heading; GENERAL loads the same raw file as the human
     * subtopics below. TopicListFragment writes the names FOODS through ADVANCED as string
     * literals, so renaming one of these constants leaves those strings unmatched.
     */
    GENERAL(R.raw.topic_human, R.string.general_header, "topic_general"),
    TRAVEL(R.raw.topic_travel, R.string.general_header, "topic_travel"),
    NATURE(R.raw.topic_nature, R.string.general_header, "topic_nature"),
    FOODS(R.raw.topic_foods, R.string.general_header, "topic_foods"),
    WORK(R.raw.topic_work, R.string.general_header, "topic_work"),
    CULTURE(R.raw.topic_culture, R.string.general_header, "topic_culture"),
    ADVANCED(R.raw.topic_advanced, R.string.general_header, "topic_advanced"),
    TIME(R.raw.topic_time, R.string.general_header, "topic_time"),

    /**
     * Subtopics kept in the same raw file as GENERAL. Their keyPrefix values start with human_,
     * while several of them share one heading.
     */
    BODY_PARTS(R.raw.topic_human, R.string.body_parts_header, "human_body_parts"),
    CLOTHES(R.raw.topic_human, R.string.clothes_header, "human_clothes"),
    COLLECTIVE_NAMES(R.raw.topic_human, R.string.collective_header, "human_collective"),
    COOKING_UTENSILS(R.raw.topic_human, R.string.cooking_header, "human_cooking"),
    HOUSE_PARTS(R.raw.topic_human, R.string.house_parts_header, "human_house_parts"),
    HUMAN_GENDERS(R.raw.topic_human, R.string.human_genders_header, "human_genders"),
    HUMAN_RELATIONS(R.raw.topic_human, R.string.human_genders_header, "human_relations"),
    HOME_ACTIVITIES(R.raw.topic_human, R.string.human_genders_header, "human_home_activities"),
    HUMAN_FEELINGS(R.raw.topic_human, R.string.human_genders_header, "human_feelings"),

    /**
     * Subtopics drawn from the nature file. Their prefix is animal_ or nature_, except BABIES,
     * whose prefix has no group part.
     */
    ANIMAL_NAMES(R.raw.topic_nature, R.string.animal_genders_header, "animal_names"),
    ANIMAL_GENDERS(R.raw.topic_nature, R.string.animal_genders_header, "animal_genders"),
    WILD_GENDERS(R.raw.topic_nature, R.string.wild_genders_header, "animal_wild_genders"),
    ANIMAL_PARTS(R.raw.topic_nature, R.string.animal_genders_header, "animal_parts"),
    ANIMAL_SOUNDS(R.raw.topic_nature, R.string.animal_genders_header, "animal_sounds"),
    BABIES(R.raw.topic_nature, R.string.babies_header, "babies"),
    BIRDS(R.raw.topic_nature, R.string.animal_genders_header, "nature_birds"),
    FLOWERS(R.raw.topic_nature, R.string.wild_genders_header, "nature_flowers"),
    INSECTS(R.raw.topic_nature, R.string.animal_genders_header, "nature_insects"),
    METALS(R.raw.topic_nature, R.string.wild_genders_header, "nature_metals"),
    MUSHROOMS(R.raw.topic_nature, R.string.babies_header, "nature_mushrooms"),
    PLANTS(R.raw.topic_nature, R.string.animal_genders_header, "nature_plants"),
    SEA_CREATURES(R.raw.topic_nature, R.string.wild_genders_header, "nature_sea_creatures"),
    TREES(R.raw.topic_nature, R.string.babies_header, "nature_trees"),

    /**
     * Subtopics in the work file, all with work_ prefixes, with three headings shared among seven
     * constants.
     */
    OCCUPATIONS(R.raw.topic_work, R.string.occupations_header, "work_occupations"),
    JOBS(R.raw.topic_work, R.string.occupations_header, "work_jobs"),
    PEOPLE_IN_PLACES(R.raw.topic_work, R.string.people_places_header, "work_people_places"),
    PLACES(R.raw.topic_work, R.string.places_header, "work_places"),
    BUSINESS(R.raw.topic_work, R.string.occupations_header, "work_business"),
    COMPUTERS(R.raw.topic_work, R.string.people_places_header, "work_computers"),
    TECHNOLOGY(R.raw.topic_work, R.string.places_header, "work_technology"),

    /**
     * Food subtopics. UTENSILS uses food_cooking, distinct from COOKING_UTENSILS's human_cooking,
     * although both use cooking_header.
     */
    UTENSILS(R.raw.topic_foods, R.string.cooking_header, "food_cooking"),
    FRUITS(R.raw.topic_foods ,R.string.plurals_header, "food_fruits"),
    MEATS(R.raw.topic_foods ,R.string.plurals_header, "food_meats"),
    MEALS(R.raw.topic_foods ,R.string.plurals_header, "food_meals"),
    DRINKS(R.raw.topic_foods ,R.string.plurals_header, "food_drinks"),
    VEGETABLES(R.raw.topic_foods ,R.string.plurals_header, "food_vegetables"),


    /**
     * Travel subtopics. TRANSPORT's prefix has no geo_ part, and COUNTRIES and CONTINENTS reuse
     * the OCEANIAN and ASIAN headings.
     */
    TRANSPORT(R.raw.topic_travel, R.string.transport_header, "transport"),
    AFRICAN(R.raw.topic_travel,R.string.african_header,"geo_african"),
    AMERICAN_NORTH(R.raw.topic_travel,R.string.american_north_header,"geo_american_north"),
    AMERICAN_SOUTH(R.raw.topic_travel,R.string.american_south_header,"geo_american_south"),
    EUROPEAN(R.raw.topic_travel,R.string.european_header,"geo_european"),
    OCEANIAN(R.raw.topic_travel,R.string.oceanian_header,"geo_oceanian"),
    ASIAN(R.raw.topic_travel, R.string.asian_header,"geo_asian"),
    COUNTRIES(R.raw.topic_travel, R.string.oceanian_header,"geo_countries"),
    CONTINENTS(R.raw.topic_travel, R.string.asian_header,"geo_continents"),


    /**
     * Culture subtopics reuse the transport, african and american_north heading resources, so a
     * heading alone does not identify the subtopic.
     */
    GAMES(R.raw.topic_culture,R.string.transport_header,"culture_games"),
    SPORTS(R.raw.topic_culture,R.string.african_header,"culture_sports"),
    MUSIC(R.raw.topic_culture,R.string.american_north_header, "culture_music"),


    /**
     * Subtopics kept in the time file, also using travel-group headings; COLORS, DIRECTIONS, MATHS
     * and SHAPES live here under time_ prefixes.
     */
    COLORS(R.raw.topic_time,R.string.transport_header,"time_colors"),
    DAYS(R.raw.topic_time,R.string.african_header,"time_days"),
    DIRECTIONS(R.raw.topic_time,R.string.american_north_header,"time_directions"),
    MATHS(R.raw.topic_time,R.string.american_south_header,"time_maths"),
    SEASONS(R.raw.topic_time, R.string.asian_header,"time_seasons"),
    SHAPES(R.raw.topic_time, R.string.oceanian_header,"time_shapes"),



    /**
     * Advanced subtopics. The seven travel-group headings are spread across thirteen constants,
     * and SIMILES' prefix ends in _meaning rather than repeating its name alone.
     */
    ANTONYMS(R.raw.topic_advanced,R.string.transport_header,"adv_antonyms"),
    CONFUSIONS(R.raw.topic_advanced,R.string.african_header,"adv_confusing_words"),
    CONTRACTIONS(R.raw.topic_advanced,R.string.american_north_header,"adv_contractions"),
    HETERONYMS(R.raw.topic_advanced,R.string.american_south_header,"adv_heteronyms"),
    HOMOPHONES(R.raw.topic_advanced,R.string.european_header,"adv_homophones"),
    IDIOMS(R.raw.topic_advanced, R.string.oceanian_header,"adv_idioms"),
    PHRASAL_VERBS(R.raw.topic_advanced, R.string.asian_header,"adv_phrasal_verbs"),
    PHRASES(R.raw.topic_advanced, R.string.oceanian_header,"adv_phrases"),
    PLURALS(R.raw.topic_advanced, R.string.american_south_header,"adv_plurals"),
    PREFIXES(R.raw.topic_advanced, R.string.european_header,"adv_prefixes"),
    PREPOSITIONS(R.raw.topic_advanced, R.string.oceanian_header,"adv_prepositions"),
    SIMILES(R.raw.topic_advanced, R.string.asian_header,"adv_similes_meaning"),
    SYNONYMS(R.raw.topic_advanced, R.string.oceanian_header,"adv_synonyms"),
}
