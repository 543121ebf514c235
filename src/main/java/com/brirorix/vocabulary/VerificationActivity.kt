/*
 * Lets a user read payment steps for a chosen mobile-money network and then redeem an activation
 * code for 30 days of premium. onCreate binds the views, shows the default payment info and wires
 * each network button to showPaymentInfo. The submit button reads the saved phone number and the
 * typed code and hands them to verifyAndActivate. That method runs a Firestore transaction that
 * checks the user and code documents, extends the expiry and marks the code used. On success it
 * caches the result through savePaidStatus and moves on to MainActivity.
 */
package com.brirorix.vocabulary

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.brirorix.vocabulary.utils.PaymentData
import com.brirorix.vocabulary.utils.PaymentInfoUtils

class VerificationActivity : AppCompatActivity() {

    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private lateinit var paymentTitle: TextView
    private lateinit var paymentNetwork: TextView
    private lateinit var paymentInstructions: TextView
    private lateinit var airtelMoneyButton: Button
    private lateinit var mPesaButton: Button
    private lateinit var mixxButton: Button
    private lateinit var haloPesaButton: Button
    private lateinit var tPesaButton: Button
    private lateinit var azamPesaButton: Button

    companion object {
        /**
         * Days of premium granted per code; multiplied by DAY_MILLIS this adds 2,592,000,000 ms to
         * the expiry.
         */
        private const val PREMIUM_DURATION_DAYS = 30L
        private const val DAY_MILLIS = 86400000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)

        paymentTitle = findViewById(R.id.paymentTitle)
        paymentNetwork = findViewById(R.id.paymentNetwork)
        paymentInstructions = findViewById(R.id.paymentInstructions)
        airtelMoneyButton = findViewById(R.id.airtelMoneyBtn)
        mPesaButton = findViewById(R.id.mPesaBtn)
        mixxButton = findViewById(R.id.mixxBtn)
        haloPesaButton = findViewById(R.id.haloPesaBtn)
        tPesaButton = findViewById(R.id.tPesaBtn)
        azamPesaButton = findViewById(R.id.azamPesaBtn)

        paymentNetwork = findViewById(R.id.paymentNetwork)
        paymentInstructions = findViewById(R.id.paymentInstructions)
        airtelMoneyButton = findViewById(R.id.airtelMoneyBtn)
        mPesaButton = findViewById(R.id.mPesaBtn)
        mixxButton = findViewById(R.id.mixxBtn)
        haloPesaButton = findViewById(R.id.haloPesaBtn)
        tPesaButton = findViewById(R.id.tPesaBtn)
        azamPesaButton = findViewById(R.id.azamPesaBtn)

        // If PaymentInfoUtils returns null here or in a button handler, the views keep their
        // current text because showPaymentInfo returns early.
        showPaymentInfo(PaymentInfoUtils.getDefaultInfo(this))

        airtelMoneyButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getAirtelMoneyInfo(this)) }

        mPesaButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getMPesaInfo(this)) }

        mixxButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getMixByYassInfo(this)) }

        haloPesaButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getHaloPesaInfo(this)) }

        tPesaButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getTPesaInfo(this)) }

        azamPesaButton.setOnClickListener {
            showPaymentInfo(PaymentInfoUtils.getAzamPesaInfo(this)) }

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // Falls back to an empty string when no phone number has been saved, and that value is
            // then used as the user document id.
            val phoneNumber = getSharedPreferences("UserPrefs", MODE_PRIVATE).getString("phoneNumber", null) ?: ""
            verifyAndActivate(phoneNumber, findViewById<EditText>(R.id.inputEditText).text.toString().trim())
        }
    }

    /**
     * Renders the title as HTML, then numbers each step from 1 and joins the steps with newlines,
     * so steps [a, b] become "1. a" and "2. b" on separate lines. Interpolating each Spanned into
     * a string keeps only its text, so step markup is dropped rather than styled, unlike the
     * title.
     */
    private fun showPaymentInfo(payment: PaymentData?) {
        if (payment == null) return

        paymentNetwork.text = HtmlCompat.fromHtml(payment.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val stepsText = payment.steps
            .mapIndexed { index, step ->
                val formatted = HtmlCompat.fromHtml(step, HtmlCompat.FROM_HTML_MODE_LEGACY)
                "${index + 1}. $formatted"
            }
            .joinToString("\n")

        paymentInstructions.text = stepsText
    }

    /**
     * Both documents are looked up directly by id: the user by phone number and the code by the
     * trimmed input.
     */
    private fun verifyAndActivate(phoneNumber: String, inputCode: String) {
        val userRef = firestore.collection("vocabUsers").document(phoneNumber)
        val codeRef = firestore.collection("vocabActivationCodes").document(inputCode)

        // All reads happen before the two updates, as Firestore transactions require. Any thrown
        // check aborts the transaction, so neither document is written.
        firestore.runTransaction { transaction ->
            val userSnapshot = transaction.get(userRef)
            if (!userSnapshot.exists()) {
                throw Exception("USER_NOT_REGISTERED")
            }
            // A missing field counts as empty, so it only matches an empty phone number.
            val storedPhone = userSnapshot.getString("phoneNumber") ?: ""
            if (storedPhone != phoneNumber) {
                throw Exception("PHONE_NUMBER_MISMATCH")
            }

            val codeSnapshot = transaction.get(codeRef)
            if (!codeSnapshot.exists()) {
                throw Exception("INVALID_CODE")
            }
            val codePhone = codeSnapshot.getString("phoneNumber") ?: ""
            if (codePhone != phoneNumber) {
                throw Exception("CODE_PHONE_MISMATCH")
            }
            // A code document without a used field is treated as unused.
            val isCodeUsed = codeSnapshot.getBoolean("used") ?: false
            if (isCodeUsed) {
                throw Exception("CODE_ALREADY_USED")
            }

            // Computed inside the transaction body, so if Firestore retries the attempt, the time
            // and expiry are recomputed from fresh reads.
            val nowMillis = System.currentTimeMillis()
            val currentExpiry = userSnapshot.getLong("premiumExpiry") ?: 0L
            // Stacks on remaining time: with 10 days left the new expiry lands 40 days from now,
            // while a lapsed or missing expiry (0) restarts at now plus 30 days.
            val newExpiry = if (currentExpiry > nowMillis) {
                currentExpiry + (PREMIUM_DURATION_DAYS * DAY_MILLIS)
            } else {
                nowMillis + (PREMIUM_DURATION_DAYS * DAY_MILLIS)
            }

            transaction.update(
                userRef,
                mapOf(
                    "isPremium" to true,
                    "premiumExpiry" to newExpiry
                )
            )

            // Marking the code used in the same transaction makes any later redemption fail the
            // used check.
            transaction.update(
                codeRef,
                mapOf(
                    "used" to true,
                    "usedBy" to phoneNumber,
                    "usedAt" to nowMillis
                )
            )

            // The computed expiry becomes the transaction result that the success listener
            // receives.
            newExpiry
        }.addOnSuccessListener { newExpiry ->
            savePaidStatus(phoneNumber, newExpiry)
            Toast.makeText(this, "Activated successfully!", Toast.LENGTH_SHORT).show()

            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }.addOnFailureListener { e ->
            val message = when (e.message) {
                "INVALID_CODE" -> "Invalid activation code"
                "CODE_PHONE_MISMATCH" -> "This activation code belongs to another phone number"
                "USER_NOT_REGISTERED" -> "User not registered"
                "PHONE_NUMBER_MISMATCH" -> "This activation code does not belong to this phone number"
                "CODE_ALREADY_USED" -> "This activation code has already been used"
                else -> "Error: ${e.message}"
            }
            // Only the five messages thrown in the transaction body get fixed texts; any other
            // failure falls to the else branch and shows its raw message.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Caches premium state in two preference files: the flag and phone number go to UserPrefs,
     * which the submit button reads, and the expiry goes to UserPaymentPrefs. apply writes both
     * asynchronously.
     */
    private fun savePaidStatus(phoneNumber: String, premiumExpiry: Long) {
        getSharedPreferences("UserPrefs", MODE_PRIVATE)
            .edit()
            .putBoolean("isPremium", true)
            .putString("phoneNumber", phoneNumber)
            .apply()

        getSharedPreferences("UserPaymentPrefs", MODE_PRIVATE)
            .edit()
            .putLong("premiumExpiry", premiumExpiry)
            .apply()
    }
}
