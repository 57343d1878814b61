/*
 * Supplies FeatureFlagNameToUnleashToggleNameMapper objects for injection from one shared, lazily
 * built factory, with no dependencies to resolve.
 */
package ru.syvovio.today.feature_flags.service;

import dagger.internal.Factory;

public final class FeatureFlagNameToUnleashToggleNameMapper_Factory implements Factory<FeatureFlagNameToUnleashToggleNameMapper> {
  @Override
  public FeatureFlagNameToUnleashToggleNameMapper get() {
    return newInstance();
  }

  public static FeatureFlagNameToUnleashToggleNameMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureFlagNameToUnleashToggleNameMapper newInstance() {
    return new FeatureFlagNameToUnleashToggleNameMapper();
  }

  /**
   * The holder class is initialised only on first access, so INSTANCE exists once per class
   * loader.
   */
  private static final class InstanceHolder {
    private static final FeatureFlagNameToUnleashToggleNameMapper_Factory INSTANCE = new FeatureFlagNameToUnleashToggleNameMapper_Factory();
  }
}
