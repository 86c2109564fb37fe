/*
 * Adds auth and device headers to each outgoing OkHttp request. It reads the stored token and the
 * device identity from DeviceDataStore before the call proceeds.
 */
package com.galdavan.tv.data.api

import com.galdavan.tv.data.local.DeviceDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor(
    private val deviceDataStore: DeviceDataStore,
) : Interceptor {

    companion object {
        private const val TAG = "AuthInterceptor"
        private const val CLIENT_SIGNATURE = "YOUR_CLIENT_SIGNATURE"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Fetch the bearer token from DataStore
        val token = runBlocking { deviceDataStore.getApiAuthToken() ?: "" }
        val deviceId = runBlocking { deviceDataStore.getOrCreateDeviceIdentity().uuid }
        
        val originalRequest = chain.request()
        val newRequestBuilder = originalRequest.newBuilder()

        if (token.isNotBlank()) {
            // addHeader appends rather than replaces, so any Authorization header already on the
            // request is kept beside this one.
            newRequestBuilder.addHeader("Authorization", "Bearer $token")
        }

        if (deviceId.isNotBlank()) {
            newRequestBuilder.addHeader("X-Device-ID", deviceId)
        }

        // A blank signature means no header is sent.
        if (CLIENT_SIGNATURE.isNotBlank()) {
            newRequestBuilder.addHeader("X-Client-Sig", CLIENT_SIGNATURE)
        }

        val newRequest = newRequestBuilder.build()
        
        return chain.proceed(newRequest)
    }
}
