/*
 * Builds PaymentViewModel instances for Dagger. The constructor stores one provider per
 * repository. Each get call then pulls a value from every provider and passes them to newInstance
 * in payment, content, device order.
 */
package com.galdavan.tv.presentation.payment;

import com.galdavan.tv.domain.repository.ContentRepository;
import com.galdavan.tv.domain.repository.DeviceRepository;
import com.galdavan.tv.domain.repository.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  /**
   * Providers are kept instead of resolved repositories, so which repository object each view
   * model gets depends on how its provider is scoped.
   */
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public PaymentViewModel_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The providers are asked again on every call, so each get yields a new view model even when
    // the repositories behind it are shared.
    return newInstance(paymentRepositoryProvider.get(), contentRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new PaymentViewModel_Factory(paymentRepositoryProvider, contentRepositoryProvider, deviceRepositoryProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three repositories build the view
   * model without any providers.
   */
  public static PaymentViewModel newInstance(PaymentRepository paymentRepository,
      ContentRepository contentRepository, DeviceRepository deviceRepository) {
    return new PaymentViewModel(paymentRepository, contentRepository, deviceRepository);
  }
}
