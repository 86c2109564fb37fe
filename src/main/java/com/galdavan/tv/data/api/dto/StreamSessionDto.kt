package com.galdavan.tv.data.api.dto

import com.galdavan.tv.domain.model.ClearKey
import com.galdavan.tv.domain.model.DrmData
import com.galdavan.tv.domain.model.DrmType
import com.galdavan.tv.domain.model.StreamSession
import com.google.gson.annotations.SerializedName

/**
 * Session reply of /session/start and /session/refresh. keys are the ClearKey pairs; headers are
 * sent with licence requests.
 */
data class StreamSessionDto(
    val sessionId: String,
    val token: String,
    @SerializedName("mpd_url") val mpdUrl: String,
    @SerializedName("drm_type") val drmType: String? = null,
    @SerializedName("license_url") val licenseUrl: String? = null,
    val keys: List<ClearKey>? = null,
    val headers: Map<String, String>? = null,
    val cookie: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null,
    val channelIsPremium: Boolean = false,
    val trialRemaining: Int = 0
) {
    fun toDomain() = StreamSession(
        sessionId = sessionId,
        token = token,
        mpdUrl = mpdUrl,
        drmType = DrmType.entries.find { it.name == drmType?.uppercase() } ?: DrmType.NONE,
        licenseUrl = licenseUrl,
        drmData = DrmData(keys = keys.orEmpty(), headers = headers),
        cookie = cookie,
        referer = referer,
        origin = origin,
        userAgent = userAgent,
        channelIsPremium = channelIsPremium,
        trialRemaining = trialRemaining
    )
}
