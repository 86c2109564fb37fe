/*
 * Passes payment calls to PaymentService and returns its responses unchanged, letting any thrown
 * exception reach the caller; starting builds a field map and checking status queries by order id.
 */
package com.galdavan.tv.data.repository

import com.galdavan.tv.data.api.PaymentService
import com.galdavan.tv.data.api.dto.payment.PaymentStartResponse
import com.galdavan.tv.data.api.dto.payment.PaymentStatusResponse
import com.galdavan.tv.domain.repository.PaymentRepository

class PaymentRepositoryImpl(
    private val api: PaymentService
) : PaymentRepository {

    override suspend fun startPayment(
        uuid: String,
        phone: String,
        name: String,
        packageType: String
    ): PaymentStartResponse {
        // Map keys are the field names sent to the service, so packageType goes out under
        // "package".
        return api.startPayment(
            mapOf("uuid" to uuid, "phone" to phone, "name" to name, "package" to packageType)
        )
    }

    override suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse {
        return api.getPaymentStatus(orderId)
    }
}
