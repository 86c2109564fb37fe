/*
 * Immutable channel record with stream and license URLs, DRM kind and flags; the optional cookie,
 * referer, origin and userAgent strings default to null when omitted.
 */
package com.galdavan.tv.domain.model

data class Channel(
    val id: String,
    val name: String,
    val categoryId: String,
    val logoUrl: String,
    val mpdUrl: String,
    val licenseUrl: String?,
    val drmType: DrmType,
    val isPremium: Boolean,
    val active: Boolean,
    val cookie: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    val userAgent: String? = null
)
