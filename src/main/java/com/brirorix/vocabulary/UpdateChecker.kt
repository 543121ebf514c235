/*
 * Fetches a JSON version description over HTTP on the IO dispatcher, parses it, and compares its
 * versionCode with the installed app's versionCode from the package manager. It returns an
 * UpdateInfo only when the remote code is strictly greater. Every failure is logged and turned
 * into null, whether a non-200 response, a network error or a parse exception. The object keeps no
 * state between calls, and the address is read again from the system property on each check.
 */
@file:Suppress("DEPRECATION")

package com.brirorix.vocabulary

import android.content.Context
import android.util.Log
import com.brirorix.vocabulary.utils.UpdateInfo
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object UpdateChecker {

    private const val VERSION_URL = "https://updates.example/vocabulary-version.json"

    /**
     * The version file's address: the system property vocabulary.versionUrl, else VERSION_URL.
     */
    private val versionUrl get() = System.getProperty("vocabulary.versionUrl", VERSION_URL)

    /**
     * Must be called from a coroutine, and the blocking network work runs on Dispatchers.IO. Null
     * means either "no update" or "error", so callers cannot tell the two apart.
     */
    suspend fun checkForUpdate(context: Context): UpdateInfo? =
        withContext(Dispatchers.IO) {
            try {
                Log.d("UPDATE_CHECK", "Checking: $versionUrl")

                val url = URL(versionUrl)
                val connection = url.openConnection() as HttpURLConnection

                connection.requestMethod = "GET"
                // Both timeouts are 10 000 ms, so a stalled server ends in an exception, and then
                // null from the catch, rather than a hang.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.useCaches = false

                // Reading responseCode is what sends the request, so connection failures surface
                // here as exceptions caught below.
                val responseCode = connection.responseCode

                Log.d("UPDATE_CHECK", "HTTP response: $responseCode")

                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("UPDATE_CHECK", "Could not download version.json")
                    connection.disconnect()
                    return@withContext null
                }

                // use closes the reader even if readText throws.
                val response = connection.inputStream.bufferedReader().use {
                    it.readText()
                }

                connection.disconnect()

                Log.d("UPDATE_CHECK", "JSON received: $response")

                val json = JSONObject(response)

                // getInt and getString throw when a key is missing or has the wrong type, which
                // ends the check with null. forceUpdate defaults to true when absent, and a
                // missing releaseNotes leaves the list empty.
                val latestVersionCode = json.getInt("versionCode")
                val latestVersionName = json.getString("versionName")
                val downloadUrl = json.getString("downloadUrl")
                val forceUpdate = json.optBoolean("forceUpdate", true)

                val releaseNotesArray = json.optJSONArray("releaseNotes")
                val releaseNotes = mutableListOf<String>()

                releaseNotesArray?.let {
                    for (i in 0 until it.length()) {
                        releaseNotes.add(it.getString(i))
                    }
                }

                val currentVersionCode = getCurrentVersionCode(context)

                Log.d("UPDATE_CHECK", "Current versionCode: $currentVersionCode")
                Log.d("UPDATE_CHECK", "Latest versionCode: $latestVersionCode")

                // The comparison is strict: with the installed version at 5, a remote 6 yields
                // UpdateInfo while a remote 5 yields null.
                if (latestVersionCode > currentVersionCode) {
                    Log.d("UPDATE_CHECK", "UPDATE AVAILABLE!")

                    UpdateInfo(
                        latestVersionCode,
                        latestVersionName,
                        downloadUrl,
                        releaseNotes,
                        forceUpdate
                    )
                } else {
                    Log.d("UPDATE_CHECK", "App is already up to date")
                    null
                }

            } catch (e: Exception) {
                Log.e("UPDATE_CHECK", "Update check failed", e)
                null
            }
        }

    /**
     * Reads the deprecated Int versionCode, which the file-level suppression covers. On any
     * exception it returns 0, so any positive remote code then counts as an update.
     */
    private fun getCurrentVersionCode(context: Context): Int {

        return try {

            val packageInfo =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )

            packageInfo.versionCode

        } catch (e: Exception) {

            0
        }
    }
}
