/*
 * Single discovery payload that carries both the category list and the channel list.
 */
package com.galdavan.tv.data.api

data class ContentDiscoveryResponse(
    val categories: List<CategoryDto>,
    val channels: List<ChannelDto>
)
