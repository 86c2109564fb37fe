/*
 * Request body for refreshing a stream session, pairing its id with the current token.
 */
package com.galdavan.tv.data.api

data class RefreshSessionRequest(
    val sessionId: String,
    val currentToken: String
)
