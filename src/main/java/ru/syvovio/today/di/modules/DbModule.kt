/*
 * Builds one AppDatabase for the process from the application context and exposes its feature-flag
 * DAO as a singleton, so every consumer shares the same database instance.
 */
package ru.syvovio.today.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.syvovio.today.data.db.AppDatabase
import ru.syvovio.today.data.db.FeatureFlagDao
import ru.syvovio.today.di.qualifiers.Application

@Module
class DbModule {

    @Singleton
    @Provides
    fun provideAppDatabase(@Application context: Context): AppDatabase = AppDatabase.build(context)

    @Singleton
    @Provides
    fun provideFeatureFlagDao(appDatabase: AppDatabase): FeatureFlagDao = appDatabase.featureFlagDao()

}
