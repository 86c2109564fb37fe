/*
 * Retrofit endpoints to start a payment and then look up its status by order id.
 */
package com.galdavan.tv.data.api

import com.galdavan.tv.data.api.dto.payment.PaymentStartResponse
import com.galdavan.tv.data.api.dto.payment.PaymentStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentService {
    /**
     * The body is a plain string map, so its keys and values are not checked at compile time.
     */
    @POST("payment/start")
    suspend fun startPayment(@Body body: Map<String, String>): PaymentStartResponse

    /**
     * Retrofit URL-encodes orderId before putting it into the path.
     */
    @GET("payment/status/{orderId}")
    suspend fun getPaymentStatus(@Path("orderId") orderId: String): PaymentStatusResponse
}
