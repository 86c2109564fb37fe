/*
 * Drives the whole app through the JobTestBase helpers: each test launches it, taps on-screen
 * texts and checks which texts appear or vanish, so every string here must match the UI text
 * exactly. The first test spans two launches and depends on what store keeps between them. The
 * Live and Ratiba tests also check, through request, that tapping a channel starts a session for
 * that channel's id.
 */
package com.galdavan.tv

import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationJobsTest : JobTestBase() {

    @Test
    fun finishedWelcomeIsRememberedAndTheNextLaunchOpensTheMainNavigation() {
        val first = launch(welcomeDone = false)
        tap("Anza Kutazama")
        until { shown("Nyumbani") }
        assertTrue(runBlocking { store.isWelcomeShown() })
        // The first activity is closed before open, so the last check can only pass if the
        // finished welcome was kept in store rather than in the running screen.
        first.close()
        open()
        until { shown("Nyumbani") }
        assertFalse(shown("Anza Kutazama"))
    }

    @Test
    fun bottomBarSwitchesTabsAndHidesOnPaywallAndPlayer() {
        launch()
        until { shown("CHANELI") }
        tap("Live")
        until { shown("Chaneli Live") }
        tap("Ratiba")
        until { shown("Coastal Union") }
        tap("Akaunti")
        until { shown("Kitambulisho cha Kifaa") }
        tap("Nyumbani")
        until { shown("CHANELI") }
        tap("Akaunti")
        tap("Jiunge na Premium")
        // The paywall counts as full-screen only when "Nyumbani" from the bottom bar is gone; the
        // player is checked the same way.
        until { shown("Jinsi ya Kulipa") && !shown("Nyumbani") }
        Espresso.pressBack()
        tap("Live")
        tap("Habari Leo")
        until { shown("Okoa bando") && !shown("Nyumbani") }
    }

    @Test
    fun liveGroupsChannelsUnderTheirCategoryAndOpensThePlayer() {
        launch()
        tap("Live")
        until { shown("Chaneli Live") && !shown("CHANELI") }
        // Reads each label's top edge in root coordinates; the list equals its sorted copy only if
        // every category title sits above its own channels, in exactly this order.
        val tops = listOf("Mpira Live", "Ligi Sports 1", "Ligi Sports 3", "Habari", "Habari Leo", "Filamu", "Sinema Bongo")
            .map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        tap("Habari Leo")
        request("POST", "/session/start", "\"channelId\":\"ch-habari\"")
        until { shown("Okoa bando") }
    }

    @Test
    fun ratibaListsMatchesAndOpensTheMatchChannel() {
        launch()
        tap("Ratiba")
        until { listOf("Simba SC", "Azam FC", "Arsenal", "Coastal Union").all(::shown) }
        tap("Arsenal")
        request("POST", "/session/start", "\"channelId\":\"ch-ligi3\"")
        until { shown("Okoa bando") }
    }

    @Test
    fun akauntiShowsTheStoredDeviceIdAndFreeStatus() {
        launch()
        tap("Akaunti")
        until { shown(uuid) && !shown("CHANELI") }
        compose.onNodeWithText("Bure").assertExists()
    }
}
