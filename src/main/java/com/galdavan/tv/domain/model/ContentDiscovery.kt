/*
 * Bundles a list of categories and a list of channels into one value.
 */
package com.galdavan.tv.domain.model

data class ContentDiscovery(
    val categories: List<Category>,
    val channels: List<Channel>
)
