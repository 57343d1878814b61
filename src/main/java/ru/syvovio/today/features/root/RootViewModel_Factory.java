/*
 * Creates RootViewModel instances from seven providers. get resolves them in field order and
 * passes the values to newInstance, which calls the constructor, and create is a static way to
 * build the factory itself. As in NewsViewModel_Factory, the feature flag provider is typed
 * UnleashFeatureFlagsService while the constructor parameter is FeatureFlagsService.
 */
package ru.syvovio.today.features.root;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.data.preferences.PreferencesManager;
import ru.syvovio.today.feature_flags.service.FeatureFlagsService;
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.deeplink.DeepLinkParser;

import ru.terrakok.cicerone.Router;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<DeepLinkParser> deepLinksParserProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

  /**
   * Among the factories shown, PreferencesManager is injected into this view model only.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * The component must supply UnleashFeatureFlagsService here, because a binding for
   * FeatureFlagsService alone would not satisfy this provider.
   */
  private final Provider<UnleashFeatureFlagsService> featureFlagServiceProvider;

  /**
   * Only stores the providers, and no dependency is resolved until get is called.
   */
  public RootViewModel_Factory(Provider<Router> routerProvider,
      Provider<DeepLinkParser> deepLinksParserProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    this.routerProvider = routerProvider;
    this.deepLinksParserProvider = deepLinksParserProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.clickOnNavigationTabChannelProvider = clickOnNavigationTabChannelProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.featureFlagServiceProvider = featureFlagServiceProvider;
  }

  @Override
  public RootViewModel get() {
    // Resolved left to right, router first and feature flag service last, and every call returns a
    // new RootViewModel.
    return newInstance(routerProvider.get(), deepLinksParserProvider.get(), authRepositoryProvider.get(), screenNameHolderProvider.get(), clickOnNavigationTabChannelProvider.get(), preferencesManagerProvider.get(), featureFlagServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same seven providers in the same order.
   */
  public static RootViewModel_Factory create(Provider<Router> routerProvider,
      Provider<DeepLinkParser> deepLinksParserProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UnleashFeatureFlagsService> featureFlagServiceProvider) {
    return new RootViewModel_Factory(routerProvider, deepLinksParserProvider, authRepositoryProvider, screenNameHolderProvider, clickOnNavigationTabChannelProvider, preferencesManagerProvider, featureFlagServiceProvider);
  }

  /**
   * Declares the wider FeatureFlagsService, so a hand-built view model can take any
   * implementation, while get passes what the Unleash provider returns.
   */
  public static RootViewModel newInstance(Router router, DeepLinkParser deepLinksParser, AuthRepository authRepository, ScreenNameHolder screenNameHolder, ClickOnNavigationTabChannel clickOnNavigationTabChannel, PreferencesManager preferencesManager, FeatureFlagsService featureFlagService) {
    // Values go to the constructor by position and unchanged.
    return new RootViewModel(router, deepLinksParser, authRepository, screenNameHolder, clickOnNavigationTabChannel, preferencesManager, featureFlagService);
  }
}
