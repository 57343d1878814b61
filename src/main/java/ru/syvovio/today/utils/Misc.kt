package ru.syvovio.today.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Получить значение цвета по цветовому коду или ссылке на значение цвета.
 */
fun Context.getThisColor(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

/**
 * Открыть диалоговое окно выбора приложения для отправки сообщения.
 */
fun Context.shareText(text: String, dialogTitle: String) {
    val shareIntent = Intent()
        .setAction(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, text)
        .setType("text/plain")

    // The chooser is shown every time, even if the user has set a default share target.
    startActivity(Intent.createChooser(shareIntent, dialogTitle))
}

/**
 * Открыть внешнюю ссылку, либо установленным приложением либо в браузере.
 */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Needed because the receiver may be a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If no installed app handles the URL, nothing happens. This avoids the
    // ActivityNotFoundException that startActivity would throw.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/**
 * Проверка установлен ли GooglePlayServices на устройстве.
 */
fun Context.isGooglePlayServicesAvailable(): Boolean {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(this)

    return result == ConnectionResult.SUCCESS
}

/**
 * Загрузить изображение.
 */
fun Context.loadBitmap(path: String, listener: (Bitmap) -> Unit) {
    Glide.with(this).load(path).asBitmap().into(object : SimpleTarget<Bitmap>() {
        // Called only when loading succeeds. A failed load never invokes listener.
        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
            listener(resource)
        }
    })
}

/**
 * Проверить включён ли автоповорот экрана на устройстве.
 */
fun Context.isAutoRotation(): Boolean {
    // A missing setting is read as off. Only the value 1 counts as enabled.
    return Settings.System.getInt(
        this.contentResolver,
        Settings.System.ACCELEROMETER_ROTATION,
        ACCELEROMETER_ROTATION_TURNED_OFF
    ) == ACCELEROMETER_ROTATION_TURNED_ON
}

/**
 * Перестать следить за изменениями автоповорота экрана.
 */
fun Fragment.stopObserveAutoRotation(autoRotationObserver: ContentObserver) {
    // requireContext throws if the fragment is detached. Pass the same observer instance that was
    // registered.
    this.requireContext().apply {
        contentResolver.unregisterContentObserver(autoRotationObserver)
    }
}

/**
 * Начать следить за изменениями автоповорота экрана.
 */
fun Fragment.observeAutoRotation(autoRotationObserver: ContentObserver) {
    this.requireContext().apply {
        // Passing true also delivers changes to descendant URIs of the setting.
        contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            true,
            autoRotationObserver
        )
    }
}

/**
 * Зафиксировать активити на портретной ориентации.
 */
fun Fragment.fixPortraitOrientation() {
    // USER_PORTRAIT still allows normal or reverse portrait, depending on the sensor and the
    // user's preference.
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
}

/**
 * Зафиксировать активити на ландшафтной ориентации.
 */
fun Fragment.fixLandscapeOrientation() {
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
}

/**
 * Разблокировать автоматический повотор активити.
 */
fun Fragment.unlockChangingOrientation() {
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
}

/**
 * Установить слушателя для комментариев [listener]
 */
fun Fragment.setAddCommentListener(listener: (String, Bundle) -> Unit) {
    // The key must match the one used when the comment result is set. clearAddCommentListener
    // removes the listener by the same key.
    this.setFragmentResultListener("comment_added", listener)
}

/**
 * Убрать слушателя комментариев.
 */
fun Fragment.clearAddCommentListener() {
    this.clearFragmentResultListener("comment_added")
}

/**
 * Установить флаг, который оставляет экран включенным.
 */
fun Activity.enableKeepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * Сбросить флаг, который оставляет экран включенным.
 */
fun Activity.disableKeepScreenOn() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * Null becomes "{}", an empty JSON object, rather than an empty string.
 */
fun String?.orEmptyJsonString(): String = this ?: "{}"

/**
 * Values of the system ACCELEROMETER_ROTATION setting: 0 is off, 1 is on.
 */
private const val ACCELEROMETER_ROTATION_TURNED_OFF = 0
private const val ACCELEROMETER_ROTATION_TURNED_ON = 1
