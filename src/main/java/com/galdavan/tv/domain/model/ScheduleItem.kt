package com.galdavan.tv.domain.model

/**
 * One scheduled match; startTime is the backend's text, beginning with its yyyy-MM-dd date.
 */
data class ScheduleItem(
    val id: String,
    val startTime: String,
    val homeTeam: String,
    val awayTeam: String,
    val homeTeamImage: String? = null,
    val awayTeamImage: String? = null,
    val league: String,
    val channel: String,
    val channelId: String
)
