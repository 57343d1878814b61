/*
 * Supplies a Context from RootModule.provideContext, separate from the AppModule factory of the
 * same type. Which Context an injection site receives depends on the component that installs each
 * module. A null result throws NullPointerException.
 */
package ru.syvovio.today.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootModule_ProvideContextFactory implements Factory<Context> {
  private final RootModule module;

  public RootModule_ProvideContextFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static RootModule_ProvideContextFactory create(RootModule module) {
    return new RootModule_ProvideContextFactory(module);
  }

  public static Context provideContext(RootModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
