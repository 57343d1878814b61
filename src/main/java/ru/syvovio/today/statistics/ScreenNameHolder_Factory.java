/*
 * Dagger factory with no dependencies: every get builds a new ScreenNameHolder, and create returns
 * one shared factory object.
 */
package ru.syvovio.today.statistics;

import dagger.internal.Factory;

public final class ScreenNameHolder_Factory implements Factory<ScreenNameHolder> {
  @Override
  public ScreenNameHolder get() {
    return newInstance();
  }

  public static ScreenNameHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenNameHolder newInstance() {
    return new ScreenNameHolder();
  }

  /**
   * The nested holder creates that shared factory the first time create is called.
   */
  private static final class InstanceHolder {
    private static final ScreenNameHolder_Factory INSTANCE = new ScreenNameHolder_Factory();
  }
}
