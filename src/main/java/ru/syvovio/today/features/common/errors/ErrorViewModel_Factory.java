/*
 * Builds an ErrorViewModel for Dagger: get pulls a Router and an ErrorHelper from the stored
 * providers and passes them to newInstance, which calls the constructor.
 */
package ru.syvovio.today.features.common.errors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class ErrorViewModel_Factory implements Factory<ErrorViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  public ErrorViewModel_Factory(Provider<Router> routerProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.routerProvider = routerProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  @Override
  public ErrorViewModel get() {
    // Makes a new view model on every call, and the router is requested before the error helper.
    return newInstance(routerProvider.get(), errorHelperProvider.get());
  }

  public static ErrorViewModel_Factory create(Provider<Router> routerProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new ErrorViewModel_Factory(routerProvider, errorHelperProvider);
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static ErrorViewModel newInstance(Router router, ErrorHelper errorHelper) {
    return new ErrorViewModel(router, errorHelper);
  }
}
