/*
 * Builds SearchViewModel instances from seven providers, one of them an Android Context. get
 * resolves each provider in field order and hands the results to newInstance, which calls the
 * constructor, and create wraps the factory constructor.
 */
package ru.syvovio.today.features.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.NewsRepository;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  /**
   * The Context comes through a provider like any other dependency, so the component's binding
   * decides which Context the view model receives.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

  /**
   * Stores the providers only, and nothing is resolved at construction time.
   */
  public SearchViewModel_Factory(Provider<Router> routerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    this.routerProvider = routerProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.clickOnNavigationTabChannelProvider = clickOnNavigationTabChannelProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are evaluated left to right, so the router is resolved first and the tab click
    // channel last. Each call creates a new SearchViewModel holding whatever Context the provider
    // returns at that moment.
    return newInstance(routerProvider.get(), newsRepositoryProvider.get(), contextProvider.get(), errorHelperProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), clickOnNavigationTabChannelProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same seven providers in the same order.
   */
  public static SearchViewModel_Factory create(Provider<Router> routerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    return new SearchViewModel_Factory(routerProvider, newsRepositoryProvider, contextProvider, errorHelperProvider, trackerWrapperProvider, screenNameHolderProvider, clickOnNavigationTabChannelProvider);
  }

  /**
   * Lets code that already holds a Context and the other six values build the view model directly,
   * and the order must match the SearchViewModel constructor.
   */
  public static SearchViewModel newInstance(Router router, NewsRepository newsRepository, Context context, ErrorHelper errorHelper, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, ClickOnNavigationTabChannel clickOnNavigationTabChannel) {
    return new SearchViewModel(router, newsRepository, context, errorHelper, trackerWrapper, screenNameHolder, clickOnNavigationTabChannel);
  }
}
