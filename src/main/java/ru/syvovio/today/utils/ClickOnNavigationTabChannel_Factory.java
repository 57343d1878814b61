/*
 * Hands Dagger a single shared factory whose get and newInstance calls each construct a new
 * ClickOnNavigationTabChannel with no arguments.
 */
package ru.syvovio.today.utils;

import dagger.internal.Factory;

public final class ClickOnNavigationTabChannel_Factory implements Factory<ClickOnNavigationTabChannel> {
  @Override
  public ClickOnNavigationTabChannel get() {
    return newInstance();
  }

  public static ClickOnNavigationTabChannel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClickOnNavigationTabChannel newInstance() {
    return new ClickOnNavigationTabChannel();
  }

  /**
   * Class initialization creates the shared factory once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final ClickOnNavigationTabChannel_Factory INSTANCE = new ClickOnNavigationTabChannel_Factory();
  }
}
