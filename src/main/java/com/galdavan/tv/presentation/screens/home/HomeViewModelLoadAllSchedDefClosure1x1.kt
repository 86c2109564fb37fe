/*
 * Wraps the schedule fetch as a suspend function over a CoroutineScope and returns the view
 * model's getSchedules Result unchanged, whether success or failure.
 */
package com.galdavan.tv.presentation.screens.home

import com.galdavan.tv.domain.model.ScheduleItem
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelLoadAllSchedDefClosure1x1(
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Result<List<ScheduleItem>> {

    override suspend fun invoke(scope: CoroutineScope): Result<List<ScheduleItem>> =
        model.contentRepository.getSchedules()
}
