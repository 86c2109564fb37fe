/*
 * Checks HomeViewModel's channel-list rules and loading states with FakeContent, running
 * viewModelScope work through MainRule's dispatcher. content holds three categories, where the
 * prio category has the highest order number, and seven channels, one inactive and one in an
 * unknown category. The expected lists therefore show ordering, free and premium filters, search
 * and category selection together. The second test checks what a refresh keeps when maintenance is
 * reported and discovery comes back empty, and what state a failed discovery leaves behind.
 */
package com.galdavan.tv.rules

import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.Banner
import com.galdavan.tv.domain.model.BannerType
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.domain.model.ContentDiscovery
import com.galdavan.tv.domain.model.DrmType
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.presentation.screens.home.ChannelFilter
import com.galdavan.tv.presentation.screens.home.HomeViewModel
import java.io.IOException
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    @get:Rule val mainRule = MainRule()

    /**
     * Id of the category whose channels the expected lists put first; its value is used as given.
     */
    private val prio = "1769775510658"
    private fun ch(name: String, cat: String, premium: Boolean, active: Boolean = true) =
        Channel(name, name, cat, "", "", null, DrmType.NONE, premium, active)
    // The priority category has the highest order number, so "priority first" differs from "by order".
    private val content = ContentDiscovery(
        listOf(Category("A", "A", "", 1), Category(prio, "P", "", 3), Category("B", "B", "", 2)),
        listOf(ch("Zulu", "A", false), ch("Bravo", "B", true), ch("Mike", prio, false), ch("Charlie", prio, true),
            ch("Alpha", "A", true), ch("Xray", "none", false), ch("Dead", "A", false, active = false)),
    )
    private fun match(id: String, day: LocalDate) = ScheduleItem(id, "$day 16:00:00", "H", "A", null, null, "L", "C", "c")
    private fun banner(id: String, active: Boolean) = Banner(id, id, "", "", BannerType.INTERNAL, active)

    /**
     * advanceUntilIdle runs the loading started on creation, so every view model returned here is
     * already loaded.
     */
    private fun home(repo: FakeContent) =
        HomeViewModel(repo, FakeDevice(), DeviceDataStore(RuntimeEnvironment.getApplication()))
            .also { mainRule.main.scheduler.advanceUntilIdle() }
    private fun HomeViewModel.names() = filteredChannels().map { it.name }

    @Test
    fun filteredChannelsAndTodayMatches() {
        val today = LocalDate.now()
        val vm = home(FakeContent(discovery = Result.success(content),
            schedules = listOf(match("yday", today.minusDays(1)), match("today", today), match("tmrw", today.plusDays(1)))))
        // Inactive Dead is dropped. The prio channels come first, then category A (order 1), then
        // B (order 2), then Xray from the unknown category. Within a category the order is by
        // name: Charlie before Mike, Alpha before Zulu.
        assertEquals(listOf("Charlie", "Mike", "Alpha", "Zulu", "Bravo", "Xray"), vm.names())
        vm.setChannelFilter(ChannelFilter.FREE)
        assertEquals(listOf("Mike", "Zulu", "Xray"), vm.names())
        vm.setChannelFilter(ChannelFilter.PREMIUM)
        assertEquals(listOf("Charlie", "Alpha", "Bravo"), vm.names())
        // Search ignores case and combines with the PREMIUM filter.
        vm.setSearchQuery("aLP")
        assertEquals(listOf("Alpha"), vm.names())
        vm.setChannelFilter(ChannelFilter.ALL)
        // A blank query counts as no search, giving all six active channels.
        vm.setSearchQuery("  ")
        assertEquals(6, vm.names().size)
        vm.selectCategory("A")
        assertEquals(setOf("Zulu", "Alpha"), vm.names().toSet())
        vm.setSearchQuery("ZU")
        assertEquals(listOf("Zulu"), vm.names())
        // Only the match dated LocalDate.now() counts; the ones for yesterday and tomorrow at
        // 16:00 are left out.
        assertEquals(listOf("today"), vm.getTodayMatches().map { it.id })
    }

    @Test
    fun loadAllMaintenanceAndFailedDiscovery() {
        val repo = FakeContent(Result.success(appConfig(false, banner("on", true), banner("off", false))), Result.success(content))
        val vm = home(repo)
        assertEquals(6, vm.uiState.value.channels.size)
        // The refresh reports maintenance and empty discovery, yet the state keeps the earlier six
        // channels and three categories instead of emptying them.
        repo.config = Result.success(appConfig(true))
        repo.discovery = Result.success(ContentDiscovery(emptyList(), emptyList()))
        vm.refresh()
        mainRule.main.scheduler.advanceUntilIdle()
        with(vm.uiState.value) {
            assertTrue(isMaintenance)
            assertFalse(isLoading || isRefreshing)
            assertEquals(6, channels.size)
            assertEquals(3, categories.size)
            // Banners are taken from config with the inactive one filtered out.
            assertEquals(listOf("on"), banners.map { it.id })
        }
        // A failed discovery sets the error text and leaves channels and categories empty, but
        // banners and today's schedule still load.
        val failed = home(FakeContent(Result.success(appConfig(false, banner("on", true), banner("off", false))),
            Result.failure(IOException("down")), listOf(match("m", LocalDate.now()))))
        with(failed.uiState.value) {
            assertEquals("Imeshindwa kupakia maudhui", error)
            assertFalse(isMaintenance || isLoading)
            assertTrue(channels.isEmpty() && categories.isEmpty())
            assertEquals(listOf("on"), banners.map { it.id })
            assertEquals(1, schedules.size)
        }
    }
}
