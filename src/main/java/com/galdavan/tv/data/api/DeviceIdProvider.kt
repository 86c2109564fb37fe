/*
 * Single-method interface that supplies a device identifier string, so a lambda can implement it.
 */
package com.galdavan.tv.data.api

fun interface DeviceIdProvider {
    fun getDeviceId(): String
}
