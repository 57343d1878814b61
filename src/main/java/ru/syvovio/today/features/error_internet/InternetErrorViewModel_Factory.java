/*
 * Supplies InternetErrorViewModel instances: the three providers are stored at construction and
 * only queried when get runs, so nothing is resolved until a view model is asked for.
 */
package ru.syvovio.today.features.error_internet;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

public final class InternetErrorViewModel_Factory implements Factory<InternetErrorViewModel> {
  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<Router> routerProvider;

  public InternetErrorViewModel_Factory(Provider<NetworkHelper> networkHelperProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<Router> routerProvider) {
    this.networkHelperProvider = networkHelperProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public InternetErrorViewModel get() {
    // Providers are called left to right (network helper, error helper, then router), and the
    // results go unchanged into newInstance; a new view model is made on every call.
    return newInstance(networkHelperProvider.get(), errorHelperProvider.get(), routerProvider.get());
  }

  public static InternetErrorViewModel_Factory create(Provider<NetworkHelper> networkHelperProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<Router> routerProvider) {
    return new InternetErrorViewModel_Factory(networkHelperProvider, errorHelperProvider, routerProvider);
  }

  /**
   * Argument order must match the InternetErrorViewModel constructor, where the router comes last,
   * unlike in ErrorViewModel_Factory.
   */
  public static InternetErrorViewModel newInstance(NetworkHelper networkHelper, ErrorHelper errorHelper, Router router) {
    return new InternetErrorViewModel(networkHelper, errorHelper, router);
  }
}
