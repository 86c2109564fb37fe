/*
 * Derives a PaymentService from a Retrofit via AppModule.INSTANCE.providePaymentService, following
 * the same Retrofit-to-service pattern as the content and stream service factories.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidePaymentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    // No instance is kept, so each get() fetches the Retrofit again and runs the module method
    // anew.
    return providePaymentService(retrofitProvider.get());
  }

  public static AppModule_ProvidePaymentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidePaymentServiceFactory(retrofitProvider);
  }

  public static PaymentService providePaymentService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePaymentService(retrofit));
  }
}
