/*
 * Supplies a singleton Unleash configuration and a client built from it and the shared
 * OkHttpClient. Two lazily built configurations differ in proxy endpoint, client key, environment
 * name and timing; the provider returns the production one, so only that configuration is ever
 * constructed through injection.
 */
package ru.syvovio.today.di.modules

import dagger.Module
import dagger.Provides
import io.calvevia.UnleashClient
import io.calvevia.UnleashConfig
import io.calvevia.polling.PollingModes
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class UnleashModule {

    @Provides
    @Singleton
    @Suppress("UNUSED")
    fun provideUnleashConfig(): UnleashConfig {
        // Reading the lazy property here builds the production configuration on first use; later
        // calls reuse it.
        return unleashProdConfig
    }

    @Provides
    @Singleton
    @Suppress("UNUSED")
    fun provideUnleashClient(unleashConfig: UnleashConfig, okHttpClient: OkHttpClient): UnleashClient {
        return UnleashClient(unleashConfig, okHttpClient)
    }

    private val unleashDevConfig: UnleashConfig by lazy {
        UnleashConfig.newBuilder().apply {
            proxyUrl = "https://d1-api.newsapp.example/unleashproxy/proxy/"
            appName = "YOUR_UNLEASH_APP_NAME"
            clientKey = "YOUR_UNLEASH_DEV_CLIENT_KEY"
            environment = "development"
            // No-op listener for toggle updates
            pollingMode = PollingModes.autoPollMs(TimeUnit.MINUTES.toMillis(1)) {}
            enableMetrics = true
            metricsInterval = TimeUnit.MINUTES.toMillis(1)
        }.build()
    }

    private val unleashProdConfig: UnleashConfig by lazy {
        UnleashConfig.newBuilder().apply {
            proxyUrl = "https://api.newsapp.example/unleashproxy/proxy/"
            appName = "YOUR_UNLEASH_APP_NAME"
            clientKey = "YOUR_UNLEASH_PROD_CLIENT_KEY"
            environment = "production"
            // No-op listener for toggle updates
            pollingMode = PollingModes.autoPollMs(TimeUnit.MINUTES.toMillis(20)) {}
            enableMetrics = true
            metricsInterval = TimeUnit.MINUTES.toMillis(20)
        }.build()
    }
}
