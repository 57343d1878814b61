package ru.syvovio.today.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.SettingsRepository;

/**
 * Dagger factory for UiThemeHelper: each get takes a SettingsRepository and a Context from its two
 * providers and passes them to a new UiThemeHelper. Nothing is resolved before get, because the
 * constructor only stores the providers.
 */
public final class UiThemeHelper_Factory implements Factory<UiThemeHelper> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public UiThemeHelper_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UiThemeHelper get() {
    // Both providers are asked again on every call, so the helpers share state only if those
    // bindings are scoped.
    return newInstance(settingsRepositoryProvider.get(), contextProvider.get());
  }

  public static UiThemeHelper_Factory create(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new UiThemeHelper_Factory(settingsRepositoryProvider, contextProvider);
  }

  /**
   * Argument order is settings first, then context, matching the constructor call below.
   */
  public static UiThemeHelper newInstance(SettingsRepository settingsRepository, Context context) {
    return new UiThemeHelper(settingsRepository, context);
  }
}
