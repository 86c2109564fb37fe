/*
 * Subscription reply with a premium flag, an optional end, upgrade fields and a readiness flag.
 */
package com.galdavan.tv.data.api

data class SubscriptionStatusResponse(
    val isPremium: Boolean,
    val premiumUntil: String? = null,
    val upgraded: String? = null,
    val upgradeReady: Boolean = false
)
