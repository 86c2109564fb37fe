/*
 * Application entry point that has Hilt set up its dependency graph, then starts the OneSignal
 * push SDK with the app ID from BuildConfig. An ID that is blank after trimming skips setup, and
 * any exception thrown during initialization is logged instead of crashing startup.
 */
package com.galdavan.tv

import android.app.Application
import android.util.Log
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class LigiTvApp : Hilt_LigiTvApp() {
    override fun onCreate() {
        super.onCreate()
        val appId = BuildConfig.ONESIGNAL_APP_ID.trim()
        if (appId.isBlank()) {
            Log.w(TAG, "ONESIGNAL_APP_ID missing - skipping OneSignal init")
            return
        }
        runCatching {
            OneSignal.initWithContext(this, appId)
        }.onFailure { error ->
            Log.e(TAG, "OneSignal init failed", error)
        }
    }

    companion object {
        private const val TAG = "LigiTvApp"
    }
}
