/*
 * Dagger factory that builds an AuthRepository from four providers: ApiService, ProfileRepository,
 * PushRepository and TokenRepository. The providers are stored at construction. Each get() call
 * pulls one value from every provider and passes them, in the constructor's order, to newInstance.
 * newInstance calls the AuthRepository constructor directly. create() is the static entry point
 * for wiring code, and newInstance() lets callers build the repository from dependencies they
 * already hold.
 */
package ru.syvovio.today.business;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.data.network.ApiService;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public AuthRepository_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public AuthRepository get() {
    // Providers are resolved in field order on every call, so each call builds a new
    // AuthRepository. Whether its dependencies are shared depends on the providers passed in.
    return newInstance(apiServiceProvider.get(), profileRepositoryProvider.get(), pushRepositoryProvider.get(), tokenRepositoryProvider.get());
  }

  public static AuthRepository_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new AuthRepository_Factory(apiServiceProvider, profileRepositoryProvider, pushRepositoryProvider, tokenRepositoryProvider);
  }

  public static AuthRepository newInstance(ApiService apiService,
      ProfileRepository profileRepository, PushRepository pushRepository,
      TokenRepository tokenRepository) {
    return new AuthRepository(apiService, profileRepository, pushRepository, tokenRepository);
  }
}
