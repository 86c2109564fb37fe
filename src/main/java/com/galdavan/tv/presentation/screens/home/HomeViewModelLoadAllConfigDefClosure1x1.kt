/*
 * Wraps the config fetch as a suspend function over a CoroutineScope and returns the view model's
 * getConfig Result unchanged, including failures.
 */
package com.galdavan.tv.presentation.screens.home

import com.galdavan.tv.domain.model.AppConfig
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelLoadAllConfigDefClosure1x1(
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Result<AppConfig> {

    override suspend fun invoke(scope: CoroutineScope): Result<AppConfig> =
        model.contentRepository.getConfig()
}
