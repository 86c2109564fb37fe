/*
 * A closed set of six DRM kinds a channel can name, NONE among them.
 */
package com.galdavan.tv.domain.model

enum class DrmType {
    NONE,
    CLEARKEY,
    WIDEVINE,
    WIDEVINE_L3,
    WIDEVINE_L1,
    PLAYREADY
}
