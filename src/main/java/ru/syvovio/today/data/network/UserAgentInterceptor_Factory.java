/*
 * Dagger factory for UserAgentInterceptor: create returns one shared factory, and get or
 * newInstance makes a new interceptor on each call.
 */
package ru.syvovio.today.data.network;

import dagger.internal.Factory;

public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  @Override
  public UserAgentInterceptor get() {
    return newInstance();
  }

  public static UserAgentInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentInterceptor newInstance() {
    return new UserAgentInterceptor();
  }

  /**
   * Lazy holder; INSTANCE is built when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final UserAgentInterceptor_Factory INSTANCE = new UserAgentInterceptor_Factory();
  }
}
