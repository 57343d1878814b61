/*
 * Dagger factory for UnleashMetric: each get takes a TrackerRouter from the stored provider and
 * passes it to a new UnleashMetric. Each create call builds a new factory.
 */
package ru.syvovio.today.statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.statistics.trackers.TrackerRouter;

public final class UnleashMetric_Factory implements Factory<UnleashMetric> {
  private final Provider<TrackerRouter> trackerRouterProvider;

  public UnleashMetric_Factory(Provider<TrackerRouter> trackerRouterProvider) {
    this.trackerRouterProvider = trackerRouterProvider;
  }

  @Override
  public UnleashMetric get() {
    // The provider is asked on every get, so whether metrics share one router depends on how that
    // provider is scoped.
    return newInstance(trackerRouterProvider.get());
  }

  public static UnleashMetric_Factory create(Provider<TrackerRouter> trackerRouterProvider) {
    return new UnleashMetric_Factory(trackerRouterProvider);
  }

  public static UnleashMetric newInstance(TrackerRouter trackerRouter) {
    return new UnleashMetric(trackerRouter);
  }
}
