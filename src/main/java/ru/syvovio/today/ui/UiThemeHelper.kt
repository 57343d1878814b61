/*
 * Works out the app's light or dark look from the saved theme setting and the device's night-mode
 * flag. The saved theme is read once, at construction. initialTheme keeps the look resolved at
 * that moment, with SYSTEM turned into DARK or LIGHT. canApplyNewUiThemeWithoutRestart checks a
 * requested theme against that look. checkThemeChanged reads the setting again to see whether the
 * system look has changed since then. applySavedTheme hands the saved value to AppCompatDelegate.
 */
package ru.syvovio.today.ui

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate
import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.UiTheme
import ru.syvovio.today.business.UiTheme.DARK
import ru.syvovio.today.business.UiTheme.LIGHT
import ru.syvovio.today.business.UiTheme.SYSTEM
import ru.syvovio.today.di.qualifiers.Application

@Singleton
class UiThemeHelper @Inject constructor(
    private val settingsRepository: SettingsRepository,
    @Application private val context: Context
) {

    private var currentUiTheme: UiTheme = settingsRepository.uiTheme

    private val initialTheme = when (currentUiTheme) {
        SYSTEM -> getCurrentSystemUiTheme()
        else -> currentUiTheme
    }

    /**
     * Returns true only when the requested theme would give the same look. Example: saved LIGHT on
     * a dark device; requesting SYSTEM gives DARK, which differs from LIGHT, so false; requesting
     * LIGHT gives true.
     */
    fun canApplyNewUiThemeWithoutRestart(newUiTheme: UiTheme): Boolean {
        val currentSystemUiTheme = getCurrentSystemUiTheme()
        // SYSTEM is resolved to the device's current look so that only DARK or LIGHT is compared
        // below.
        val theme = if (currentUiTheme == SYSTEM) {
            currentSystemUiTheme
        } else {
            currentUiTheme
        }
        when (newUiTheme) {
            SYSTEM -> {
                if (currentSystemUiTheme != theme) {
                    return false
                }
            }
        else -> {
            if (newUiTheme != theme) {
                return false
                }
            }
        }
        return true
    }

    fun applySavedTheme() {
        AppCompatDelegate.setDefaultNightMode(currentUiTheme.appCompatUiMode)
    }

    /**
     * Reads the setting directly, not currentUiTheme. Example: the helper was created under SYSTEM
     * on a light device, so initialTheme is LIGHT; after the device turns dark, this returns true.
     */
    fun checkThemeChanged(): Boolean =
        settingsRepository.uiTheme == SYSTEM && initialTheme != getCurrentSystemUiTheme()

    private fun getCurrentSystemUiTheme() =
        when (context.resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK)) {
            UI_MODE_NIGHT_YES -> DARK
            UI_MODE_NIGHT_NO -> LIGHT
            else -> DARK
        }
}
