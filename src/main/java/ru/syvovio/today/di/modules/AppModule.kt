/*
 * Supplies app-wide singletons from the Application context given at construction, and pulls in
 * the network, parser, storage, database and feature-flag modules. It picks the push provider when
 * the graph first needs it. It also builds one shared coroutine scope whose uncaught errors are
 * logged.
 */
package ru.syvovio.today.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import ru.syvovio.today.business.FirebasePushRepository
import ru.syvovio.today.business.HuaweiPushRepository
import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.preferences.PreferencesManager
import ru.syvovio.today.di.RootComponent
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.utils.isGooglePlayServicesAvailable
import timber.log.Timber

@Module(
    subcomponents = [RootComponent::class],
    includes = [
        NetworkModule::class,
        ParserModule::class,
        StorageModule::class,
        DbModule::class,
        FeatureFlagsModule::class
    ]
)
class AppModule(
    private val context: Context
) {

    @Singleton
    @Provides
    @Application
    fun provideContext(): Context = context

    @Singleton
    @Provides
    fun providePushRepository(
        @Application context: Context,
        preferencesManager: PreferencesManager,
        apiService: ApiService
    ): PushRepository = if (context.isGooglePlayServicesAvailable()) {
        FirebasePushRepository(preferencesManager, apiService)
    } else {
        HuaweiPushRepository(preferencesManager, apiService)
    }

    @Singleton
    @Provides
    @Application
    fun provideApplicationCoroutineScope(
        @Application coroutineExceptionHandler: CoroutineExceptionHandler
    ): CoroutineScope {
        // SupervisorJob lets one child fail without cancelling the scope or its siblings. The
        // Default dispatcher keeps work off the main thread. The handler receives exceptions from
        // launched coroutines that nothing else catches.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default + coroutineExceptionHandler)
    }

    @Singleton
    @Provides
    @Application
    fun provideCoroutineExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.e(exception)
            }
        }
    }

}
