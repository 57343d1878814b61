/*
 * Supplies the UnleashConfig from UnleashModule.provideUnleashConfig, which takes no inputs. The
 * UnleashClient factory in this package takes a Provider of this type as its first dependency. A
 * null from the module throws NullPointerException.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.calvevia.UnleashConfig;

public final class UnleashModule_ProvideUnleashConfigFactory implements Factory<UnleashConfig> {
  private final UnleashModule module;

  public UnleashModule_ProvideUnleashConfigFactory(UnleashModule module) {
    this.module = module;
  }

  @Override
  public UnleashConfig get() {
    return provideUnleashConfig(module);
  }

  public static UnleashModule_ProvideUnleashConfigFactory create(UnleashModule module) {
    return new UnleashModule_ProvideUnleashConfigFactory(module);
  }

  public static UnleashConfig provideUnleashConfig(UnleashModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnleashConfig());
  }
}
