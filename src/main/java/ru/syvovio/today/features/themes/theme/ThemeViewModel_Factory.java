/*
 * Creates ThemeViewModel instances for Dagger from eleven Providers, one per constructor argument.
 * The constructor, or the static create, only stores the Providers. Each get() asks all eleven
 * Providers for values and hands them, in the ThemeViewModel constructor's order, to newInstance.
 * newInstance can also be called directly with objects that already exist, bypassing the
 * Providers.
 */
package ru.syvovio.today.features.themes.theme;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.NewsRepository;
import ru.syvovio.today.business.PushRepository;
import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.AdditionalDataObserver;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

/**
 * As a Dagger Factory, get() is the method called to produce a ThemeViewModel. Each call returns a
 * new instance, and the factory holds no view model itself.
 */
public final class ThemeViewModel_Factory implements Factory<ThemeViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<AdditionalDataObserver> additionalDataObserverProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<RootHelper> rootHelperProvider;

  /**
   * Only assigns the eleven Providers. Calling none of them here means creating the factory
   * resolves no dependency.
   */
  public ThemeViewModel_Factory(Provider<Router> routerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<AdditionalDataObserver> additionalDataObserverProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<RootHelper> rootHelperProvider) {
    this.routerProvider = routerProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.additionalDataObserverProvider = additionalDataObserverProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.rootHelperProvider = rootHelperProvider;
  }

  @Override
  public ThemeViewModel get() {
    // Each call resolves every Provider, from the Router through the RootHelper, in constructor
    // order. Whether a Provider returns the same object each time depends on that Provider. If any
    // Provider throws, the call fails and no view model is built.
    return newInstance(routerProvider.get(), newsRepositoryProvider.get(), authRepositoryProvider.get(), errorHelperProvider.get(), additionalDataObserverProvider.get(), apiServiceProvider.get(), pushRepositoryProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), networkHelperProvider.get(), rootHelperProvider.get());
  }

  /**
   * A static equivalent of the constructor, accepting the same Providers in the same order.
   */
  public static ThemeViewModel_Factory create(Provider<Router> routerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<AdditionalDataObserver> additionalDataObserverProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<RootHelper> rootHelperProvider) {
    return new ThemeViewModel_Factory(routerProvider, newsRepositoryProvider, authRepositoryProvider, errorHelperProvider, additionalDataObserverProvider, apiServiceProvider, pushRepositoryProvider, trackerWrapperProvider, screenNameHolderProvider, networkHelperProvider, rootHelperProvider);
  }

  /**
   * Builds the view model from resolved objects. The order of parameters must match the
   * ThemeViewModel constructor, because get() passes its values by position and several arguments
   * would otherwise land in the wrong slot.
   */
  public static ThemeViewModel newInstance(Router router, NewsRepository newsRepository, AuthRepository authRepository, ErrorHelper errorHelper, AdditionalDataObserver additionalDataObserver, ApiService apiService, PushRepository pushRepository, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, NetworkHelper networkHelper, RootHelper rootHelper) {
    return new ThemeViewModel(router, newsRepository, authRepository, errorHelper, additionalDataObserver, apiService, pushRepository, trackerWrapper, screenNameHolder, networkHelper, rootHelper);
  }
}
