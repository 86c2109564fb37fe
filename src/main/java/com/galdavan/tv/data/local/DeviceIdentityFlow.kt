package com.galdavan.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.galdavan.tv.domain.model.DeviceIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each stored preferences snapshot to a DeviceIdentity for downstream collectors.
class DeviceIdentityFlow(
    private val upstream: Flow<Preferences>,
) : Flow<DeviceIdentity> {
    /**
     * Cold flow: each collect starts a fresh upstream collection, so every collector receives its
     * own mapped stream.
     */
    override suspend fun collect(collector: FlowCollector<DeviceIdentity>) {
        upstream.collect(DeviceIdentityCollector(collector))
    }
}
