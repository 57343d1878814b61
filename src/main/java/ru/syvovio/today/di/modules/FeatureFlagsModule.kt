/*
 * Maps FeatureFlagsService requests to UnleashFeatureFlagsService with @Binds, and pulls
 * UnleashModule into any component that installs this module.
 */
package ru.syvovio.today.di.modules

import dagger.Binds
import dagger.Module

import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService

@Module(includes = [UnleashModule::class])
abstract class FeatureFlagsModule {

    @Binds
    abstract fun bindUnleashFeatureFlagsService(service: UnleashFeatureFlagsService): FeatureFlagsService

}
