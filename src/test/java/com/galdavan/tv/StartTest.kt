package com.galdavan.tv

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.galdavan.tv.data.local.DeviceDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()
    private val firstLaunch = object : ExternalResource() {
        override fun before() = runBlocking { DeviceDataStore(ApplicationProvider.getApplicationContext()).clearDeviceIdentity() }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(firstLaunch).around(compose)

    @Test
    fun firstLaunchShowsWelcome() {
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Anza Kutazama")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Karibu").assertExists()
    }
}
