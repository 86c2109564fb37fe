/*
 * App-wide settings: maintenance and forced-logout flags, banners, support links and optional
 * packages.
 */
package com.galdavan.tv.domain.model

data class AppConfig(
    val maintenance: Boolean,
    val forceLogout: Boolean,
    val banners: List<Banner>,
    val supportLinks: SupportLinks,
    val packages: List<SubscriptionPackage> = emptyList()
)
