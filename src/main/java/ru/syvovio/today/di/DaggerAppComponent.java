/*
 * Builds the app's object graph with Dagger in two layers. The Builder collects modules and
 * creates the application component. That component builds long-lived services once and caches
 * them: HTTP client, API services, preferences, database, feature flags, trackers and
 * repositories. A child root component, made from it with a RootModule, adds navigation, error
 * handling, screen helpers and the view models that screens pull through one factory. The child
 * reads the parent's provider fields directly, so every root component shares the same application
 * singletons but gets its own router and helpers. Callers build the application component, then
 * call rootModuleBuilder(), pass a RootModule and build, before injecting the activity or
 * presenters.
 */
package ru.syvovio.today.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.calvevia.UnleashClient;
import io.calvevia.UnleashConfig;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.AuthRepository_Factory;
import ru.syvovio.today.business.CommentsRepository;
import ru.syvovio.today.business.CommentsRepository_Factory;
import ru.syvovio.today.business.IPRepository;
import ru.syvovio.today.business.IPRepository_Factory;
import ru.syvovio.today.business.NewsRepository;
import ru.syvovio.today.business.NewsRepository_Factory;
import ru.syvovio.today.business.ProfileRepository;
import ru.syvovio.today.business.ProfileRepository_Factory;
import ru.syvovio.today.business.PushRepository;
import ru.syvovio.today.business.SettingsRepository;
import ru.syvovio.today.business.SettingsRepository_Factory;
import ru.syvovio.today.business.SubscriptionsRepository;
import ru.syvovio.today.business.SubscriptionsRepository_Factory;
import ru.syvovio.today.business.TokenRepository;
import ru.syvovio.today.business.TokenRepository_Factory;
import ru.syvovio.today.data.db.AppDatabase;
import ru.syvovio.today.data.db.FeatureFlagDao;
import ru.syvovio.today.data.network.ApiService;
import ru.syvovio.today.data.network.ApiStatisticsService;
import ru.syvovio.today.data.network.AuthInterceptor;
import ru.syvovio.today.data.network.AuthInterceptor_Factory;
import ru.syvovio.today.data.network.CheckNetworkInterceptor;
import ru.syvovio.today.data.network.CheckNetworkInterceptor_Factory;
import ru.syvovio.today.data.network.UserAgentInterceptor_Factory;
import ru.syvovio.today.data.network.core.BaseResponseConverter;
import ru.syvovio.today.data.network.core.BaseResponseConverter_Factory;
import ru.syvovio.today.data.preferences.PreferencesManager;
import ru.syvovio.today.data.preferences.PreferencesManager_Factory;
import ru.syvovio.today.di.modules.AppModule;
import ru.syvovio.today.di.modules.AppModule_ProvideApplicationCoroutineScopeFactory;
import ru.syvovio.today.di.modules.AppModule_ProvideContextFactory;
import ru.syvovio.today.di.modules.AppModule_ProvideCoroutineExceptionHandlerFactory;
import ru.syvovio.today.di.modules.AppModule_ProvidePushRepositoryFactory;
import ru.syvovio.today.di.modules.DbModule;
import ru.syvovio.today.di.modules.DbModule_ProvideAppDatabaseFactory;
import ru.syvovio.today.di.modules.DbModule_ProvideFeatureFlagDaoFactory;
import ru.syvovio.today.di.modules.NavigationModule;
import ru.syvovio.today.di.modules.NavigationModule_ProvideCiceroneFactory;
import ru.syvovio.today.di.modules.NavigationModule_ProvideNavigationHolderFactory;
import ru.syvovio.today.di.modules.NavigationModule_ProvideRouterFactory;
import ru.syvovio.today.di.modules.NetworkModule;
import ru.syvovio.today.di.modules.NetworkModule_ProvideApiFactory;
import ru.syvovio.today.di.modules.NetworkModule_ProvideApiStatisticsFactory;
import ru.syvovio.today.di.modules.NetworkModule_ProvideConverterFactoryFactory;
import ru.syvovio.today.di.modules.NetworkModule_ProvideHttpClientFactory;
import ru.syvovio.today.di.modules.ParserModule;
import ru.syvovio.today.di.modules.ParserModule_ProvideGsonFactory;
import ru.syvovio.today.di.modules.ParserModule_ProvideMoshiFactory;
import ru.syvovio.today.di.modules.RootModule;
import ru.syvovio.today.di.modules.RootModule_ProvideContextFactory;
import ru.syvovio.today.di.modules.RootModule_ProvideLifecycleFactory;
import ru.syvovio.today.di.modules.RootModule_ProvideRetryChannelFactory;
import ru.syvovio.today.di.modules.RootModule_ProvideRootHelperFactory;
import ru.syvovio.today.di.modules.StorageModule;
import ru.syvovio.today.di.modules.StorageModule_ProvideRxSharedPreferencesFactory;
import ru.syvovio.today.di.modules.StorageModule_ProvideSharedPreferencesFactory;
import ru.syvovio.today.di.modules.UnleashModule;
import ru.syvovio.today.di.modules.UnleashModule_ProvideUnleashClientFactory;
import ru.syvovio.today.di.modules.UnleashModule_ProvideUnleashConfigFactory;
import ru.syvovio.today.di.modules.mvvm.ViewModelFactory;
import ru.syvovio.today.di.modules.mvvm.ViewModelFactory_Factory;
import ru.syvovio.today.feature_flags.service.FeatureFlagNameToFeatureFlagMapper_Factory;
import ru.syvovio.today.feature_flags.service.FeatureFlagNameToUnleashToggleNameMapper_Factory;
import ru.syvovio.today.feature_flags.service.FeatureFlagsService;
import ru.syvovio.today.feature_flags.service.StringToFeatureFlagPayloadMapper;
import ru.syvovio.today.feature_flags.service.StringToFeatureFlagPayloadMapper_Factory;
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService;
import ru.syvovio.today.feature_flags.service.UnleashFeatureFlagsService_Factory;
import ru.syvovio.today.features.article.ArticleFragment;
import ru.syvovio.today.features.article.ArticleViewModel;
import ru.syvovio.today.features.article.ArticleViewModel_Factory;
import ru.syvovio.today.features.auth.AuthFragment;
import ru.syvovio.today.features.auth.AuthViewModel;
import ru.syvovio.today.features.auth.AuthViewModel_Factory;
import ru.syvovio.today.features.auth.rules.CommentRulesFragment;
import ru.syvovio.today.features.auth.rules.CommentRulesViewModel;
import ru.syvovio.today.features.auth.rules.CommentRulesViewModel_Factory;
import ru.syvovio.today.features.auth.web.WebAuthFragment;
import ru.syvovio.today.features.auth.web.WebAuthViewModel;
import ru.syvovio.today.features.auth.web.WebAuthViewModel_Factory;
import ru.syvovio.today.features.comments.editor.CommentEditorFragment;
import ru.syvovio.today.features.comments.editor.CommentEditorPresenter;
import ru.syvovio.today.features.comments.editor.CommentEditorPresenter_MembersInjector;
import ru.syvovio.today.features.comments.list.CommentsFragment;
import ru.syvovio.today.features.comments.list.CommentsViewModel;
import ru.syvovio.today.features.comments.list.CommentsViewModel_Factory;
import ru.syvovio.today.features.common.errors.ErrorRetryChannel;
import ru.syvovio.today.features.common.errors.ErrorViewModel;
import ru.syvovio.today.features.common.errors.ErrorViewModel_Factory;
import ru.syvovio.today.features.error_internet.InternetErrorViewModel;
import ru.syvovio.today.features.error_internet.InternetErrorViewModel_Factory;
import ru.syvovio.today.features.news.list.NewsListFragment;
import ru.syvovio.today.features.news.list.NewsListViewModel;
import ru.syvovio.today.features.news.list.NewsListViewModel_Factory;
import ru.syvovio.today.features.news.list.adapter.SnippetPlayerSelector;
import ru.syvovio.today.features.news.specific.NewsViewModel;
import ru.syvovio.today.features.news.specific.NewsViewModel_Factory;
import ru.syvovio.today.features.profile.ProfileFragment;
import ru.syvovio.today.features.profile.ProfileViewModel;
import ru.syvovio.today.features.profile.ProfileViewModel_Factory;
import ru.syvovio.today.features.root.RootActivity;
import ru.syvovio.today.features.root.RootActivity_MembersInjector;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.features.root.RootViewModel;
import ru.syvovio.today.features.root.RootViewModel_Factory;
import ru.syvovio.today.features.root.common.content.BaseContentFragment;
import ru.syvovio.today.features.search.SearchFragment;
import ru.syvovio.today.features.search.SearchViewModel;
import ru.syvovio.today.features.search.SearchViewModel_Factory;
import ru.syvovio.today.features.stories.StoriesFragment;
import ru.syvovio.today.features.stories.StoriesPresenter;
import ru.syvovio.today.features.stories.StoriesPresenter_MembersInjector;
import ru.syvovio.today.features.stories.StoryDisplayFragment;
import ru.syvovio.today.features.stream.StreamFragment;
import ru.syvovio.today.features.stream.StreamViewModel;
import ru.syvovio.today.features.stream.StreamViewModel_Factory;
import ru.syvovio.today.features.subscriptions.SubscriptionsViewModel;
import ru.syvovio.today.features.subscriptions.SubscriptionsViewModel_Factory;
import ru.syvovio.today.features.themes.list.ThemesFragment;
import ru.syvovio.today.features.themes.list.ThemesViewModel;
import ru.syvovio.today.features.themes.list.ThemesViewModel_Factory;
import ru.syvovio.today.features.themes.theme.ThemeFragment;
import ru.syvovio.today.features.themes.theme.ThemeViewModel;
import ru.syvovio.today.features.themes.theme.ThemeViewModel_Factory;
import ru.syvovio.today.features.video.VideoNewsViewModel;
import ru.syvovio.today.features.video.VideoNewsViewModel_Factory;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.ScreenNameHolder_Factory;
import ru.syvovio.today.statistics.UnleashMetric;
import ru.syvovio.today.statistics.UnleashMetric_Factory;
import ru.syvovio.today.statistics.trackers.FirebaseTracker_Factory;
import ru.syvovio.today.statistics.trackers.Tracker;
import ru.syvovio.today.statistics.trackers.TrackerRouter;
import ru.syvovio.today.statistics.trackers.TrackerRouter_Factory;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.statistics.trackers.TrackerWrapper_Factory;
import ru.syvovio.today.statistics.trackers.YandexTracker;
import ru.syvovio.today.statistics.trackers.YandexTracker_Factory;
import ru.syvovio.today.ui.UiThemeHelper;
import ru.syvovio.today.ui.UiThemeHelper_Factory;
import ru.syvovio.today.ui.player.player_wrappers.YandexPlayerWrapper;
import ru.syvovio.today.ui.player.player_wrappers.YandexPlayerWrapper_MembersInjector;
import ru.syvovio.today.utils.AdditionalDataObserver_Factory;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel;
import ru.syvovio.today.utils.ClickOnNavigationTabChannel_Factory;
import ru.syvovio.today.utils.ErrorHelper;
import ru.syvovio.today.utils.ErrorHelper_Factory;
import ru.syvovio.today.utils.IntentHelper;
import ru.syvovio.today.utils.IntentHelper_Factory;
import ru.syvovio.today.utils.deeplink.DeepLinkParser;
import ru.syvovio.today.utils.deeplink.DeepLinkParser_Factory;
import ru.syvovio.today.utils.network.NetworkHelper;
import ru.syvovio.today.utils.network.NetworkHelper_Factory;
import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * The raw Provider casts in the view-model map and the generic SetFactory and MapProviderFactory
 * calls would otherwise raise unchecked and rawtypes warnings, which this annotation silences for
 * the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent {
  // The private constructor keeps this class from being instantiated; the only entry point is the
  // static builder() method.
  private DaggerAppComponent() {
  }

  // Each call returns a fresh Builder with no modules set, so two calls followed by build()
  // produce two independent graphs that share no singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Holds the modules until build() turns them into a component; only AppModule has to be supplied
  // by the caller, the rest get default instances.
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called; build() refuses to continue while it is still
     * null.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    private ParserModule parserModule;

    private StorageModule storageModule;

    private DbModule dbModule;

    private UnleashModule unleashModule;

    /**
     * The private constructor forces callers through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Passing null fails at once with a NullPointerException from checkNotNull rather than later
     * inside a provider; calling it twice keeps only the last module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional: a module set here replaces the default new NetworkModule() that build() would
     * otherwise create, which is how a caller can substitute its own network setup.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder parserModule(ParserModule parserModule) {
      this.parserModule = Preconditions.checkNotNull(parserModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder unleashModule(UnleashModule unleashModule) {
      this.unleashModule = Preconditions.checkNotNull(unleashModule);
      return this;
    }

    /**
     * Validates the required module, fills every missing optional module with a default instance
     * and hands all six to the component, whose constructor wires every provider before returning.
     */
    public AppComponent build() {
      // Throws an IllegalStateException naming AppModule when appModule(...) was never called,
      // because the context, coroutine scope and push repository bindings cannot exist without it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each null check below only fills a gap, so a module the caller supplied earlier is kept
      // and never overwritten.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (parserModule == null) {
        this.parserModule = new ParserModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (unleashModule == null) {
        this.unleashModule = new UnleashModule();
      }
      // The returned component is a new AppComponentImpl; calling build() again on the same
      // Builder reuses the same module objects but creates a second, separate set of cached
      // singletons.
      return new AppComponentImpl(appModule, networkModule, parserModule, storageModule, dbModule, unleashModule);
    }
  }

  // Holds one Provider field per application-wide binding; the root component reads these fields
  // directly, so they must all be assigned before rootModuleBuilder() is used.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * This self-reference is what rootModuleBuilder() passes to the child builder, giving every
     * root component a link back to this shared graph.
     */
    private final AppComponentImpl appComponentImpl = this;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<TokenRepository> tokenRepositoryProvider;

    private Provider<CheckNetworkInterceptor> checkNetworkInterceptorProvider;

    private Provider<NetworkHelper> networkHelperProvider;

    private Provider<BaseResponseConverter> baseResponseConverterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<PreferencesManager> preferencesManagerProvider;

    private Provider<ApiService> provideApiProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<Converter.Factory> provideConverterFactoryProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<YandexTracker> yandexTrackerProvider;

    /**
     * Yields a Set containing one tracker from each of the two contributing providers; it is
     * rebuilt on every get(), but only the scoped TrackerRouter consumes it, so in practice it is
     * read once.
     */
    private Provider<Set<Tracker>> setOfTrackerProvider;

    private Provider<TrackerRouter> trackerRouterProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<PushRepository> providePushRepositoryProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<UiThemeHelper> uiThemeHelperProvider;

    private Provider<CommentsRepository> commentsRepositoryProvider;

    private Provider<CoroutineExceptionHandler> provideCoroutineExceptionHandlerProvider;

    private Provider<CoroutineScope> provideApplicationCoroutineScopeProvider;

    private Provider<UnleashConfig> provideUnleashConfigProvider;

    private Provider<UnleashClient> provideUnleashClientProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<FeatureFlagDao> provideFeatureFlagDaoProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() makes a new mapper; the feature-flag service
     * below is scoped, so it asks for one only when it is first built.
     */
    private Provider<StringToFeatureFlagPayloadMapper> stringToFeatureFlagPayloadMapperProvider;

    private Provider<UnleashMetric> unleashMetricProvider;

    private Provider<UnleashFeatureFlagsService> unleashFeatureFlagsServiceProvider;

    private Provider<RxSharedPreferences> provideRxSharedPreferencesProvider;

    private Provider<IPRepository> iPRepositoryProvider;

    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    private Provider<ApiStatisticsService> provideApiStatisticsProvider;

    private Provider<DeepLinkParser> deepLinkParserProvider;

    /**
     * The constructor only delegates to initialize(); once it returns, every provider field is
     * non-null and ready to be read by the getters and the child component.
     */
    private AppComponentImpl(AppModule appModule, NetworkModule networkModule, ParserModule parserModule,
        StorageModule storageModule, DbModule dbModule, UnleashModule unleashModule) {

      initialize(appModule, networkModule, parserModule, storageModule, dbModule, unleashModule);
    }

    /**
     * Assigns the providers in dependency order: each factory captures the Provider objects it is
     * given at create time, so a provider must be assigned before any line that passes it in. For
     * example, if the HTTP client were assigned after the API line, that factory would capture
     * null and fail on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule, final NetworkModule networkModule,
        final ParserModule parserModule, final StorageModule storageModule,
        final DbModule dbModule, final UnleashModule unleashModule) {
      // Comes first because preferences, the network helper, the database, the push repository,
      // the trackers and the theme helper all read the context through this provider.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
      // DoubleCheck makes the first get() build the object and every later get() return that same
      // instance, guarded by double-checked locking, so at most one SharedPreferences is created
      // across threads.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvideSharedPreferencesFactory.create(storageModule, provideContextProvider));
      this.preferencesManagerProvider = DoubleCheck.provider(PreferencesManager_Factory.create(provideContextProvider, provideSharedPreferencesProvider));
      // The same scoped AuthInterceptor goes to the HTTP client and to the token repository, so
      // both hold one instance and can share whatever state it keeps.
      this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptor_Factory.create());
      this.networkHelperProvider = DoubleCheck.provider(NetworkHelper_Factory.create(provideContextProvider));
      this.checkNetworkInterceptorProvider = DoubleCheck.provider(CheckNetworkInterceptor_Factory.create(networkHelperProvider));
      // The user-agent interceptor factory is created inline and not stored, since nothing else in
      // the graph needs it; the client is scoped, so it is built once and shared by the main API,
      // the statistics API and the feature-flag client.
      this.provideHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModule, UserAgentInterceptor_Factory.create(), authInterceptorProvider, checkNetworkInterceptorProvider));
      this.provideGsonProvider = DoubleCheck.provider(ParserModule_ProvideGsonFactory.create(parserModule));
      // The converter factory is built from the Gson provider created just above; the line order
      // keeps that provider non-null here.
      this.provideConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideConverterFactoryFactory.create(networkModule, provideGsonProvider));
      // Token storage needs the preferences manager and the same interceptor the HTTP client uses,
      // so both are assigned above this line.
      this.tokenRepositoryProvider = DoubleCheck.provider(TokenRepository_Factory.create(preferencesManagerProvider, authInterceptorProvider));
      this.provideCoroutineExceptionHandlerProvider = DoubleCheck.provider(AppModule_ProvideCoroutineExceptionHandlerFactory.create(appModule));
      this.provideApplicationCoroutineScopeProvider = DoubleCheck.provider(AppModule_ProvideApplicationCoroutineScopeFactory.create(appModule, provideCoroutineExceptionHandlerProvider));
      // The response converter needs both the token repository and the application coroutine
      // scope, which is why those two, and the exception handler the scope depends on, are created
      // before it.
      this.baseResponseConverterProvider = DoubleCheck.provider(BaseResponseConverter_Factory.create(tokenRepositoryProvider, provideApplicationCoroutineScopeProvider));
      // The main API service combines four earlier providers: module, HTTP client, converter
      // factory and response converter. All repositories and many view models build on this one
      // scoped instance.
      this.provideApiProvider = DoubleCheck.provider(NetworkModule_ProvideApiFactory.create(networkModule, provideHttpClientProvider, provideConverterFactoryProvider, baseResponseConverterProvider));
      // Must follow the API provider because the module method takes it as input; the settings
      // repository on the next line depends on this one in turn.
      this.providePushRepositoryProvider = DoubleCheck.provider(AppModule_ProvidePushRepositoryFactory.create(appModule, provideContextProvider, preferencesManagerProvider, provideApiProvider));
      this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepository_Factory.create(providePushRepositoryProvider, preferencesManagerProvider, provideApiProvider));
      this.uiThemeHelperProvider = DoubleCheck.provider(UiThemeHelper_Factory.create(settingsRepositoryProvider, provideContextProvider));
      this.provideUnleashConfigProvider = DoubleCheck.provider(UnleashModule_ProvideUnleashConfigFactory.create(unleashModule));
      // Uses the shared HTTP client, so feature-flag requests pass through the same interceptors
      // as ordinary API calls.
      this.provideUnleashClientProvider = DoubleCheck.provider(UnleashModule_ProvideUnleashClientFactory.create(unleashModule, provideUnleashConfigProvider, provideHttpClientProvider));
      this.provideMoshiProvider = DoubleCheck.provider(ParserModule_ProvideMoshiFactory.create(parserModule));
      // Wraps the scoped Moshi provider; each mapper made here gets the same Moshi instance even
      // though the mapper itself is not cached.
      this.stringToFeatureFlagPayloadMapperProvider = StringToFeatureFlagPayloadMapper_Factory.create(provideMoshiProvider);
      this.provideAppDatabaseProvider = DoubleCheck.provider(DbModule_ProvideAppDatabaseFactory.create(dbModule, provideContextProvider));
      this.provideFeatureFlagDaoProvider = DoubleCheck.provider(DbModule_ProvideFeatureFlagDaoFactory.create(dbModule, provideAppDatabaseProvider));
      // Left unscoped, so each get() builds a new tracker from the context; it only feeds the
      // tracker set below.
      this.yandexTrackerProvider = YandexTracker_Factory.create(provideContextProvider);
      // The arguments 2 and 0 size the builder for two single-element providers and no collection
      // providers, which matches the two addProvider calls; the second tracker's factory is
      // created inline because nothing else refers to it.
      this.setOfTrackerProvider = SetFactory.<Tracker>builder(2, 0).addProvider(yandexTrackerProvider).addProvider(FirebaseTracker_Factory.create()).build();
      // Scoped, so the tracker set is read, and both trackers are built, only once per application
      // component; later consumers all share this router.
      this.trackerRouterProvider = DoubleCheck.provider(TrackerRouter_Factory.create(provideContextProvider, setOfTrackerProvider));
      this.unleashMetricProvider = DoubleCheck.provider(UnleashMetric_Factory.create(trackerRouterProvider));
      // The two name mappers are created inline and unscoped, while the coroutine scope, client,
      // DAO and metric come from scoped providers. The service is scoped, so all getters and view
      // models that ask for feature flags receive the same instance.
      this.unleashFeatureFlagsServiceProvider = DoubleCheck.provider(UnleashFeatureFlagsService_Factory.create(provideApplicationCoroutineScopeProvider, provideUnleashClientProvider, FeatureFlagNameToFeatureFlagMapper_Factory.create(), FeatureFlagNameToUnleashToggleNameMapper_Factory.create(), stringToFeatureFlagPayloadMapperProvider, provideFeatureFlagDaoProvider, unleashMetricProvider));
      // Built on top of the scoped SharedPreferences, so the reactive wrapper and the preferences
      // manager read and write the same underlying storage.
      this.provideRxSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvideRxSharedPreferencesFactory.create(storageModule, provideSharedPreferencesProvider));
      this.profileRepositoryProvider = DoubleCheck.provider(ProfileRepository_Factory.create(preferencesManagerProvider, provideGsonProvider));
      this.authRepositoryProvider = DoubleCheck.provider(AuthRepository_Factory.create(provideApiProvider, profileRepositoryProvider, providePushRepositoryProvider, tokenRepositoryProvider));
      this.commentsRepositoryProvider = DoubleCheck.provider(CommentsRepository_Factory.create(provideApiProvider));
      this.deepLinkParserProvider = DoubleCheck.provider(DeepLinkParser_Factory.create());
      this.iPRepositoryProvider = DoubleCheck.provider(IPRepository_Factory.create(provideApiProvider));
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(provideApiProvider));
      // The statistics API shares the HTTP client and converter factory with the main API but does
      // not receive the response converter.
      this.provideApiStatisticsProvider = DoubleCheck.provider(NetworkModule_ProvideApiStatisticsFactory.create(networkModule, provideHttpClientProvider, provideConverterFactoryProvider));
      this.newsRepositoryProvider = DoubleCheck.provider(NewsRepository_Factory.create(provideApiProvider));
    }

    /**
     * Each call returns a new child builder. Root components built from it keep their own
     * navigation and helper singletons but share every provider of this component.
     */
    @Override
    public RootComponent.Builder rootModuleBuilder() {
      return new RootComponentBuilder(appComponentImpl);
    }

    /**
     * Returns the cached theme helper; the first call builds it together with the settings
     * repository, push repository and API service it depends on.
     */
    @Override
    public UiThemeHelper getUiThemeHelper() {
      return uiThemeHelperProvider.get();
    }

    /**
     * Repeated calls return the one push repository held by the scoped provider, the same instance
     * the view models and auth repository receive.
     */
    @Override
    public PushRepository getPushRepository() {
      return providePushRepositoryProvider.get();
    }

    /**
     * The declared return type is the FeatureFlagsService interface, but the object handed out is
     * the scoped Unleash-backed service shared with RootActivity and the view models.
     */
    @Override
    public FeatureFlagsService getFeatureFlagService() {
      return unleashFeatureFlagsServiceProvider.get();
    }
  }

  // Keeps a reference to the parent component so the child it builds can read the parent's
  // provider fields.
  private static final class RootComponentBuilder implements RootComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    /**
     * Null until rootModule(...) is called; build() checks it before creating the child.
     */
    private RootModule rootModule;

    private RootComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public RootComponentBuilder rootModule(RootModule rootModule) {
      this.rootModule = Preconditions.checkNotNull(rootModule);
      return this;
    }

    @Override
    public RootComponent build() {
      // Throws an IllegalStateException naming RootModule when no module was supplied, since
      // context, root helper, retry channel and lifecycle all come from it.
      Preconditions.checkBuilderRequirement(rootModule, RootModule.class);
      // A new NavigationModule is created on every build, so each root component gets its own
      // Cicerone, router and navigator holder, while the RootModule instance passed in is used as
      // is.
      return new RootComponentImpl(appComponentImpl, rootModule, new NavigationModule());
    }
  }

  // Screen-level graph. Its scoped providers are cached per root component, and application-level
  // bindings are read from the parent through appComponentImpl.
  private static final class RootComponentImpl implements RootComponent {
    /**
     * A self-reference kept for the child's own use; nothing shown in this class reads it.
     */
    private final RootComponentImpl rootComponentImpl = this;

    /**
     * Gives access to the parent's scoped providers, so objects created here share the parent's
     * repositories, API service and trackers.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * This context comes from RootModule and feeds only the intent helper; view models that take a
     * context, such as subscriptions and search, are given the parent's application-level context
     * instead.
     */
    private Provider<Context> provideContextProvider;

    private Provider<IntentHelper> intentHelperProvider;

    private Provider<ScreenNameHolder> screenNameHolderProvider;

    private Provider<Cicerone<Router>> provideCiceroneProvider;

    private Provider<Router> provideRouterProvider;

    private Provider<RootHelper> provideRootHelperProvider;

    private Provider<ErrorRetryChannel> provideRetryChannelProvider;

    private Provider<ErrorHelper> errorHelperProvider;

    private Provider<ClickOnNavigationTabChannel> clickOnNavigationTabChannelProvider;

    /**
     * Not scoped: each get() creates a new RootViewModel, and the same holds for every view-model
     * provider below.
     */
    private Provider<RootViewModel> rootViewModelProvider;

    /**
     * Unscoped, so every view model built here receives its own TrackerWrapper, though all of them
     * wrap the same screen-name holder, tracker router and repositories.
     */
    private Provider<TrackerWrapper> trackerWrapperProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<WebAuthViewModel> webAuthViewModelProvider;

    private Provider<SubscriptionsViewModel> subscriptionsViewModelProvider;

    private Provider<CommentsViewModel> commentsViewModelProvider;

    private Provider<StreamViewModel> streamViewModelProvider;

    private Provider<NewsListViewModel> newsListViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<ThemesViewModel> themesViewModelProvider;

    private Provider<ThemeViewModel> themeViewModelProvider;

    private Provider<CommentRulesViewModel> commentRulesViewModelProvider;

    private Provider<InternetErrorViewModel> internetErrorViewModelProvider;

    private Provider<ErrorViewModel> errorViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<VideoNewsViewModel> videoNewsViewModelProvider;

    private Provider<ArticleViewModel> articleViewModelProvider;

    /**
     * Maps each of the 17 view-model classes to the provider that creates it; the view-model
     * factory receives this map and can only supply classes listed in it.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Scoped per root component, so getViewModelFactory() returns one factory, which still creates
     * view models through unscoped providers.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<NavigatorHolder> provideNavigationHolderProvider;

    private Provider<Lifecycle> provideLifecycleProvider;

    /**
     * Stores the parent before initialize() runs, because many bindings created there read the
     * parent's provider fields.
     */
    private RootComponentImpl(AppComponentImpl appComponentImpl, RootModule rootModuleParam,
        NavigationModule navigationModuleParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(rootModuleParam, navigationModuleParam);
    }

    /**
     * Order matters here too: the Cicerone provider must exist before the navigator-holder and
     * router lines. The router, root helper and retry channel must exist before the error helper,
     * and every view-model provider must be assigned before the map that captures them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RootModule rootModuleParam, final NavigationModule navigationModuleParam) {
      // Scoped, so the navigator holder and router built next both come from one Cicerone instance
      // and operate on the same navigation.
      this.provideCiceroneProvider = DoubleCheck.provider(NavigationModule_ProvideCiceroneFactory.create(navigationModuleParam));
      this.provideNavigationHolderProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationHolderFactory.create(navigationModuleParam, provideCiceroneProvider));
      this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(navigationModuleParam, provideCiceroneProvider));
      // Uses RootModule rather than AppModule, so this context can differ from the
      // application-level context the parent provides.
      this.provideContextProvider = DoubleCheck.provider(RootModule_ProvideContextFactory.create(rootModuleParam));
      this.intentHelperProvider = DoubleCheck.provider(IntentHelper_Factory.create(provideContextProvider));
      this.screenNameHolderProvider = DoubleCheck.provider(ScreenNameHolder_Factory.create());
      this.provideRootHelperProvider = DoubleCheck.provider(RootModule_ProvideRootHelperFactory.create(rootModuleParam));
      this.provideRetryChannelProvider = DoubleCheck.provider(RootModule_ProvideRetryChannelFactory.create(rootModuleParam));
      // Mixes this component's root helper, retry channel and router with the parent's network
      // helper; being scoped, one error helper serves all view models and presenters of this root
      // component.
      this.errorHelperProvider = DoubleCheck.provider(ErrorHelper_Factory.create(provideRootHelperProvider, provideRetryChannelProvider, provideRouterProvider, appComponentImpl.networkHelperProvider));
      this.provideLifecycleProvider = DoubleCheck.provider(RootModule_ProvideLifecycleFactory.create(rootModuleParam));
      this.clickOnNavigationTabChannelProvider = DoubleCheck.provider(ClickOnNavigationTabChannel_Factory.create());
      // Each argument is a provider, not an instance, so nothing is built until a RootViewModel is
      // requested. The parent's scoped providers are read here, which is why the parent must
      // already be initialized.
      this.rootViewModelProvider = RootViewModel_Factory.create(provideRouterProvider, appComponentImpl.deepLinkParserProvider, appComponentImpl.authRepositoryProvider, screenNameHolderProvider, clickOnNavigationTabChannelProvider, appComponentImpl.preferencesManagerProvider, appComponentImpl.unleashFeatureFlagsServiceProvider);
      // The wrapper takes the screen-name holder from this component and the tracker router, auth
      // and settings repositories from the parent.
      this.trackerWrapperProvider = TrackerWrapper_Factory.create(screenNameHolderProvider, appComponentImpl.trackerRouterProvider, appComponentImpl.authRepositoryProvider, appComponentImpl.settingsRepositoryProvider);
      // Takes 13 providers; every view model created gets the scoped shared instances apart from
      // its tracker wrapper, which is made fresh because its provider is unscoped.
      this.profileViewModelProvider = ProfileViewModel_Factory.create(appComponentImpl.profileRepositoryProvider, appComponentImpl.authRepositoryProvider, appComponentImpl.settingsRepositoryProvider, appComponentImpl.iPRepositoryProvider, appComponentImpl.uiThemeHelperProvider, appComponentImpl.provideApiProvider, intentHelperProvider, provideRouterProvider, trackerWrapperProvider, screenNameHolderProvider, appComponentImpl.networkHelperProvider, errorHelperProvider, clickOnNavigationTabChannelProvider);
      this.authViewModelProvider = AuthViewModel_Factory.create(provideRouterProvider, provideRootHelperProvider, appComponentImpl.authRepositoryProvider, trackerWrapperProvider, errorHelperProvider);
      this.webAuthViewModelProvider = WebAuthViewModel_Factory.create(provideRouterProvider, appComponentImpl.authRepositoryProvider, trackerWrapperProvider, errorHelperProvider);
      // Takes the parent's application-level context, not the context this component's RootModule
      // provides.
      this.subscriptionsViewModelProvider = SubscriptionsViewModel_Factory.create(appComponentImpl.authRepositoryProvider, appComponentImpl.subscriptionsRepositoryProvider, appComponentImpl.provideContextProvider, provideRouterProvider, errorHelperProvider, trackerWrapperProvider, screenNameHolderProvider, appComponentImpl.networkHelperProvider, clickOnNavigationTabChannelProvider);
      this.commentsViewModelProvider = CommentsViewModel_Factory.create(appComponentImpl.authRepositoryProvider, appComponentImpl.commentsRepositoryProvider, provideRouterProvider, trackerWrapperProvider, screenNameHolderProvider, errorHelperProvider);
      this.streamViewModelProvider = StreamViewModel_Factory.create(provideRouterProvider, appComponentImpl.provideApiProvider, appComponentImpl.provideApiStatisticsProvider, appComponentImpl.authRepositoryProvider, appComponentImpl.settingsRepositoryProvider, errorHelperProvider, provideRootHelperProvider, appComponentImpl.unleashFeatureFlagsServiceProvider, trackerWrapperProvider);
      // The additional-data observer factory is created inline, so each NewsListViewModel gets a
      // fresh observer; ThemeViewModel below does the same.
      this.newsListViewModelProvider = NewsListViewModel_Factory.create(appComponentImpl.newsRepositoryProvider, provideRouterProvider, trackerWrapperProvider, screenNameHolderProvider, appComponentImpl.deepLinkParserProvider, AdditionalDataObserver_Factory.create(), appComponentImpl.settingsRepositoryProvider, errorHelperProvider, clickOnNavigationTabChannelProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(provideRouterProvider, appComponentImpl.newsRepositoryProvider, appComponentImpl.provideContextProvider, errorHelperProvider, trackerWrapperProvider, screenNameHolderProvider, clickOnNavigationTabChannelProvider);
      this.themesViewModelProvider = ThemesViewModel_Factory.create(provideRouterProvider, appComponentImpl.newsRepositoryProvider, appComponentImpl.provideContextProvider, errorHelperProvider, trackerWrapperProvider, screenNameHolderProvider, clickOnNavigationTabChannelProvider);
      this.themeViewModelProvider = ThemeViewModel_Factory.create(provideRouterProvider, appComponentImpl.newsRepositoryProvider, appComponentImpl.authRepositoryProvider, errorHelperProvider, AdditionalDataObserver_Factory.create(), appComponentImpl.provideApiProvider, appComponentImpl.providePushRepositoryProvider, trackerWrapperProvider, screenNameHolderProvider, appComponentImpl.networkHelperProvider, provideRootHelperProvider);
      this.commentRulesViewModelProvider = CommentRulesViewModel_Factory.create(trackerWrapperProvider, provideRouterProvider, screenNameHolderProvider);
      this.internetErrorViewModelProvider = InternetErrorViewModel_Factory.create(appComponentImpl.networkHelperProvider, errorHelperProvider, provideRouterProvider);
      this.errorViewModelProvider = ErrorViewModel_Factory.create(provideRouterProvider, errorHelperProvider);
      this.newsViewModelProvider = NewsViewModel_Factory.create(appComponentImpl.authRepositoryProvider, appComponentImpl.newsRepositoryProvider, errorHelperProvider, provideRouterProvider, appComponentImpl.deepLinkParserProvider, trackerWrapperProvider, appComponentImpl.settingsRepositoryProvider, appComponentImpl.unleashFeatureFlagsServiceProvider, appComponentImpl.providePushRepositoryProvider, provideRootHelperProvider, appComponentImpl.subscriptionsRepositoryProvider, appComponentImpl.networkHelperProvider, screenNameHolderProvider);
      this.videoNewsViewModelProvider = VideoNewsViewModel_Factory.create(appComponentImpl.authRepositoryProvider, appComponentImpl.newsRepositoryProvider, errorHelperProvider, appComponentImpl.settingsRepositoryProvider, provideRouterProvider, appComponentImpl.providePushRepositoryProvider, trackerWrapperProvider, provideRootHelperProvider, appComponentImpl.subscriptionsRepositoryProvider, appComponentImpl.networkHelperProvider, screenNameHolderProvider, appComponentImpl.unleashFeatureFlagsServiceProvider);
      this.articleViewModelProvider = ArticleViewModel_Factory.create(appComponentImpl.authRepositoryProvider, appComponentImpl.newsRepositoryProvider, errorHelperProvider, provideRouterProvider, appComponentImpl.deepLinkParserProvider, trackerWrapperProvider, appComponentImpl.settingsRepositoryProvider, appComponentImpl.providePushRepositoryProvider, provideRootHelperProvider, appComponentImpl.subscriptionsRepositoryProvider, appComponentImpl.networkHelperProvider, screenNameHolderProvider, appComponentImpl.unleashFeatureFlagsServiceProvider);
      // The raw (Provider) casts let each typed view-model provider fit the map's
      // Provider<ViewModel> value type; the builder is sized for the 17 entries that follow.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(17).put(RootViewModel.class, (Provider) rootViewModelProvider).put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(AuthViewModel.class, (Provider) authViewModelProvider).put(WebAuthViewModel.class, (Provider) webAuthViewModelProvider).put(SubscriptionsViewModel.class, (Provider) subscriptionsViewModelProvider).put(CommentsViewModel.class, (Provider) commentsViewModelProvider).put(StreamViewModel.class, (Provider) streamViewModelProvider).put(NewsListViewModel.class, (Provider) newsListViewModelProvider).put(SearchViewModel.class, (Provider) searchViewModelProvider).put(ThemesViewModel.class, (Provider) themesViewModelProvider).put(ThemeViewModel.class, (Provider) themeViewModelProvider).put(CommentRulesViewModel.class, (Provider) commentRulesViewModelProvider).put(InternetErrorViewModel.class, (Provider) internetErrorViewModelProvider).put(ErrorViewModel.class, (Provider) errorViewModelProvider).put(NewsViewModel.class, (Provider) newsViewModelProvider).put(VideoNewsViewModel.class, (Provider) videoNewsViewModelProvider).put(ArticleViewModel.class, (Provider) articleViewModelProvider).build();
      // Wraps the view-model map in a scoped provider; the map is captured here, so all view-model
      // providers must already be assigned, and they are, on the lines above.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Sets the activity's fields through the private helper below; fragment inject methods in this
     * class that have empty bodies set nothing on the object they receive.
     */
    @Override
    public void inject(RootActivity rootActivity) {
      injectRootActivity(rootActivity);
    }

    /**
     * The body is empty, so calling this leaves the fragment unchanged; the same is true for every
     * inject overload below whose body is empty.
     */
    @Override
    public void inject(ArticleFragment articleFragment) {
    }

    @Override
    public void inject(AuthFragment authFragment) {
    }

    @Override
    public void inject(CommentRulesFragment commentRulesFragment) {
    }

    @Override
    public void inject(WebAuthFragment webAuthFragment) {
    }

    @Override
    public void inject(CommentEditorFragment commentEditorFragment) {
    }

    @Override
    public void inject(CommentsFragment commentsFragment) {
    }

    @Override
    public void inject(NewsListFragment newsListFragment) {
    }

    @Override
    public void inject(SnippetPlayerSelector snippetPlayerSelector) {
    }

    /**
     * Sets the presenter's repository, router, tracker, screen-name holder, root helper and error
     * helper through injectCommentEditorPresenter.
     */
    @Override
    public void inject(CommentEditorPresenter commentEditorPresenter) {
      injectCommentEditorPresenter(commentEditorPresenter);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
    }

    /**
     * Supplies the player wrapper with this component's lifecycle and the application coroutine
     * scope.
     */
    @Override
    public void inject(YandexPlayerWrapper yandexPlayerWrapper) {
      injectYandexPlayerWrapper(yandexPlayerWrapper);
    }

    @Override
    public void inject(BaseContentFragment baseContentFragment) {
    }

    @Override
    public void inject(SearchFragment searchFragment) {
    }

    @Override
    public void inject(StoriesFragment storiesFragment) {
    }

    @Override
    public void inject(StoriesPresenter storiesPresenter) {
      injectStoriesPresenter(storiesPresenter);
    }

    @Override
    public void inject(StoryDisplayFragment storyDisplayFragment) {
    }

    @Override
    public void inject(StreamFragment streamFragment) {
    }

    @Override
    public void inject(ThemesFragment themesFragment) {
    }

    @Override
    public void inject(ThemeFragment themeFragment) {
    }

    /**
     * Returns the parent's scoped reactive preferences, so every root component hands out the same
     * instance.
     */
    @Override
    public RxSharedPreferences getRxSharedPreferences() {
      return appComponentImpl.provideRxSharedPreferencesProvider.get();
    }

    /**
     * Repeated calls on one root component return the same factory; a different root component
     * returns its own.
     */
    @Override
    public ViewModelFactory getViewModelFactory() {
      return viewModelFactoryProvider.get();
    }

    /**
     * Fills the activity's fields one by one; the navigator holder and router come from the same
     * scoped Cicerone, and the theme helper and feature-flag service are the parent's shared
     * instances.
     */
    private RootActivity injectRootActivity(RootActivity instance) {
      RootActivity_MembersInjector.injectNavigationHolder(instance, provideNavigationHolderProvider.get());
      RootActivity_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      RootActivity_MembersInjector.injectUiThemeHelper(instance, appComponentImpl.uiThemeHelperProvider.get());
      RootActivity_MembersInjector.injectIntentHelper(instance, intentHelperProvider.get());
      RootActivity_MembersInjector.injectFeatureFlagService(instance, appComponentImpl.unleashFeatureFlagsServiceProvider.get());
      return instance;
    }

    /**
     * Each injected value is a scoped instance except the tracker wrapper, which trackerWrapper()
     * builds anew for this presenter.
     */
    private StoriesPresenter injectStoriesPresenter(StoriesPresenter instance) {
      StoriesPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      StoriesPresenter_MembersInjector.injectRxSharedPreferences(instance, appComponentImpl.provideRxSharedPreferencesProvider.get());
      StoriesPresenter_MembersInjector.injectTrackerWrapper(instance, trackerWrapper());
      StoriesPresenter_MembersInjector.injectScreenNameHolder(instance, screenNameHolderProvider.get());
      StoriesPresenter_MembersInjector.injectErrorHelper(instance, errorHelperProvider.get());
      return instance;
    }

    /**
     * The comments repository comes from the parent and is shared, while router, screen-name
     * holder, root helper and error helper are this component's scoped instances.
     */
    private CommentEditorPresenter injectCommentEditorPresenter(CommentEditorPresenter instance) {
      CommentEditorPresenter_MembersInjector.injectCommentsRepository(instance, appComponentImpl.commentsRepositoryProvider.get());
      CommentEditorPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      CommentEditorPresenter_MembersInjector.injectTrackerWrapper(instance, trackerWrapper());
      CommentEditorPresenter_MembersInjector.injectScreenNameHolder(instance, screenNameHolderProvider.get());
      CommentEditorPresenter_MembersInjector.injectRootHelper(instance, provideRootHelperProvider.get());
      CommentEditorPresenter_MembersInjector.injectErrorHelper(instance, errorHelperProvider.get());
      return instance;
    }

    /**
     * The lifecycle is the one cached from RootModule, and the coroutine scope is the
     * application-wide scope shared with the feature-flag service and response converter.
     */
    private YandexPlayerWrapper injectYandexPlayerWrapper(YandexPlayerWrapper instance) {
      YandexPlayerWrapper_MembersInjector.injectLifecycle(instance, provideLifecycleProvider.get());
      YandexPlayerWrapper_MembersInjector.injectCoroutineScope(instance, appComponentImpl.provideApplicationCoroutineScopeProvider.get());
      return instance;
    }

    /**
     * Builds a new TrackerWrapper on each call, just as the unscoped trackerWrapperProvider does,
     * so presenters never share a wrapper; its four dependencies are the scoped shared instances.
     */
    private TrackerWrapper trackerWrapper() {
      return new TrackerWrapper(screenNameHolderProvider.get(), appComponentImpl.trackerRouterProvider.get(), appComponentImpl.authRepositoryProvider.get(), appComponentImpl.settingsRepositoryProvider.get());
    }
  }
}
