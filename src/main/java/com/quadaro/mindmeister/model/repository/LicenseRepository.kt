/*
 * Persists a single License as a Gson JSON string in app-private SharedPreferences named after the
 * package. The license property reads and parses the stored string on every get and serializes on
 * every set. clear() empties the whole preferences file.
 */
package com.quadaro.mindmeister.model.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.mindmeister.api.v2.model.License

class LicenseRepository(context: Context) {
    private val preferencesName = "${context.packageName}.LicenseRepository"
    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val licenseKey = "$preferencesName.licenseKey"
    private val gson: Gson = GsonBuilder().create()

    private fun deserializeLicense(serializedLicense: String?): License? {
        // Covers the empty default that getString returns when no license has been stored.
        if (serializedLicense == null || serializedLicense.isEmpty()) {
            return null
        }
        return try { gson.fromJson(serializedLicense, License::class.java) } catch (_: Exception) { null }
    }

    private fun serializeLicense(license: License?): String? {
        if (license == null) {
            return null
        }
        return try { gson.toJson(license) } catch (_: Exception) { null }
    }

    fun clear() {
        preferences.edit { clear() }
    }

    /**
     * Setting null, or a license that fails to serialize, writes nothing, so only clear() removes
     * a stored license.
     */
    var license: License?
        get() = deserializeLicense(preferences.getString(licenseKey, ""))
        set(value) {
            serializeLicense(value)?.let {
                preferences.edit { putString(licenseKey, it) }
            }
        }
}
