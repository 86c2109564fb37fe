/*
 * Wraps the content discovery fetch as a suspend function taking a CoroutineScope; it calls the
 * view model's getContentDiscovery and returns that Result as is.
 */
package com.galdavan.tv.presentation.screens.home

import com.galdavan.tv.domain.model.ContentDiscovery
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelLoadAllDiscovDefClosure1x1(
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Result<ContentDiscovery> {

    override suspend fun invoke(scope: CoroutineScope): Result<ContentDiscovery> =
        model.contentRepository.getContentDiscovery()
}
