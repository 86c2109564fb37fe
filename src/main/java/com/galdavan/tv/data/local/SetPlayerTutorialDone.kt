/*
 * Sets the player tutorial flag to true; it cannot clear it.
 */
package com.galdavan.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPlayerTutorialDone() {
    set(DeviceDataStore.PLAYER_TUTORIAL_DONE_KEY, true)
}
