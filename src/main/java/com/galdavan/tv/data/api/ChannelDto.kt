/*
 * Describes one channel as parsed from JSON. It pairs display data and access flags with the
 * stream manifest, the license endpoint and the request headers for that stream.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

data class ChannelDto(
    val id: String,
    val name: String,
    val categoryId: String,
    @SerializedName("logo_url") val logoUrl: String,
    @SerializedName("mpd_url") val mpdUrl: String? = null,
    @SerializedName("license_url") val licenseUrl: String? = null,
    @SerializedName("drm_type") val drmType: String? = null,
    @SerializedName("is_premium") val isPremium: Boolean,
    val active: Boolean,
    val cookie: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null
)
