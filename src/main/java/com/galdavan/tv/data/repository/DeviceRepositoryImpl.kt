/*
 * Supplies the device identity by delegating each call to
 * DeviceDataStore.getOrCreateDeviceIdentity, adding no caching, mapping or error handling here.
 */
package com.galdavan.tv.data.repository

import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.DeviceIdentity
import com.galdavan.tv.domain.repository.DeviceRepository

class DeviceRepositoryImpl(
    private val dataStore: DeviceDataStore
) : DeviceRepository {

    override suspend fun getOrCreateDeviceIdentity(): DeviceIdentity {
        return dataStore.getOrCreateDeviceIdentity()
    }
}
