package com.galdavan.tv.domain.model

/**
 * A playback session from the backend: the stream to play, its DRM and the request headers the
 * stream's server expects. trialRemaining is in seconds.
 */
data class StreamSession(
    val sessionId: String,
    val token: String,
    val mpdUrl: String,
    val drmType: DrmType = DrmType.NONE,
    val licenseUrl: String? = null,
    val drmData: DrmData = DrmData(),
    val cookie: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    val userAgent: String? = null,
    val channelIsPremium: Boolean = false,
    val trialRemaining: Int = 0
)
