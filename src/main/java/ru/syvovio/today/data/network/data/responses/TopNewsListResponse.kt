/*
 * Gson model for the top news feed, with news from newslist and a nullable announce list from
 * announces.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

import ru.syvovio.today.data.network.data.Announce
import ru.syvovio.today.data.network.data.News

class TopNewsListResponse(
        @SerializedName("newslist")
        val topNews: List<News>,
        @SerializedName("announces")
        val announces: List<Announce>?
)
