/*
 * Dagger factory that builds a TokenRepository from a PreferencesManager provider and an
 * AuthInterceptor provider. Both providers are kept from construction. get() resolves them on each
 * call and passes them to newInstance, which calls the constructor. create() is the static entry
 * point used by wiring code.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.AuthInterceptor;
import ru.syvovio.today.data.preferences.PreferencesManager;

public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public TokenRepository_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public TokenRepository get() {
    // Preferences are resolved before the interceptor, matching the constructor's parameters. Each
    // call returns a new TokenRepository, and whether the interceptor is shared depends on its
    // provider.
    return newInstance(preferencesManagerProvider.get(), authInterceptorProvider.get());
  }

  public static TokenRepository_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new TokenRepository_Factory(preferencesManagerProvider, authInterceptorProvider);
  }

  public static TokenRepository newInstance(PreferencesManager preferencesManager,
      AuthInterceptor authInterceptor) {
    return new TokenRepository(preferencesManager, authInterceptor);
  }
}
