/*
 * Lazy-list item that shows LigiChannelFilterBar with the state's current channelFilter and routes
 * new filter choices to viewModel.setChannelFilter.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenHomeContentClosure1x1x4(
    private val state: HomeUiState,
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiChannelFilterBar(state.channelFilter, viewModel::setChannelFilter)
    }
}
