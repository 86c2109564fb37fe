/*
 * Only contentId is required; title and thumbnailUrl default to empty strings.
 */
package com.galdavan.tv.domain.model

data class PlayerConfig(
    val contentId: String,
    val title: String = "",
    val thumbnailUrl: String = ""
)
