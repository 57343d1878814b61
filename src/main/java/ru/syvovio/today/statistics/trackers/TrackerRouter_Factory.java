/*
 * Dagger factory for TrackerRouter: each get takes a Context and a set of Tracker instances from
 * its two providers and passes both to a new TrackerRouter. The constructor only stores the
 * providers.
 */
package ru.syvovio.today.statistics.trackers;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class TrackerRouter_Factory implements Factory<TrackerRouter> {
  private final Provider<Context> contextProvider;

  /**
   * The set is fetched again on each get, and what it contains depends on the bindings behind this
   * provider.
   */
  private final Provider<Set<Tracker>> trackersProvider;

  public TrackerRouter_Factory(Provider<Context> contextProvider,
      Provider<Set<Tracker>> trackersProvider) {
    this.contextProvider = contextProvider;
    this.trackersProvider = trackersProvider;
  }

  @Override
  public TrackerRouter get() {
    return newInstance(contextProvider.get(), trackersProvider.get());
  }

  public static TrackerRouter_Factory create(Provider<Context> contextProvider,
      Provider<Set<Tracker>> trackersProvider) {
    return new TrackerRouter_Factory(contextProvider, trackersProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and the tracker set.
   */
  public static TrackerRouter newInstance(Context context, Set<Tracker> trackers) {
    return new TrackerRouter(context, trackers);
  }
}
