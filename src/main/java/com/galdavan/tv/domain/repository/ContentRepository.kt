/*
 * Contract for device registration, app config, discovered content, packages, schedules and a
 * device's subscription lookup; every call suspends and reports its outcome as a Result, so
 * callers check for failure on the returned value.
 */
package com.galdavan.tv.domain.repository

import com.galdavan.tv.domain.model.AppConfig
import com.galdavan.tv.domain.model.ContentDiscovery
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.domain.model.UserSubscription

interface ContentRepository {
    suspend fun registerDevice(uuid: String): Result<Unit>
    suspend fun getConfig(): Result<AppConfig>
    suspend fun getContentDiscovery(): Result<ContentDiscovery>
    suspend fun getPackages(): Result<List<SubscriptionPackage>>
    /**
     * A successful null is a separate outcome from a failed lookup, so callers must handle both.
     */
    suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?>
    suspend fun getSchedules(): Result<List<ScheduleItem>>
}
