/*
 * Dagger factory for AuthInterceptor, which needs no dependencies; get() builds a new interceptor
 * on each call.
 */
package ru.syvovio.today.data.network;

import dagger.internal.Factory;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  @Override
  public AuthInterceptor get() {
    return newInstance();
  }

  public static AuthInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthInterceptor newInstance() {
    return new AuthInterceptor();
  }

  /**
   * Holder class: INSTANCE is created on the first create() call and then shared.
   */
  private static final class InstanceHolder {
    private static final AuthInterceptor_Factory INSTANCE = new AuthInterceptor_Factory();
  }
}
