/*
 * Tests PaymentViewModel in virtual time. Payments returns a scripted start reply, then scripted
 * status replies followed by PENDING for ever, and counts status checks. The tests check when
 * polling treats a payment as paid, that polling stops afterwards, how the 30-second countdown
 * moves, and that a failing start ends in Error with no polling.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package com.galdavan.tv.rules

import com.galdavan.tv.data.api.dto.payment.PaymentStartResponse
import com.galdavan.tv.data.api.dto.payment.PaymentStatusResponse
import com.galdavan.tv.domain.repository.PaymentRepository
import com.galdavan.tv.presentation.payment.PaymentState
import com.galdavan.tv.presentation.payment.PaymentViewModel
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class PaymentRulesTest {
    @get:Rule val mainRule = MainRule()

    private class Payments(private val start: () -> PaymentStartResponse, vararg statuses: PaymentStatusResponse) : PaymentRepository {
        private val statuses = ArrayDeque(statuses.toList())
        var checks = 0
        override suspend fun startPayment(uuid: String, phone: String, name: String, packageType: String) = start()
        override suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse {
            checks++
            return statuses.removeFirstOrNull() ?: PaymentStatusResponse("PENDING")
        }
    }

    /**
     * pay starts the payment right away, so the start runs as soon as the test scheduler runs.
     */
    private fun pay(repo: Payments) = PaymentViewModel(repo, FakeContent(), FakeDevice()).also { it.startPayment("0700", "Asha", "pkg-month") }
    private val order = { PaymentStartResponse("https://pay/ORD-1", "ORD-1") }

    @Test
    fun paidByFlagOrSuccessStatusAndCountdown() = runTest(mainRule.main) {
        // Both an isPaid flag on a PENDING status and an upper-case SUCCESS count as paid; the
        // lower-case "success" queued before them does not.
        for (paid in listOf(PaymentStatusResponse("PENDING", isPaid = true), PaymentStatusResponse("SUCCESS"))) {
            val repo = Payments(order, PaymentStatusResponse("success"), paid)
            val vm = pay(repo)
            runCurrent()
            assertEquals(PaymentState.WaitingConfirmation("https://pay/ORD-1", "ORD-1"), vm.state.value)
            assertEquals(30, vm.countdown.value)
            // Checks run every 5 s: at 5.001 s the first check has returned "success" and the
            // countdown shows 25; at 10.001 s the second check gives Success.
            advanceTimeBy(5_001)
            assertEquals(25, vm.countdown.value)
            assertEquals(PaymentState.WaitingConfirmation("https://pay/ORD-1", "ORD-1"), vm.state.value)
            advanceTimeBy(5_000)
            assertEquals(PaymentState.Success, vm.state.value)
            advanceTimeBy(60_000)
            // Still exactly two checks a minute later, so polling stopped at Success.
            assertEquals(2, repo.checks)
        }
        val waiting = pay(Payments(order))
        // With only PENDING replies the countdown reaches 0 by 31 s and stays there rather than
        // going negative.
        advanceTimeBy(31_001)
        assertEquals(0, waiting.countdown.value)
        advanceTimeBy(10_000)
        assertEquals(0, waiting.countdown.value)
    }

    @Test
    fun failedStartGivesErrorAndNoPolling() = runTest(mainRule.main) {
        val repo = Payments({ throw IOException("mtandao") })
        val vm = pay(repo)
        advanceTimeBy(60_000)
        assertEquals(PaymentState.Error("mtandao"), vm.state.value)
        // When the start throws, no status check runs and the countdown stays at 30.
        assertEquals(0 to 30, repo.checks to vm.countdown.value)
    }
}
