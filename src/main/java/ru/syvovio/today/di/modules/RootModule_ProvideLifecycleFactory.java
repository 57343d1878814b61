/*
 * Supplies the androidx Lifecycle that RootModule.provideLifecycle returns, with no inputs. get()
 * delegates to the static provideLifecycle. That method turns a null return into a
 * NullPointerException instead of passing null to code that observes the lifecycle.
 */
package ru.syvovio.today.di.modules;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final RootModule module;

  public RootModule_ProvideLifecycleFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(module);
  }

  public static RootModule_ProvideLifecycleFactory create(RootModule module) {
    return new RootModule_ProvideLifecycleFactory(module);
  }

  public static Lifecycle provideLifecycle(RootModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLifecycle());
  }
}
