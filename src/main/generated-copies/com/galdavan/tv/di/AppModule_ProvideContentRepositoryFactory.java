/*
 * Supplies a ContentRepository by pulling a ContentService and a DeviceDataStore from their
 * providers and handing both to AppModule.INSTANCE.provideContentRepository. The instance get()
 * and the static provideContentRepository share one path, so code that already holds the two
 * objects can call the static method directly. The class keeps no built instance, so every get()
 * asks both providers again and runs the module method anew.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.ContentService;
import com.galdavan.tv.data.local.DeviceDataStore;
import com.galdavan.tv.domain.repository.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContentRepositoryFactory implements Factory<ContentRepository> {
  private final Provider<ContentService> contentServiceProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public AppModule_ProvideContentRepositoryFactory(
      Provider<ContentService> contentServiceProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.contentServiceProvider = contentServiceProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public ContentRepository get() {
    // Java evaluates arguments left to right, so the ContentService provider is always asked
    // before the DeviceDataStore provider, and an exception from the first means the second is
    // never asked.
    return provideContentRepository(contentServiceProvider.get(), deviceDataStoreProvider.get());
  }

  public static AppModule_ProvideContentRepositoryFactory create(
      Provider<ContentService> contentServiceProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new AppModule_ProvideContentRepositoryFactory(contentServiceProvider, deviceDataStoreProvider);
  }

  public static ContentRepository provideContentRepository(ContentService contentService,
      DeviceDataStore deviceDataStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContentRepository(contentService, deviceDataStore));
  }
}
