/*
 * A first launch with welcomeDone = false must show both "Anza Kutazama" and "Karibu".
 */
package com.galdavan.tv

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : JobTestBase() {

    @Test
    fun firstLaunchShowsWelcome() {
        launch(welcomeDone = false)
        until { shown("Anza Kutazama") }
        compose.onNodeWithText("Karibu").assertExists()
    }
}
