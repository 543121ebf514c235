/*
 * Describes an available app version: its code, name, download location, release notes and whether
 * the update is forced.
 */
package com.brirorix.vocabulary.utils

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val releaseNotes: List<String>,
    val forceUpdate: Boolean
)
