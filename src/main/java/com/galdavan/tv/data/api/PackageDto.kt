/*
 * Describes a purchasable package with its duration in days and integer price.
 */
package com.galdavan.tv.data.api

data class PackageDto(
    val id: String,
    val name: String,
    val durationDays: Int,
    val priceTZS: Int,
    val isRecommended: Boolean = false
)
