package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * Data model for sports schedules.
 */
data class ScheduleDto(
    val id: String,
    val startTime: String,
    val homeTeam: String,
    val awayTeam: String,
    @SerializedName("homeTeamImage") val homeTeamImage: String? = null,
    @SerializedName("awayTeamImage") val awayTeamImage: String? = null,
    val league: String,
    val channel: String,
    val channelId: String
)
