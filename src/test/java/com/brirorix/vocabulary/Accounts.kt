package com.brirorix.vocabulary

import com.brirorix.vocabulary.utils.hashPin
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

/** Users and sessions for tests, stored through the same Firestore calls and preferences the app uses. */
object Accounts {
    const val DEVICE = "test-installation"
    const val DAY = 86400000L

    private val firestore get() = FirebaseFirestore.getInstance()

    /** Stores a user as registration does, on this device unless another installation is given. */
    fun storeUser(phone: String, pin: String = "1234", premiumExpiry: Long = 0L, installationId: String = DEVICE) {
        Screens.prefs("DevicePrefs").edit().putString("installationId", DEVICE).commit()
        firestore.runBatch {
            it.set(firestore.collection("vocabUsers").document(phone), mapOf(
                "phoneNumber" to phone, "hashedPin" to hashPin(pin), "isPremium" to false,
                "premiumExpiry" to premiumExpiry, "installationId" to installationId))
        }
    }

    fun storeCode(code: String, phone: String, used: Boolean = false) {
        firestore.runBatch {
            it.set(firestore.collection("vocabActivationCodes").document(code),
                mapOf("phoneNumber" to phone, "paymentCode" to code, "used" to used))
        }
    }

    fun document(collection: String, id: String): DocumentSnapshot =
        firestore.collection(collection).document(id).get().result

    /** The ids of a collection's documents whose field equals the value (read from the stand-in's store). */
    fun idsWhere(collection: String, field: String, value: Any): List<String> {
        val store = FirebaseFirestore::class.java.getDeclaredField("store").apply { isAccessible = true }.get(firestore)
        @Suppress("UNCHECKED_CAST")
        val documents = (store as Map<String, Map<String, Map<String, Any?>>>)[collection] ?: return emptyList()
        return documents.filterValues { it[field] == value }.keys.toList()
    }

    /** A saved session, as login leaves it. */
    fun logIn(phone: String, premiumExpiry: Long = 0L) {
        Screens.prefs("UserPrefs").edit().putBoolean("isLoggedIn", true).putString("phoneNumber", phone)
            .putBoolean("isPremium", premiumExpiry > System.currentTimeMillis()).commit()
        Screens.prefs("UserPaymentPrefs").edit().putLong("premiumExpiry", premiumExpiry).commit()
    }
}
