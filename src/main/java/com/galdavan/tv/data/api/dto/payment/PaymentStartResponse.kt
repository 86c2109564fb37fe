/*
 * Holds the JSON reply that starts a payment, with Gson mapping the snake_case keys onto these
 * fields.
 */
package com.galdavan.tv.data.api.dto.payment

import com.google.gson.annotations.SerializedName

data class PaymentStartResponse(
    @SerializedName("payment_url")
    val paymentUrl: String = "",
    @SerializedName("order_id")
    val orderId: String = "",
    val status: String = "",
)
