package com.galdavan.tv.data.api

/**
 * Heartbeat body: a watch tick sends secondsWatched, a session heartbeat its sessionToken.
 */
data class WatchTickRequest(
    val uuid: String,
    val secondsWatched: Int? = null,
    val sessionToken: String? = null
)
