/*
 * Builds an OkHttpClient from three interceptors: user agent, auth and network check. get() reads
 * each interceptor from its Provider and passes them to NetworkModule.provideHttpClient. OkHttp
 * runs interceptors in the order they are added, and that order is set inside the module method,
 * not here. The static provideHttpClient throws NullPointerException when that method returns
 * null.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.syvovio.today.data.network.AuthInterceptor;
import ru.syvovio.today.data.network.CheckNetworkInterceptor;
import ru.syvovio.today.data.network.UserAgentInterceptor;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<CheckNetworkInterceptor> checkNetworkInterceptorProvider;

  public NetworkModule_ProvideHttpClientFactory(NetworkModule module, Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<CheckNetworkInterceptor> checkNetworkInterceptorProvider) {
    this.module = module;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.checkNetworkInterceptorProvider = checkNetworkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptors are fetched in parameter order on each call. Nothing here caches the
    // client. Sharing one client across the ApiService, statistics and UnleashClient factories
    // depends on the provider that wraps this one.
    return provideHttpClient(module, userAgentInterceptorProvider.get(), authInterceptorProvider.get(), checkNetworkInterceptorProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module, Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<CheckNetworkInterceptor> checkNetworkInterceptorProvider) {
    return new NetworkModule_ProvideHttpClientFactory(module, userAgentInterceptorProvider, authInterceptorProvider, checkNetworkInterceptorProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance, UserAgentInterceptor userAgentInterceptor, AuthInterceptor authInterceptor, CheckNetworkInterceptor checkNetworkInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(userAgentInterceptor, authInterceptor, checkNetworkInterceptor));
  }
}
