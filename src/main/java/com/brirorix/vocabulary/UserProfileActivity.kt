/*
 * Shows the user's premium status with the dashboard layout: a paid or unpaid card chosen by
 * PremiumExpiryUtils.isPremiumActive, plus the remaining days as text. The upgrade, update-premium
 * and logout buttons all follow one pattern. Each asks InternetUtils for connectivity, then on the
 * UI thread either opens the next activity and finishes this one, or shows a toast when offline.
 * Upgrade and update-premium both lead to VerificationActivity, while logout leads to
 * LogoutActivity.
 */
package com.brirorix.vocabulary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.brirorix.vocabulary.utils.InternetUtils
import com.brirorix.vocabulary.utils.PremiumExpiryUtils

class UserProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every id looked up below must exist in activity_dashboard; a missing id makes the later
        // setOnClickListener or visibility call fail.
        setContentView(R.layout.activity_dashboard)

        val upgradeButton = findViewById<Button>(R.id.btnUpgrade)
        val updatePremiumButton = findViewById<Button>(R.id.btnUpdatePremium)
        val daysRemaining = findViewById<TextView>(R.id.daysRemaining)
        val paidCard = findViewById<View>(R.id.paidCard)
        val unpaidCard = findViewById<View>(R.id.unpaidCard)
        val logoutButton = findViewById<Button>(R.id.btnLogout)

        // ================= UPGRADE =================
        upgradeButton.setOnClickListener {

            // The result is handled inside runOnUiThread, so starting activities and showing
            // toasts happen on the UI thread whichever thread InternetUtils calls back on.
            InternetUtils.checkInternet(this) { connected ->

                runOnUiThread {

                    if (connected) {

                        startActivity(
                            Intent(
                                this,
                                VerificationActivity::class.java
                            )
                        )

                        // Finishing removes this screen from the back stack, so pressing back from
                        // verification does not return here.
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

        // ================= UPDATE PREMIUM =================
        updatePremiumButton.setOnClickListener {

            // This is the same flow and target as the upgrade button; only the button differs.
            InternetUtils.checkInternet(this) { connected ->

                runOnUiThread {

                    if (connected) {

                        startActivity(
                            Intent(
                                this,
                                VerificationActivity::class.java
                            )
                        )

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

        // ================= LOGOUT =================
        logoutButton.setOnClickListener {

            // Logout also requires connectivity; when offline the user stays on this screen and
            // sees the toast.
            InternetUtils.checkInternet(this) { connected ->

                runOnUiThread {

                    if (connected) {

                        startActivity(
                            Intent(
                                this,
                                LogoutActivity::class.java
                            )
                        )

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

        // ================= SHOW PROPER CARD =================
        if (PremiumExpiryUtils.isPremiumActive(this)) {

            // Exactly one card is visible at a time: active premium shows paidCard and hides
            // unpaidCard, and otherwise the reverse.
            paidCard.visibility = View.VISIBLE
            unpaidCard.visibility = View.GONE

        } else {

            paidCard.visibility = View.GONE
            unpaidCard.visibility = View.VISIBLE
        }

        // ================= DAYS REMAINING =================
        val days = PremiumExpiryUtils.getDaysRemaining(this)
        // The count is set outside the premium check, so it is shown whatever the status, as the
        // bare number from getDaysRemaining.
        daysRemaining.text = "$days"
    }
}
