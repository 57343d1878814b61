/*
 * Builds WebAuthViewModel instances for injection from four providers: Router, AuthRepository,
 * TrackerWrapper and ErrorHelper. The constructor and create only store them. get() resolves each
 * provider once per call, in constructor order, and hands the values to newInstance, so each call
 * yields a new view model.
 */
package ru.syvovio.today.features.auth.web;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class WebAuthViewModel_Factory implements Factory<WebAuthViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  /**
   * Nothing is resolved here; the providers are first queried inside get().
   */
  public WebAuthViewModel_Factory(Provider<Router> routerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.routerProvider = routerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  @Override
  public WebAuthViewModel get() {
    // If a provider throws, construction stops there and the later providers are not asked.
    return newInstance(routerProvider.get(), authRepositoryProvider.get(), trackerWrapperProvider.get(), errorHelperProvider.get());
  }

  public static WebAuthViewModel_Factory create(Provider<Router> routerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new WebAuthViewModel_Factory(routerProvider, authRepositoryProvider, trackerWrapperProvider, errorHelperProvider);
  }

  /**
   * The four parameter types all differ, so a wrong argument order fails to compile.
   */
  public static WebAuthViewModel newInstance(Router router, AuthRepository authRepository, TrackerWrapper trackerWrapper, ErrorHelper errorHelper) {
    return new WebAuthViewModel(router, authRepository, trackerWrapper, errorHelper);
  }
}
