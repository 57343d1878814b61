/*
 * Supplies the CoroutineExceptionHandler from AppModule.provideCoroutineExceptionHandler, which
 * takes no inputs. The application scope factory in this package takes a Provider of this same
 * type.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AppModule_ProvideCoroutineExceptionHandlerFactory implements Factory<CoroutineExceptionHandler> {
  private final AppModule module;

  public AppModule_ProvideCoroutineExceptionHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineExceptionHandler get() {
    return provideCoroutineExceptionHandler(module);
  }

  public static AppModule_ProvideCoroutineExceptionHandlerFactory create(AppModule module) {
    return new AppModule_ProvideCoroutineExceptionHandlerFactory(module);
  }

  /**
   * A null return from the module method becomes a NullPointerException here instead of being
   * passed on.
   */
  public static CoroutineExceptionHandler provideCoroutineExceptionHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineExceptionHandler());
  }
}
