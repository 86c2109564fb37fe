/*
 * Runs as a suspend function over a caller-supplied CoroutineScope and drives the view model's
 * home state from start to finish. It raises a loading flag, resolves and registers the device
 * identity, then starts four concurrent fetches in that scope and awaits them all. Their results
 * are merged into a single state update, or the run stops early in maintenance mode. Every exit
 * path clears both loading flags.
 */
package com.galdavan.tv.presentation.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

// Loads config, discovery, schedules and subscription in parallel and publishes them to the home UI state.
internal class HomeViewModelLoadAllClosure(
    private val isRefresh: Boolean,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // The refresh flag picks which progress flag is raised, and both branches clear any
            // earlier error.
            if (isRefresh) {
                _uiState.update { it.copy(isRefreshing = true, error = null) }
            } else {
                _uiState.update { it.copy(isLoading = true, error = null) }
            }

            try {
                // Identity and registration run one after another, before the parallel fetches,
                // because the subscription fetch needs identity.uuid.
                val identity = deviceRepository.getOrCreateDeviceIdentity()
                contentRepository.registerDevice(identity.uuid)

                // All four tasks start before the first await, so they run concurrently.
                val configDeferred = scope.async(block = HomeViewModelLoadAllConfigDefClosure1x1(viewModel))
                val discoveryDeferred = scope.async(block = HomeViewModelLoadAllDiscovDefClosure1x1(viewModel))
                val schedulesDeferred = scope.async(block = HomeViewModelLoadAllSchedDefClosure1x1(viewModel))
                val subscriptionDeferred = scope.async(block = HomeViewModelLoadAllSubDefClosure1x1(viewModel, identity.uuid))

                val configResult = configDeferred.await()
                val discoveryResult = discoveryDeferred.await()
                val schedulesResult = schedulesDeferred.await()
                val subscriptionResult = subscriptionDeferred.await()

                // Maintenance returns early, and the remaining fields keep their previous values.
                if (configResult.getOrNull()?.maintenance == true) {
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false, isMaintenance = true) }
                    return
                }

                // Only a missing discovery result sets an error. A failed config, schedule or
                // subscription result falls back to an empty list, null or false.
                val discovery = discoveryResult.getOrNull()
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        categories = discovery?.categories ?: emptyList(),
                        channels = discovery?.channels?.filter { channel -> channel.active } ?: emptyList(),
                        banners = configResult.getOrNull()?.banners?.filter { banner -> banner.active } ?: emptyList(),
                        schedules = schedulesResult.getOrDefault(emptyList()),
                        hasActiveSubscription = subscriptionResult.getOrNull()?.isActive == true,
                        error = if (discovery == null) "Imeshindwa kupakia maudhui" else null,
                        supportLinks = configResult.getOrNull()?.supportLinks,
                        deviceUuid = identity.uuid,
                        subscription = subscriptionResult.getOrNull(),
                    )
                }
            } catch (throwable: Exception) {
                // An exception from identity, registration or any await lands here, and a fixed
                // message is used when the exception has no message.
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, error = throwable.message ?: "Hitilafu isiyojulikana") }
            }
        }
    }
}
