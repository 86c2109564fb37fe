package com.galdavan.tv.presentation.screens.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.media3.common.Tracks
import com.galdavan.tv.presentation.theme.LigiYellow

/** Trailing mark of one track row: a check on the track that is playing now. */
internal class PlayerScreenTrackSelectionDialogClosure3x1x1x1x3(
    private val group: Tracks.Group,
    private val trackIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (group.isTrackSelected(trackIndex)) {
            Icon(Icons.Default.Check, contentDescription = "Imechaguliwa", tint = LigiYellow)
        }
    }
}
