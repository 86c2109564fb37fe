/*
 * Supplies a DeviceIdProvider backed by a TokenManager, calling
 * NetworkModule.INSTANCE.provideDeviceIdProvider rather than AppModule as the other factories in
 * this package do.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.DeviceIdProvider;
import com.galdavan.tv.data.local.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  private final Provider<TokenManager> tokenManagerProvider;

  public NetworkModule_ProvideDeviceIdProviderFactory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // The TokenManager is requested on each get(), and this class caches no result.
    return provideDeviceIdProvider(tokenManagerProvider.get());
  }

  public static NetworkModule_ProvideDeviceIdProviderFactory create(
      Provider<TokenManager> tokenManagerProvider) {
    return new NetworkModule_ProvideDeviceIdProviderFactory(tokenManagerProvider);
  }

  public static DeviceIdProvider provideDeviceIdProvider(TokenManager tokenManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeviceIdProvider(tokenManager));
  }
}
