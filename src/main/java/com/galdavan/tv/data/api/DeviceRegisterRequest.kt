/*
 * Request body for device registration, serialized with only the device's uuid.
 */
package com.galdavan.tv.data.api

data class DeviceRegisterRequest(val uuid: String)
