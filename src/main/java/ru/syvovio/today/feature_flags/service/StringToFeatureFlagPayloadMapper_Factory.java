/*
 * Builds StringToFeatureFlagPayloadMapper objects for injection, each wrapping the Moshi instance
 * its provider returns at that moment.
 */
package ru.syvovio.today.feature_flags.service;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringToFeatureFlagPayloadMapper_Factory implements Factory<StringToFeatureFlagPayloadMapper> {
  private final Provider<Moshi> moshiProvider;

  public StringToFeatureFlagPayloadMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public StringToFeatureFlagPayloadMapper get() {
    // The Moshi provider is asked on every get(), so whether mappers share one Moshi depends on
    // how that provider is bound.
    return newInstance(moshiProvider.get());
  }

  public static StringToFeatureFlagPayloadMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new StringToFeatureFlagPayloadMapper_Factory(moshiProvider);
  }

  public static StringToFeatureFlagPayloadMapper newInstance(Moshi moshi) {
    return new StringToFeatureFlagPayloadMapper(moshi);
  }
}
