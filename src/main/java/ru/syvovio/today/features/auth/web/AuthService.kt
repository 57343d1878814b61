/*
 * Each sign-in provider is tied to its icon, the start page that the sign-in screen loads, and the
 * path of the page after which that screen becomes visible. The companion looks up an icon by the
 * provider's service string.
 */
package ru.syvovio.today.features.auth.web

import androidx.annotation.DrawableRes

import ru.syvovio.today.R

/**
 * Prepends the site root to a path that starts with a slash.
 */
fun String.toAbsolutePath() = "https://www.newsapp.example" + this

/**
 * service is the key that getIconRes matches, and finalPath is compared with the path of each
 * finished page in the sign-in screen.
 */
enum class AuthService(val service: String, @DrawableRes val iconRes: Int, val url: String, val finalPath: String) {
    VK(
        "VKONTAKTE",
        R.drawable.vk,
        "/services/vkontakte.jsp?mobile=1".toAbsolutePath(),
        "/authorize"
    ),
    OK(
        "ODNOKLASSNIKI",
        R.drawable.ok,
        "/services/odnoklassniki.jsp?mobile=1".toAbsolutePath(),
        "/oauth/authorize"
    ),
    FACEBOOK(
        "FACEBOOK",
        R.drawable.facebook,
        "/services/facebook.jsp?mobile=1".toAbsolutePath(),
        "/login.php"
    ),
    TWITTER(
        "TWITTER",
        R.drawable.twitter,
        "/services/twitter.jsp?mobile=1".toAbsolutePath(),
        "/oauth/authorize"
    ),
    GOOGLE(
        "GOOGLE",
        R.drawable.google_active,
        "",
        ""
    ),
    PASSMEDIA(
        "PASSMEDIA",
        R.drawable.passmedia,
        "/services/passmedia.jsp?mobile=1".toAbsolutePath(),
        "/cas/login"
    );

    companion object {
        /**
         * Throws NoSuchElementException when no entry has this service string. For example,
         * "GOOGLE" gives google_active.
         */
        @DrawableRes
        fun getIconRes(service: String): Int {
            return values().first { service == it.service }.iconRes
        }
    }
}
