package com.galdavan.tv

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.galdavan.tv.data.local.DeviceDataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestHeadersTest {
    private val backend = BackendRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun callsAfterRegistrationCarryBearerDeviceIdAndSignature() {
        val store = DeviceDataStore(RuntimeEnvironment.getApplication())
        val uuid = runBlocking { store.markWelcomeShown(); store.getOrCreateDeviceIdentity().uuid }
        val api = listOf("/config", "/content/discovery", "/schedules", "/payment/check-upgrade/$uuid")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitUntil(20_000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    api.all { backend.stub.lastHeaders(it) != null }
                }
            }
        } finally {
            runBlocking { store.clearDeviceIdentity() } // the store outlives the test: leave a first launch behind
        }
        val log = backend.stub.requests()
        val registered = log.indexOfFirst { it.path == "/device/register" }
        assertTrue(registered >= 0)
        val after = log.drop(registered + 1).filter { it.path in api }
        assertEquals(api.toSet(), after.map { it.path }.toSet())
        // the token the stand-in issued to this device at registration
        val token = backend.stub.tokenOf(uuid)
        for (r in after) {
            assertEquals(r.path, listOf("Bearer $token"), r.headers["Authorization"])
            assertEquals(r.path, listOf(uuid), r.headers["X-Device-ID"])
            assertFalse(r.path, r.headers["X-Client-Sig"].isNullOrEmpty())
        }
    }
}
