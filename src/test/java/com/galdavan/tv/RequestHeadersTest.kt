/*
 * Checks that every listed API call made after device registration carries the bearer token issued
 * for this device's uuid, the uuid as X-Device-ID, and a non-empty X-Client-Sig.
 */
package com.galdavan.tv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestHeadersTest : JobTestBase() {

    @Test
    fun callsAfterRegistrationCarryBearerDeviceIdAndSignature() {
        launch()
        val api = listOf("/config", "/content/discovery", "/schedules", "/payment/check-upgrade/$uuid")
        until { api.all { stub.lastHeaders(it) != null } }
        val log = stub.requests()
        val registered = log.indexOfFirst { it.path == "/device/register" }
        assertTrue(registered >= 0)
        // Only requests logged after the first /device/register count, and all four paths must
        // appear among them.
        val after = log.drop(registered + 1).filter { it.path in api }
        assertEquals(api.toSet(), after.map { it.path }.toSet())
        // the token the stand-in issued to this device at registration
        val token = stub.tokenOf(uuid)
        for (r in after) {
            assertEquals(r.path, listOf("Bearer $token"), r.headers["Authorization"])
            assertEquals(r.path, listOf(uuid), r.headers["X-Device-ID"])
            assertFalse(r.path, r.headers["X-Client-Sig"].isNullOrEmpty())
        }
    }
}
