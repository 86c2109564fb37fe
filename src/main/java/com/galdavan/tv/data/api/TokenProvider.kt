package com.galdavan.tv.data.api

/**
 * Implementations may return null when no token exists.
 */
interface TokenProvider {
    /** Returns the current token, or null if there is none. */
    fun getToken(): String?
}
