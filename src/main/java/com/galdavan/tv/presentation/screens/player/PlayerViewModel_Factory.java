/*
 * Builds PlayerViewModel instances for Dagger from four providers: a stream-session use case, the
 * stream and device repositories, and the device data store. The constructor only stores the
 * providers. Each get call resolves them in declaration order and passes the values to
 * newInstance, which calls the PlayerViewModel constructor with the same argument order.
 */
package com.galdavan.tv.presentation.screens.player;

import com.galdavan.tv.data.local.DeviceDataStore;
import com.galdavan.tv.domain.repository.DeviceRepository;
import com.galdavan.tv.domain.repository.StreamRepository;
import com.galdavan.tv.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * The use case is injected as its own dependency beside the stream repository, so the view model
   * gets both the session use case and direct stream repository access.
   */
  private final Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public PlayerViewModel_Factory(
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.getStreamSessionUseCaseProvider = getStreamSessionUseCaseProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The providers are resolved on every call, so each get yields a new PlayerViewModel.
    // Reordering these arguments would break the match with newInstance's parameter list.
    return newInstance(getStreamSessionUseCaseProvider.get(), streamRepositoryProvider.get(), deviceRepositoryProvider.get(), deviceDataStoreProvider.get());
  }

  /**
   * create and the public constructor take the same four providers in the same order, so either
   * can be used to wire the factory.
   */
  public static PlayerViewModel_Factory create(
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new PlayerViewModel_Factory(getStreamSessionUseCaseProvider, streamRepositoryProvider, deviceRepositoryProvider, deviceDataStoreProvider);
  }

  /**
   * This static path takes already-resolved dependencies, so the view model can be built without
   * going through the providers.
   */
  public static PlayerViewModel newInstance(GetStreamSessionUseCase getStreamSessionUseCase,
      StreamRepository streamRepository, DeviceRepository deviceRepository,
      DeviceDataStore deviceDataStore) {
    return new PlayerViewModel(getStreamSessionUseCase, streamRepository, deviceRepository, deviceDataStore);
  }
}
