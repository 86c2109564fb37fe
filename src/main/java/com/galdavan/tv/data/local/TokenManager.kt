package com.galdavan.tv.data.local

import com.galdavan.tv.data.api.DeviceIdProvider
import com.galdavan.tv.data.api.TokenProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

/**
 * The saved API token and the device uuid, both read from DeviceDataStore.
 */
@Singleton
class TokenManager @Inject constructor(
    private val deviceDataStore: DeviceDataStore,
) : TokenProvider, DeviceIdProvider {

    override fun getToken(): String? = runBlocking { deviceDataStore.getApiAuthToken() }

    override fun getDeviceId(): String = runBlocking { deviceDataStore.getOrCreateDeviceIdentity().uuid }
}
