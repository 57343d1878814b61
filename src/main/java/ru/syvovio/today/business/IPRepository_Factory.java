/*
 * Dagger factory that builds an IPRepository from a single ApiService provider. get() resolves the
 * provider and hands it to newInstance, which calls the constructor.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;

public final class IPRepository_Factory implements Factory<IPRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public IPRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IPRepository get() {
    // Each call creates a new IPRepository. The ApiService instance comes from whatever the
    // provider supplies.
    return newInstance(apiServiceProvider.get());
  }

  public static IPRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new IPRepository_Factory(apiServiceProvider);
  }

  public static IPRepository newInstance(ApiService apiService) {
    return new IPRepository(apiService);
  }
}
