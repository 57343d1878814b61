/*
 * Dagger factory with no dependencies: every get builds a new FirebaseTracker, and create returns
 * one shared factory object.
 */
package ru.syvovio.today.statistics.trackers;

import dagger.internal.Factory;

public final class FirebaseTracker_Factory implements Factory<FirebaseTracker> {
  @Override
  public FirebaseTracker get() {
    return newInstance();
  }

  public static FirebaseTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseTracker newInstance() {
    return new FirebaseTracker();
  }

  /**
   * The nested holder creates that shared factory the first time create is called.
   */
  private static final class InstanceHolder {
    private static final FirebaseTracker_Factory INSTANCE = new FirebaseTracker_Factory();
  }
}
