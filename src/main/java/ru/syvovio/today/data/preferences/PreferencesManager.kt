/*
 * Wraps an injected SharedPreferences with typed getters and one-call writes. Reads go straight to
 * the store and fall back to a per-type default when the key is absent; the string getters can
 * return null. Every put, remove and clear goes through one editor created at construction and is
 * applied at once.
 */
package ru.syvovio.today.data.preferences

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

import ru.syvovio.today.di.qualifiers.Application

@Singleton
class PreferencesManager @Inject constructor(
    @Application
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * One editor is shared by all writes. Each call ends in apply(), which updates the in-memory
     * values at once and writes them to disk in the background.
     */
    private val editor = sharedPreferences.edit()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float = 0f): Float = sharedPreferences.getFloat(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0): Int = sharedPreferences.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = sharedPreferences.getLong(key, defaultValue)

    fun getString(key: String, defaultValue: String? = ""): String? = sharedPreferences.getString(key, defaultValue)

    fun getStringSet(key: String, defaultValue: Set<String>? = setOf()): Set<String>? = sharedPreferences.getStringSet(key, defaultValue)

    fun contains(key: String): Boolean = sharedPreferences.contains(key)

    fun put(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun put(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    fun put(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun put(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun put(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    fun put(key: String, value: Set<String>?) {
        editor.putStringSet(key, value).apply()
    }

    fun remove(key: String) {
        editor.remove(key).apply()
    }

    /**
     * clear() removes every key in this preferences file, not only the keys written through this
     * class.
     */
    fun clearAll() {
        editor.clear().apply()
    }

}
