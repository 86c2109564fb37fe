package com.galdavan.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.presentation.theme.LigiBlack
import com.galdavan.tv.presentation.theme.LigiTVTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    /**
     * Injected by Hilt during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var deviceDataStore: DeviceDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LigiTVTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color    = LigiBlack
                ) {
                    // Asked for inside the content tree so the permission prompt appears once the
                    // composition starts, before or alongside the app UI.
                    RequestNotificationPermission()
                    LigiTvApp(deviceDataStore)
                }
            }
        }
    }
}
