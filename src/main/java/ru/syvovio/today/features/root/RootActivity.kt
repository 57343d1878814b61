/*
 * Hosts the whole app under a five-tab bottom navigation bar and a Cicerone navigator bound to
 * rootFrame. Dependencies and the RootViewModel come from the root DI component, which is created
 * before super.onCreate and cleared in onDestroy. Tab selection, deep links, back presses and auth
 * errors go to the view model, the router or the current fragment. A fragment lifecycle callback
 * hides the bar on screens outside a fixed set. The activity also broadcasts activity results to
 * subscribers, starts the social logins, and runs one pending retry action per posted error.
 */
package ru.syvovio.today.features.root

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.collectLatest
import ru.syvovio.today.R
import ru.syvovio.today.cicerone.CustomAppNavigator
import ru.syvovio.today.databinding.ActivityRootBinding
import ru.syvovio.today.di.Injector
import ru.syvovio.today.dialogs.AppUpdateDialog
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.common.errors.ErrorRetryChannel
import ru.syvovio.today.features.error_internet.InternetErrorFragment
import ru.syvovio.today.features.error_service.ServiceErrorFragment
import ru.syvovio.today.features.news.list.NewsListFragment
import ru.syvovio.today.features.profile.ProfileFragment
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.search.SearchFragment
import ru.syvovio.today.features.subscriptions.SubscriptionsFragment
import ru.syvovio.today.features.themes.list.ThemesFragment
import ru.syvovio.today.ui.UiThemeHelper
import ru.syvovio.today.utils.IntentHelper
import ru.syvovio.today.utils.disableKeepScreenOn
import ru.syvovio.today.utils.enableKeepScreenOn
import ru.syvovio.today.utils.mvp.MvpAppCompatActivity
import ru.syvovio.today.utils.mvvm.events.Event
import ru.syvovio.today.utils.mvvm.events.SingleLiveEvent
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.NewsListScreen
import ru.syvovio.today.utils.routing.ProfileScreen
import ru.syvovio.today.utils.routing.SearchScreen
import ru.syvovio.today.utils.routing.SubscriptionsScreen
import ru.syvovio.today.utils.routing.ThemesScreen
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import javax.inject.Inject

/**
 * Tab indices. They must match the order in which initViews adds the bar items, because
 * onTabSelected maps positions back to screens through them.
 */
const val BOTTOM_NAVIGATION_ITEM_NEWS = 0

const val BOTTOM_NAVIGATION_ITEM_THEMES = 1

const val BOTTOM_NAVIGATION_ITEM_SEARCH = 2

const val BOTTOM_NAVIGATION_ITEM_SUBSCRIPTIONS = 3

const val BOTTOM_NAVIGATION_ITEM_PROFILE = 4

private const val SELECTED_BOTTOM_NAVIGATION_ITEM_KEY = "selectedBottomNavigationItemKey"

class RootActivity : MvpAppCompatActivity(), Screen, AppLinkNavigation, RootHelper {

    /**
     * Bound to the view already set by setContentView, so it must not be read before that call.
     */
    private val viewBinding: ActivityRootBinding by viewBinding(CreateMethod.BIND)

    private lateinit var viewModel: RootViewModel

    /**
     * Lazy, so the navigator is built on the first onResume and reused afterwards.
     */
    private val navigator: CustomAppNavigator by lazy {
        CustomAppNavigator(this, R.id.rootFrame)
    }

    @Inject
    lateinit var navigationHolder: NavigatorHolder

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var intentHelper: IntentHelper

    @Inject
    lateinit var uiThemeHelper: UiThemeHelper

    @Inject
    lateinit var featureFlagService: FeatureFlagsService

    private var linkParams: Map<String, String>? = null

    /**
     * -1 means no pending deep-link screen; clearScreenParams restores it along with a null
     * linkParams.
     */
    private var screenType: Int = -1

    /**
     * Index of the current tab; it is saved in onSaveInstanceState and reselected when the
     * activity is recreated.
     */
    private var selectedBottomNavigationItem: Int = 0
    /**
     * Capacity 1: trySend in onActivityResult drops a result instead of waiting if a subscriber
     * has not yet taken the previous one.
     */
    private val onActivityResultChannel: BroadcastChannel<RootHelper.ActivityResult> =
        BroadcastChannel(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and view model creation come first, so every injected field and viewModel are
        // set before the rest of onCreate uses them.
        initDependencies()
        super.onCreate(savedInstanceState)
        // false means only fragments of this manager are reported, not their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallback,
            false
        )
        setContentView(R.layout.activity_root)
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.window_background
            )
        )
        initViews()
        savedInstanceState?.let {
            selectedBottomNavigationItem =
                savedInstanceState.getInt(SELECTED_BOTTOM_NAVIGATION_ITEM_KEY)
        }
        // true calls the tab listener, so the root screen for the restored or default tab is set
        // up here.
        viewBinding.bottomNavigationBar.selectTab(selectedBottomNavigationItem, true)

        Timber.d("is tablet = ${isTablet()}")
        // Tablets may rotate freely; phones stay in portrait.
        setRotation(isTablet())
        checkIntent(intent)

        // The event wrapper yields its content once, so a redelivered event does not switch tabs
        // again.
        viewModel.selectNewsEvent.observe(this) {
            it.getContentIfNotHandled()?.let {
                viewBinding.bottomNavigationBar.selectTab(BOTTOM_NAVIGATION_ITEM_NEWS)
            }
        }

        // Collected only while the activity is started. Each emitted version shows the update
        // dialog, and its link is routed back through the view model.
        lifecycleScope.launchWhenStarted {
            viewModel.lastAppVersionFlow.collectLatest {
                AppUpdateDialog.show(this@RootActivity, it) { url -> viewModel.openUrl(url) }
            }
        }
    }

    override fun onBackPressed() {
        val backStackListener =
            supportFragmentManager.findFragmentById(R.id.rootFrame) as? BackButtonListener
        // The fragment in rootFrame gets the back press first; true from it means the press was
        // consumed.
        if (backStackListener == null || !backStackListener.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
        super.onDestroy()
        // Cleared after super.onDestroy; the next onCreate builds a fresh component in
        // initDependencies.
        Injector.clearRootComponent()
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached only between onResume and onPause. Cicerone holds router
        // commands issued in the meantime until a navigator is set again.
        navigationHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigationHolder.removeNavigator()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_BOTTOM_NAVIGATION_ITEM_KEY, selectedBottomNavigationItem)
    }

    override fun setRotation(enable: Boolean) {
        requestedOrientation =
            if (enable) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Read from the isTablet boolean resource, so the result follows the device's resource
     * qualifiers.
     */
    override fun isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)

    override fun linkParams(): Map<String, String>? = linkParams

    override fun screen(): Int = screenType

    override fun clearScreenParams() {
        linkParams = null
        screenType = -1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every current subscriber receives the result; subscriptions opened later do not see it.
        onActivityResultChannel.trySend(
            RootHelper.ActivityResult(
                requestCode,
                resultCode,
                data
            )
        )
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        newIntent?.let { checkIntent(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A theme change detected on a configuration change restarts the whole application.
        if (uiThemeHelper.checkThemeChanged()) {
            intentHelper.restartApplication()
        }
    }

    override val activityResultChannel: ReceiveChannel<RootHelper.ActivityResult>
        get() = onActivityResultChannel.openSubscription()

    override fun startVkLoginForResult() {
        // Requests the OFFLINE and EMAIL scopes.
        VK.login(this, arrayListOf(VKScope.OFFLINE, VKScope.EMAIL))
    }

    override fun startFbLoginForResult() {
        LoginManager.getInstance()
            .logInWithReadPermissions(this, arrayListOf("email"))
    }

    override fun startGoogleLoginForResult() {
        // Asks for an id token for the configured server client id on top of the default sign-in.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("<GOOGLE_SERVER_CLIENT_ID>")
                .build()
        val client = GoogleSignIn.getClient(this, gso)
        // The result comes back through onActivityResult and the result channel, so listeners must
        // match on GOOGLE_AUTH_REQUEST_CODE.
        startActivityForResult(client.signInIntent, GOOGLE_AUTH_REQUEST_CODE)
    }

    override fun processAuthError(showSnackBar: Boolean) {
        // The session is dropped first; the snackbar then offers a way back to the auth screen.
        viewModel.logout(false)
        if (showSnackBar) {
            Snackbar.make(viewBinding.rootFrame, R.string.auth_error, BaseTransientBottomBar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(this, R.color.blue))
                .setAction(getString(R.string.enter)) {
                    router.navigateTo(AuthScreen())
                }
                .show()
        }
    }

    override fun setKeepScreenOn(isEnabled: Boolean) =
        if (isEnabled) enableKeepScreenOn() else disableKeepScreenOn()

    override fun showSnackbar(res: Int) {
        Snackbar.make(viewBinding.rootFrame, res, BaseTransientBottomBar.LENGTH_LONG)
            .show()
    }

    override fun showSnackbar(s: String) {
        Snackbar.make(viewBinding.rootFrame, s, BaseTransientBottomBar.LENGTH_LONG)
            .show()
    }

    private fun initDependencies() {
        Injector.initRootComponent(this)
        Injector.rootComponent().inject(this)

        // The factory comes from the root component just initialised, so this must follow
        // initRootComponent.
        viewModel = ViewModelProvider(this, Injector.rootComponent().viewModelFactory)
            .get(RootViewModel::class.java)
    }

    private fun checkIntent(intent: Intent) {
        // Only intents carrying a data URI are treated as deep links; missing is_push or
        // is_inner_link extras count as false.
        intent.data?.let {
            viewModel.checkDeepLink(
                it,
                intent.extras?.getBoolean("is_push") ?: false,
                intent.extras?.getBoolean("is_inner_link") ?: false
            )
        }
    }

    private fun initViews() {
        // Five items in the order of the BOTTOM_NAVIGATION_ITEM constants; initialise must follow
        // the last addItem.
        viewBinding.bottomNavigationBar
            .addItem(
                BottomNavigationItem(
                    R.drawable.ic_vertical_list, R.string.nav_news
                )
            )
            .addItem(
                BottomNavigationItem(
                    R.drawable.ic_themes, R.string.nav_themes
                )
            )
            .addItem(
                BottomNavigationItem(
                    R.drawable.ic_search, R.string.nav_search
                )
            )
            .addItem(
                BottomNavigationItem(
                    R.drawable.ic_favorites, R.string.nav_favs
                )
            )
            .addItem(
                BottomNavigationItem(
                    R.drawable.ic_profile, R.string.nav_profile
                )
            )
            .initialise()

        viewBinding.bottomNavigationBar
            .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
                override fun onTabSelected(position: Int) {
                    // Recorded before navigating, so onSaveInstanceState keeps the tab the user
                    // last chose.
                    selectedBottomNavigationItem = position

                    val destScreen: SupportAppScreen = when (position) {
                        BOTTOM_NAVIGATION_ITEM_NEWS -> NewsListScreen()
                        BOTTOM_NAVIGATION_ITEM_THEMES -> ThemesScreen()
                        BOTTOM_NAVIGATION_ITEM_SEARCH -> SearchScreen()
                        BOTTOM_NAVIGATION_ITEM_SUBSCRIPTIONS -> SubscriptionsScreen()
                        BOTTOM_NAVIGATION_ITEM_PROFILE -> ProfileScreen()
                        else -> throw RuntimeException("Try select wrong tab position $position")
                    }

                    viewModel.setupRootScreen(destScreen)
                    // false updates the bar's highlight without calling this listener again.
                    viewBinding.bottomNavigationBar.selectTab(position, false)
                }

                override fun onTabUnselected(position: Int) {
                }

                override fun onTabReselected(position: Int) {
                    // Tapping the active tab asks the view model to scroll that screen to the top.
                    viewModel.scrollScreenToTop(position)
                }
            })
    }

    private val fragmentLifecycleCallback: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // Matched by exact class, so a subclass of one of these fragments hides the bar.
            private val fragmentsWithBottomBar = hashSetOf<Class<out Fragment>>(
                NewsListFragment::class.java,
                ThemesFragment::class.java,
                SearchFragment::class.java,
                SubscriptionsFragment::class.java,
                ProfileFragment::class.java,
                ServiceErrorFragment::class.java,
                InternetErrorFragment::class.java
            )

            override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
                // Library fragments (dialogs etc.) must not change the bottom bar
                if (!fragment.javaClass.name.startsWith("ru.syvovio.today")) {
                    return
                }

                // For example, a started ThemesFragment shows the bar, while any other fragment
                // whose class name has the app's package prefix hides it.
                val shouldShowBottomNav =
                    fragmentsWithBottomBar.contains(fragment.javaClass)

                viewBinding.bottomNavigationBar.visibility =
                    if (shouldShowBottomNav) View.VISIBLE else View.GONE
            }
        }

    /**
     * Carries retry signals from post to the action registered through observe.
     */
    private val errorChannel = SingleLiveEvent<Unit>()
    val errorRetryChannel: ErrorRetryChannel = object : ErrorRetryChannel {
        override fun observe(action: () -> Unit) {
            // LiveData observers must be added on the main thread, so observe can be called from
            // any thread.
            runOnUiThread {
                errorChannel.observe(this@RootActivity) {
                    // Removes every observer this activity holds on the channel before running the
                    // action, so one post triggers the action once.
                    errorChannel.removeObservers(this@RootActivity)
                    action.invoke()
                }
            }
        }

        override fun post() {
            // postValue lets post be called from background threads.
            errorChannel.postValue(Event(Unit))
        }

        override fun clear() {
            // Drops a pending retry action without running it.
            if (errorChannel.hasObservers()) {
                errorChannel.removeObservers(this@RootActivity)
            }
        }
    }
}
