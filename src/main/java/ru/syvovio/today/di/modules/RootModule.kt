/*
 * Exposes the root activity to the root-scoped graph under several types: as an
 * @Activity-qualified Context, as RootHelper, as the source of its error retry channel and of its
 * lifecycle. Because the module takes the activity in its constructor, it must be created with
 * that activity when the component is built, and it also pulls in navigation and view-model
 * bindings.
 */
package ru.syvovio.today.di.modules

import android.content.Context
import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import ru.syvovio.today.di.modules.mvvm.ViewModelModule
import ru.syvovio.today.di.qualifiers.Activity
import ru.syvovio.today.di.scopes.RootScope
import ru.syvovio.today.features.common.errors.ErrorRetryChannel
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.root.RootHelper

@Module(
    includes = [
        NavigationModule::class,
        ViewModelModule::class
    ]
)
class RootModule(
    private val activity: RootActivity
) {
    @Provides
    @RootScope
    @Activity
    @Suppress("UNUSED")
    fun provideContext(): Context = activity

    @Provides
    @RootScope
    @Suppress("UNUSED")
    fun provideRootHelper(): RootHelper = activity

    @Provides
    @RootScope
    @Suppress("UNUSED")
    fun provideRetryChannel(): ErrorRetryChannel = activity.errorRetryChannel

    @Provides
    @RootScope
    @Suppress("UNUSED")
    fun provideLifecycle(): Lifecycle = activity.lifecycle
}
