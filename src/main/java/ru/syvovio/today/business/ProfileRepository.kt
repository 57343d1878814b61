/*
 * Keeps the current User as a JSON string in preferences under one key: saveUser serialises it
 * with Gson, cachedUser parses it back, and removeCachedUser deletes the entry.
 */
package ru.syvovio.today.business

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.data.network.data.User
import ru.syvovio.today.data.preferences.PreferencesManager

private const val PREF_USER = "user"

@Singleton
class ProfileRepository @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val gson: Gson
) {
    fun saveUser(user: User) {
        preferencesManager.put(PREF_USER, gson.toJson(user))
    }

    fun cachedUser(): User? {
        val json = preferencesManager.getString(PREF_USER, null)
        // Returns null when nothing has been saved under the key.
        return json?.let { gson.fromJson(it, User::class.java) }
    }

    fun removeCachedUser() {
        preferencesManager.remove(PREF_USER)
    }
}
