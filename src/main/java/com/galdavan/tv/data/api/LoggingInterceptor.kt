package com.galdavan.tv.data.api

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs HTTP request & response status for easier debugging.
 */
class LoggingInterceptor : Interceptor {
    /**
     * Logs only the method, the encoded path and the status code, so query strings, headers and
     * bodies never reach the log.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        // Log outgoing request
        Timber.d("→ ${request.method} $path")

        // If proceed throws, the response line is never logged.
        val response = chain.proceed(request)

        // Log response
        Timber.d("← ${response.code} $path")

        return response
    }
}
