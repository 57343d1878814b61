/*
 * Gson model for one theme's news and video lists, where the theme object binds from either the
 * tag key or the theme key.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.Theme
import ru.syvovio.today.data.network.data.Video

class ConcreteThemeResponse(
        @SerializedName("news")
        val newsList: List<News>,
        @SerializedName("video")
        val videoList: List<Video>,
        @SerializedName(value = "tag", alternate = ["theme"])
        val theme: Theme
)
