/*
 * Creates NewsListViewModel objects from nine injected dependencies. The constructor only stores
 * one Provider per dependency, and get resolves all nine in parameter order and passes them to
 * newInstance, which calls the view model constructor. create is a static wrapper around the
 * constructor, and newInstance can be used directly when the values are already at hand.
 */
package ru.syvovio.today.features.news.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.NewsRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.AdditionalDataObserver;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.deeplink.DeepLinkParser;

import ru.terrakok.cicerone.Router;

/**
 * As a Dagger Factory it is also a Provider of NewsListViewModel, so a component can use it
 * wherever such a provider is expected.
 */
public final class NewsListViewModel_Factory implements Factory<NewsListViewModel> {
  /**
   * The fields are final and assigned once, so a factory keeps the same providers for its whole
   * life.
   */
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<DeepLinkParser> deepLinkParserProvider;

  private final Provider<AdditionalDataObserver> additionalDataObserverProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

  /**
   * No null checks are made here; a null provider is only called, and fails with a
   * NullPointerException, when get runs.
   */
  public NewsListViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<DeepLinkParser> deepLinkParserProvider,
      Provider<AdditionalDataObserver> additionalDataObserverProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.routerProvider = routerProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.deepLinkParserProvider = deepLinkParserProvider;
    this.additionalDataObserverProvider = additionalDataObserverProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.clickOnNavigationTabChannelProvider = clickOnNavigationTabChannelProvider;
  }

  @Override
  public NewsListViewModel get() {
    // Every call makes a new view model, and whether dependencies are shared between calls depends
    // on what each provider returns. Java evaluates the arguments left to right, so the news
    // repository is resolved first and the tab click channel last.
    return newInstance(newsRepositoryProvider.get(), routerProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), deepLinkParserProvider.get(), additionalDataObserverProvider.get(), settingsRepositoryProvider.get(), errorHelperProvider.get(), clickOnNavigationTabChannelProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, and takes the nine providers in field order.
   */
  public static NewsListViewModel_Factory create(Provider<NewsRepository> newsRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<DeepLinkParser> deepLinkParserProvider,
      Provider<AdditionalDataObserver> additionalDataObserverProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    return new NewsListViewModel_Factory(newsRepositoryProvider, routerProvider, trackerWrapperProvider, screenNameHolderProvider, deepLinkParserProvider, additionalDataObserverProvider, settingsRepositoryProvider, errorHelperProvider, clickOnNavigationTabChannelProvider);
  }

  /**
   * Takes resolved values rather than providers, so code can build the view model without Dagger,
   * and the order must match the NewsListViewModel constructor.
   */
  public static NewsListViewModel newInstance(NewsRepository newsRepository, Router router, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, DeepLinkParser deepLinkParser, AdditionalDataObserver additionalDataObserver, SettingsRepository settingsRepository, ErrorHelper errorHelper, ClickOnNavigationTabChannel clickOnNavigationTabChannel) {
    return new NewsListViewModel(newsRepository, router, trackerWrapper, screenNameHolder, deepLinkParser, additionalDataObserver, settingsRepository, errorHelper, clickOnNavigationTabChannel);
  }
}
