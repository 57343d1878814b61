/*
 * Supplies the Cicerone<Router> from NavigationModule.provideCicerone, which takes no inputs. The
 * router and navigator-holder factories in this package both build their values from a Cicerone of
 * this type. A null result throws NullPointerException.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

public final class NavigationModule_ProvideCiceroneFactory implements Factory<Cicerone<Router>> {
  private final NavigationModule module;

  public NavigationModule_ProvideCiceroneFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Cicerone<Router> get() {
    return provideCicerone(module);
  }

  public static NavigationModule_ProvideCiceroneFactory create(NavigationModule module) {
    return new NavigationModule_ProvideCiceroneFactory(module);
  }

  public static Cicerone<Router> provideCicerone(NavigationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCicerone());
  }
}
