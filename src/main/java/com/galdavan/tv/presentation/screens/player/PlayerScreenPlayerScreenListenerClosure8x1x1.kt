package com.galdavan.tv.presentation.screens.player

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Writes the player's isPlaying into the screen's shared state as it changes. */
internal class PlayerScreenPlayerScreenListenerClosure8x1x1(
    private val exoPlayer: ExoPlayer?,
    private val isPlayingState: MutableState<Boolean>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
