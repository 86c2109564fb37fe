/*
 * Wraps a DeviceDataStore into a DeviceRepository via AppModule.INSTANCE.provideDeviceRepository.
 * The store is read from dataStoreProvider on every get(); DeviceRepository is also the input type
 * that the StreamRepository factory in this package takes.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.local.DeviceDataStore;
import com.galdavan.tv.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final Provider<DeviceDataStore> dataStoreProvider;

  public AppModule_ProvideDeviceRepositoryFactory(Provider<DeviceDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DeviceRepository get() {
    // The provider is asked here rather than in the constructor, so this factory can be built
    // before any DeviceDataStore exists.
    return provideDeviceRepository(dataStoreProvider.get());
  }

  public static AppModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceDataStore> dataStoreProvider) {
    return new AppModule_ProvideDeviceRepositoryFactory(dataStoreProvider);
  }

  public static DeviceRepository provideDeviceRepository(DeviceDataStore dataStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceRepository(dataStore));
  }
}
