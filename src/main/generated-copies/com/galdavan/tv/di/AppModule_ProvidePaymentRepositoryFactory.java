/*
 * Creates a PaymentRepository on top of a PaymentService via
 * AppModule.INSTANCE.providePaymentRepository. get() resolves the service from its provider and
 * then takes the static path, which also serves callers that already hold a PaymentService.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.data.api.PaymentService;
import com.galdavan.tv.domain.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final Provider<PaymentService> paymentServiceProvider;

  public AppModule_ProvidePaymentRepositoryFactory(
      Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentRepository get() {
    return providePaymentRepository(paymentServiceProvider.get());
  }

  public static AppModule_ProvidePaymentRepositoryFactory create(
      Provider<PaymentService> paymentServiceProvider) {
    return new AppModule_ProvidePaymentRepositoryFactory(paymentServiceProvider);
  }

  public static PaymentRepository providePaymentRepository(PaymentService paymentService) {
    // A null from the module method is rejected with NullPointerException, so no caller receives a
    // null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePaymentRepository(paymentService));
  }
}
