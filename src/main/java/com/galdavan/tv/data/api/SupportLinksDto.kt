/*
 * Holds the two support contact links, one for WhatsApp and one for Telegram.
 */
package com.galdavan.tv.data.api

data class SupportLinksDto(
    val whatsapp: String,
    val telegram: String
)
