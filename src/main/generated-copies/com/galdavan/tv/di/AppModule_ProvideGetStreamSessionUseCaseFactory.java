/*
 * Produces a GetStreamSessionUseCase from a StreamRepository by calling
 * AppModule.INSTANCE.provideGetStreamSessionUseCase. It takes the same single input as the
 * TrackTrialWatchUseCase factory; each get() reads streamRepositoryProvider again, so the two use
 * cases receive one shared repository only if that provider returns the same object.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.domain.repository.StreamRepository;
import com.galdavan.tv.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGetStreamSessionUseCaseFactory implements Factory<GetStreamSessionUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public AppModule_ProvideGetStreamSessionUseCaseFactory(
      Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public GetStreamSessionUseCase get() {
    return provideGetStreamSessionUseCase(streamRepositoryProvider.get());
  }

  public static AppModule_ProvideGetStreamSessionUseCaseFactory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new AppModule_ProvideGetStreamSessionUseCaseFactory(streamRepositoryProvider);
  }

  public static GetStreamSessionUseCase provideGetStreamSessionUseCase(
      StreamRepository streamRepository) {
    // A null from the module method raises NullPointerException here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetStreamSessionUseCase(streamRepository));
  }
}
