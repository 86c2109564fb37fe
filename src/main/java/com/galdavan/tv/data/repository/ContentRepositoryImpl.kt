package com.galdavan.tv.data.repository

import com.galdavan.tv.data.api.ContentService
import com.galdavan.tv.data.api.DeviceRegisterRequest
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.AppConfig
import com.galdavan.tv.domain.model.ContentDiscovery
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.domain.model.UserSubscription
import com.galdavan.tv.domain.repository.ContentRepository

class ContentRepositoryImpl(
    private val contentService: ContentService,
    private val deviceDataStore: DeviceDataStore,
) : ContentRepository {

    /**
     * Any thrown error, including from the token save, is returned as Result.failure instead of
     * propagating.
     */
    override suspend fun getConfig(): Result<AppConfig> =
        runCatching {
            val response = contentService.getConfig()
            // The stored token is only overwritten when the response carries a non-blank one, so a
            // config reply without a token keeps the previously saved token.
            response.publicApiToken.takeIf { !it.isNullOrBlank() }?.let {
                deviceDataStore.saveApiAuthToken(it)
            }
            response.toDomain()
        }

    override suspend fun getContentDiscovery(): Result<ContentDiscovery> =
        runCatching {
            contentService.getContentDiscovery().toDomain()
        }

    override suspend fun registerDevice(uuid: String): Result<Unit> =
        runCatching {
            val response = contentService.registerDevice(DeviceRegisterRequest(uuid))
            // Same rule as getConfig: a blank or missing token leaves the saved token unchanged,
            // yet registration still succeeds.
            response.publicApiToken.takeIf { !it.isNullOrBlank() }?.let {
                deviceDataStore.saveApiAuthToken(it)
            }
        }

    override suspend fun getSchedules(): Result<List<ScheduleItem>> =
        runCatching {
            contentService.getSchedules().map { it.toDomain() }
        }

    override suspend fun getPackages(): Result<List<SubscriptionPackage>> =
        runCatching {
            contentService.getPackages().map { it.toDomain() }
        }

    override suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?> =
        runCatching {
            val response = contentService.getSubscriptionStatus(uuid = uuid)
            // A non-premium response yields a successful null, not a failure; callers must treat
            // null as "no active subscription".
            if (response.isPremium) {
                UserSubscription(
                    packageId = "PREMIUM",
                    expiryTimestamp = response.premiumUntil.toEpochMillis(),
                    isActive = true,
                )
            } else {
                null
            }
        }
}
