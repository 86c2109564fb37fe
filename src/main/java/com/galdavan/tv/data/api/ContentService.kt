/*
 * Retrofit endpoint declarations for the backend, all as suspend calls. They fetch schedules,
 * discovery content, packages and config, check subscription status for a uuid, and register a
 * device.
 */
package com.galdavan.tv.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ContentService {
    @GET("/schedules")
    suspend fun getSchedules(): List<ScheduleDto>

    @GET("/content/discovery")
    suspend fun getContentDiscovery(): ContentDiscoveryResponse

    @GET("/packages")
    suspend fun getPackages(): List<PackageDto>

    @GET("/config")
    suspend fun getConfig(): AppConfigResponse

    /**
     * The uuid argument fills the {uuid} path segment, so each status check is scoped to one
     * device.
     */
    @GET("/payment/check-upgrade/{uuid}")
    suspend fun getSubscriptionStatus(@Path("uuid") uuid: String): SubscriptionStatusResponse

    @POST("/device/register")
    suspend fun registerDevice(@Body request: DeviceRegisterRequest): DeviceResponse
}
