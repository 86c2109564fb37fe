/*
 * Forwards one watch tick for a device to the repository, 5 seconds by default; unlike
 * GetStreamSessionUseCase it catches no exceptions.
 */
package com.galdavan.tv.domain.usecase

import com.galdavan.tv.domain.repository.StreamRepository

class TrackTrialWatchUseCase(
    private val streamRepository: StreamRepository
) {
    suspend operator fun invoke(uuid: String, secondsWatched: Int = 5): Result<Unit> {
        return streamRepository.reportWatchTick(uuid, secondsWatched)
    }
}
