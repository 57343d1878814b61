/*
 * Dagger factory that builds a SubscriptionsRepository from a single ApiService provider. get()
 * resolves the provider and delegates to newInstance, which runs the constructor.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;

public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public SubscriptionsRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    // Every call produces a fresh repository. Sharing of the ApiService depends solely on the
    // provider given at construction.
    return newInstance(apiServiceProvider.get());
  }

  public static SubscriptionsRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new SubscriptionsRepository_Factory(apiServiceProvider);
  }

  public static SubscriptionsRepository newInstance(ApiService apiService) {
    return new SubscriptionsRepository(apiService);
  }
}
