/*
 * Wraps the subscription lookup for the uuid fixed at construction as a suspend function; the
 * returned Result may succeed with a null subscription.
 */
package com.galdavan.tv.presentation.screens.home

import com.galdavan.tv.domain.model.UserSubscription
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelLoadAllSubDefClosure1x1(
    private val model: HomeViewModel,
    private val uuid: String,
) : suspend (CoroutineScope) -> Result<UserSubscription?> {

    override suspend fun invoke(scope: CoroutineScope): Result<UserSubscription?> =
        model.contentRepository.getSubscriptionStatus(uuid)
}
