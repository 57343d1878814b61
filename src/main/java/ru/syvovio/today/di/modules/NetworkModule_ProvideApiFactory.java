/*
 * Builds the ApiService from an OkHttpClient, a Retrofit Converter.Factory and a
 * BaseResponseConverter, passing all three to NetworkModule.provideApi. The HTTP client and
 * converter factory are the same types that the sibling factories in this package produce from
 * interceptors and from Gson. This factory therefore sits at the end of that chain. The static
 * provideApi makes the call and throws NullPointerException on a null result.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.data.network.core.BaseResponseConverter;

public final class NetworkModule_ProvideApiFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<BaseResponseConverter> baseResponseConverterProvider;

  public NetworkModule_ProvideApiFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<BaseResponseConverter> baseResponseConverterProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.baseResponseConverterProvider = baseResponseConverterProvider;
  }

  @Override
  public ApiService get() {
    // Providers are read in argument order at every get(): client, then converter factory, then
    // base response converter. A provider that builds its value lazily does that work here.
    return provideApi(module, httpClientProvider.get(), converterFactoryProvider.get(), baseResponseConverterProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<BaseResponseConverter> baseResponseConverterProvider) {
    return new NetworkModule_ProvideApiFactory(module, httpClientProvider, converterFactoryProvider, baseResponseConverterProvider);
  }

  public static ApiService provideApi(NetworkModule instance, OkHttpClient httpClient, Converter.Factory converterFactory, BaseResponseConverter baseResponseConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(httpClient, converterFactory, baseResponseConverter));
  }
}
