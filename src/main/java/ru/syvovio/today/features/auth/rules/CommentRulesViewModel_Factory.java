/*
 * Builds CommentRulesViewModel instances for injection from three providers: TrackerWrapper,
 * Router and ScreenNameHolder. get() resolves every provider on each call and passes the values to
 * newInstance. Each call therefore returns a new view model holding whatever instances the
 * providers return at that moment.
 */
package ru.syvovio.today.features.auth.rules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;

import ru.terrakok.cicerone.Router;

public final class CommentRulesViewModel_Factory implements Factory<CommentRulesViewModel> {
  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  public CommentRulesViewModel_Factory(Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<Router> routerProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider) {
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.routerProvider = routerProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
  }

  @Override
  public CommentRulesViewModel get() {
    // Resolution order is tracker, router, screen name holder, matching the view model's
    // constructor.
    return newInstance(trackerWrapperProvider.get(), routerProvider.get(), screenNameHolderProvider.get());
  }

  public static CommentRulesViewModel_Factory create(Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<Router> routerProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider) {
    return new CommentRulesViewModel_Factory(trackerWrapperProvider, routerProvider, screenNameHolderProvider);
  }

  /**
   * Builds the view model directly from values, bypassing the providers.
   */
  public static CommentRulesViewModel newInstance(TrackerWrapper trackerWrapper, Router router, ScreenNameHolder screenNameHolder) {
    return new CommentRulesViewModel(trackerWrapper, router, screenNameHolder);
  }
}
