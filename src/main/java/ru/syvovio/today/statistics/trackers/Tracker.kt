/*
 * Defines the contract that every analytics backend implements, together with the shared event
 * names, parameter keys and parameter values that callers put into MetricParams. TrackerRouter
 * calls init once per tracker, then fans each event out through sendEvent, using getType to pick
 * backend-specific event names.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import ru.syvovio.today.statistics.MetricParams

interface Tracker {
    /**
     * TrackerRouter calls this once, when it is constructed, before any sendEvent call reaches
     * this tracker.
     */
    fun init(context: Context)
    fun sendEvent(name: String, params: MetricParams)
    /**
     * Lets TrackerRouter swap in different event names per backend, for example for screen views
     * and playback intervals.
     */
    fun getType(): TrackerType

    /**
     * Event names passed to sendEvent are sent as they stand, so their case matters: PURCHASE and
     * STREAMING start with a capital letter.
     */
    object Events {
        const val SCREENVIEW = "screenview"
        const val SHARE = "share"
        const val OPEN_LINK = "outer_link"
        const val ADD_TO_FAVORITES = "add_to_favorites"
        const val REMOVE_FROM_FAVORITES = "remove_from_favorites"
        const val REPLY_COMMENT = "reply"
        const val LIKE_COMMENT = "like"
        const val DISLIKE_COMMENT = "dislike"
        const val CLAIM = "claim"
        const val LOGIN = "login"
        const val LOGOUT = "logout"
        const val STORIES = "stories"
        const val COMMENT = "comment"
        const val SEARCH = "search"
        const val PURCHASE = "Purchase"
        const val CONTACT_SUPPORT = "contact_support"
        const val AIR = "air"
        const val VIDEO = "video"
        const val STREAMING = "Streaming" // For Facebook
        const val UNLEASH_PAYLOAD_ERROR_EVENT = "unleash_payload_error"
    }

    /**
     * Keys used in the parameter maps that TrackerWrapper builds. Its commonParams adds AUTH,
     * THEME, AUTOPLAY and SCREEN_NAME to most events.
     */
    object Params {
        const val SCREEN_NAME = "screenname"
        const val AUTH = "auth"
        const val THEME = "theme"
        const val TITLE = "title"
        const val FROM = "from"
        const val LINK = "link"
        const val LOGIN_TYPE = "login_type"
        const val REFERRER = "referrer"
        const val STORY_ID = "story_id"
        const val VIDEO_ID = "video_id"
        const val VIDEO_LENGTH = "video_length"
        const val AUTOPLAY = "autoplay"
        const val AIR_TYPE = "air_type"
        const val MUTE = "muted"
        const val FULLSCREEN = "fullscreen"
        const val QUERY = "query"
        const val TIME = "time"
        const val DURATION = "duration"
        const val PARAM_CAUSE = "cause"
        const val PARAM_FEATURE_FLAG_NAME = "feature_flag_name"
    }

    object Values {
        /**
         * Flags are sent as the strings "1" and "0" rather than as booleans, for example for the
         * auth and autoplay keys.
         */
        const val YES = "1"
        const val NO = "0"

        const val MAIN = "Главное"
        const val FAVORITES = "Favorites"
        const val READ_ALSO = "read_also"
        const val SOURCE_PUSH = "push"

        const val INFINITE = "infinite"

        const val AIR_FLAT = "flat"
        const val AIR_360 = "360"
        const val AIR_VERTICAL = "vertical"

        const val LOGIN_TYPE_VK = "vk"
        const val LOGIN_TYPE_OK = "ok"
        const val LOGIN_TYPE_FB = "fb"
        const val LOGIN_TYPE_TWI = "twi"
        const val LOGIN_TYPE_GOOGLE = "google"
        const val LOGIN_TYPE_PM = "pm"
    }
}
