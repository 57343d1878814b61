/*
 * Creates IntentHelper objects for Dagger from an Android Context provider; each get reads the
 * provider once and passes that Context into a new IntentHelper.
 */
package ru.syvovio.today.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentHelper_Factory implements Factory<IntentHelper> {
  private final Provider<Context> contextProvider;

  public IntentHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IntentHelper get() {
    return newInstance(contextProvider.get());
  }

  public static IntentHelper_Factory create(Provider<Context> contextProvider) {
    return new IntentHelper_Factory(contextProvider);
  }

  /**
   * Usable directly when a Context is already available.
   */
  public static IntentHelper newInstance(Context context) {
    return new IntentHelper(context);
  }
}
