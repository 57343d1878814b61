/*
 * Dagger factory for NewsRepository with one ApiService dependency. get() takes a value from the
 * provider and builds a new repository on every call, while newInstance builds one from an
 * ApiService already in hand.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public NewsRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NewsRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static NewsRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new NewsRepository_Factory(apiServiceProvider);
  }

  public static NewsRepository newInstance(ApiService apiService) {
    return new NewsRepository(apiService);
  }
}
