/*
 * Request body for starting a stream session, with an optional channel id.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

data class GetStreamSessionRequest(
    val uuid: String,
    @SerializedName("channelId")
    val channelId: String? = null
)
