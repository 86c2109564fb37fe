package com.galdavan.tv.presentation.screens.player

import androidx.media3.common.Tracks

/** Click on one track row: hands its group and in-group index back to the dialog's caller. */
internal class PlayerScreenTrackSelectionDialogClosure3x1x1x1x2x1(
    private val onTrackSelected: (Tracks.Group, Int) -> Unit,
    private val group: Tracks.Group,
    private val trackIndex: Int,
) : () -> Unit {
    override fun invoke() {
        onTrackSelected(group, trackIndex)
    }
}
