package com.brirorix.vocabulary

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The app's start in its host (README: mvn -q test -Dtest=StartApp). Launches the manifest's launcher
 * activity as the launcher does and prints the screen it lands on. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val screen = Screens.landOn(Screens.start(launch))
        println("Screen: ${screen.javaClass.simpleName}")
        Screens.texts(screen).forEach { println("  $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }
}
