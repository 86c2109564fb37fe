/*
 * Lazy-list item for LigiSearchBar: it shows state.searchQuery, sends edits to
 * viewModel.setSearchQuery, and also passes toggleSearch, the same method the top bar item
 * receives.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenHomeContentClosure1x1x5(
    private val state: HomeUiState,
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiSearchBar(state.searchQuery, viewModel::setSearchQuery, viewModel::toggleSearch)
    }
}
