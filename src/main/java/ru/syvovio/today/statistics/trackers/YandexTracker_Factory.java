/*
 * Dagger factory for YandexTracker: each get takes a Context from the stored provider and hands it
 * to a new YandexTracker.
 */
package ru.syvovio.today.statistics.trackers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YandexTracker_Factory implements Factory<YandexTracker> {
  /**
   * The Context that arrives is whatever the graph binds to this provider. It is fetched on every
   * get.
   */
  private final Provider<Context> appContextProvider;

  public YandexTracker_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public YandexTracker get() {
    return newInstance(appContextProvider.get());
  }

  public static YandexTracker_Factory create(Provider<Context> appContextProvider) {
    return new YandexTracker_Factory(appContextProvider);
  }

  public static YandexTracker newInstance(Context appContext) {
    return new YandexTracker(appContext);
  }
}
