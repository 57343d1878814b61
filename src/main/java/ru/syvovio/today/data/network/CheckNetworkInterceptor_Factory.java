/*
 * Dagger factory for CheckNetworkInterceptor, whose single dependency is a NetworkHelper. create
 * stores the provider, and get() reads it and passes the result to newInstance, which builds a
 * fresh interceptor every time.
 */
package ru.syvovio.today.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.utils.network.NetworkHelper;

public final class CheckNetworkInterceptor_Factory implements Factory<CheckNetworkInterceptor> {
  private final Provider<NetworkHelper> networkHelperProvider;

  public CheckNetworkInterceptor_Factory(Provider<NetworkHelper> networkHelperProvider) {
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public CheckNetworkInterceptor get() {
    // The provider decides whether this NetworkHelper is shared or new; this factory adds no
    // caching.
    return newInstance(networkHelperProvider.get());
  }

  public static CheckNetworkInterceptor_Factory create(Provider<NetworkHelper> networkHelperProvider) {
    return new CheckNetworkInterceptor_Factory(networkHelperProvider);
  }

  public static CheckNetworkInterceptor newInstance(NetworkHelper networkHelper) {
    return new CheckNetworkInterceptor(networkHelper);
  }
}
