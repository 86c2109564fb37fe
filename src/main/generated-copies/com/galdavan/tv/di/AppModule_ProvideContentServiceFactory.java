/*
 * Turns a Retrofit into a ContentService by passing it to
 * AppModule.INSTANCE.provideContentService; get() fetches the Retrofit from its provider on each
 * call and then takes the same static path that callers already holding a Retrofit can use.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideContentServiceFactory implements Factory<ContentService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideContentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentService get() {
    return provideContentService(retrofitProvider.get());
  }

  public static AppModule_ProvideContentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideContentServiceFactory(retrofitProvider);
  }

  public static ContentService provideContentService(Retrofit retrofit) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContentService(retrofit));
  }
}
