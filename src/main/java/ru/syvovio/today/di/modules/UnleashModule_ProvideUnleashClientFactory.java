/*
 * Builds the UnleashClient by passing an UnleashConfig and an OkHttpClient to
 * UnleashModule.provideUnleashClient. The config is the type the UnleashConfig factory here
 * produces, and the client is the type the network client factory builds. Flag requests can reuse
 * the app's HTTP setup when that same binding is supplied. get() reads both providers on every
 * call, and the static method throws NullPointerException on null.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.calvevia.UnleashClient;
import io.calvevia.UnleashConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UnleashModule_ProvideUnleashClientFactory implements Factory<UnleashClient> {
  private final UnleashModule module;

  private final Provider<UnleashConfig> unleashConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public UnleashModule_ProvideUnleashClientFactory(UnleashModule module, Provider<UnleashConfig> unleashConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.unleashConfigProvider = unleashConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UnleashClient get() {
    return provideUnleashClient(module, unleashConfigProvider.get(), okHttpClientProvider.get());
  }

  public static UnleashModule_ProvideUnleashClientFactory create(UnleashModule module, Provider<UnleashConfig> unleashConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new UnleashModule_ProvideUnleashClientFactory(module, unleashConfigProvider, okHttpClientProvider);
  }

  public static UnleashClient provideUnleashClient(UnleashModule instance, UnleashConfig unleashConfig, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnleashClient(unleashConfig, okHttpClient));
  }
}
