/*
 * Creates one Cicerone per RootScope and exposes its router and navigator holder from that same
 * instance. As a result, commands sent through the Router reach whichever navigator is set on the
 * holder.
 */
package ru.syvovio.today.di.modules

import dagger.Module
import dagger.Provides

import ru.syvovio.today.di.scopes.RootScope
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

@Module
class NavigationModule {

    @RootScope
    @Provides
    fun provideCicerone(): Cicerone<Router> = Cicerone.create()

    @RootScope
    @Provides
    fun provideRouter(
        cicerone: Cicerone<Router>
    ): Router = cicerone.router

    @RootScope
    @Provides
    fun provideNavigationHolder(
        cicerone: Cicerone<Router>
    ): NavigatorHolder = cicerone.navigatorHolder

}
