/*
 * Robolectric tests of the feature-flag service against the test backend's toggles.
 * PlayServicesAvailable is a shadow that reports Play services present, which the update check
 * asks for. The first test waits for the enabled app-version manifest flag, starts RootActivity,
 * runs the main looper for four seconds, and checks the update dialog's version and the link its
 * button opens. The second sets a malformed manifest payload before the lazily loaded application
 * exists. It then checks that other flags still arrive, the error is logged, and the manifest flag
 * keeps its disabled default.
 */
package ru.syvovio.today.feature_flags

import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import ru.syvovio.today.R
import ru.syvovio.today.di.Injector
import ru.syvovio.today.feature_flags.data.AppVersionManifestFeatureFlag
import ru.syvovio.today.feature_flags.data.VodAdsFeatureFlag
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.statistics.logged
import ru.syvovio.today.testing.Backend

/** A device with Google Play services, which the update check asks for. */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** The Unleash proxy's toggles (stubs/server/data/toggles.json) stored and served; the update dialog. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    @Test
    @Config(shadows = [PlayServicesAvailable::class])
    fun newerManifestVersionShowsTheUpdateDialogWhoseButtonOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        waitFor { Injector.appComponent().featureFlagService.getFeatureFlagData(AppVersionManifestFeatureFlag).takeIf { it.enabled } }
        Robolectric.buildActivity(RootActivity::class.java).setup()
        // Moves the main looper's clock four seconds, so work the activity posts with a delay up
        // to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        assertTrue(dialog.findViewById<TextView>(R.id.version).text.contains("2.2.0"))
        dialog.findViewById<TextView>(R.id.updateApp).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.broadcaster.example/app/", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun malformedPayloadKeepsTheDefaultAndReportsTheError() {
        Backend.toggle("today_app_versions_manifest", "\"2.2.0\"")
        val logged = logged()
        // Creates the application only now, after the toggle is set, so it starts with the
        // malformed toggle already on the backend.
        RuntimeEnvironment.getApplication()
        val flags = Injector.appComponent().featureFlagService
        // the other flags of the same update are stored
        waitFor { flags.getFeatureFlagData(VodAdsFeatureFlag).payload?.preRoll?.enabled?.takeIf { it } }
        waitFor { logged.find { it.startsWith("NTV_Event (Firebase): unleash_payload_error") && "APP_VERSIONS_MANIFEST" in it } }
        val manifest = flags.getFeatureFlagData(AppVersionManifestFeatureFlag)
        // A payload that fails to parse must neither enable the flag nor replace its default
        // payload.
        assertFalse(manifest.enabled)
        assertEquals(AppVersionManifestFeatureFlag.defaultPayload, manifest.payload)
    }
}
