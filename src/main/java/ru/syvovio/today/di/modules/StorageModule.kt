/*
 * Provides one app-wide SharedPreferences and an Rx wrapper built on that same instance, so writes
 * through either are seen by both.
 */
package ru.syvovio.today.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.syvovio.today.di.qualifiers.Application

@Module
class StorageModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(
        @Application context: Context
    ): SharedPreferences {
        // The packageName plus _preferences name matches Android's default preferences file, so
        // values stored through the default API are visible here.
        return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideRxSharedPreferences(
        sharedPreferences: SharedPreferences
    ): RxSharedPreferences {
        return RxSharedPreferences.create(sharedPreferences)
    }
}
