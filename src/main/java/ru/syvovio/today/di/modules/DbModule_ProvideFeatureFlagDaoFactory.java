/*
 * Produces the FeatureFlagDao by passing the AppDatabase from its provider to
 * DbModule.provideFeatureFlagDao. The DAO therefore depends on the type the database factory
 * produces, not on a Context directly. get() reads the database provider on every call, and the
 * static method turns a null DAO into a NullPointerException.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.syvovio.today.data.db.AppDatabase;
import ru.syvovio.today.data.db.FeatureFlagDao;

public final class DbModule_ProvideFeatureFlagDaoFactory implements Factory<FeatureFlagDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideFeatureFlagDaoFactory(DbModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FeatureFlagDao get() {
    return provideFeatureFlagDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvideFeatureFlagDaoFactory create(DbModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideFeatureFlagDaoFactory(module, appDatabaseProvider);
  }

  public static FeatureFlagDao provideFeatureFlagDao(DbModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlagDao(appDatabase));
  }
}
