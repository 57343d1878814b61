/*
 * Dagger factory for PreferencesManager, built from a Context and a SharedPreferences. create
 * stores both providers, and get() resolves them and calls newInstance, so each call builds a new
 * manager. Callers already holding both values can use newInstance directly.
 */
package ru.syvovio.today.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesManager_Factory implements Factory<PreferencesManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesManager_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesManager get() {
    // Both providers are read on every get(); whether they return shared objects is up to their
    // bindings.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static PreferencesManager_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesManager_Factory(contextProvider, sharedPreferencesProvider);
  }

  public static PreferencesManager newInstance(Context context, SharedPreferences sharedPreferences) {
    return new PreferencesManager(context, sharedPreferences);
  }
}
