package com.brirorix.vocabulary.utils

import java.security.MessageDigest

/**
 * SHA-256 of the PIN as lower-case hex; registration stores it and login compares against it.
 */
fun hashPin(pin: String): String =
    MessageDigest.getInstance("SHA-256").digest(pin.toByteArray())
        .joinToString("") { "%02x".format(it) }
