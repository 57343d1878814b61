/*
 * Lists the app themes a user can pick, pairing each title string resource with the AppCompat
 * night-mode constant it applies; SYSTEM follows the device setting.
 */
package ru.syvovio.today.business

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import ru.syvovio.today.R

enum class UiTheme(
    @StringRes val titleRes: Int,
    val appCompatUiMode: Int
) {
    DARK(R.string.ui_theme_dark, MODE_NIGHT_YES),
    LIGHT(R.string.ui_theme_light, MODE_NIGHT_NO),
    SYSTEM(R.string.ui_theme_system, MODE_NIGHT_FOLLOW_SYSTEM)
}
