package com.galdavan.tv

/**
 * Settings read at run time from system properties: the OneSignal app id (blank skips push set-up)
 * and the backend's base URL.
 */
object BuildConfig {
    val ONESIGNAL_APP_ID: String get() = System.getProperty("ligi.onesignalAppId", "")
    val API_BASE_URL: String get() = System.getProperty("ligi.apiBaseUrl", "https://media-portal.example/")
}
