/*
 * Builds the application-wide CoroutineScope by handing a CoroutineExceptionHandler from its
 * provider to AppModule.provideApplicationCoroutineScope. get() fetches the handler and passes it
 * to the static provideApplicationCoroutineScope. That static method can also be called directly.
 * It throws NullPointerException through Preconditions.checkNotNullFromProvides if the module
 * returns null.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  private final Provider<CoroutineExceptionHandler> coroutineExceptionHandlerProvider;

  public AppModule_ProvideApplicationCoroutineScopeFactory(AppModule module, Provider<CoroutineExceptionHandler> coroutineExceptionHandlerProvider) {
    this.module = module;
    this.coroutineExceptionHandlerProvider = coroutineExceptionHandlerProvider;
  }

  @Override
  public CoroutineScope get() {
    // The handler provider is read on every get(), so whether several scopes share one handler
    // depends on how that Provider is scoped.
    return provideApplicationCoroutineScope(module, coroutineExceptionHandlerProvider.get());
  }

  public static AppModule_ProvideApplicationCoroutineScopeFactory create(AppModule module, Provider<CoroutineExceptionHandler> coroutineExceptionHandlerProvider) {
    return new AppModule_ProvideApplicationCoroutineScopeFactory(module, coroutineExceptionHandlerProvider);
  }

  public static CoroutineScope provideApplicationCoroutineScope(AppModule instance, CoroutineExceptionHandler coroutineExceptionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationCoroutineScope(coroutineExceptionHandler));
  }
}
