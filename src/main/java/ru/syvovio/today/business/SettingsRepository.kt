/*
 * Exposes app settings as properties that read and write preferences directly, each with its own
 * default. The comment-answer notification flag works differently: it is stored only after the
 * server accepts the push token and mask, so the saved value follows the outcome of the server
 * call.
 */
package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.preferences.PreferencesManager

private const val PREF_UI_THEME_STYLE = "settings_ui_theme_style"
private const val PREF_AUTO_PLAY_VIDEO = "settings_auto_play_video"
private const val PREF_SAVE_SUBSCRIBED_VIDEOS = "settings_save_subscribed_videos"
private const val PREF_NOTIFY_WHEN_COMMENT_ANSWERED = "settings_notify_when_comment_answered"
private const val PREF_IS_VOLUME_TURNED_ON = "volume"

@Singleton
class SettingsRepository @Inject constructor(
    private val pushRepository: PushRepository,
    private val preferencesManager: PreferencesManager,
    private val apiService: ApiService
) {
    var uiTheme: UiTheme
        get() {
            val uiThemeStyleName =
                preferencesManager.getString(PREF_UI_THEME_STYLE, UiTheme.DARK.name)
            // The default keeps the string non-null when nothing is saved; a stored name that is
            // not a UiTheme constant makes valueOf throw.
            return UiTheme.valueOf(uiThemeStyleName!!)
        }
        set(value) {
            preferencesManager.put(PREF_UI_THEME_STYLE, value.name)
        }

    var autoPlayVideo: Boolean
        get() = preferencesManager.getBoolean(PREF_AUTO_PLAY_VIDEO, true)
        set(value) = preferencesManager.put(PREF_AUTO_PLAY_VIDEO, value)

    var saveSubscribedVideos: Boolean
        get() = preferencesManager.getBoolean(PREF_SAVE_SUBSCRIBED_VIDEOS, false)
        set(value) = preferencesManager.put(PREF_SAVE_SUBSCRIBED_VIDEOS, value)

    fun notifyWhenCommentAnswered(): Boolean =
        preferencesManager.getBoolean(PREF_NOTIFY_WHEN_COMMENT_ANSWERED, false)

    suspend fun notifyWhenCommentAnswered(enabled: Boolean, mask: String): Boolean {
        val token = pushRepository.getToken()
        // A null token fails the !! inside runCatching, so it returns false just like a failed
        // request and leaves the stored flag unchanged.
        return runCatching {
            apiService.notifyOnAnswer(token!!, mask)
        }.mapCatching {
            preferencesManager.put(PREF_NOTIFY_WHEN_COMMENT_ANSWERED, enabled)
            true
        }.getOrDefault(false)
    }

    /**
     * The value is stored inverted under the volume key; with nothing saved, volume reads false,
     * so mute starts as true.
     */
    var mute: Boolean
        get() = !preferencesManager.getBoolean(PREF_IS_VOLUME_TURNED_ON, false)
        set(value) = preferencesManager.put(PREF_IS_VOLUME_TURNED_ON, !value)
}
