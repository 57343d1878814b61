/*
 * Produces the AppDatabase by handing a Context, taken from its provider on each get(), to
 * DbModule.provideAppDatabase. The static provideAppDatabase makes the call and throws
 * NullPointerException on a null result. This factory holds no database instance itself, so
 * whether one database is shared depends on how its provider is wrapped.
 */
package ru.syvovio.today.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.syvovio.today.data.db.AppDatabase;

public final class DbModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideAppDatabaseFactory(DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static DbModule_ProvideAppDatabaseFactory create(DbModule module, Provider<Context> contextProvider) {
    return new DbModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
