/*
 * Runs one-time setup at process start in a fixed order: Play services check, debug logging,
 * dependency graph, saved theme, feature flags, then notification channels.
 */
package ru.syvovio.today

import android.app.Application
import ru.syvovio.today.di.Injector
import ru.syvovio.today.push.createNotificationChannels
import ru.syvovio.today.utils.isGooglePlayServicesAvailable
import timber.log.Timber

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        googlePlayAvailable = isGooglePlayServicesAvailable()
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
        // Must precede the two appComponent() calls below, which use the component built here.
        Injector.initAppComponent(this)
        Injector.appComponent().uiThemeHelper.applySavedTheme()
        Injector.appComponent().featureFlagService.init()
        createNotificationChannels()
    }

    companion object {
        /**
         * Stays false until onCreate assigns it.
         */
        private var googlePlayAvailable = false

        /** Whether Google Play services were available when the app started. */
        fun isGooglePlayAvailable(): Boolean = googlePlayAvailable
    }
}
