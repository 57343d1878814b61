/*
 * Builds AuthViewModel instances for injection from five providers: Router, RootHelper,
 * AuthRepository, TrackerWrapper and ErrorHelper. The constructor and create only keep the
 * providers. get() resolves each one once, in that order, and passes the values to newInstance, so
 * every get() returns a new view model.
 */
package ru.syvovio.today.features.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<RootHelper> rootHelperProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  /**
   * Stores the providers only; no dependency is resolved until get().
   */
  public AuthViewModel_Factory(Provider<Router> routerProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.routerProvider = routerProvider;
    this.rootHelperProvider = rootHelperProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  @Override
  public AuthViewModel get() {
    // A provider that throws here aborts construction, and the providers after it are not asked.
    return newInstance(routerProvider.get(), rootHelperProvider.get(), authRepositoryProvider.get(), trackerWrapperProvider.get(), errorHelperProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<Router> routerProvider,
      Provider<RootHelper> rootHelperProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new AuthViewModel_Factory(routerProvider, rootHelperProvider, authRepositoryProvider, trackerWrapperProvider, errorHelperProvider);
  }

  /**
   * All five parameter types differ, so arguments passed in the wrong order fail to compile
   * instead of being swapped.
   */
  public static AuthViewModel newInstance(Router router, RootHelper rootHelper, AuthRepository authRepository, TrackerWrapper trackerWrapper, ErrorHelper errorHelper) {
    return new AuthViewModel(router, rootHelper, authRepository, trackerWrapper, errorHelper);
  }
}
