package com.galdavan.tv

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun firstLaunchShowsWelcome() {
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Anza Kutazama")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Karibu").assertExists()
    }
}
