/*
 * Holds one key as two strings, kid and k, compared by value.
 */
package com.galdavan.tv.domain.model

data class ClearKey(
    val kid: String,
    val k: String
)
