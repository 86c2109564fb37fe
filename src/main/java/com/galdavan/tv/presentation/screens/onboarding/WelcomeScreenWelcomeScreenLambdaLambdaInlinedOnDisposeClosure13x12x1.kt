/*
 * Stops and releases the MediaPlayer held in a Compose state when the owning DisposableEffect is
 * disposed.
 */
package com.galdavan.tv.presentation.screens.onboarding

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class WelcomeScreenWelcomeScreenLambdaLambdaInlinedOnDisposeClosure13x12x1(private val mediaPlayerDelegate: MutableState<MediaPlayer?>) : DisposableEffectResult {
    override fun dispose() {
        // Does nothing when the state holds no player; stop runs only while playback is active.
        mediaPlayerDelegate.value?.apply {
            if (isPlaying) stop()
            release()
        }
    }
}
