/*
 * Enumerates ten levels, LEVEL_1 through LEVEL_10, in declaration order.
 */
package com.brirorix.vocabulary

enum class Level {
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5,
    LEVEL_6,
    LEVEL_7,
    LEVEL_8,
    LEVEL_9,
    LEVEL_10
}
