/*
 * Starts a payment and checks its status by order id, returning data-layer DTOs directly rather
 * than Result, so failures surface as exceptions.
 */
package com.galdavan.tv.domain.repository

import com.galdavan.tv.data.api.dto.payment.PaymentStartResponse
import com.galdavan.tv.data.api.dto.payment.PaymentStatusResponse

interface PaymentRepository {
    suspend fun startPayment(uuid: String, phone: String, name: String, packageType: String): PaymentStartResponse
    suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse
}
