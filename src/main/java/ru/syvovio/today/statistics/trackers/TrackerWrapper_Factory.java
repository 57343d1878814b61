package ru.syvovio.today.statistics.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.statistics.ScreenNameHolder;

/**
 * Dagger factory that builds a TrackerWrapper from a ScreenNameHolder, a TrackerRouter, an
 * AuthRepository and a SettingsRepository. The constructor and create only store the four
 * providers, so no dependency is resolved until get. Each get asks every provider once and passes
 * the results, in that order, to a new TrackerWrapper.
 */
public final class TrackerWrapper_Factory implements Factory<TrackerWrapper> {
  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<TrackerRouter> trackerRouterProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public TrackerWrapper_Factory(Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<TrackerRouter> trackerRouterProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.trackerRouterProvider = trackerRouterProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public TrackerWrapper get() {
    // If the ScreenNameHolder or TrackerRouter providers are unscoped, every get receives fresh
    // objects, because their factories construct a new instance each time.
    return newInstance(screenNameHolderProvider.get(), trackerRouterProvider.get(), authRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static TrackerWrapper_Factory create(Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<TrackerRouter> trackerRouterProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new TrackerWrapper_Factory(screenNameHolderProvider, trackerRouterProvider, authRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the wrapper directly, without providers, for callers that already hold all four
   * dependencies in this argument order.
   */
  public static TrackerWrapper newInstance(ScreenNameHolder screenNameHolder, TrackerRouter trackerRouter, AuthRepository authRepository, SettingsRepository settingsRepository) {
    return new TrackerWrapper(screenNameHolder, trackerRouter, authRepository, settingsRepository);
  }
}
