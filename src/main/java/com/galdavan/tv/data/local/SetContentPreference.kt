/*
 * Stores the content preference string, overwriting any existing value for that key.
 */
package com.galdavan.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setContentPreference(pref: String) {
    set(DeviceDataStore.CONTENT_PREF_KEY, pref)
}
