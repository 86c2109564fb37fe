/*
 * Holds the app configuration returned by the API, mapped by Gson from JSON, with support links
 * and the API token read from snake_case keys.
 */
package com.galdavan.tv.data.api

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    val maintenance: Boolean,
    val forceLogout: Boolean,
    val banners: List<BannerDto>,
    @SerializedName("support_links") val supportLinks: SupportLinksDto,
    val packages: List<PackageDto>? = null,
    /** API token; accepted under several JSON keys. */
    @SerializedName(
        value = "public_api_token",
        alternate = ["app_token", "auth_token", "bearer_token"],
    )
    val publicApiToken: String? = null,
)
