/*
 * Supplies FeatureFlagNameToFeatureFlagMapper objects for injection. The mapper takes no
 * dependencies, so create hands out one shared factory, built on first use through InstanceHolder,
 * and get() builds a new mapper on every call.
 */
package ru.syvovio.today.feature_flags.service;

import dagger.internal.Factory;

public final class FeatureFlagNameToFeatureFlagMapper_Factory implements Factory<FeatureFlagNameToFeatureFlagMapper> {
  @Override
  public FeatureFlagNameToFeatureFlagMapper get() {
    return newInstance();
  }

  public static FeatureFlagNameToFeatureFlagMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureFlagNameToFeatureFlagMapper newInstance() {
    return new FeatureFlagNameToFeatureFlagMapper();
  }

  private static final class InstanceHolder {
    private static final FeatureFlagNameToFeatureFlagMapper_Factory INSTANCE = new FeatureFlagNameToFeatureFlagMapper_Factory();
  }
}
