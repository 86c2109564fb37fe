/*
 * Renders a lazy-list item that gives MechiZaLeoSection a match list supplied by the caller,
 * together with the channels from the home state and the channel click callback.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.domain.model.ScheduleItem

/**
 * todayMatches comes from the caller rather than from HomeUiState.
 */
internal class HomeScreenHomeContentClosure1x1x3(
    private val todayMatches: List<ScheduleItem>,
    private val state: HomeUiState,
    private val onChannelClick: (Channel) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        MechiZaLeoSection(todayMatches, state.channels, onChannelClick)
    }
}
