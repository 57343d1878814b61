/*
 * Fills the injectable fields of an existing RootActivity rather than constructing one.
 * injectMembers resolves five providers in turn and writes each value through a static inject
 * method that assigns the matching field directly, so those fields must be reachable from this
 * package. The static methods can also be called on their own to set a single field.
 */
package ru.syvovio.today.features.root;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syvovio.today.feature_flags.service.FeatureFlagsService;
import ru.syvovio.today.ui.UiThemeHelper;
import ru.syvovio.today.utils.IntentHelper;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
  private final Provider<NavigatorHolder> navigationHolderProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IntentHelper> intentHelperProvider;

  private final Provider<UiThemeHelper> uiThemeHelperProvider;

  /**
   * Typed as FeatureFlagsService itself, unlike the view model factories in this package that take
   * UnleashFeatureFlagsService providers.
   */
  private final Provider<FeatureFlagsService> featureFlagServiceProvider;

  public RootActivity_MembersInjector(Provider<NavigatorHolder> navigationHolderProvider,
      Provider<Router> routerProvider,
      Provider<IntentHelper> intentHelperProvider,
      Provider<UiThemeHelper> uiThemeHelperProvider,
      Provider<FeatureFlagsService> featureFlagServiceProvider) {
    this.navigationHolderProvider = navigationHolderProvider;
    this.routerProvider = routerProvider;
    this.intentHelperProvider = intentHelperProvider;
    this.uiThemeHelperProvider = uiThemeHelperProvider;
    this.featureFlagServiceProvider = featureFlagServiceProvider;
  }

  public static MembersInjector<RootActivity> create(Provider<NavigatorHolder> navigationHolderProvider,
      Provider<Router> routerProvider,
      Provider<IntentHelper> intentHelperProvider,
      Provider<UiThemeHelper> uiThemeHelperProvider,
      Provider<FeatureFlagsService> featureFlagServiceProvider) {
    return new RootActivity_MembersInjector(navigationHolderProvider, routerProvider, intentHelperProvider, uiThemeHelperProvider, featureFlagServiceProvider);
  }

  @Override
  public void injectMembers(RootActivity instance) {
    // Fields are set in declaration order, and each assignment is independent, so the order only
    // decides which provider is queried first.
    injectNavigationHolder(instance, navigationHolderProvider.get());
    injectRouter(instance, routerProvider.get());
    injectIntentHelper(instance, intentHelperProvider.get());
    injectUiThemeHelper(instance, uiThemeHelperProvider.get());
    injectFeatureFlagService(instance, featureFlagServiceProvider.get());
  }

  /**
   * Writes the field without any check, replacing whatever the activity held.
   */
  public static void injectNavigationHolder(RootActivity instance, NavigatorHolder navigationHolder) {
    instance.navigationHolder = navigationHolder;
  }

  public static void injectRouter(RootActivity instance, Router router) {
    instance.router = router;
  }

  public static void injectIntentHelper(RootActivity instance, IntentHelper intentHelper) {
    instance.intentHelper = intentHelper;
  }

  public static void injectUiThemeHelper(RootActivity instance, UiThemeHelper uiThemeHelper) {
    instance.uiThemeHelper = uiThemeHelper;
  }

  public static void injectFeatureFlagService(RootActivity instance, FeatureFlagsService featureFlagService) {
    instance.featureFlagService = featureFlagService;
  }
}
