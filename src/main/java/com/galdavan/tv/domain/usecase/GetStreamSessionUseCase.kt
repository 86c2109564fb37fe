/*
 * Fetches a stream session for a content id, and turns any Exception thrown by the repository into
 * a failed Result instead of letting it propagate.
 */
package com.galdavan.tv.domain.usecase

import com.galdavan.tv.domain.model.StreamSession
import com.galdavan.tv.domain.repository.StreamRepository

class GetStreamSessionUseCase(
    private val streamRepository: StreamRepository
) {
    suspend operator fun invoke(contentId: String): Result<StreamSession> {
        return try {
            streamRepository.getStreamSession(contentId)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
