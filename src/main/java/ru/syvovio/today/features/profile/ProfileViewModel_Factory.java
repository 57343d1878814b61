/*
 * Produces ProfileViewModel objects, each wired with thirteen collaborators. The factory holds one
 * Provider per collaborator, resolves them all when get runs, and passes the values in a fixed
 * order to newInstance, which invokes the view model constructor. create and newInstance are
 * static entry points: the first builds a factory from providers, and the second builds a view
 * model from values already resolved.
 */
package ru.syvovio.today.features.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.IPRepository;
import ru.syvovio.today.business.ProfileRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.ui.UiThemeHelper;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.IntentHelper;
import ru.syvovio.today.utils.network.NetworkHelper;

import ru.terrakok.cicerone.Router;

/**
 * Holds no state besides the thirteen final provider fields, so one factory can serve repeated get
 * calls.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<IPRepository> ipRepositoryProvider;

  /**
   * UiThemeHelper and IntentHelper are also injected into RootActivity by
   * RootActivity_MembersInjector, so both reach these same types through the dependency graph.
   */
  private final Provider<UiThemeHelper> uiThemeHelperProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<IntentHelper> intentHelperProvider;

  private final Provider<Router> routerProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  private final Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

  /**
   * Every provider is stored as given and none is called here, so building the factory never
   * creates a repository or helper.
   */
  public ProfileViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IPRepository> ipRepositoryProvider,
      Provider<UiThemeHelper> uiThemeHelperProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<IntentHelper> intentHelperProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.ipRepositoryProvider = ipRepositoryProvider;
    this.uiThemeHelperProvider = uiThemeHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.intentHelperProvider = intentHelperProvider;
    this.routerProvider = routerProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.errorHelperProvider = errorHelperProvider;
    this.clickOnNavigationTabChannelProvider = clickOnNavigationTabChannelProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved left to right in declaration order, profile repository first and tab
    // click channel last, and a new ProfileViewModel is created on every call.
    return newInstance(profileRepositoryProvider.get(), authRepositoryProvider.get(), settingsRepositoryProvider.get(), ipRepositoryProvider.get(), uiThemeHelperProvider.get(), apiServiceProvider.get(), intentHelperProvider.get(), routerProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), networkHelperProvider.get(), errorHelperProvider.get(), clickOnNavigationTabChannelProvider.get());
  }

  /**
   * Mirrors the constructor exactly, taking the same thirteen providers in the same order.
   */
  public static ProfileViewModel_Factory create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IPRepository> ipRepositoryProvider,
      Provider<UiThemeHelper> uiThemeHelperProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<IntentHelper> intentHelperProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ErrorHelper> errorHelperProvider,
      Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider) {
    return new ProfileViewModel_Factory(profileRepositoryProvider, authRepositoryProvider, settingsRepositoryProvider, ipRepositoryProvider, uiThemeHelperProvider, apiServiceProvider, intentHelperProvider, routerProvider, trackerWrapperProvider, screenNameHolderProvider, networkHelperProvider, errorHelperProvider, clickOnNavigationTabChannelProvider);
  }

  /**
   * Accepts ready values, so code that holds the dependencies can build the view model without
   * providers; the arguments must follow the ProfileViewModel constructor order.
   */
  public static ProfileViewModel newInstance(ProfileRepository profileRepository, AuthRepository authRepository, SettingsRepository settingsRepository, IPRepository ipRepository, UiThemeHelper uiThemeHelper, ApiService apiService, IntentHelper intentHelper, Router router, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, NetworkHelper networkHelper, ErrorHelper errorHelper, ClickOnNavigationTabChannel clickOnNavigationTabChannel) {
    // No dependency is checked or adapted, and each parameter goes straight into the constructor
    // at the same position.
    return new ProfileViewModel(profileRepository, authRepository, settingsRepository, ipRepository, uiThemeHelper, apiService, intentHelper, router, trackerWrapper, screenNameHolder, networkHelper, errorHelper, clickOnNavigationTabChannel);
  }
}
