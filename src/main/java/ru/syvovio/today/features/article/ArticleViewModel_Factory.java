/*
 * Builds ArticleViewModel instances for injection from thirteen providers: AuthRepository,
 * NewsRepository, ErrorHelper, Router, DeepLinkParser, TrackerWrapper, SettingsRepository,
 * PushRepository, RootHelper, SubscriptionsRepository, NetworkHelper, ScreenNameHolder and the
 * feature flag service. The constructor and create only store the providers. get() resolves each
 * provider once, in the view model's parameter order, and passes the values to newInstance, which
 * calls the constructor. Each get() yields a new view model, and whether its dependencies are
 * shared with other objects depends on how each provider is bound.
 */
package ru.syvovio.today.features.article;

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
import ru.syvovio.today.utils.deeplink.DeepLinkParser;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  /**
   * Providers, not values, are kept, so nothing is resolved until get() runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<Router> routerProvider;

  private final Provider<DeepLinkParser> deepLinkParserProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  /**
   * Named settingsProvider but supplies a SettingsRepository. get() passes it as the seventh
   * argument, the settings parameter.
   */
  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<RootHelper> rootHelperProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  /**
   * Typed to the Unleash implementation, while newInstance accepts any FeatureFlagsService. get()
   * therefore always supplies the Unleash-backed service, and only a direct newInstance caller can
   * pass another implementation.
   */
  private final Provider<UnleashFeatureFlagsService> featureFlagServiceProvider;

  /**
   * Parameter order mirrors create and the field list. All thirteen provider types differ, so a
   * swapped pair of arguments fails to compile.
   */
  public ArticleViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<Router> routerProvider,
      Provider<DeepLinkParser> deepLinkParserProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.routerProvider = routerProvider;
    this.deepLinkParserProvider = deepLinkParserProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.settingsProvider = settingsProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.rootHelperProvider = rootHelperProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.featureFlagServiceProvider = featureFlagServiceProvider;
  }

  @Override
  public ArticleViewModel get() {
    // All thirteen providers are resolved before the constructor runs. If any provider throws, no
    // view model is built and the exception reaches the caller.
    return newInstance(authRepositoryProvider.get(), newsRepositoryProvider.get(), errorHelperProvider.get(), routerProvider.get(), deepLinkParserProvider.get(), trackerWrapperProvider.get(), settingsProvider.get(), pushRepositoryProvider.get(), rootHelperProvider.get(), subscriptionsRepositoryProvider.get(), networkHelperProvider.get(), screenNameHolderProvider.get(), featureFlagServiceProvider.get());
  }

  /**
   * Returns a new factory on each call, holding the same providers the constructor would.
   */
  public static ArticleViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<Router> routerProvider,
      Provider<DeepLinkParser> deepLinkParserProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    return new ArticleViewModel_Factory(authRepositoryProvider, newsRepositoryProvider, errorHelperProvider, routerProvider, deepLinkParserProvider, trackerWrapperProvider, settingsProvider, pushRepositoryProvider, rootHelperProvider, subscriptionsRepositoryProvider, networkHelperProvider, screenNameHolderProvider, featureFlagServiceProvider);
  }

  /**
   * Takes plain values instead of providers, so the caller picks every dependency directly,
   * including which FeatureFlagsService implementation is used.
   */
  public static ArticleViewModel newInstance(AuthRepository authRepository, NewsRepository newsRepository, ErrorHelper errorHelper, Router router, DeepLinkParser deepLinkParser, TrackerWrapper trackerWrapper, SettingsRepository settings, PushRepository pushRepository, RootHelper rootHelper, SubscriptionsRepository subscriptionsRepository, NetworkHelper networkHelper, ScreenNameHolder screenNameHolder, FeatureFlagsService featureFlagService) {
    return new ArticleViewModel(authRepository, newsRepository, errorHelper, router, deepLinkParser, trackerWrapper, settings, pushRepository, rootHelper, subscriptionsRepository, networkHelper, screenNameHolder, featureFlagService);
  }
}
