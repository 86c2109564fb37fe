package com.galdavan.tv.presentation.screens.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Headline of one track row. */
internal class PlayerScreenTrackSelectionDialogClosure3x1x1x1x1(
    private val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(label)
    }
}
