/*
 * Supplies the Moshi instance from ParserModule.provideMoshi, which takes no inputs. get() and the
 * static provideMoshi return the same checked result and throw NullPointerException if the module
 * returns null.
 */
package ru.syvovio.today.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParserModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final ParserModule module;

  public ParserModule_ProvideMoshiFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static ParserModule_ProvideMoshiFactory create(ParserModule module) {
    return new ParserModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(ParserModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
