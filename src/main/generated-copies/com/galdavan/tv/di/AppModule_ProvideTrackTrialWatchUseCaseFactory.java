/*
 * Produces a TrackTrialWatchUseCase from a StreamRepository via
 * AppModule.INSTANCE.provideTrackTrialWatchUseCase, using the same single input as the
 * GetStreamSessionUseCase factory.
 */
package com.galdavan.tv.di;

import com.galdavan.tv.domain.repository.StreamRepository;
import com.galdavan.tv.domain.usecase.TrackTrialWatchUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackTrialWatchUseCaseFactory implements Factory<TrackTrialWatchUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public AppModule_ProvideTrackTrialWatchUseCaseFactory(
      Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public TrackTrialWatchUseCase get() {
    // The repository is fetched on each call, not at construction, so this factory can be created
    // before any StreamRepository exists.
    return provideTrackTrialWatchUseCase(streamRepositoryProvider.get());
  }

  public static AppModule_ProvideTrackTrialWatchUseCaseFactory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new AppModule_ProvideTrackTrialWatchUseCaseFactory(streamRepositoryProvider);
  }

  public static TrackTrialWatchUseCase provideTrackTrialWatchUseCase(
      StreamRepository streamRepository) {
    // A null result from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackTrialWatchUseCase(streamRepository));
  }
}
