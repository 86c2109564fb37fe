/*
 * Gives any Context the same lazily created preferences DataStore instance.
 */
@file:JvmName("DeviceDataStoreKt")

package com.galdavan.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Only one delegate per store name may exist per process.
 */
internal val Context.deviceDataStore: DataStore<Preferences> by preferencesDataStore(name = "ligi_tv_device_prefs")
