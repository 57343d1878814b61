/*
 * Creates VideoNewsViewModel instances for Dagger from twelve Providers, one per constructor
 * argument. The constructor, or the static create, stores the Providers without calling them. Each
 * get() resolves every Provider and passes the values, in the VideoNewsViewModel constructor's
 * order, to newInstance. The feature-flag dependency is requested as UnleashFeatureFlagsService
 * but received by newInstance as FeatureFlagsService. newInstance can also be called directly with
 * ready objects.
 */
package ru.syvovio.today.features.video;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.NewsRepository;
import ru.syvovio.today.business.PushRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.business.SubscriptionsRepository;
import ru.syvovio.today.feature_flags.service.FeatureFlagsService;
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

/**
 * A Factory whose get() creates a new VideoNewsViewModel on every call. Nothing is cached between
 * calls.
 */
public final class VideoNewsViewModel_Factory implements Factory<VideoNewsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  /**
   * Supplies the SettingsRepository that newInstance receives as its settings parameter.
   */
  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<RootHelper> rootHelperProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  /**
   * The field is typed as the Unleash service, while newInstance declares the wider
   * FeatureFlagsService. The call in get() compiles only because the Unleash type is assignable to
   * FeatureFlagsService.
   */
  private final Provider<UnleashFeatureFlagsService> featureFlagServiceProvider;

  /**
   * Only assigns the twelve Providers, so creating the factory resolves no dependency.
   */
  public VideoNewsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<Router> routerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.settingsProvider = settingsProvider;
    this.routerProvider = routerProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.rootHelperProvider = rootHelperProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.featureFlagServiceProvider = featureFlagServiceProvider;
  }

  @Override
  public VideoNewsViewModel get() {
    // Queries all twelve Providers on each call, in constructor order. Whether the same dependency
    // object comes back is decided by each Provider. An exception from any Provider stops the
    // build before the view model exists.
    return newInstance(authRepositoryProvider.get(), newsRepositoryProvider.get(), errorHelperProvider.get(), settingsProvider.get(), routerProvider.get(), pushRepositoryProvider.get(), trackerWrapperProvider.get(), rootHelperProvider.get(), subscriptionsRepositoryProvider.get(), networkHelperProvider.get(), screenNameHolderProvider.get(), featureFlagServiceProvider.get());
  }

  /**
   * A static form of the constructor, taking the same twelve Providers in the same order.
   */
  public static VideoNewsViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<Router> routerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    return new VideoNewsViewModel_Factory(authRepositoryProvider, newsRepositoryProvider, errorHelperProvider, settingsProvider, routerProvider, pushRepositoryProvider, trackerWrapperProvider, rootHelperProvider, subscriptionsRepositoryProvider, networkHelperProvider, screenNameHolderProvider, featureFlagServiceProvider);
  }

  /**
   * Constructs the view model directly from resolved objects. The parameter positions must match
   * the VideoNewsViewModel constructor, because get() relies on that order. The last parameter
   * accepts any FeatureFlagsService, not only the Unleash one the factory requests.
   */
  public static VideoNewsViewModel newInstance(AuthRepository authRepository, NewsRepository newsRepository, ErrorHelper errorHelper, SettingsRepository settings, Router router, PushRepository pushRepository, TrackerWrapper trackerWrapper, RootHelper rootHelper, SubscriptionsRepository subscriptionsRepository, NetworkHelper networkHelper, ScreenNameHolder screenNameHolder, FeatureFlagsService featureFlagService) {
    return new VideoNewsViewModel(authRepository, newsRepository, errorHelper, settings, router, pushRepository, trackerWrapper, rootHelper, subscriptionsRepository, networkHelper, screenNameHolder, featureFlagService);
  }
}
