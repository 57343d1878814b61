/*
 * Dagger factory that builds a ProfileRepository from a PreferencesManager provider and a Gson
 * provider. The providers are held from construction. get() resolves both on each call and passes
 * them to newInstance, which invokes the constructor. create() is the static way wiring code
 * obtains the factory.
 */
package ru.syvovio.today.business;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.preferences.PreferencesManager;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ProfileRepository_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProfileRepository get() {
    // Preferences are resolved before Gson, matching the constructor's parameter order. Each call
    // yields a new repository.
    return newInstance(preferencesManagerProvider.get(), gsonProvider.get());
  }

  public static ProfileRepository_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    return new ProfileRepository_Factory(preferencesManagerProvider, gsonProvider);
  }

  public static ProfileRepository newInstance(PreferencesManager preferencesManager, Gson gson) {
    return new ProfileRepository(preferencesManager, gson);
  }
}
