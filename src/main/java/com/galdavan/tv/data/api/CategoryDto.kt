/*
 * Describes one category parsed from JSON; icon_url maps to iconUrl.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    val id: String,
    val name: String,
    @SerializedName("icon_url") val iconUrl: String,
    val order: Int,
)
