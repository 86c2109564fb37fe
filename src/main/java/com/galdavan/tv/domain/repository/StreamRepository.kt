/*
 * Contract for trial and subscription lookups, starting a payment, fetching and refreshing stream
 * sessions, heartbeats and trial watch-time reports. Every call except sendHeartbeat returns a
 * Result; sendHeartbeat returns its response directly, so its failures surface as exceptions.
 */
package com.galdavan.tv.domain.repository

import com.galdavan.tv.domain.model.HeartbeatResponse
import com.galdavan.tv.domain.model.StreamSession
import com.galdavan.tv.domain.model.TrialStatus
import com.galdavan.tv.domain.model.UserSubscription

interface StreamRepository {
    suspend fun getTrialStatus(uuid: String): Result<TrialStatus>
    suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?>
    suspend fun startPayment(uuid: String, packageId: String): Result<PaymentResponse>
    suspend fun getStreamSession(contentId: String): Result<StreamSession>
    suspend fun refreshStreamSession(currentSession: StreamSession): Result<StreamSession>
    suspend fun sendHeartbeat(token: String, uuid: String): HeartbeatResponse
    /**
     * TrackTrialWatchUseCase calls this with 5 seconds unless the caller passes another amount.
     */
    suspend fun reportWatchTick(uuid: String, secondsWatched: Int): Result<Unit>
}
