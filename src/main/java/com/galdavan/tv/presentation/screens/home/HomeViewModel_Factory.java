/*
 * Builds HomeViewModel instances for Dagger. The constructor keeps providers for the content
 * repository, the device repository and the device data store. Each get call resolves all three
 * and hands them to newInstance in that order.
 */
package com.galdavan.tv.presentation.screens.home;

import com.galdavan.tv.data.local.DeviceDataStore;
import com.galdavan.tv.domain.repository.ContentRepository;
import com.galdavan.tv.domain.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * The data store is injected beside the device repository, so the view model receives both local
   * and repository access to device data.
   */
  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public HomeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call resolves the providers again and returns a new HomeViewModel, while shared or
    // scoped dependencies may still be the same objects.
    return newInstance(contentRepositoryProvider.get(), deviceRepositoryProvider.get(), deviceDataStoreProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new HomeViewModel_Factory(contentRepositoryProvider, deviceRepositoryProvider, deviceDataStoreProvider);
  }

  /**
   * This static path builds the view model directly from resolved dependencies, so it needs no
   * providers.
   */
  public static HomeViewModel newInstance(ContentRepository contentRepository,
      DeviceRepository deviceRepository, DeviceDataStore deviceDataStore) {
    return new HomeViewModel(contentRepository, deviceRepository, deviceDataStore);
  }
}
