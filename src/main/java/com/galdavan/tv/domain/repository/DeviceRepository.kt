/*
 * Supplies a DeviceIdentity with no Result wrapper, so any failure has to surface as an exception.
 */
package com.galdavan.tv.domain.repository

import com.galdavan.tv.domain.model.DeviceIdentity

interface DeviceRepository {
    suspend fun getOrCreateDeviceIdentity(): DeviceIdentity
}
