package com.galdavan.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.galdavan.tv.domain.model.DeviceIdentity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on a DeviceIdentity for each snapshot that holds both the uuid and its creation time.
 */
class DeviceIdentityCollector(
    private val downstream: FlowCollector<DeviceIdentity>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val uuid = value[DeviceDataStore.DEVICE_UUID_KEY]
        val createdAt = value[DeviceDataStore.DEVICE_CREATED_AT_KEY]
        if (uuid != null && createdAt != null) downstream.emit(DeviceIdentity(uuid = uuid, createdAt = createdAt))
    }
}
