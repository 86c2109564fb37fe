/*
 * Carries the remaining trial count as an Int and the status as a plain string.
 */
package com.galdavan.tv.domain.model

data class HeartbeatResponse(
    val trialRemaining: Int,
    val status: String
)
