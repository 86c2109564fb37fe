/*
 * Assembles a StreamRepository from a StreamService and a DeviceRepository through
 * AppModule.INSTANCE.provideStreamRepository. Both inputs are fetched inside get(), not in the
 * constructor, so the factory can be wired before either object exists. The StreamRepository made
 * here is the input type of the two use-case factories.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.StreamService;
import com.galdavan.tv.domain.repository.DeviceRepository;
import com.galdavan.tv.domain.repository.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStreamRepositoryFactory implements Factory<StreamRepository> {
  private final Provider<StreamService> streamServiceProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public AppModule_ProvideStreamRepositoryFactory(
      Provider<StreamService> streamServiceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.streamServiceProvider = streamServiceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public StreamRepository get() {
    // Arguments are evaluated left to right: the StreamService provider is asked before the
    // DeviceRepository provider, and an exception from the first stops the second from being
    // asked.
    return provideStreamRepository(streamServiceProvider.get(), deviceRepositoryProvider.get());
  }

  public static AppModule_ProvideStreamRepositoryFactory create(
      Provider<StreamService> streamServiceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new AppModule_ProvideStreamRepositoryFactory(streamServiceProvider, deviceRepositoryProvider);
  }

  public static StreamRepository provideStreamRepository(StreamService streamService,
      DeviceRepository deviceRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStreamRepository(streamService, deviceRepository));
  }
}
