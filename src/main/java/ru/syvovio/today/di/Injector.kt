/*
 * Holds the two Dagger components in static fields. initAppComponent must run first, because
 * initRootComponent builds the root subcomponent from the app component. Each accessor throws a
 * RuntimeException if it is called before its init. clearRootComponent drops the root graph, so
 * the next initRootComponent creates fresh RootScope objects.
 */
package ru.syvovio.today.di

import android.app.Application

import ru.syvovio.today.di.modules.AppModule
import ru.syvovio.today.di.modules.RootModule
import ru.syvovio.today.features.root.RootActivity

object Injector {

    private var appComponent: AppComponent? = null
    private var rootComponent: RootComponent? = null

    fun initAppComponent(application: Application) {
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(application))
            .build()
    }

    fun initRootComponent(activity: RootActivity) {
        rootComponent = appComponent().rootModuleBuilder()
            .rootModule(RootModule(activity))
            .build()
    }

    fun clearRootComponent() {
        rootComponent = null
    }

    fun appComponent(): AppComponent {
        return appComponent ?: throw RuntimeException("Component must be initialized before!")
    }

    fun rootComponent(): RootComponent {
        return rootComponent ?: throw RuntimeException("Component must be initialized before!")
    }
}
