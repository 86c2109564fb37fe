/*
 * Tests the trial loop in PlayerViewModel and in TrialManager in virtual time, with FakeStream
 * supplying scripted heartbeat replies 5 s apart. The view model must stop and show the paywall on
 * any of the tested expiry spellings, on a negative remaining time, or on three network errors in
 * a row, where one good reply resets the error count. At session start, a 403 also opens the
 * paywall while a 500 only gives ERROR. TrialManager follows its own rules for when a zero or
 * expired reply fires its callback.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package com.galdavan.tv.rules

import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.HeartbeatResponse
import com.galdavan.tv.domain.model.PlaybackState
import com.galdavan.tv.domain.usecase.GetStreamSessionUseCase
import com.galdavan.tv.presentation.screens.player.PlayerViewModel
import com.galdavan.tv.presentation.trial.TrialManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PlayerTrialRulesTest {
    @get:Rule val mainRule = MainRule()
    private val netErr = HeartbeatResponse(-1, "network_error")
    private fun hb(left: Int, status: String = "ok") = HeartbeatResponse(left, status)

    private fun player(repo: FakeStream) =
        PlayerViewModel(GetStreamSessionUseCase(repo), repo, FakeDevice(), DeviceDataStore(RuntimeEnvironment.getApplication()))
    /**
     * Returns the view model with the trial started for token tok, paired with its repository so
     * that beats can be read.
     */
    private fun trial(vararg replies: HeartbeatResponse) =
        FakeStream(*replies).let { repo -> player(repo).also { it.startTrialIfNeeded("tok") } to repo }

    @Test
    fun trialLoopEndsOnExpiryOrThreeNetworkErrorsInARow() = runTest(mainRule.main) {
        for (status in listOf("EXPIRED", "trial_expired", "expired")) {
            // The beat at 5 s gives 120 left. The beat at 10 s carries the expiry status, so it
            // shows the paywall, sets remaining to 0 and sets TRIAL_EXPIRED. beats then stays at
            // 2, so the loop has ended.
            val (vm, repo) = trial(hb(120), hb(60, status))
            advanceTimeBy(5_001)
            assertEquals(120, vm.trialRemaining.value)
            assertFalse(vm.showPaywall.value)
            advanceTimeBy(5_000)
            assertTrue(status, vm.showPaywall.value)
            assertEquals(0, vm.trialRemaining.value)
            assertEquals(PlaybackState.TRIAL_EXPIRED, vm.playbackState.value)
            advanceTimeBy(20_000)
            assertEquals(2, repo.beats)
        }
        // A negative remaining time alone ends the trial, even with status ok.
        val negative = trial(hb(-5)).first
        advanceTimeBy(5_001)
        assertTrue(negative.showPaywall.value)
        val errors = trial(netErr, netErr, netErr).first
        // Errors at 5 s and 10 s leave the paywall hidden; the third in a row, at 15 s, shows it.
        advanceTimeBy(10_001)
        assertFalse(errors.showPaywall.value)
        advanceTimeBy(5_000)
        assertTrue(errors.showPaywall.value)
        // Two errors, then 80 left at 15 s resets the count, so three errors in a row come only at
        // 30 s: hidden at 25.001 s, shown at 30.001 s.
        val reset = trial(netErr, netErr, hb(80), netErr, netErr, netErr).first
        advanceTimeBy(25_001)
        assertFalse(reset.showPaywall.value)
        assertEquals(80, reset.trialRemaining.value)
        advanceTimeBy(5_000)
        assertTrue(reset.showPaywall.value)
    }

    @Test
    fun sessionStartForbiddenShowsPaywall() = runTest(mainRule.main) {
        fun start(code: Int) = FakeStream().let { repo ->
            repo.session = Result.failure(HttpException(Response.error<Any>(code, "no".toResponseBody())))
            player(repo).also { it.initializeStream("ch") }
        }
        val forbidden = start(403)
        val broken = start(500)
        // Both view models start before runCurrent, so one pass settles both.
        runCurrent()
        assertTrue(forbidden.showPaywall.value)
        assertEquals(PlaybackState.TRIAL_EXPIRED, forbidden.playbackState.value)
        assertFalse(broken.showPaywall.value)
        assertEquals(PlaybackState.ERROR, broken.playbackState.value)
    }

    @Test
    fun trialManagerRules() = runTest(mainRule.main) {
        var expired = 0
        // Unlike the view model, TrialManager keeps 30 despite trial_expired while time is left,
        // ignores -3, takes 0 from a plain ok reply without firing, and fires only on 0 with
        // trial_expired; no beat follows, so beats stays at four.
        val repo = FakeStream(hb(30, "trial_expired"), hb(-3), hb(0), hb(0, "trial_expired"))
        // backgroundScope ties the loop to this test, and runTest cancels it when the test ends.
        val manager = TrialManager(repo, backgroundScope) { expired++ }
        manager.startTracking("tok", "dev", 100)
        advanceTimeBy(5_001)
        assertEquals(30 to 0, manager.trialRemaining.value to expired)
        advanceTimeBy(5_000)
        assertEquals(30 to 0, manager.trialRemaining.value to expired)
        advanceTimeBy(5_000)
        assertEquals(0 to 0, manager.trialRemaining.value to expired)
        advanceTimeBy(5_000)
        assertEquals(1, expired)
        advanceTimeBy(20_000)
        assertEquals(4, repo.beats)
        // Three network errors in a row also fire the callback, at 15 s, raising expired from 1 to
        // 2.
        TrialManager(FakeStream(netErr, netErr, netErr), backgroundScope) { expired++ }.startTracking("tok", "dev", 100)
        advanceTimeBy(10_001)
        assertEquals(1, expired)
        advanceTimeBy(5_000)
        assertEquals(2, expired)
    }
}
