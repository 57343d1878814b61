/*
 * Supplies the ErrorRetryChannel from RootModule.provideRetryChannel, which takes no inputs. Each
 * get() calls the module method again, so a single shared channel needs the module or a scoped
 * provider to return the same object. A null result throws NullPointerException.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syvovio.today.features.common.errors.ErrorRetryChannel;

public final class RootModule_ProvideRetryChannelFactory implements Factory<ErrorRetryChannel> {
  private final RootModule module;

  public RootModule_ProvideRetryChannelFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public ErrorRetryChannel get() {
    return provideRetryChannel(module);
  }

  public static RootModule_ProvideRetryChannelFactory create(RootModule module) {
    return new RootModule_ProvideRetryChannelFactory(module);
  }

  public static ErrorRetryChannel provideRetryChannel(RootModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetryChannel());
  }
}
