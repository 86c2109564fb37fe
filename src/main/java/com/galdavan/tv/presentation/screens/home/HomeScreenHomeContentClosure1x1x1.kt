/*
 * Renders one lazy-list item by passing the home state's banners and channels, plus the click
 * callbacks, to LigiHeroSlider; the LazyItemScope argument goes unused.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdavan.tv.domain.model.Channel

/**
 * The state is fixed at construction, so a new instance is needed to show newer state.
 */
internal class HomeScreenHomeContentClosure1x1x1(
    private val state: HomeUiState,
    private val onChannelClick: (Channel) -> Unit,
    private val onScheduleClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiHeroSlider(state.banners, state.channels, { ch -> onChannelClick(ch) }, onScheduleClick)
    }
}
