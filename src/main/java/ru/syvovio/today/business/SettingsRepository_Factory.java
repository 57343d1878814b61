/*
 * Dagger factory that builds a SettingsRepository from three providers: PushRepository,
 * PreferencesManager and ApiService. The providers are captured once at construction. Every get()
 * call resolves each of them and forwards the results to newInstance, which calls the repository
 * constructor. create() wraps the constructor for wiring code, and newInstance can be called
 * directly with ready-made dependencies.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.data.preferences.PreferencesManager;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SettingsRepository_Factory(Provider<PushRepository> pushRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingsRepository get() {
    // A new SettingsRepository is built on every call, with arguments resolved in push,
    // preferences, API order.
    return newInstance(pushRepositoryProvider.get(), preferencesManagerProvider.get(), apiServiceProvider.get());
  }

  public static SettingsRepository_Factory create(
      Provider<PushRepository> pushRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SettingsRepository_Factory(pushRepositoryProvider, preferencesManagerProvider, apiServiceProvider);
  }

  /**
   * Argument order here must match the SettingsRepository constructor, since the values are passed
   * through unchanged.
   */
  public static SettingsRepository newInstance(PushRepository pushRepository,
      PreferencesManager preferencesManager, ApiService apiService) {
    return new SettingsRepository(pushRepository, preferencesManager, apiService);
  }
}
