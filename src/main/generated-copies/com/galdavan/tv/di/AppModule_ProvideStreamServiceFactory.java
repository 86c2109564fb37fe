/*
 * Derives a StreamService from a Retrofit through AppModule.INSTANCE.provideStreamService, asking
 * the Retrofit provider again on every get().
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.StreamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideStreamServiceFactory implements Factory<StreamService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideStreamServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamService get() {
    return provideStreamService(retrofitProvider.get());
  }

  public static AppModule_ProvideStreamServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideStreamServiceFactory(retrofitProvider);
  }

  public static StreamService provideStreamService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() or of this method never receive a null service.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStreamService(retrofit));
  }
}
