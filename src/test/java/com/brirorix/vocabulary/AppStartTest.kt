/*
 * With no saved session, starting MainActivity must end on the login screen showing the text "Log
 * in".
 */
package com.brirorix.vocabulary

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun loggedOutStartLandsOnLogin() {
        val screen = Screens.landOn(Screens.start(MainActivity::class.java))
        assertEquals(LoginActivity::class.java, screen.javaClass)
        assertTrue(Screens.texts(screen).contains("Log in"))
    }
}
