/*
 * One banner with an image, an action URL, a type and an active flag.
 */
package com.galdavan.tv.domain.model

data class Banner(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionUrl: String,
    val type: BannerType,
    val active: Boolean
)
