/*
 * Fetches app config, content discovery, schedules, packages and subscription status from
 * ContentService, and converts each DTO into a domain model through the private mappers below.
 * Every public call is wrapped in runCatching, so network or mapping exceptions come back as a
 * failed Result instead of being thrown. getConfig and registerDevice also store a non-blank
 * public API token in DeviceDataStore. Subscription expiry text is turned into epoch milliseconds
 * by a multi-pattern parser that falls back to 0.
 */
package com.galdavan.tv.data.repository

import com.galdavan.tv.data.api.AppConfigResponse
import com.galdavan.tv.data.api.BannerDto
import com.galdavan.tv.data.api.CategoryDto
import com.galdavan.tv.data.api.ChannelDto
import com.galdavan.tv.data.api.ContentDiscoveryResponse
import com.galdavan.tv.data.api.ContentService
import com.galdavan.tv.data.api.DeviceRegisterRequest
import com.galdavan.tv.data.api.PackageDto
import com.galdavan.tv.data.api.ScheduleDto
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.AppConfig
import com.galdavan.tv.domain.model.Banner
import com.galdavan.tv.domain.model.BannerType
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.domain.model.ContentDiscovery
import com.galdavan.tv.domain.model.DrmType
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.domain.model.SupportLinks
import com.galdavan.tv.domain.model.UserSubscription
import com.galdavan.tv.domain.repository.ContentRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state beyond the two injected collaborators; DeviceDataStore is only written to here,
 * never read.
 */
class ContentRepositoryImpl(
    private val contentService: ContentService,
    private val deviceDataStore: DeviceDataStore,
) : ContentRepository {

    override suspend fun getConfig(): Result<AppConfig> =
        runCatching {
            val response = contentService.getConfig()
            // Only a non-null, non-blank token is saved, so a missing or empty token leaves
            // whatever was stored before. The save runs before mapping, so a later mapping failure
            // still keeps the new token.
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
            // Same token rule as getConfig. The rest of the response is discarded, so the Result
            // carries only success or the exception.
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
            // A non-premium response gives a successful Result holding null, which callers must
            // tell apart from a failed Result.
            if (response.isPremium) {
                // The package id is fixed to "PREMIUM" whatever plan the server reports. expiresAt
                // becomes 0 when premiumUntil is null or matches none of the known patterns.
                UserSubscription(
                    packageId = "PREMIUM",
                    expiresAt = response.premiumUntil.toEpochMillis(),
                    isActive = true,
                )
            } else {
                null
            }
        }
}

// ── DTO → Domain mappers ─────────────────────────────

private fun AppConfigResponse.toDomain() = AppConfig(
    maintenance = maintenance,
    forceLogout = forceLogout,
    banners = banners.map { it.toBanner() },
    supportLinks = SupportLinks(
        whatsapp = supportLinks.whatsapp,
        telegram = supportLinks.telegram
    ),
    packages = packages?.map { it.toDomain() } ?: emptyList()
)

/**
 * The type match ignores case, so "external" or "External" give EXTERNAL. Every other value,
 * including an empty one, gives INTERNAL.
 */
private fun BannerDto.toBanner() = Banner(
    id = id,
    title = title,
    imageUrl = imageUrl,
    actionUrl = actionUrl,
    type = if (type.uppercase() == "EXTERNAL") BannerType.EXTERNAL else BannerType.INTERNAL,
    active = active
)

private fun ContentDiscoveryResponse.toDomain() = ContentDiscovery(
    categories = categories.map { it.toCategory() },
    channels = channels.map { it.toChannel() }
)

private fun CategoryDto.toCategory() = Category(
    id = id,
    name = name,
    iconUrl = iconUrl,
    order = order
)

/**
 * Stream URL and licence URL are always left empty here, so a Channel from discovery carries no playable address.
 */
private fun ChannelDto.toChannel() = Channel(
    id = id,
    name = name,
    categoryId = categoryId,
    logoUrl = logoUrl,
    mpdUrl = "",
    licenseUrl = null,
    drmType = when (drmType?.uppercase()) {
        "WIDEVINE" -> DrmType.WIDEVINE
        "PLAYREADY" -> DrmType.PLAYREADY
        "CLEARKEY" -> DrmType.CLEARKEY
        else -> DrmType.NONE
    },
    isPremium = isPremium,
    active = active
)

/**
 * Copies fields one to one with no parsing, so startTime stays exactly as the server sent it.
 */
private fun ScheduleDto.toDomain() = ScheduleItem(
    id = id, startTime = startTime,
    homeTeam = homeTeam, awayTeam = awayTeam,
    homeTeamImage = homeTeamImage, awayTeamImage = awayTeamImage,
    league = league, channel = channel, channelId = channelId
)

private fun PackageDto.toDomain() = SubscriptionPackage(
    id = id, name = name, durationDays = durationDays,
    priceTZS = priceTZS, isRecommended = isRecommended
)

/**
 * Tries three patterns in turn and returns the first successful parse in milliseconds. Null input,
 * or text matching no pattern, gives 0.
 */
private fun String?.toEpochMillis(): Long {
    if (this == null) return 0L
    // Order matters because SimpleDateFormat.parse(String) accepts a match on the leading part of
    // the text. If "yyyy-MM-dd" were tried first, it would succeed on every full timestamp and
    // drop the time of day.
    val formats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )
    for (fmt in formats) {
        try {
            // A new formatter for each attempt avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            val sdf = SimpleDateFormat(fmt, Locale.US)
            // Only the pattern with a literal Z is read as UTC. The other two use the device's
            // default time zone, so the same text can give different millis on devices set to
            // different zones.
            if (fmt.contains("'Z'")) sdf.timeZone = TimeZone.getTimeZone("UTC")
            // A ParseException from one pattern is caught below and moves on to the next pattern.
            return sdf.parse(this)?.time ?: 0L
        } catch (_: Exception) { continue }
    }
    return 0L
}
