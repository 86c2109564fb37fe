/*
 * Holds a device UUID string with its creation timestamp.
 */
package com.galdavan.tv.domain.model

import java.util.UUID

data class DeviceIdentity(
    val uuid: String,
    val createdAt: Long
) {
    companion object {
        /**
         * Each call yields a new random UUID stamped with the current epoch milliseconds.
         */
        fun generateNew(): DeviceIdentity {
            val uuid = UUID.randomUUID().toString()
            val createdAt = System.currentTimeMillis()
            return DeviceIdentity(uuid = uuid, createdAt = createdAt)
        }
    }
}
