/*
 * Lazy-list item that shows LigiTopBar, handing it the view model's toggleSearch as a bound method
 * reference.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeScreenHomeContentClosure1x1x2(
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LigiTopBar(viewModel::toggleSearch)
    }
}
