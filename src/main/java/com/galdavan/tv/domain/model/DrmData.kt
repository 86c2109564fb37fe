/*
 * Keys default to an empty list and headers to null when omitted.
 */
package com.galdavan.tv.domain.model

data class DrmData(
    val keys: List<ClearKey> = emptyList(),
    val headers: Map<String, String>? = null
)
