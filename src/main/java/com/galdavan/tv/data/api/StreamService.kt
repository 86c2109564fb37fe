/*
 * Retrofit calls for stream sessions, entitlement checks and watch heartbeats, each sending the
 * device id in an X-DEVICE-ID header. A session is opened with a GetStreamSessionRequest, and
 * later refreshed by sending back its session id and current token.
 */
package com.galdavan.tv.data.api

import com.galdavan.tv.data.api.dto.StreamSessionDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface StreamService {

    /**
     * Because these paths start with a slash, Retrofit resolves them from the host root and
     * ignores any path in the base URL.
     */
    @POST("/session/start")
    suspend fun getStreamSession(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body request: GetStreamSessionRequest
    ): StreamSessionDto

    @POST("/session/refresh")
    suspend fun refreshStreamSession(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body request: RefreshSessionRequest
    ): StreamSessionDto

    /**
     * Entitlement check for current device.
     * Server expects header: X-DEVICE-ID
     */
    @GET("/entitlement")
    suspend fun getEntitlement(
        @Header("X-DEVICE-ID") deviceId: String
    ): EntitlementResponse

    /**
     * Front-end heart-beat.
     * Server expects header: X-DEVICE-ID
     */
    @POST("/session/heartbeat")
    suspend fun reportWatchTick(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body request: WatchTickRequest
    ): WatchTickResponse
}
