/*
 * Retrofit contract for the backend: each member is a suspending GET whose relative path resolves
 * against the Retrofit base URL, with @Query and @Path arguments filled into the URL. Members
 * marked @Authorized are matched at runtime by AuthInterceptor, which appends the EETOKEN query
 * parameter when it holds a token. Listing calls page with limit and offset, and members with no
 * return type discard the response body.
 */
package ru.syvovio.today.data.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.syvovio.today.data.network.data.Article
import ru.syvovio.today.data.network.data.BaseSubscription
import ru.syvovio.today.data.network.data.Live
import ru.syvovio.today.data.network.data.Material
import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.Story
import ru.syvovio.today.data.network.data.Theme
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.data.network.data.VideoNews
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.data.network.data.responses.AboutCompanyResponse
import ru.syvovio.today.data.network.data.responses.CommentsResponse
import ru.syvovio.today.data.network.data.responses.ConcreteThemeResponse
import ru.syvovio.today.data.network.data.responses.IPAddressResponse
import ru.syvovio.today.data.network.data.responses.IsSubscribedResponse
import ru.syvovio.today.data.network.data.responses.ProfileResponse
import ru.syvovio.today.data.network.data.responses.SearchResponse
import ru.syvovio.today.data.network.data.responses.SendCommentResponse
import ru.syvovio.today.data.network.data.responses.SetLikeResponse
import ru.syvovio.today.data.network.data.responses.TopNewsListResponse

interface ApiService {
    @GET("v/inline.jsp")
    suspend fun getMaterials(): List<Material>

    /**
     * Carries EETOKEN only if AuthInterceptor holds a token; without one the request still goes
     * out with only oid and eid.
     */
    @GET("c/")
    @Authorized
    suspend fun getComments(
        @Query("oid") oid: Int,
        @Query("eid") eid: Int
    ): CommentsResponse

    @GET("ext/getVkPost.jsp")
    suspend fun vkPost(
        @Query("groupId") groupId: String,
        @Query("postId") postId: String,
    ): VkPost

    @GET("n/{id}")
    suspend fun getNewsById(@Path("id") id: Int): News

    /**
     * Pages by offset alone; no limit is sent, so the page size is whatever the server returns.
     */
    @GET("n/")
    suspend fun getNewsList(@Query("offset") offset: Int): List<News>

    @GET("v/")
    suspend fun getVideos(
        @Query("key") key: String?,
        @Query("blocks") blocks: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Video>

    @GET("f/?cat=VIDEO")
    suspend fun searchVideos(
        @Query("keytext") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): SearchResponse<VideoNews>

    @GET("f/?cat=NEWS")
    suspend fun searchNews(
        @Query("keytext") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): SearchResponse<News>

    /**
     * Returns the same response type as themeNews and themeVideos, but reads from the t/theme path
     * rather than t/sobytie.
     */
    @GET("t/theme/{id}/")
    suspend fun getTagById(
        @Path("id") id: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ConcreteThemeResponse

    @GET("v/{id}")
    suspend fun getVideoById(@Path("id") id: Int): Video

    @GET("stories/")
    suspend fun getStoriesList(): List<Story>

    @GET("live")
    @Authorized
    suspend fun getIPAddress(): IPAddressResponse

    @GET("cards/")
    suspend fun getArticles(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Article>

    @GET("t/sobytie/list/")
    suspend fun getThemesList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<Theme>

    @GET("static/aboutCompany.jsp")
    suspend fun aboutCompany(): AboutCompanyResponse

    @GET("n/list.jsp?sel=topnews")
    suspend fun getTopNewsList(): TopNewsListResponse

    /**
     * Query keys written in the path without a value are sent as written, and uuid is added after
     * them; the two register calls differ only in that fixed key.
     */
    @GET("push/android/?op=register&ntvtoday")
    suspend fun registerFcmToken(@Query("uuid") uuid: String)

    @GET("push/android/?op=register&ntvtoday_hw")
    suspend fun registerHmsToken(@Query("uuid") uuid: String)

    /**
     * The subs/edit.jsp calls share one endpoint and choose the action through the fixed op value;
     * dt and tz are sent as written.
     */
    @GET("subs/edit.jsp?op=unsubscribe&dt=4")
    @Authorized
    suspend fun removeSubscription(
        @Query("oid") id: Int,
        @Query("eid") entityId: Int,
        @Query("uuid") uuid: String
    )

    @GET("auth/?service=vkontakte")
    suspend fun authorizeByVkontakte(
        @Query("idToken") idToken: String,
        @Query("email") email: String
    ): ProfileResponse

    @GET("auth/?service=facebook")
    suspend fun authorizeByFacebook(@Query("idToken") idToken: String): ProfileResponse

    @GET("auth/?service=google")
    suspend fun authorizeByGoogle(@Query("idToken") idToken: String): ProfileResponse

    @GET("auth/me.jsp")
    suspend fun getProfile(@Query("EETOKEN") eeToken: String): ProfileResponse

    @GET("subs/edit.jsp?op=check&dt=4")
    @Authorized
    suspend fun checkEntityIsSubscribed(
        @Query("oid") id: Int,
        @Query("eid") entityId: Int,
    ): IsSubscribedResponse

    @GET("subs/edit.jsp?op=subscribe&dt=4&tz=0")
    @Authorized
    suspend fun addSubscription(
        @Query("oid") id: Int,
        @Query("eid") entityId: Int,
        @Query("uuid") uuid: String
    )

    @GET("subs/edit.jsp?op=onlogout&dt=4")
    @Authorized
    suspend fun unsubscribeFromUserPushes(
        @Query("uuid") uuid: String,
    )

    /**
     * The comment text travels in the query string as txt and is URL-encoded by Retrofit.
     */
    @GET("c/addMessage.jsp")
    @Authorized
    suspend fun sendComment(
        @Query("mkey") mKey: String,
        @Query("plevel") plevel: Int,
        @Query("txt") message: String,
    ): SendCommentResponse

    @GET("c/rate.jsp")
    @Authorized
    suspend fun rateComment(
        @Query("mkey") mKey: String,
        @Query("rate") rate: Int,
    )

    @GET("c/warn.jsp")
    @Authorized
    suspend fun moderateComment(
        @Query("mkey") mKey: String,
    )

    @GET("n/addRate.jsp")
    suspend fun setLikeNews(@Query("newsId") id: Int): SetLikeResponse

    @GET("t/sobytie/{id}/?parts=news")
    suspend fun themeNews(
        @Path("id") id: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ConcreteThemeResponse

    @GET("t/sobytie/{id}/?parts=video")
    suspend fun themeVideos(
        @Path("id") id: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ConcreteThemeResponse

    @GET("v/?key=lastminute")
    suspend fun getLastMinuteVideosList(): List<Video>

    /**
     * The path live/ differs from getIPAddress's live, which has no trailing slash; Retrofit sends
     * each exactly as written.
     */
    @GET("live/")
    suspend fun getLiveStream(
        @Query("live") id: String,
    ): Live

    @GET("card/{id}")
    suspend fun getArticleById(@Path("id") id: Int): Article

    /**
     * Authorized and paged by limit and offset; each element is decoded as BaseSubscription.
     */
    @GET("subs/?op=last")
    @Authorized
    suspend fun subscriptions(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<BaseSubscription>

    @GET("subs/edit.jsp?op=change&dt=4")
    @Authorized
    suspend fun notifyOnAnswer(
        @Query("uuid") uuid: String,
        @Query("mask") mask: String,
    )
}
