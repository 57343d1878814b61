/*
 * Builds StreamViewModel instances for Dagger from nine Providers, one per constructor argument.
 * The constructor, or the static create, only stores the Providers. Each get() asks every Provider
 * for a value and hands the values to newInstance in the StreamViewModel constructor's order.
 * newInstance can also be called directly with objects already at hand, skipping the Providers.
 * The feature-flag dependency is requested as UnleashFeatureFlagsService but passed on as
 * FeatureFlagsService.
 */
package ru.syvovio.today.features.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.data.network.ApiStatisticsService;
import ru.syvovio.today.feature_flags.service.FeatureFlagsService;
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

/**
 * As a Dagger Factory, get() is the method the injection graph calls. Each call creates a new
 * StreamViewModel, and the factory caches nothing between calls.
 */
public final class StreamViewModel_Factory implements Factory<StreamViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiStatisticsService> apiStatisticsServiceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<RootHelper> rootHelperProvider;

  /**
   * The field is typed as the Unleash service, while newInstance takes the wider
   * FeatureFlagsService. Java accepts the call in get() only because the Unleash type is
   * assignable to FeatureFlagsService.
   */
  private final Provider<UnleashFeatureFlagsService> featureFlagsServiceProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  /**
   * Only stores the Providers. None is called here, so creating the factory creates no dependency.
   */
  public StreamViewModel_Factory(Provider<Router> routerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiStatisticsService> apiStatisticsServiceProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<UnleashFeatureFlagsService> featureFlagsServiceProvider,
      Provider<TrackerWrapper> trackerWrapperProvider) {
    this.routerProvider = routerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiStatisticsServiceProvider = apiStatisticsServiceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.rootHelperProvider = rootHelperProvider;
    this.featureFlagsServiceProvider = featureFlagsServiceProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
  }

  @Override
  public StreamViewModel get() {
    // Every Provider is queried on each call, in constructor order. Whether the same dependency
    // object comes back each time is decided by the Provider, not here. If any Provider throws, no
    // view model is built.
    return newInstance(routerProvider.get(), apiServiceProvider.get(), apiStatisticsServiceProvider.get(), authRepositoryProvider.get(), settingsRepositoryProvider.get(), errorHelperProvider.get(), rootHelperProvider.get(), featureFlagsServiceProvider.get(), trackerWrapperProvider.get());
  }

  /**
   * A static equivalent of the constructor, taking the same nine Providers in the same order.
   */
  public static StreamViewModel_Factory create(Provider<Router> routerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiStatisticsService> apiStatisticsServiceProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<UnleashFeatureFlagsService> featureFlagsServiceProvider,
      Provider<TrackerWrapper> trackerWrapperProvider) {
    return new StreamViewModel_Factory(routerProvider, apiServiceProvider, apiStatisticsServiceProvider, authRepositoryProvider, settingsRepositoryProvider, errorHelperProvider, rootHelperProvider, featureFlagsServiceProvider, trackerWrapperProvider);
  }

  /**
   * Builds the view model straight from resolved objects. The parameter positions must match the
   * StreamViewModel constructor, because get() passes its values by position.
   */
  public static StreamViewModel newInstance(Router router, ApiService apiService, ApiStatisticsService apiStatisticsService, AuthRepository authRepository, SettingsRepository settingsRepository, ErrorHelper errorHelper, RootHelper rootHelper, FeatureFlagsService featureFlagsService, TrackerWrapper trackerWrapper) {
    return new StreamViewModel(router, apiService, apiStatisticsService, authRepository, settingsRepository, errorHelper, rootHelper, featureFlagsService, trackerWrapper);
  }
}
