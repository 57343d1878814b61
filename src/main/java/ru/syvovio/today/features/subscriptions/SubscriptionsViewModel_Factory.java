/*
 * Creates SubscriptionsViewModel instances for Dagger from nine Providers, one per constructor
 * argument. The constructor, or the static create, keeps the Providers without calling them. Each
 * get() resolves all nine Providers and passes the values to newInstance in the order of the
 * SubscriptionsViewModel constructor. Callers that already hold the objects can call newInstance
 * directly and bypass the Providers.
 */
package ru.syvovio.today.features.subscriptions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.SubscriptionsRepository;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

/**
 * A Factory whose get() returns a new SubscriptionsViewModel on every call. No instance is kept
 * between calls.
 */
public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  /**
   * The Context reaches the view model only through this Provider, which is resolved anew at each
   * get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

  /**
   * Only assigns the Providers. Creating the factory therefore resolves no dependency.
   */
  public SubscriptionsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Router> routerProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.clickOnNavigationTabChannelProvider = clickOnNavigationTabChannelProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // Resolves every Provider on each call, in constructor order, then delegates to newInstance.
    // An exception from any Provider stops the build before the view model exists.
    return newInstance(authRepositoryProvider.get(), subscriptionsRepositoryProvider.get(), contextProvider.get(), routerProvider.get(), errorHelperProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), networkHelperProvider.get(), clickOnNavigationTabChannelProvider.get());
  }

  /**
   * The same as the constructor, offered as a static method with an identical parameter order.
   */
  public static SubscriptionsViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Router> routerProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    return new SubscriptionsViewModel_Factory(authRepositoryProvider, subscriptionsRepositoryProvider, contextProvider, routerProvider, errorHelperProvider, trackerWrapperProvider, screenNameHolderProvider, networkHelperProvider, clickOnNavigationTabChannelProvider);
  }

  /**
   * Constructs the view model directly from resolved objects. The parameter order must match the
   * SubscriptionsViewModel constructor, since get() passes its values by position.
   */
  public static SubscriptionsViewModel newInstance(AuthRepository authRepository, SubscriptionsRepository subscriptionsRepository, Context context, Router router, ErrorHelper errorHelper, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, NetworkHelper networkHelper, ClickOnNavigationTabChannel clickOnNavigationTabChannel) {
    return new SubscriptionsViewModel(authRepository, subscriptionsRepository, context, router, errorHelper, trackerWrapper, screenNameHolder, networkHelper, clickOnNavigationTabChannel);
  }
}
