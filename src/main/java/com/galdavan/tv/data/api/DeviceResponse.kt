/*
 * Device record returned by registration, with trial, premium and timestamp fields plus an
 * optional bearer token.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * The token may arrive under the primary key or any alternate key; if several are present, Gson
 * keeps the last one read.
 */
data class DeviceResponse(
    val uuid: String,
    val trialRemaining: Int,
    val isPremium: Boolean,
    val premiumUntil: String? = null,
    val createdAt: String,
    val lastSeen: String,
    /** Bearer token returned by `/device/register`; null when absent. */
    @SerializedName(value = "public_api_token", alternate = ["app_token", "auth_token", "bearer_token"])
    val publicApiToken: String? = null,
)
