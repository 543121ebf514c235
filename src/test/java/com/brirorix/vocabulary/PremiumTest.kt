/*
 * Robolectric tests of premium activation on VerificationActivity and of the update check made
 * when home opens. Activation tests seed users and codes through Accounts, type a code and submit
 * it, then read the toast, the screen landed on, the stored documents and two SharedPreferences
 * files. Update tests run a local HttpServer whose URL reaches the app through the
 * vocabulary.versionUrl system property, count its requests and poll for the AlertDialog.
 * stopServer runs after every test, stopping the server and clearing the property so that later
 * tests cannot reach it.
 */
package com.brirorix.vocabulary

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.brirorix.vocabulary.Accounts.DAY
import com.brirorix.vocabulary.Screens.landOn
import com.brirorix.vocabulary.Screens.prefs
import com.brirorix.vocabulary.Screens.start
import com.brirorix.vocabulary.Screens.tap
import com.brirorix.vocabulary.Screens.toast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * Set by serve and stopped by stopServer; it stays null in tests that start no server.
     */
    private var server: HttpServer? = null
    /**
     * Counts requests across every server a test starts, since one test serves several replies in
     * turn; the handler increments it on the server's thread, hence the atomic type.
     */
    private val requests = AtomicInteger()

    @After
    fun stopServer() {
        server?.stop(0)
        System.clearProperty("vocabulary.versionUrl")
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Returns the verification activity so callers can follow whatever it started.
     */
    private fun activate(phone: String, code: String): android.app.Activity {
        Accounts.logIn(phone)
        val verification = start(VerificationActivity::class.java)
        verification.findViewById<EditText>(R.id.inputEditText).setText(code)
        tap(verification.findViewById(R.id.btnSubmit))
        return verification
    }

    /**
     * Before a network is chosen the screen shows generic steps. Each network button then retitles
     * the screen and shows four numbered steps, starting with that network's dial line.
     */
    @Test
    fun verificationShowsDefaultThenEachNetworksNumberedSteps() {
        val verification = start(VerificationActivity::class.java)
        assertEquals("How to pay", text(verification, R.id.paymentNetwork))
        assertTrue(text(verification, R.id.paymentInstructions).startsWith("1. Choose your mobile-money network above.\n2. "))

        val buttons = mapOf(R.id.airtelMoneyBtn to "Airtel Money", R.id.mPesaBtn to "M-Pesa", R.id.mixxBtn to "Mixx",
            R.id.haloPesaBtn to "HaloPesa", R.id.tPesaBtn to "T-Pesa", R.id.azamPesaBtn to "AzamPesa")
        buttons.forEach { (button, network) ->
            tap(verification.findViewById(button))
            assertEquals("Pay with $network", text(verification, R.id.paymentNetwork))
            val steps = text(verification, R.id.paymentInstructions).lines()
            assertEquals(4, steps.size)
            assertEquals("1. Dial the $network menu and choose Pay by phone.", steps[0])
            assertTrue(steps[3].startsWith("4. "))
        }
    }

    @Test
    fun ownUnusedCodeGivesThirtyDaysMarksCodeUsedAndOpensHome() {
        Accounts.storeUser("0733000001")
        Accounts.storeCode("500001", "0733000001")
        val before = System.currentTimeMillis()

        val verification = activate("0733000001", "500001")
        assertEquals("Activated successfully!", toast())
        val home = landOn(verification)

        assertEquals(MainActivity::class.java, home.javaClass)
        val user = Accounts.document("vocabUsers", "0733000001")
        val expiry = user.getLong("premiumExpiry")!!
        assertTrue(expiry >= before + 30 * DAY && expiry <= System.currentTimeMillis() + 30 * DAY)
        assertEquals(true, user.getBoolean("isPremium"))
        val code = Accounts.document("vocabActivationCodes", "500001")
        assertEquals(true, code.getBoolean("used"))
        assertEquals("0733000001", code.getString("usedBy"))
        // Premium state is mirrored locally: the flag in UserPrefs and the same expiry in
        // UserPaymentPrefs.
        assertTrue(prefs("UserPrefs").getBoolean("isPremium", false))
        assertEquals(expiry, prefs("UserPaymentPrefs").getLong("premiumExpiry", 0))
    }

    @Test
    fun activationExtendsUnexpiredPremiumFromItsEnd() {
        val current = System.currentTimeMillis() + 10 * DAY
        Accounts.storeUser("0733000002", premiumExpiry = current)
        Accounts.storeCode("500002", "0733000002")
        activate("0733000002", "500002")
        assertEquals(current + 30 * DAY, Accounts.document("vocabUsers", "0733000002").getLong("premiumExpiry"))
    }

    @Test
    fun eachRefusedActivationGivesItsMessageAndChangesNothing() {
        Accounts.storeUser("0733000003")
        Accounts.storeUser("0733000004")
        Accounts.storeCode("500004", "0733000004")
        Accounts.storeCode("500005", "0733000003", used = true)
        val cases = listOf(
            Triple("0733000003", "999999", "Invalid activation code"),
            Triple("0733000003", "500004", "This activation code belongs to another phone number"),
            Triple("0733000003", "500005", "This activation code has already been used"),
            Triple("0733000009", "500004", "User not registered"))

        for ((phone, code, message) in cases) {
            val verification = activate(phone, code)
            assertEquals(message, toast())
            assertEquals(verification, landOn(verification))
        }
        assertEquals(0L, Accounts.document("vocabUsers", "0733000003").getLong("premiumExpiry"))
        assertEquals(false, Accounts.document("vocabActivationCodes", "500004").getBoolean("used"))
        assertFalse(prefs("UserPrefs").getBoolean("isPremium", false))
    }

    /** Serves the version file on 127.0.0.1 and points the app's setting at it. */
    private fun serve(status: Int, body: String) {
        // Port 0 lets the system pick a free port, read back from address for the URL; backlog 0
        // uses the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/version.json") { exchange ->
                requests.incrementAndGet()
                val bytes = body.toByteArray()
                // The content length comes from the body bytes, and use closes the stream, which
                // ends the exchange.
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        System.setProperty("vocabulary.versionUrl", "http://127.0.0.1:${server!!.address.port}/version.json")
    }

    /** Starts home as a logged-in, online user and waits for the update check to finish. */
    private fun openHome(premium: Boolean): AlertDialog? {
        Accounts.logIn("0733000010", if (premium) System.currentTimeMillis() + DAY else 0L)
        Screens.setOnline(true)
        // Taken before start so the loop can tell when this opening has made its own request.
        val before = requests.get()
        start(MainActivity::class.java)
        // Waits for the dialog, or half a second past the request (or past the start when none is made).
        var deadline = System.currentTimeMillis() + if (premium) 5000 else 500
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < deadline) {
            if (requests.get() > before) deadline = minOf(deadline, System.currentTimeMillis() + 500)
            // Sleeping lets the server thread and the app's background check run; idle then
            // executes what they posted to the main looper, such as showing the dialog.
            Thread.sleep(50)
            Screens.idle()
        }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private val version2 = """{"versionCode": 2, "versionName": "2.0", "downloadUrl": "https://example.invalid/app",
        "releaseNotes": ["New topics"], "forceUpdate": false}"""

    @Test
    fun higherVersionShowsTheUpdateDialogWithLaterWhenNotForced() {
        serve(200, version2)
        val dialog = openHome(premium = true)!!
        val message = shadowOf(dialog).message.toString()
        assertTrue(message.contains("Version: 2.0"))
        assertTrue(message.contains("\u2022 New topics"))
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
    }

    @Test
    fun forcedUpdateDialogHasNoLater() {
        serve(200, version2.replace("\"forceUpdate\": false", "\"forceUpdate\": true"))
        val dialog = openHome(premium = true)!!
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)

        // UPDATE opens the download page and the dialog stays, so the old version can't be used on.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(dialog.isShowing)
        // The download intent is read from the application's shadow rather than the activity's.
        assertEquals("https://example.invalid/app", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun noDialogForEqualVersionFailedReplyBadJsonOrFreeUser() {
        val replies = listOf(200 to version2.replace("\"versionCode\": 2", "\"versionCode\": 1"), 404 to version2, 200 to "not json")
        for ((status, body) in replies) {
            serve(status, body)
            val before = requests.get()
            assertNull(openHome(premium = true))
            assertEquals(before + 1, requests.get())
            // Stopping between replies also clears the property before the next serve sets a new
            // port.
            stopServer()
        }
        serve(200, version2)
        assertNull(openHome(premium = false))
        assertEquals(3, requests.get())
    }
}
