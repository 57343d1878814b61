/*
 * Dagger factory that builds a CommentsRepository from a single ApiService provider. get()
 * resolves the provider and delegates to newInstance, which calls the constructor.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;

public final class CommentsRepository_Factory implements Factory<CommentsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public CommentsRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommentsRepository get() {
    // Each call creates a new repository. Only the ApiService it receives may be shared, depending
    // on the provider.
    return newInstance(apiServiceProvider.get());
  }

  public static CommentsRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new CommentsRepository_Factory(apiServiceProvider);
  }

  public static CommentsRepository newInstance(ApiService apiService) {
    return new CommentsRepository(apiService);
  }
}
