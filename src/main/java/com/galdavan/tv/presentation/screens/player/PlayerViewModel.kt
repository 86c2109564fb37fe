package com.galdavan.tv.presentation.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.PlaybackState
import com.galdavan.tv.domain.model.StreamSession
import com.galdavan.tv.domain.repository.DeviceRepository
import com.galdavan.tv.domain.repository.StreamRepository
import com.galdavan.tv.domain.usecase.GetStreamSessionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val getStreamSessionUseCase: GetStreamSessionUseCase,
    private val streamRepository: StreamRepository,
    private val deviceRepository: DeviceRepository,
    private val deviceDataStore: DeviceDataStore,
) : ViewModel() {

    companion object {
        private const val HEARTBEAT_INTERVAL_MS = 5_000L
        // Paywall triggers after this many consecutive network failures
        private const val MAX_HEARTBEAT_FAILURES = 3
        // Any of these heartbeat statuses means the trial is over
        private val EXPIRED_STATUSES = setOf("EXPIRED", "trial_expired", "expired")
    }

    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    private val _streamSession = MutableStateFlow<StreamSession?>(null)
    val streamSession: StateFlow<StreamSession?> = _streamSession.asStateFlow()

    private val _trialRemaining = MutableStateFlow(0)
    val trialRemaining: StateFlow<Int> = _trialRemaining.asStateFlow()

    private val _showPaywall = MutableStateFlow(false)
    val showPaywall: StateFlow<Boolean> = _showPaywall.asStateFlow()

    // Emitted when the trial runs out.
    private val _trialExpired = MutableSharedFlow<Unit>()
    val trialExpired: SharedFlow<Unit> = _trialExpired.asSharedFlow()

    // ── Player tutorial ────────────────────────────────────────────────────────
    private val _shouldShowTutorial = MutableStateFlow(false)
    val shouldShowTutorial: StateFlow<Boolean> = _shouldShowTutorial.asStateFlow()

    init {
        viewModelScope.launch {
            // Shows the tutorial until it has been marked done in the DataStore.
            _shouldShowTutorial.value = !deviceDataStore.isPlayerTutorialDone()
        }
    }

    fun markTutorialDone() {
        viewModelScope.launch {
            deviceDataStore.setPlayerTutorialDone()
            _shouldShowTutorial.value = false
        }
    }

    // Job for the one-shot trial heartbeat chain (single job prevents double-launch)
    private var trialJob: Job? = null

    // Job for the 5-second heartbeat loop
    private var heartbeatJob: Job? = null

    // Device UUID sent with heartbeats; resolved in initializeStream
    private var deviceId: String = ""

    fun initializeStream(contentId: String) {
        viewModelScope.launch {
            _playbackState.value = PlaybackState.LOADING
            _showPaywall.value = false
            // Cancel any running trial job before starting a new stream
            trialJob?.cancel()
            trialJob = null

            // Resolve the device UUID before requesting the session; empty on failure
            deviceId = try {
                deviceRepository.getOrCreateDeviceIdentity().uuid
            } catch (e: Exception) {
                ""
            }

            val result = getStreamSessionUseCase(contentId)
            result.onSuccess { session ->
                _streamSession.value = session
                // Non-premium content always proceeds to buffering, whatever the trial count.
                if (session.channelIsPremium && session.trialRemaining <= 0) {
                    // Premium content with no trial minutes left goes straight to the paywall.
                    triggerPaywall()
                } else {
                    _playbackState.value = PlaybackState.BUFFERING
                }
            }
            result.onFailure { error ->
                if ((error as? HttpException)?.code() == 403) {
                    triggerPaywall()
                } else {
                    _playbackState.value = PlaybackState.ERROR
                }
            }
        }
    }

    fun setInitialTrial(remaining: Int) {
        _trialRemaining.value = remaining
    }

    fun updatePlaybackState(state: PlaybackState) {
        _playbackState.value = state
        // Only PAUSED and ERROR stop the heartbeat. Other states such as BUFFERING leave a running
        // loop alone.
        when (state) {
            PlaybackState.PLAYING -> startHeartbeat()
            PlaybackState.PAUSED,
            PlaybackState.ERROR -> stopHeartbeat()
            else -> {}
        }
    }

    /** Hides the paywall. */
    fun dismissPaywall() {
        _showPaywall.value = false
    }

    /**
     * Start the one-shot trial heartbeat chain if it is not already running.
     *
     * The [trialJob] guard prevents multiple concurrent chains on repeated calls.
     *
     * Checks the heartbeat "status", not the HTTP response code.
     */
    fun startTrialIfNeeded(token: String) {
        // The guard only tests for null, so a chain that ended through break still blocks new
        // calls until initializeStream or stopTrialTracking clears trialJob.
        if (trialJob != null) return   // already running — ignore repeat calls
        trialJob = viewModelScope.launch {
            var consecutiveFailures = 0
            while (isActive) {
                // The delay comes first, so the first heartbeat goes out one interval (5 s) after
                // the call, not immediately.
                delay(HEARTBEAT_INTERVAL_MS)

                val result = streamRepository.sendHeartbeat(token, deviceId)
                when {
                    // Only consecutive network errors count. Any other non-expired reply resets
                    // the counter, so error, error, ok, error leaves it at 1.
                    result.status == "network_error" -> {
                        consecutiveFailures++
                        if (consecutiveFailures >= MAX_HEARTBEAT_FAILURES) {
                            triggerPaywall()
                            break
                        }
                    }
                    // A remaining value of 0 does not end the trial here; only a negative value or
                    // an expired status does.
                    result.status in EXPIRED_STATUSES || result.trialRemaining < 0 -> {
                        // Backend says the trial is over, or reports negative minutes remaining
                        _trialRemaining.value = 0
                        triggerPaywall()
                        break
                    }
                    else -> {
                        consecutiveFailures = 0
                        // Defensive check that keeps _trialRemaining from ever holding a negative
                        // value.
                        if (result.trialRemaining >= 0) {
                            _trialRemaining.value = result.trialRemaining
                        }
                    }
                }
            }
        }
    }

    /**
     * Also called from inside the trial loop. That is why this cancels only the plain heartbeat
     * and leaves the loop to exit through its own break.
     */
    private suspend fun triggerPaywall() {
        _playbackState.value = PlaybackState.TRIAL_EXPIRED
        _showPaywall.value = true
        // Notify observers that the trial has expired
        _trialExpired.emit(Unit)
        stopHeartbeat()
    }

    fun stopTrialTracking() {
        trialJob?.cancel()
        trialJob = null
        stopHeartbeat()
    }

    /** Heartbeat runs every 5s while playing; skipped for premium content. */
    private fun startHeartbeat() {
        // A job that returned early for a null or premium session still counts as running, so
        // PLAYING will not start a new loop until stopHeartbeat clears it.
        if (heartbeatJob != null) return // already running
        heartbeatJob = viewModelScope.launch {
            // The session is read once at start. A session replaced later by initializeStream is
            // not picked up by a loop that is already running.
            val session = _streamSession.value ?: return@launch
            // No heartbeat for premium content
            if (session.channelIsPremium) return@launch
            while (isActive) {
                delay(HEARTBEAT_INTERVAL_MS)
                streamRepository.sendHeartbeat(session.token, deviceId)
            }
        }
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope would cancel these jobs anyway. This also resets the job references.
        stopTrialTracking()
    }
}
