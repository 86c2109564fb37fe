/*
 * Lazy-list item that hands LigiErrorBanner the state's error value, with viewModel.refresh bound
 * as its callback.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenHomeContentClosure1x1x7(
    private val state: HomeUiState,
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiErrorBanner(state.error, viewModel::refresh)
    }
}
