/*
 * Signs a user in with a phone number and a four-digit PIN, checked against a Firestore document
 * keyed by that phone number, and then sends them to the home screen or to registration. The click
 * handler checks both inputs locally before loginUser makes its one network read. Each later check
 * (the document exists, the PIN hash matches, the installation ID matches) returns early when it
 * fails, so a session is saved only for a user who passes all three. The installation ID lives in
 * DevicePrefs and is created on first use. The session flags go to UserPrefs, which MainActivity
 * reads to decide whether to send the user back here.
 */
package com.brirorix.vocabulary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.brirorix.vocabulary.utils.hashPin
import java.util.UUID

class LoginActivity : AppCompatActivity() {
    private lateinit var phoneNumberInput: EditText
    private lateinit var pinNumberInput: EditText
    private lateinit var loginButton: Button
    private lateinit var registerButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var supportContact: TextView

    /**
     * Obtained once when the activity is constructed and used only by loginUser for its single
     * document read.
     */
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Initialize views
        phoneNumberInput = findViewById(R.id.phoneNumberInput)
        pinNumberInput = findViewById(R.id.pinNumberInput)
        loginButton = findViewById(R.id.loginButton)
        registerButton = findViewById(R.id.registerButton)
        progressBar = findViewById(R.id.progressBar)
        supportContact = findViewById(R.id.supportContact)

        // Both regexes must match, and they already require ten and four digits, so the emptiness
        // checks never decide alone; for example 0123456789 with 1234 proceeds, while 123456789
        // shows the toast.
        loginButton.setOnClickListener {
            val phoneNumber = phoneNumberInput.text.toString().trim()
            val pinNumber = pinNumberInput.text.toString().trim()
            if (phoneNumber.isNotEmpty() && isValidPhoneNumber(phoneNumber) &&
                pinNumber.isNotEmpty() && isValidPinNumber(pinNumber)) {
                loginUser(phoneNumber, pinNumber)
            } else {
                Toast.makeText(this, "Enter valid phone number and 4-digit PIN.", Toast.LENGTH_SHORT).show()
            }
        }

        // finish() removes login from the back stack, so Back from registration does not return
        // here.
        registerButton.setOnClickListener {
            val intent = Intent(this, RegistrationActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Shows the spinner and hides it on either outcome; the result arrives later in a listener, so
     * this method returns at once and the UI stays usable.
     */
    private fun loginUser(phoneNumber: String, pinNumber: String) {
        showProgressBar()

        firestore.collection("vocabUsers").document(phoneNumber).get()
            .addOnSuccessListener { doc ->
                hideProgressBar()

                // An unknown number sends the user to registration instead of only showing an
                // error.
                if (!doc.exists()) {
                    Toast.makeText(this, "Phone number not registered.", Toast.LENGTH_LONG).show()
                    navigateToRegistration()
                    return@addOnSuccessListener
                }

                val storedHashedPin = doc.getString("hashedPin") ?: ""

                // Verify the PIN the user entered
                val inputHash = hashPin(pinNumber)

                // Raw PINs are never compared; a stored value can match only if it was made by the
                // same hashPin at registration.
                if (inputHash != storedHashedPin) {
                    Toast.makeText(this, "Incorrect PIN.", Toast.LENGTH_LONG).show()
                    return@addOnSuccessListener
                }

                // Ties an account to one install: a null stored ID, or one from another device,
                // never equals the local ID, which is never null. In that case login stops and the
                // message is written to supportContact instead of being shown as a toast.
                val storedInstallationId = doc.getString("installationId")
                val currentInstallationId = getCurrentInstallationId()
                if (storedInstallationId != currentInstallationId) {
                    supportContact.text = "This account is registered on another device. Contact support at 0600 000 000."
                    return@addOnSuccessListener
                }

                // A missing expiry reads as 0, so the user counts as not premium; an expiry 1000
                // ms after now gives true, and one equal to now gives false.
                val premiumExpiry = doc.getLong("premiumExpiry") ?: 0L
                val currentTime = System.currentTimeMillis()

                // Subscription is active while its expiry lies in the future
                val isUserPremium = if (premiumExpiry > currentTime) {
                    true  // Subscription still active
                } else {
                    false // Subscription expired
                }

                // Save login session
                saveLoginSession(phoneNumber, isUserPremium, premiumExpiry)

                // The session is saved just before this, so MainActivity finds isLoggedIn true
                // when it starts.
                Toast.makeText(this, "Welcome Back!", Toast.LENGTH_LONG).show()
                navigateToHome()
            }
            .addOnFailureListener { ex ->
                hideProgressBar()
                // A failure only reports the error; no session is saved and the user stays here to
                // retry.
                Toast.makeText(this, "Network error: ${ex.message}", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * The first call creates and saves a random UUID; later calls return the saved value, which
     * gives a stable ID for the device check in loginUser.
     */
    private fun getCurrentInstallationId(): String {
        val sharedPreferences = getSharedPreferences("DevicePrefs", MODE_PRIVATE)
        var id = sharedPreferences.getString("installationId", null)
        if (id == null) {
            // If no ID exists, generate and save one
            id = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("installationId", id).apply()
        }
        return id
    }

    // Validation functions
    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // A leading 0 followed by nine digits, ten in all: 0123456789 passes, while 123456789 and
        // 01234567890 fail.
        val regex = Regex("^0\\d{9}$")
        return regex.matches(phoneNumber)
    }

    private fun isValidPinNumber(pinNumber: String): Boolean {
        // Exactly four digits, leading zeros allowed, so 0007 passes and 12345 fails.
        val regex = Regex("^\\d{4}$")
        return regex.matches(pinNumber)
    }

    /**
     * The flags and the expiry go to separate preference files, so clearing UserPrefs leaves the
     * stored expiry in place.
     */
    private fun saveLoginSession(phoneNumber: String, isUserPremium: Boolean, premiumExpiry: Long) {
        val userPreferences = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        userPreferences.edit()
            .putBoolean("isLoggedIn", true)
            .putBoolean("isPremium", isUserPremium)
            .putString("phoneNumber", phoneNumber)
            .apply()

        // Store payment information
        val paymentPreferences = getSharedPreferences("UserPaymentPrefs", MODE_PRIVATE)
        paymentPreferences.edit()
            .putLong("premiumExpiry", premiumExpiry)
            .apply()
    }

    /**
     * finish() keeps Back from returning to the login screen after a successful sign-in.
     */
    private fun navigateToHome() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun navigateToRegistration() {
        val intent = Intent(this, RegistrationActivity::class.java)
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
