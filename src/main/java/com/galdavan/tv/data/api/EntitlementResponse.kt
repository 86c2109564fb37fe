/*
 * Entitlement state with a premium flag, an optional expiry, the remaining trial seconds, the
 * player mode and a maintenance flag.
 */
package com.galdavan.tv.data.api

data class EntitlementResponse(
    val isPremium: Boolean,
    val subscriptionExpiresAt: Long? = null,
    val trialRemainingSeconds: Long,
    val playerMode: String,
    val maintenance: Boolean
)
