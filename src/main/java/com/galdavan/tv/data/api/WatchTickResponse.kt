package com.galdavan.tv.data.api

data class WatchTickResponse(
    val trialRemaining: Int?,
    val action: String?
)
