package com.galdavan.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galdavan.tv.domain.model.DeviceIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore for device identity and app preferences.
 */
class DeviceDataStore(
    private val context: Context,
) {

    companion object {
        internal val DEVICE_UUID_KEY = stringPreferencesKey("device_uuid")
        internal val DEVICE_CREATED_AT_KEY = longPreferencesKey("device_created_at")
        internal val CONTENT_PREF_KEY = stringPreferencesKey("content_preference")
        internal val WELCOME_SHOWN_KEY = booleanPreferencesKey("welcome_shown")
        internal val API_AUTH_TOKEN_KEY = stringPreferencesKey("api_auth_token")
        internal val PLAYER_TUTORIAL_DONE_KEY = booleanPreferencesKey("player_tutorial_done")
    }

    /**
     * Get or create device identity. Creates and stores a new one if none is stored yet.
     */
    suspend fun getOrCreateDeviceIdentity(): DeviceIdentity {
        // Reads one snapshot, then writes in a separate edit below, so two concurrent first calls
        // can each see no identity, generate different ones, and the later write wins while the
        // earlier caller keeps a UUID that was overwritten.
        val prefs = context.deviceDataStore.data.first()
        val existingUuid = prefs[DEVICE_UUID_KEY]
        val createdAt = prefs[DEVICE_CREATED_AT_KEY]

        // Both keys must be present; if only one is stored, a fresh identity replaces both rather
        // than reusing the surviving value.
        if (existingUuid != null && createdAt != null) {
            return DeviceIdentity(uuid = existingUuid, createdAt = createdAt)
        }

        // No stored identity - create new identity
        val newIdentity = DeviceIdentity.generateNew()
        // The UUID and creation time are written in one edit transaction, so readers never see one
        // without the other from this path.
        context.deviceDataStore.edit { prefs ->
            prefs[DEVICE_UUID_KEY] = newIdentity.uuid
            prefs[DEVICE_CREATED_AT_KEY] = newIdentity.createdAt
        }
        return newIdentity
    }

    /**
     * Observe device identity as a Flow.
     */
    fun observeDeviceIdentity(): Flow<DeviceIdentity?> {
        return context.deviceDataStore.data.map { prefs ->
            val uuid = prefs[DEVICE_UUID_KEY]
            val createdAt = prefs[DEVICE_CREATED_AT_KEY]
            // Emits null until both keys exist; this flow never creates an identity itself.
            if (uuid != null && createdAt != null) {
                DeviceIdentity(uuid = uuid, createdAt = createdAt)
            } else {
                null
            }
        }
    }

    /**
     * Get content preference (defaults to "SPORTS").
     */
    suspend fun getContentPreference(): String {
        // Falls back to "SPORTS" only when the key is absent; the default is not written back.
        return context.deviceDataStore.data.first()[CONTENT_PREF_KEY] ?: "SPORTS"
    }

    /**
     * Save content preference.
     */
    suspend fun saveContentPreference(pref: String) {
        context.deviceDataStore.edit { prefs ->
            prefs[CONTENT_PREF_KEY] = pref
        }
    }

    /**
     * Whether the welcome screen has been shown before.
     */
    suspend fun isWelcomeShown(): Boolean {
        // Absent key reads as false, so after clearDeviceIdentity the welcome screen counts as not
        // shown again.
        return context.deviceDataStore.data.first()[WELCOME_SHOWN_KEY] ?: false
    }

    /**
     * Mark welcome screen as shown.
     */
    suspend fun markWelcomeShown() {
        context.deviceDataStore.edit { prefs ->
            prefs[WELCOME_SHOWN_KEY] = true
        }
    }

    /**
     * Save API auth token.
     */
    suspend fun saveApiAuthToken(token: String) {
        context.deviceDataStore.edit { prefs ->
            prefs[API_AUTH_TOKEN_KEY] = token
        }
    }

    /**
     * Get stored API auth token, or null if missing or blank.
     */
    suspend fun getApiAuthToken(): String? {
        // A stored empty or whitespace-only token is reported as null, the same as no token.
        return context.deviceDataStore.data.first()[API_AUTH_TOKEN_KEY]
            ?.takeIf { it.isNotBlank() }
    }

    /** Whether the user has seen the first-time player tutorial. */
    suspend fun isPlayerTutorialDone(): Boolean {
        return context.deviceDataStore.data.first()[PLAYER_TUTORIAL_DONE_KEY] ?: false
    }

    /** Mark the player tutorial as seen. */
    suspend fun setPlayerTutorialDone() {
        context.deviceDataStore.edit { prefs ->
            prefs[PLAYER_TUTORIAL_DONE_KEY] = true
        }
    }

    /**
     * Clear stored preferences and the API auth token; the device UUID and creation time are kept.
     */
    suspend fun clearDeviceIdentity() {
        // Removes only the preference, welcome, token and tutorial keys; DEVICE_UUID_KEY and
        // DEVICE_CREATED_AT_KEY are left, so the next getOrCreateDeviceIdentity returns the same
        // identity despite this method's name.
        context.deviceDataStore.edit { prefs ->
            prefs.remove(CONTENT_PREF_KEY)
            prefs.remove(WELCOME_SHOWN_KEY)
            prefs.remove(API_AUTH_TOKEN_KEY)
            prefs.remove(PLAYER_TUTORIAL_DONE_KEY)
        }
    }
}
