/*
 * Root Dagger graph of singletons built from AppModule and StatisticsModule. It exposes a few
 * app-wide objects directly and creates the RootComponent subcomponent through its builder.
 */
package ru.syvovio.today.di

import dagger.Component

import javax.inject.Singleton

import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.di.modules.AppModule
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.ui.UiThemeHelper

@Singleton
@Component(modules = [AppModule::class, StatisticsModule::class])
interface AppComponent {
    val uiThemeHelper: UiThemeHelper
    val pushRepository: PushRepository
    val featureFlagService: FeatureFlagsService

    fun rootModuleBuilder(): RootComponent.Builder
}
