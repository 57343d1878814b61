/*
 * Hands Dagger one shared factory whose get and newInstance each construct a new DeepLinkParser,
 * which needs no dependencies.
 */
package ru.syvovio.today.utils.deeplink;

import dagger.internal.Factory;

public final class DeepLinkParser_Factory implements Factory<DeepLinkParser> {
  @Override
  public DeepLinkParser get() {
    return newInstance();
  }

  public static DeepLinkParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkParser newInstance() {
    return new DeepLinkParser();
  }

  /**
   * Created once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeepLinkParser_Factory INSTANCE = new DeepLinkParser_Factory();
  }
}
