/*
 * Maps streaming, watch-time and entitlement calls onto the remote stream service and turns its
 * responses into domain models. Each method except startPayment first gets the device identity
 * from the device repository and passes its uuid as the service call's first argument. Failures
 * come back as a failed Result, except in sendHeartbeat, which folds them into a
 * HeartbeatResponse.
 */
package com.galdavan.tv.data.repository

import com.galdavan.tv.data.api.GetStreamSessionRequest
import com.galdavan.tv.data.api.RefreshSessionRequest
import com.galdavan.tv.data.api.StreamService
import com.galdavan.tv.data.api.WatchTickRequest
import com.galdavan.tv.domain.model.HeartbeatResponse
import com.galdavan.tv.domain.model.StreamSession
import com.galdavan.tv.domain.model.TrialStatus
import com.galdavan.tv.domain.model.UserSubscription
import com.galdavan.tv.domain.repository.DeviceRepository
import com.galdavan.tv.domain.repository.PaymentResponse
import com.galdavan.tv.domain.repository.StreamRepository

class StreamRepositoryImpl(
    private val streamService: StreamService,
    private val deviceRepository: DeviceRepository
) : StreamRepository {

    override suspend fun getStreamSession(contentId: String): Result<StreamSession> {
        // runCatching turns any exception into Result.failure, including one thrown by the
        // identity lookup.
        return runCatching {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val request = GetStreamSessionRequest(uuid = identity.uuid, channelId = contentId)
            streamService.getStreamSession(identity.uuid, request).toDomain()
        }
    }

    override suspend fun refreshStreamSession(currentSession: StreamSession): Result<StreamSession> {
        return runCatching {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            // Sends the current session id and token so the service can issue a replacement
            // session.
            val request = RefreshSessionRequest(sessionId = currentSession.sessionId, currentToken = currentSession.token)
            streamService.refreshStreamSession(identity.uuid, request).toDomain()
        }
    }

    override suspend fun reportWatchTick(uuid: String, secondsWatched: Int): Result<Unit> {
        return runCatching {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            // The request body carries the caller's uuid, while the service call is made with the
            // device identity's uuid.
            val request = WatchTickRequest(uuid = uuid, secondsWatched = secondsWatched)
            streamService.reportWatchTick(identity.uuid, request)
        }
    }

    override suspend fun getTrialStatus(uuid: String): Result<TrialStatus> {
        return runCatching {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val response = streamService.getEntitlement(identity.uuid)
            // totalSeconds also takes the remaining value, and isActive is true only above zero,
            // so a response with 0 seconds left gives an inactive trial.
            TrialStatus(
                remainingSeconds = response.trialRemainingSeconds,
                isActive = response.trialRemainingSeconds > 0,
                totalSeconds = response.trialRemainingSeconds
            )
        }
    }

    override suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?> {
        return runCatching {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val response = streamService.getEntitlement(identity.uuid)
            // A non-premium entitlement gives a successful Result holding null rather than a
            // failure. A premium one with no expiry gets expiresAt 0.
            if (response.isPremium) {
                UserSubscription(
                    packageId = "PREMIUM",
                    expiresAt = response.subscriptionExpiresAt ?: 0L,
                    isActive = true
                )
            } else {
                null
            }
        }
    }

    override suspend fun startPayment(uuid: String, packageId: String): Result<PaymentResponse> {
        return runCatching {
            PaymentResponse("", "")
        }
    }

    override suspend fun sendHeartbeat(token: String, uuid: String): HeartbeatResponse {
        // Unlike the other methods, this returns a plain HeartbeatResponse rather than a Result,
        // so callers must check for the failure values set below.
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val request = WatchTickRequest(uuid = uuid, sessionToken = token)
            val response = streamService.reportWatchTick(identity.uuid, request)
            // Missing fields default to 0 seconds remaining and the action "ok".
            HeartbeatResponse(response.trialRemaining ?: 0, response.action ?: "ok")
        } catch (e: Exception) {
            // Any failure is reported to the caller as a network error
            HeartbeatResponse(-1, "network_error")
        }
    }
}
