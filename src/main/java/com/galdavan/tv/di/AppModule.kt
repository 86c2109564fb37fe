/*
 * Hilt module for the application-wide singleton graph. The one DeviceDataStore, built from the
 * application context, is shared by the device and content repositories. The Retrofit instance
 * turns each API interface into a service, each repository wraps its service, and both use cases
 * sit on the single StreamRepository. Dagger resolves these providers from their parameter types,
 * so no call order is needed. Every binding is @Singleton, so each type is built once per
 * application.
 */
package com.galdavan.tv.di

import android.content.Context
import com.galdavan.tv.data.api.ContentService
import com.galdavan.tv.data.api.PaymentService
import com.galdavan.tv.data.api.StreamService
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.data.repository.ContentRepositoryImpl
import com.galdavan.tv.data.repository.DeviceRepositoryImpl
import com.galdavan.tv.data.repository.PaymentRepositoryImpl
import com.galdavan.tv.data.repository.StreamRepositoryImpl
import com.galdavan.tv.domain.repository.ContentRepository
import com.galdavan.tv.domain.repository.DeviceRepository
import com.galdavan.tv.domain.repository.PaymentRepository
import com.galdavan.tv.domain.repository.StreamRepository
import com.galdavan.tv.domain.usecase.GetStreamSessionUseCase
import com.galdavan.tv.domain.usecase.TrackTrialWatchUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so the objects it provides live as long as the application.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    // ---- Core ----

    @Provides
    @Singleton
    fun provideDeviceDataStore(
        @ApplicationContext context: Context
    ): DeviceDataStore = DeviceDataStore(context)

    /**
     * Gets the same DeviceDataStore singleton that ContentRepositoryImpl receives, so both read
     * and write one store.
     */
    @Provides
    @Singleton
    fun provideDeviceRepository(
        dataStore: DeviceDataStore
    ): DeviceRepository = DeviceRepositoryImpl(dataStore)

    // ---- Services ----

    @Provides
    @Singleton
    fun provideContentService(retrofit: Retrofit): ContentService =
        retrofit.create(ContentService::class.java)

    /**
     * retrofit.create builds an implementation from the interface's annotations. All three
     * services share one Retrofit instance, and so one base URL, one OkHttpClient and its auth
     * interceptor.
     */
    @Provides
    @Singleton
    fun provideStreamService(retrofit: Retrofit): StreamService =
        retrofit.create(StreamService::class.java)

    /**
     * Payment calls go through the same client and interceptor as the content and stream calls.
     */
    @Provides
    @Singleton
    fun providePaymentService(retrofit: Retrofit): PaymentService =
        retrofit.create(PaymentService::class.java)

    // ---- Repositories ----

    @Provides
    @Singleton
    fun provideContentRepository(
        contentService: ContentService,
        deviceDataStore: DeviceDataStore
    ): ContentRepository = ContentRepositoryImpl(contentService, deviceDataStore)

    /**
     * Depends on the DeviceRepository interface, not on the data store directly, so stream calls
     * reach device data only through that repository.
     */
    @Provides
    @Singleton
    fun provideStreamRepository(
        streamService: StreamService,
        deviceRepository: DeviceRepository
    ): StreamRepository = StreamRepositoryImpl(streamService, deviceRepository)

    /**
     * Needs only its service, with no device or local-storage dependency.
     */
    @Provides
    @Singleton
    fun providePaymentRepository(
        paymentService: PaymentService
    ): PaymentRepository = PaymentRepositoryImpl(paymentService)

    // ---- Use Cases ----

    @Provides
    @Singleton
    fun provideGetStreamSessionUseCase(
        streamRepository: StreamRepository
    ): GetStreamSessionUseCase = GetStreamSessionUseCase(streamRepository)

    /**
     * Shares the StreamRepository singleton with GetStreamSessionUseCase, so both use cases work
     * on one repository instance.
     */
    @Provides
    @Singleton
    fun provideTrackTrialWatchUseCase(
        streamRepository: StreamRepository
    ): TrackTrialWatchUseCase = TrackTrialWatchUseCase(streamRepository)
}
