package com.galdavan.tv.domain.model

data class SupportLinks(
    val whatsapp: String,
    val telegram: String
)
