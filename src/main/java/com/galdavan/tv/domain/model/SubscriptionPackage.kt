package com.galdavan.tv.domain.model

/**
 * A paid package; the price is in TZS.
 */
data class SubscriptionPackage(
    val id: String,
    val name: String,
    val durationDays: Int,
    val priceTZS: Int,
    val isRecommended: Boolean = false
)
