/*
 * What StreamRepository.startPayment returns: a payment URL together with its order id.
 */
package com.galdavan.tv.domain.repository

data class PaymentResponse(
    val paymentUrl: String,
    val orderId: String
)
