/*
 * Describes one banner from AppConfigResponse, with image and action URLs read from snake_case
 * JSON keys.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

data class BannerDto(
    val id: String,
    val title: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("action_url") val actionUrl: String,
    val type: String,
    val active: Boolean
)
