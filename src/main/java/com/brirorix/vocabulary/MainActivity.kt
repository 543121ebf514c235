/*
 * Serves as the home screen: it sends users without a saved session to login and hosts the topic
 * list fragment. Depending on connectivity and the stored premium flag, it either checks for an
 * app update or moves to the no-internet screen. The connectivity result comes back through a
 * callback that hops to the UI thread, so the fragment and the dashboard button are set up before
 * that result is known. An update found by UpdateChecker appears as a dialog whose UPDATE button
 * opens the download link, and that dialog cannot be cancelled when the update is forced.
 */
package com.brirorix.vocabulary

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brirorix.vocabulary.utils.InternetUtils
import com.brirorix.vocabulary.utils.UpdateInfo
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val btnUserDashboard = findViewById<Button>(R.id.btnDashboard)

        val sharedPreferences = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        val phoneNumber = sharedPreferences.getString("phoneNumber", null)
        val isUserLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)

        // Both the flag and the phone number must be present; the return stops onCreate, so
        // nothing is set up for a screen that is finishing.
        if (!isUserLoggedIn || phoneNumber == null) {
            navigateToLoginActivity()
            return
        }

        InternetUtils.checkInternet(this) { hasInternet ->
            runOnUiThread {
                // Only premium users are checked for updates
                val isPremium = sharedPreferences.getBoolean("isPremium", false)

                // Only two of the four cases act: online premium users get the update check, and
                // offline non-premium users leave for NoInternetActivity. Online non-premium and
                // offline premium users stay here with nothing extra.
                if (hasInternet && isPremium) {
                    checkForUpdates()
                } else if (!hasInternet && !isPremium) {
                    startActivity(Intent(this, NoInternetActivity::class.java))
                    finish()
                }
            }
        }

        Toast.makeText(this, "Welcome Back!", Toast.LENGTH_SHORT).show()
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and replacing it again would throw the restored one away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, TopicListFragment())
                .commit()
        }

        btnUserDashboard.setOnClickListener {
            val intent = Intent(this, UserProfileActivity::class.java)
            startActivity(intent)
        }
    }

    private fun navigateToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed; a null
     * result shows no dialog.
     */
    private fun checkForUpdates() {
        lifecycleScope.launch {
            val updateInfo = UpdateChecker.checkForUpdate(this@MainActivity)
            updateInfo?.let { info ->
                showUpdateDialog(info)
            }
        }
    }

    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        val message = buildString {
            append("A new version of Brirorix is available.\n\n")
            append("Version: ${updateInfo.versionName}")
            // With notes [a, b] the message gains a What's new heading and two bullet lines; an
            // empty list adds no heading.
            if (updateInfo.releaseNotes.isNotEmpty()) {
                append("\n\nWhat's new:\n")
                updateInfo.releaseNotes.forEach { note ->
                    append("\u2022 $note\n")
                }
            }
        }

        val builder = AlertDialog.Builder(this)
            .setTitle("New update available")
            .setMessage(message)
            .setPositiveButton("UPDATE") { _, _ ->
                openDownloadPage(updateInfo.downloadUrl)
            }

        // Without a negative button, a forced update offers only UPDATE.
        if (!updateInfo.forceUpdate) {
            builder.setNegativeButton("LATER", null)
        }

        val dialog = builder.setCancelable(!updateInfo.forceUpdate) // forced updates cannot be dismissed
            .show()
        // A forced update keeps the dialog open after UPDATE, so the old version can't be used on.
        if (updateInfo.forceUpdate) {
            // Setting the listener after show() replaces the builder's listener, which would
            // dismiss the dialog on click; this one only opens the link.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                openDownloadPage(updateInfo.downloadUrl)
            }
        }
    }

    private fun openDownloadPage(downloadUrl: String) {
        try {
            // Any exception, such as there being no app that can handle the URI, shows a toast
            // instead of crashing the activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
            startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(this, "Unable to open download link.", Toast.LENGTH_LONG).show()
        }
    }
}
