/*
 * Builds the single OkHttpClient and the two Retrofit services that share it, so both get the same
 * interceptors and timeouts. ApiService responses pass through BaseResponseConverter before Gson,
 * while the statistics service uses Gson alone.
 */
package ru.syvovio.today.di.modules

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.ApiStatisticsService
import ru.syvovio.today.data.network.AuthInterceptor
import ru.syvovio.today.data.network.CheckNetworkInterceptor
import ru.syvovio.today.data.network.UserAgentInterceptor
import ru.syvovio.today.data.network.core.BaseResponseConverter

/**
 * Both timeouts are counted in seconds, as TimeUnit.SECONDS is passed with them below.
 */
private const val CONNECTION_TIMEOUT = 20L
private const val READ_TIMEOUT = 20L

@Module
class NetworkModule {

    @Singleton
    @Provides
    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    @Singleton
    @Provides
    fun provideHttpClient(
        userAgentInterceptor: UserAgentInterceptor,
        authInterceptor: AuthInterceptor,
        checkNetworkInterceptor: CheckNetworkInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added. The user-agent interceptor
        // sees each request first, then the network check, then the auth interceptor, which sits
        // nearest the actual call.
        val builder = OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(checkNetworkInterceptor)
            .addInterceptor(authInterceptor)
        return builder
            .addLoggingInterceptorIfNeed()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    @Singleton
    @Provides
    fun provideApi(
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
        baseResponseConverter: BaseResponseConverter
    ): ApiService {
        // Retrofit asks converter factories in the order they are added. BaseResponseConverter
        // gets the first chance at each type, and the Gson factory handles whatever it declines.
        return Retrofit.Builder()
            .addConverterFactory(baseResponseConverter)
            .addConverterFactory(converterFactory)
            .client(httpClient)
            .baseUrl("https://www.news.example/m/v12/")
            .build()
            .create(ApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideApiStatistics(
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): ApiStatisticsService {
        // Uses the same client and base URL as ApiService but without BaseResponseConverter, so
        // response bodies are converted by Gson directly.
        return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .client(httpClient)
            .baseUrl("https://www.news.example/m/v12/")
            .build()
            .create(ApiStatisticsService::class.java)
    }

    private fun OkHttpClient.Builder.addLoggingInterceptorIfNeed(): OkHttpClient.Builder {
        return this
    }
}
