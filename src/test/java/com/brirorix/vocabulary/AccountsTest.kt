/*
 * Drives the registration, login, profile, logout and offline screens under Robolectric, using the
 * Accounts and Screens helpers. Each test first seeds state through storeUser, Accounts.logIn or
 * setOnline. It then starts a screen, fills inputs or taps buttons, and checks the stored
 * documents, the saved preferences, the last toast and the screen that landOn reaches. submit lets
 * registration and login share one path: it types a phone number and a PIN, then taps the given
 * button. The last test calls PremiumExpiryUtils directly to check how it rounds days.
 */
package com.brirorix.vocabulary

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brirorix.vocabulary.Accounts.DAY
import com.brirorix.vocabulary.Screens.landOn
import com.brirorix.vocabulary.Screens.prefs
import com.brirorix.vocabulary.Screens.start
import com.brirorix.vocabulary.Screens.tap
import com.brirorix.vocabulary.Screens.toast
import com.brirorix.vocabulary.utils.PremiumExpiryUtils
import com.brirorix.vocabulary.utils.hashPin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    /**
     * Both screens must use the ids phoneNumberInput and pinNumberInput; the started activity is
     * returned so the caller can follow where it navigated.
     */
    private fun submit(screen: Class<out android.app.Activity>, phone: String, pin: String, button: Int): android.app.Activity {
        val activity = start(screen)
        activity.findViewById<EditText>(R.id.phoneNumberInput).setText(phone)
        activity.findViewById<EditText>(R.id.pinNumberInput).setText(pin)
        tap(activity.findViewById(button))
        return activity
    }

    private fun register(phone: String, pin: String) = submit(RegistrationActivity::class.java, phone, pin, R.id.registerButton)
    private fun logIn(phone: String, pin: String) = submit(LoginActivity::class.java, phone, pin, R.id.loginButton)

    @Test
    fun registrationStoresUserAndCodeSavesSessionAndOpensHome() {
        Screens.setOnline(true)
        val home = landOn(register("0711000001", "1234"))

        val user = Accounts.document("vocabUsers", "0711000001")
        assertEquals(hashPin("1234"), user.getString("hashedPin"))
        assertEquals(false, user.getBoolean("isPremium"))
        assertEquals(0L, user.getLong("premiumExpiry"))
        // The stored installationId must equal the one saved in DevicePrefs, which ties the
        // account to this device.
        assertEquals(prefs("DevicePrefs").getString("installationId", null), user.getString("installationId"))
        // The activation code's document id is not known beforehand, so it is found through its
        // phoneNumber field; exactly one unused six-digit code must exist.
        val codes = Accounts.idsWhere("vocabActivationCodes", "phoneNumber", "0711000001")
        assertEquals(1, codes.size)
        assertTrue(codes[0].matches(Regex("\\d{6}")))
        assertEquals(false, Accounts.document("vocabActivationCodes", codes[0]).getBoolean("used"))
        assertTrue(prefs("UserPrefs").getBoolean("isLoggedIn", false))
        assertEquals("0711000001", prefs("UserPrefs").getString("phoneNumber", null))
        assertEquals(MainActivity::class.java, home.javaClass)
    }

    @Test
    fun registrationRejectsBadInputAndTakenNumbers() {
        // Nine digits, one fewer than the toast asks for: nothing is stored and the screen stays
        // put.
        val badPhone = register("071100002", "1234")
        assertEquals("Please enter a valid phone number (10 digits starting with 0).", toast())
        assertFalse(Accounts.document("vocabUsers", "071100002").exists())
        assertEquals(badPhone, landOn(badPhone))

        // A three-digit PIN is refused too; only the absence of the document is checked.
        register("0711000003", "123")
        assertFalse(Accounts.document("vocabUsers", "0711000003").exists())

        // Stored with the default PIN, so the later attempt with another PIN must leave the stored
        // hash unchanged and lead to login.
        Accounts.storeUser("0711000004")
        val login = landOn(register("0711000004", "9999"))
        assertEquals("Phone number already registered.", toast())
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertEquals(hashPin("1234"), Accounts.document("vocabUsers", "0711000004").getString("hashedPin"))
    }

    @Test
    fun loginWithRightPinSavesSessionWithPremiumFromStoredExpiry() {
        // The expiry is five days ahead, so the session saves isPremium as true and copies the
        // expiry unchanged.
        val expiry = System.currentTimeMillis() + 5 * DAY
        Accounts.storeUser("0711000010", premiumExpiry = expiry)

        val home = landOn(logIn("0711000010", "1234"))

        assertEquals(MainActivity::class.java, home.javaClass)
        assertEquals("Welcome Back!", toast())
        assertTrue(prefs("UserPrefs").getBoolean("isLoggedIn", false))
        assertTrue(prefs("UserPrefs").getBoolean("isPremium", false))
        assertEquals(expiry, prefs("UserPaymentPrefs").getLong("premiumExpiry", 0))
    }

    @Test
    fun loginRefusesWrongPinUnknownNumberAndOtherInstallation() {
        Accounts.storeUser("0711000011")
        // A wrong PIN stays on login and saves no session.
        val wrongPin = logIn("0711000011", "4321")
        assertEquals("Incorrect PIN.", toast())
        assertEquals(wrongPin, landOn(wrongPin))
        assertFalse(prefs("UserPrefs").getBoolean("isLoggedIn", false))

        // An unknown number redirects to registration.
        val registration = landOn(logIn("0711000012", "1234"))
        assertEquals("Phone number not registered.", toast())
        assertEquals(RegistrationActivity::class.java, registration.javaClass)

        // A user tied to another installation is refused with a message in supportContact rather
        // than a toast, and no session is saved.
        Accounts.storeUser("0711000013", installationId = "another-phone")
        val otherDevice = logIn("0711000013", "1234")
        assertTrue(otherDevice.findViewById<TextView>(R.id.supportContact).text.contains("registered on another device"))
        assertFalse(prefs("UserPrefs").getBoolean("isLoggedIn", false))
    }

    @Test
    fun profileShowsUnpaidCardForFreeUserAndPaidCardWithDaysForPremium() {
        // No expiry is given, so it defaults to 0: free card and 0 days.
        Accounts.logIn("0711000020")
        val free = start(UserProfileActivity::class.java)
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.unpaidCard).visibility)
        assertEquals(View.GONE, free.findViewById<View>(R.id.paidCard).visibility)
        assertEquals("0", free.findViewById<TextView>(R.id.daysRemaining).text.toString())

        // Ten days minus one minute remain; the started day counts as whole, so 10 is shown.
        Accounts.logIn("0711000020", System.currentTimeMillis() + 10 * DAY - 60000)
        val premium = start(UserProfileActivity::class.java)
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.paidCard).visibility)
        assertEquals(View.GONE, premium.findViewById<View>(R.id.unpaidCard).visibility)
        assertEquals("10", premium.findViewById<TextView>(R.id.daysRemaining).text.toString())
    }

    @Test
    fun profileButtonsOpenVerificationOnlyOnline() {
        Accounts.logIn("0711000021")
        // Offline, the upgrade button only shows a toast and leaves the profile open.
        Screens.setOnline(false)
        val offline = start(UserProfileActivity::class.java)
        tap(offline.findViewById(R.id.btnUpgrade))
        assertEquals("Tafadhali washa data/internet ili kuendelea.", toast())
        assertEquals(offline, landOn(offline))

        Screens.setOnline(true)
        // A fresh profile is started for each button, because a tap navigates away.
        for (button in listOf(R.id.btnUpgrade, R.id.btnUpdatePremium)) {
            val profile = start(UserProfileActivity::class.java)
            tap(profile.findViewById(button))
            assertEquals(VerificationActivity::class.java, landOn(profile).javaClass)
        }
    }

    @Test
    fun logoutFromProfileClearsSessionAndStartShowsLogin() {
        Accounts.logIn("0711000022")
        Screens.setOnline(true)
        val profile = start(UserProfileActivity::class.java)
        // Logout clears isLoggedIn, so a later start of MainActivity also lands on login.
        tap(profile.findViewById(R.id.btnLogout))

        assertEquals(LoginActivity::class.java, landOn(profile).javaClass)
        assertFalse(prefs("UserPrefs").getBoolean("isLoggedIn", false))
        assertEquals(LoginActivity::class.java, landOn(start(MainActivity::class.java)).javaClass)
    }

    @Test
    fun freeUserOfflineGoesToNoInternetScreenAndBackOnceOnline() {
        Accounts.logIn("0711000030")
        Screens.setOnline(false)
        // A logged-in free user starting offline is sent to the no-internet screen.
        val noInternet = landOn(start(MainActivity::class.java))
        assertEquals(NoInternetActivity::class.java, noInternet.javaClass)

        // Try Again shows a toast and stays while offline; once online, the same button goes back
        // to MainActivity.
        tap(noInternet.findViewById(R.id.btnTryAgain))
        assertEquals("Still no internet connection.", toast())
        assertEquals(noInternet, landOn(noInternet))

        Screens.setOnline(true)
        tap(noInternet.findViewById(R.id.btnTryAgain))
        assertEquals(MainActivity::class.java, landOn(noInternet).javaClass)

        // The network is still online from the step before, and the upgrade button leads to
        // verification.
        val again = start(NoInternetActivity::class.java)
        tap(again.findViewById(R.id.btnUpgrade))
        assertEquals(VerificationActivity::class.java, landOn(again).javaClass)
    }

    @Test
    fun premiumExpiryRoundsStartedDaysUpAndEndsAtExpiry() {
        val context = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // Just over two days remain, so rounding up gives 3; the milliseconds that pass before the
        // check do not bring it down to two days.
        Accounts.logIn("0711000040", now + 2 * DAY + 60000)
        assertEquals(3L, PremiumExpiryUtils.getDaysRemaining(context))
        // Expired a second ago: premium is inactive and 0 days remain.
        Accounts.logIn("0711000040", now - 1000)
        assertFalse(PremiumExpiryUtils.isPremiumActive(context))
        assertEquals(0L, PremiumExpiryUtils.getDaysRemaining(context))
    }
}
