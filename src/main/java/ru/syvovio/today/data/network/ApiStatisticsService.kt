/*
 * Sends usage statistics. The heartbeat uses a fixed absolute URL, which overrides the Retrofit
 * base URL, and adds content, oid and uuid as query values. callStatisticLink requests whatever
 * URL the caller passes.
 */
package ru.syvovio.today.data.network

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

import ru.syvovio.today.data.network.data.responses.HeartbeatResponse

interface ApiStatisticsService {

    @GET("https://stats.newsapp.example/services/hb/?op=track&platform=app&os=android&kind=smartphone")
    suspend fun heartbeat(
        @Query("content") content: String,
        @Query("oid") oid: String,
        @Query("uuid") track: String
    ): HeartbeatResponse

    @GET
    suspend fun callStatisticLink(
        @Url url: String
    )
}
