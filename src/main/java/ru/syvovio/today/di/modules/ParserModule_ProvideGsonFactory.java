/*
 * Supplies Gson from ParserModule.provideGson, which takes no inputs. The Converter.Factory
 * factory in this package takes a Provider of Gson. A null from the module throws
 * NullPointerException.
 */
package ru.syvovio.today.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParserModule_ProvideGsonFactory implements Factory<Gson> {
  private final ParserModule module;

  public ParserModule_ProvideGsonFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static ParserModule_ProvideGsonFactory create(ParserModule module) {
    return new ParserModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ParserModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
