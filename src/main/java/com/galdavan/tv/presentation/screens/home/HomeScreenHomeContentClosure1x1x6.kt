/*
 * Lazy-list item that gives LigiCategoryChips the category list and the selected category id from
 * state, and routes chip selections to viewModel.selectCategory.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenHomeContentClosure1x1x6(
    private val state: HomeUiState,
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiCategoryChips(state.categories, state.selectedCategoryId, viewModel::selectCategory)
    }
}
