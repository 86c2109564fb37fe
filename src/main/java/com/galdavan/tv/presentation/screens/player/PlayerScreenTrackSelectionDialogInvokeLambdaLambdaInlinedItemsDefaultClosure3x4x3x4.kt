/*
 * Renders one row of a lazy list of track groups: it takes the group at the row index and emits
 * one ListItem per track in it. Each item's label depends on the track type given at construction,
 * its headline and trailing content come from other closures, and a click reports the group and
 * track index through onTrackSelected.
 */
package com.galdavan.tv.presentation.screens.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.media3.common.C
import androidx.media3.common.Tracks

/** Lists every track of one group as a selectable item. */
class PlayerScreenTrackSelectionDialogInvokeLambdaLambdaInlinedItemsDefaultClosure3x4x3x4(
    private val items: List<Tracks.Group>,
    private val trackType: Int,
    private val onTrackSelected: (Tracks.Group, Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val group = items[index]

        for (trackIndex in 0 until group.length) {
            val format = group.getTrackFormat(trackIndex)
            val label =
                when (trackType) {
                    // An audio track with no language tag is labelled "Unknown".
                    C.TRACK_TYPE_AUDIO -> format.language ?: "Unknown"
                    // A video track with height 720 is labelled "720p".
                    C.TRACK_TYPE_VIDEO -> "${format.height}p"
                    else -> "Track $trackIndex"
                }

            // Keyed on the callback, group and track index, so each track keeps its own handler
            // across recompositions and gets a new one only when one of these changes.
            val onClick =
                remember(onTrackSelected, group, trackIndex) {
                    PlayerScreenTrackSelectionDialogClosure3x1x1x1x2x1(onTrackSelected, group, trackIndex)
                }

            ListItem(
                headlineContent = { PlayerScreenTrackSelectionDialogClosure3x1x1x1x1(label)() },
                modifier =
                    Modifier.clickable(
                        onClick = onClick,
                    ),
                trailingContent = { PlayerScreenTrackSelectionDialogClosure3x1x1x1x3(group, trackIndex)() },
            )
        }
    }
}
