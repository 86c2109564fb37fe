/*
 * Holds a payment status reply, where missing keys leave an empty status and an unpaid flag.
 */
package com.galdavan.tv.data.api.dto.payment

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    val status: String = "",
    @SerializedName("is_paid")
    val isPaid: Boolean = false,
)
