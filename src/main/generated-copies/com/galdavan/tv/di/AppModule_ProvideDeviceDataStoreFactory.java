/*
 * Builds a DeviceDataStore from an Android Context through
 * AppModule.INSTANCE.provideDeviceDataStore. get() asks the Context provider on every call and
 * keeps nothing, so whether callers share one store depends on the module method or the providers,
 * not on this class.
 */
package com.galdavan.tv.di;

import android.content.Context;

import com.galdavan.tv.data.local.DeviceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceDataStoreFactory implements Factory<DeviceDataStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDeviceDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataStore get() {
    return provideDeviceDataStore(contextProvider.get());
  }

  public static AppModule_ProvideDeviceDataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceDataStoreFactory(contextProvider);
  }

  public static DeviceDataStore provideDeviceDataStore(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // missing store fails when it is created rather than at first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceDataStore(context));
  }
}
