/*
 * Stores the API auth token, replacing any earlier value under that key.
 */
package com.galdavan.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setApiAuthToken(token: String) {
    set(DeviceDataStore.API_AUTH_TOKEN_KEY, token)
}
