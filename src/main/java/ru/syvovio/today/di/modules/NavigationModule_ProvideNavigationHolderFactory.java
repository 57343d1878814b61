/*
 * Builds a NavigatorHolder by handing the Cicerone from its provider to
 * NavigationModule.provideNavigationHolder. In the Cicerone library, the holder and the router
 * taken from one Cicerone are linked. This factory and the router factory beside it must get the
 * same Cicerone, so that commands sent to the router reach the navigator set on this holder.
 */
package ru.syvovio.today.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class NavigationModule_ProvideNavigationHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  private final Provider<Cicerone<Router>> ciceroneProvider;

  public NavigationModule_ProvideNavigationHolderFactory(NavigationModule module, Provider<Cicerone<Router>> ciceroneProvider) {
    this.module = module;
    this.ciceroneProvider = ciceroneProvider;
  }

  @Override
  public NavigatorHolder get() {
    return provideNavigationHolder(module, ciceroneProvider.get());
  }

  public static NavigationModule_ProvideNavigationHolderFactory create(NavigationModule module, Provider<Cicerone<Router>> ciceroneProvider) {
    return new NavigationModule_ProvideNavigationHolderFactory(module, ciceroneProvider);
  }

  public static NavigatorHolder provideNavigationHolder(NavigationModule instance, Cicerone<Router> cicerone) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationHolder(cicerone));
  }
}
