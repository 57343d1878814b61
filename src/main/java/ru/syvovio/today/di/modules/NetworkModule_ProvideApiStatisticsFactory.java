/*
 * Builds the ApiStatisticsService from an OkHttpClient and a Converter.Factory via
 * NetworkModule.provideApiStatistics. Unlike the ApiService factory beside it, this one takes no
 * BaseResponseConverter, so only the main API receives that extra input. get() reads both
 * providers on each call, and the static method throws NullPointerException if the module returns
 * null.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.syvovio.today.data.network.ApiStatisticsService;

public final class NetworkModule_ProvideApiStatisticsFactory implements Factory<ApiStatisticsService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public NetworkModule_ProvideApiStatisticsFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public ApiStatisticsService get() {
    // These are the same provider types the ApiService factory uses. The two services can share
    // one client when both providers point at the same binding.
    return provideApiStatistics(module, httpClientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideApiStatisticsFactory create(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideApiStatisticsFactory(module, httpClientProvider, converterFactoryProvider);
  }

  public static ApiStatisticsService provideApiStatistics(NetworkModule instance, OkHttpClient httpClient, Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiStatistics(httpClient, converterFactory));
  }
}
