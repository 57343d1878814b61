/*
 * Builds the PushRepository from three inputs: a Context, a PreferencesManager and an ApiService.
 * Each is read from its own Provider when get() runs and passed to
 * AppModule.providePushRepository. The static providePushRepository makes that call and rejects a
 * null result with NullPointerException. Going through create() and get() or calling the static
 * method directly therefore gives the same check.
 */
package ru.syvovio.today.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.syvovio.today.business.PushRepository;
import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.data.preferences.PreferencesManager;

public final class AppModule_ProvidePushRepositoryFactory implements Factory<PushRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvidePushRepositoryFactory(AppModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PushRepository get() {
    // All three providers are asked again on every call, context first. Nothing here caches the
    // repository, so reuse depends on the module method or on a scoped provider wrapped around
    // this factory.
    return providePushRepository(module, contextProvider.get(), preferencesManagerProvider.get(), apiServiceProvider.get());
  }

  public static AppModule_ProvidePushRepositoryFactory create(AppModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvidePushRepositoryFactory(module, contextProvider, preferencesManagerProvider, apiServiceProvider);
  }

  public static PushRepository providePushRepository(AppModule instance, Context context, PreferencesManager preferencesManager, ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(instance.providePushRepository(context, preferencesManager, apiService));
  }
}
