package com.brirorix.vocabulary

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class LogoutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logout()
    }

    private fun logout() {
        // Clear login session from SharedPreferences
        val userPreferences = getSharedPreferences("UserPrefs", MODE_PRIVATE)

        userPreferences.edit().clear().apply()

        // Navigate to MainActivity
        val redirectToMainActivity = Intent(this, MainActivity::class.java)
        startActivity(redirectToMainActivity)
        finish() // Close LogoutActivity to avoid returning to it
    }
}
