/*
 * Walks from the account tab to the paywall, skips with "Ruka" and checks that "Lipa Sasa" stays
 * disabled until both the name and the phone field hold text. It then checks that the payment
 * start body names pkg-month, and that once stub marks the order paid the app returns to the home
 * screen.
 */
package com.galdavan.tv

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Test

class PaywallJobTest : JobTestBase() {

    @Test
    fun paywallPaysTheRecommendedPackageOnlyWithNameAndPhoneAndSucceedsOncePaid() {
        launch()
        tap("Akaunti")
        tap("Jiunge na Premium")
        tap("Ruka")
        until { shown("Mwezi 1") }
        val pay = compose.onNodeWithText("Lipa Sasa")
        fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
        pay.assertIsNotEnabled()
        field("Jina lako").performTextInput("Asha")
        pay.assertIsNotEnabled()
        // Clearing the name proves that a phone number alone does not enable payment either.
        field("Jina lako").performTextClearance()
        field("Namba ya simu").performTextInput("0712345678")
        pay.assertIsNotEnabled()
        field("Jina lako").performTextInput("Asha")
        pay.assertIsEnabled().performClick()

        val start = request("POST", "/payment/start")
        assertTrue(start.body(), start.body().contains("\"package\":\"pkg-month\""))
        until { shown("Malipo Yanasubiriwa...") }
        // The order id is the last path segment of the status request, /payment/status/{orderId}.
        val orderId = request("GET", "/payment/status/").path().substringAfterLast('/')
        stub.markOrderPaid(orderId)
        // Success hands over to Home.
        until { shown("CHANELI") }
    }
}
