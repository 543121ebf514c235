/*
 * Registers a user in Firestore by phone number and 4-digit PIN. After the input passes
 * validation, registerUser reads the vocabUsers document whose id is the phone number and sends
 * the user to login if that document already exists. Otherwise it writes a user record and an
 * activation record in one batch, both carrying a random payment code and this device's
 * installation id. On success the same state is cached in SharedPreferences and MainActivity
 * opens, and the progress bar is hidden on every success and failure path.
 */
package com.brirorix.vocabulary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.brirorix.vocabulary.utils.hashPin
import java.security.SecureRandom
import java.util.UUID

class RegistrationActivity : AppCompatActivity() {

    private lateinit var phoneNumberInput: EditText
    private lateinit var pinInput: EditText
    private lateinit var registerButton: Button
    private lateinit var loginButton : Button

    private lateinit var progressBar: ProgressBar
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        phoneNumberInput = findViewById(R.id.phoneNumberInput)
        pinInput = findViewById(R.id.pinNumberInput)
        registerButton = findViewById(R.id.registerButton)
        loginButton = findViewById(R.id.loginButton)
        progressBar = findViewById(R.id.progressBar)


        registerButton.setOnClickListener {
            val phone = phoneNumberInput.text.toString().trim()
            val pin = pinInput.text.toString().trim()
            // The phone must be 0 followed by nine digits and the PIN exactly four digits, for
            // example 0712345678 and 1234, after surrounding spaces are trimmed.
            if (phone.isNotEmpty() && isValidPhoneNumber(phone) && pin.isNotEmpty() && isValidPinNumber(pin)) {
                registerUser(phone,pin)
            } else {
                Toast.makeText(this, "Please enter a valid phone number (10 digits starting with 0).", Toast.LENGTH_SHORT).show()
            }
        }
        loginButton.setOnClickListener {
            navigateToLoginActivity()
        }
    }

    private fun registerUser(phoneNumber: String, pinNumber: String) {
        showProgressBar()

        // The phone number serves as the document id, which is how the get() below detects a
        // duplicate registration.
        val userRef = firestore.collection("vocabUsers").document(phoneNumber)
        // This id is read once, before the async calls, so the user record and the activation
        // record carry the same value.
        val installationId = getInstallationId()

        userRef.get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    hideProgressBar()
                    Toast.makeText(this, "Phone number already registered.", Toast.LENGTH_LONG).show()
                    navigateToLoginActivity()
                    // Returning here skips code generation and the batch write for an existing
                    // account.
                    return@addOnSuccessListener
                }


                val paymentCode = generatePaymentCode()
                val activationRef = firestore.collection("vocabActivationCodes").document(paymentCode)

                // The PIN is stored only as the result of hashPin, and the account starts
                // non-premium with a premiumExpiry of 0.
                val batchData = hashMapOf(
                    "phoneNumber" to phoneNumber,
                    "hashedPin" to hashPin(pinNumber),
                    "isPremium" to false,
                    "premiumExpiry" to 0L,
                    "installationId" to installationId
                )

                val activationData = hashMapOf(
                    "phoneNumber" to phoneNumber,
                    "installationId" to installationId,
                    "paymentCode" to paymentCode,
                    "used" to false,
                    "createdAt" to System.currentTimeMillis()
                )

                // Both sets are committed together, so either the user and its activation code are
                // stored or neither is.
                firestore.runBatch { batch ->
                    batch.set(userRef, batchData)
                    batch.set(activationRef, activationData)
                }.addOnSuccessListener {
                    hideProgressBar()
                    // Caches the logged-in flag and a zero expiry locally, matching the values
                    // just written to Firestore.
                    updateSharedPreferences(phoneNumber)
                    Toast.makeText(this, "Registration successful.", Toast.LENGTH_SHORT).show()
                    navigateToHomeActivity() // ✅ Sasa mtumiaji anaweza kuingia moja kwa moja
                }.addOnFailureListener { e ->
                    hideProgressBar()
                    Toast.makeText(this, "Error saving registration: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            .addOnFailureListener { e ->
                hideProgressBar()
                // This runs when the existence check itself fails, so nothing has been written
                // yet.
                Toast.makeText(this, "Network error: ${e.message}", Toast.LENGTH_LONG).show()
            }
    }


    /**
     * Returns the id stored in DevicePrefs, or creates and saves a random UUID on first use so
     * that later calls return the same value. apply() writes to disk asynchronously, but the
     * in-memory preferences hold the new id at once.
     */
    private fun getInstallationId(): String {
        val sharedPref = getSharedPreferences("DevicePrefs", MODE_PRIVATE)
        return sharedPref.getString("installationId", null) ?: UUID.randomUUID().toString().also {
            // Save the installationId if it doesn't exist
            sharedPref.edit().putString("installationId", it).apply()
        }
    }


    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        val regex = "^0\\d{9}$"
        return phoneNumber.matches(regex.toRegex())
    }

    private fun isValidPinNumber(pinNumber: String): Boolean {
        val regex = "^\\d{4}$"
        return pinNumber.matches(regex.toRegex())
    }

    /**
     * nextInt(900000) yields 0..899999, so the code always has six digits, from 100000 to 999999.
     */
    private fun generatePaymentCode(): String {
        return (100000 + SecureRandom().nextInt(900000)).toString()
    }

    private fun updateSharedPreferences(phoneNumber: String) {
        val sharedPref = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        sharedPref.edit()
            .putString("phoneNumber", phoneNumber)
            .putBoolean("isPremium", false)
            .putBoolean("isLoggedIn", true)
            .apply()

        // premiumExpiry is kept in a separate preferences file from the login flags, so both files
        // are updated here.
        val paymentPref = getSharedPreferences("UserPaymentPrefs", MODE_PRIVATE)
        paymentPref.edit()
            .putLong("premiumExpiry", 0L)
            .apply()
    }

    /**
     * finish() removes this screen from the back stack after the next one starts;
     * navigateToLoginActivity does the same.
     */
    private fun navigateToHomeActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun navigateToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }
}
