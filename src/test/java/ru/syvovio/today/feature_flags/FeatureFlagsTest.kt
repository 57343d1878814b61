package ru.syvovio.today.feature_flags

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import ru.syvovio.today.R
import ru.syvovio.today.di.Injector
import ru.syvovio.today.feature_flags.data.AppVersionManifestFeatureFlag
import ru.syvovio.today.feature_flags.data.VodAdsFeatureFlag
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.launchRoot
import ru.syvovio.today.waitFor

/** A device with Google Play services, which the update check asks for. */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    private val flags = Injector.appComponent().featureFlagService

    @Test
    fun togglesFromTheProxyAreStoredAndServed() {
        waitFor { flags.getFeatureFlagData(AppVersionManifestFeatureFlag).payload?.apkVersionCode == 380 }
        // the default has no pre-roll; the proxy's payload has one
        assertTrue(flags.getFeatureFlagData(VodAdsFeatureFlag).payload!!.preRoll.enabled)
    }

    @Test
    @Config(shadows = [PlayServicesAvailable::class])
    fun newerManifestVersionShowsTheUpdateDialog() {
        waitFor { flags.getFeatureFlagData(AppVersionManifestFeatureFlag).enabled }
        val app = RuntimeEnvironment.getApplication()
        launchRoot(Intent(app, RootActivity::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.version).text.contains("2.2.0"))
        dialog.findViewById<TextView>(R.id.updateApp).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.broadcaster.example/app/", shadowOf(app).nextStartedActivity.dataString)
    }
}
