/*
 * Wraps SharedPreferences in an RxSharedPreferences by passing the instance from its provider to
 * StorageModule.provideRxSharedPreferences. It consumes the type the SharedPreferences factory in
 * this package builds from a Context, so data runs from Context to SharedPreferences to this
 * reactive wrapper. get() reads the provider on every call, and a null result throws
 * NullPointerException.
 */
package ru.syvovio.today.di.modules;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideRxSharedPreferencesFactory implements Factory<RxSharedPreferences> {
  private final StorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StorageModule_ProvideRxSharedPreferencesFactory(StorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideRxSharedPreferences(module, sharedPreferencesProvider.get());
  }

  public static StorageModule_ProvideRxSharedPreferencesFactory create(StorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new StorageModule_ProvideRxSharedPreferencesFactory(module, sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideRxSharedPreferences(StorageModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideRxSharedPreferences(sharedPreferences));
  }
}
