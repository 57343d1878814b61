/*
 * Dagger factory for BaseResponseConverter, which takes a TokenRepository and a CoroutineScope.
 * create only stores the two providers, and each get() resolves both and hands them to
 * newInstance, so every call yields a new converter. newInstance can also be called directly with
 * ready values, bypassing the providers.
 */
package ru.syvovio.today.data.network.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.syvovio.today.business.TokenRepository;

public final class BaseResponseConverter_Factory implements Factory<BaseResponseConverter> {
  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public BaseResponseConverter_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public BaseResponseConverter get() {
    // Arguments are resolved in constructor order: the token repository first, then the scope.
    return newInstance(tokenRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static BaseResponseConverter_Factory create(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new BaseResponseConverter_Factory(tokenRepositoryProvider, coroutineScopeProvider);
  }

  public static BaseResponseConverter newInstance(TokenRepository tokenRepository, CoroutineScope coroutineScope) {
    return new BaseResponseConverter(tokenRepository, coroutineScope);
  }
}
