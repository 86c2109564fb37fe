/*
 * Sends a heartbeat through the stream repository every five seconds while a trial runs, publishes
 * the remaining trial amount as a state flow, and calls onTrialExpired when the trial ends.
 * startTracking resets state, cancels any earlier loop and launches a new one in the given scope.
 * stopTracking cancels it. The loop stops after three network errors in a row or an expiry
 * response.
 */
package com.galdavan.tv.presentation.trial

import com.galdavan.tv.domain.repository.StreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TrialManager(
    private val streamRepository: StreamRepository,
    private val coroutineScope: CoroutineScope,
    private val onTrialExpired: () -> Unit
) {
    private val _trialRemaining = MutableStateFlow(0)
    val trialRemaining: StateFlow<Int> = _trialRemaining

    private var trackingJob: Job? = null
    private var consecutiveFailures = 0
    private var uuid: String = ""

    fun startTracking(token: String, deviceUuid: String, initialRemaining: Int) {
        uuid = deviceUuid
        consecutiveFailures = 0
        _trialRemaining.value = initialRemaining
        // Cancels any earlier loop so only one heartbeat loop runs per manager. This also zeroes
        // the failure counter again.
        stopTracking()
        trackingJob = coroutineScope.launch {
            while (isActive) {
                // The first heartbeat goes out five seconds after start, not at once.
                delay(5000)
                val response = streamRepository.sendHeartbeat(token, uuid)
                when {
                    response.status == "network_error" -> {
                        // Three network_error responses in a row push the count to 3 and end the
                        // trial. Any other response resets the count to 0 in the else branch.
                        consecutiveFailures++
                        if (consecutiveFailures >= 3) {
                            onTrialExpired()
                            break
                        }
                    }
                    // Both conditions must hold. A trial_expired status with a positive remaining
                    // value falls to the else branch and keeps polling.
                    response.trialRemaining <= 0 && response.status == "trial_expired" -> {
                        _trialRemaining.value = 0
                        onTrialExpired()
                        break
                    }
                    else -> {
                        consecutiveFailures = 0
                        // Negative values are skipped, so the last published value stays.
                        if (response.trialRemaining >= 0) {
                            _trialRemaining.value = response.trialRemaining
                        }
                    }
                }
            }
        }
    }

    fun stopTracking() {
        trackingJob?.cancel()
        trackingJob = null
        consecutiveFailures = 0
    }

    /**
     * Changes only the published value and leaves the loop running. The next non-negative
     * heartbeat overwrites it.
     */
    fun setInitialValue(value: Int) {
        _trialRemaining.value = value
    }
}
