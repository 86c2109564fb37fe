/*
 * Builds the HTTP stack behind every API service. TokenManager is bound as both TokenProvider and
 * DeviceIdProvider. OkHttpClient gets 30-second timeouts and AuthInterceptor, and Retrofit wraps
 * that client with the BuildConfig base URL and Gson. A request therefore goes from a Retrofit
 * service through the interceptor, which can use the providers, to the network.
 */
package com.galdavan.tv.di

import android.util.Log
import com.galdavan.tv.BuildConfig
import com.galdavan.tv.data.api.AuthInterceptor
import com.galdavan.tv.data.api.DeviceIdProvider
import com.galdavan.tv.data.api.TokenProvider
import com.galdavan.tv.data.local.TokenManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Log tag for this module's debug messages.
     */
    private const val TAG = "NetworkModule"

    @Provides
    @Singleton
    fun provideTokenProvider(tokenManager: TokenManager): TokenProvider {
        // Returning the injected TokenManager binds one object to this interface. Because the
        // binding is @Singleton, the instance is cached after its first use.
        return tokenManager
    }

    @Provides
    @Singleton
    fun provideDeviceIdProvider(tokenManager: TokenManager): DeviceIdProvider {
        // The same TokenManager also serves device IDs, so tokens and the device ID come from one
        // object.
        return tokenManager
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        // Connect, read and write each time out after 30 seconds. The interceptor is an
        // application interceptor, so it runs once per call, not once per redirect or retry.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)

        // SSL certificate pinning, applied only when a pin is configured
        val certificatePin = ""
        if (certificatePin.isNotBlank()) {
            Log.d(TAG, "Certificate pinning ENABLED for https://media-portal.example")
            builder.certificatePinner(
                CertificatePinner.Builder()
                    .add("https://media-portal.example", certificatePin)
                    .build()
            )
        } else {
            Log.d(TAG, "Certificate pinning DISABLED (debug build or no pin configured)")
        }

        // Built once. Sharing this client lets all services share its connection pool.
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL whose path does not end in "/", so API_BASE_URL must keep
        // that form. Gson maps response bodies to the service return types.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
