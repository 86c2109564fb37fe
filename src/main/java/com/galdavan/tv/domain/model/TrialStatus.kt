/*
 * Snapshot of a trial's countdown and its active flag.
 */
package com.galdavan.tv.domain.model

data class TrialStatus(
    val remainingSeconds: Long,
    val isActive: Boolean,
    val startedAt: Long = System.currentTimeMillis(),
    val totalSeconds: Long = 0
) {
    /**
     * Zero or negative remaining seconds count as expired, whatever isActive says.
     */
    val isExpired: Boolean get() = remainingSeconds <= 0
}
