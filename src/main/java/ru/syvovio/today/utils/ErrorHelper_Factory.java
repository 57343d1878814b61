/*
 * Builds ErrorHelper objects for Dagger from four providers: root helper, retry channel, Cicerone
 * router and network helper. The constructor only stores the providers and resolves nothing; get
 * pulls one value from each provider in declaration order and passes them to newInstance.
 */
package ru.syvovio.today.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.features.common.errors.ErrorRetryChannel;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.utils.network.NetworkHelper;
import ru.terrakok.cicerone.Router;

public final class ErrorHelper_Factory implements Factory<ErrorHelper> {
  private final Provider<RootHelper> rootHelperProvider;

  private final Provider<ErrorRetryChannel> errorRetryChannelProvider;

  private final Provider<Router> routerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public ErrorHelper_Factory(Provider<RootHelper> rootHelperProvider,
      Provider<ErrorRetryChannel> errorRetryChannelProvider, Provider<Router> routerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.rootHelperProvider = rootHelperProvider;
    this.errorRetryChannelProvider = errorRetryChannelProvider;
    this.routerProvider = routerProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public ErrorHelper get() {
    // The providers are read on every call, so each get yields a new ErrorHelper even when its
    // dependencies are shared instances.
    return newInstance(rootHelperProvider.get(), errorRetryChannelProvider.get(), routerProvider.get(), networkHelperProvider.get());
  }

  public static ErrorHelper_Factory create(Provider<RootHelper> rootHelperProvider,
      Provider<ErrorRetryChannel> errorRetryChannelProvider, Provider<Router> routerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new ErrorHelper_Factory(rootHelperProvider, errorRetryChannelProvider, routerProvider, networkHelperProvider);
  }

  /**
   * Static entry point for callers that already hold all four dependencies, skipping the providers
   * entirely.
   */
  public static ErrorHelper newInstance(RootHelper rootHelper, ErrorRetryChannel errorRetryChannel,
      Router router, NetworkHelper networkHelper) {
    return new ErrorHelper(rootHelper, errorRetryChannel, router, networkHelper);
  }
}
