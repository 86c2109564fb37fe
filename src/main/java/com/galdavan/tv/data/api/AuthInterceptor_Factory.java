/*
 * Creates an AuthInterceptor by calling its constructor with a DeviceDataStore, rather than going
 * through a module method.
 */
package com.galdavan.tv.data.api;

import com.galdavan.tv.data.local.DeviceDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public AuthInterceptor_Factory(Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(deviceDataStoreProvider.get());
  }

  public static AuthInterceptor_Factory create(
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new AuthInterceptor_Factory(deviceDataStoreProvider);
  }

  public static AuthInterceptor newInstance(DeviceDataStore deviceDataStore) {
    // Unlike the module-based factories, this needs no null check, because a constructor call in
    // Java cannot yield null.
    return new AuthInterceptor(deviceDataStore);
  }
}
