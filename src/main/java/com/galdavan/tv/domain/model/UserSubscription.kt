/*
 * Paid package subscription that ends at expiresAt, in epoch milliseconds.
 */
package com.galdavan.tv.domain.model

data class UserSubscription(
    val packageId: String,
    val expiresAt: Long,
    val isActive: Boolean = true
) {
    /**
     * Reads the clock on each access and does not consult isActive.
     */
    val isExpired: Boolean get() = System.currentTimeMillis() > expiresAt
}
