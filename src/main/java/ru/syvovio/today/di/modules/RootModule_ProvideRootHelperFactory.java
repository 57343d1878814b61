/*
 * Supplies the RootHelper from RootModule.provideRootHelper and has no dependencies of its own.
 * get() and the static provideRootHelper both go through the module method. A null return throws
 * NullPointerException rather than reaching the class being injected.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syvovio.today.features.root.RootHelper;

public final class RootModule_ProvideRootHelperFactory implements Factory<RootHelper> {
  private final RootModule module;

  public RootModule_ProvideRootHelperFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public RootHelper get() {
    return provideRootHelper(module);
  }

  public static RootModule_ProvideRootHelperFactory create(RootModule module) {
    return new RootModule_ProvideRootHelperFactory(module);
  }

  public static RootHelper provideRootHelper(RootModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRootHelper());
  }
}
