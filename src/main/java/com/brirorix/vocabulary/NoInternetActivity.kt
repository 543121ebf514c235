/*
 * Lets the user leave the no-connection screen in one of two ways. Each button re-runs
 * InternetUtils.checkInternet and waits for its callback. If the callback reports a connection,
 * the retry button opens MainActivity and the upgrade button opens VerificationActivity, and this
 * screen then finishes so Back does not return to it. If there is no connection, the screen stays
 * open and shows a toast.
 */
package com.brirorix.vocabulary

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.brirorix.vocabulary.utils.InternetUtils

class NoInternetActivity : AppCompatActivity() {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)

        val tryAgainButton: Button = findViewById(R.id.btnTryAgain)
        val upgradeButton: Button = findViewById(R.id.btnUpgrade)

        tryAgainButton.setOnClickListener {
            InternetUtils.checkInternet(this) { isConnected ->
                runOnUiThread {
                    if (isConnected) {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    } else {
                        Toast.makeText(this, "Still no internet connection.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        upgradeButton.setOnClickListener {
            InternetUtils.checkInternet(this) { isConnected ->
                runOnUiThread {
                    if (isConnected) {
                        startActivity(Intent(this, VerificationActivity::class.java))
                        finish()
                    } else {
                        Toast.makeText(
                            this,
                            "Tafadhali washa data/internet ili kuendelea.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
