/*
 * Generic search page: founded gives the total count, results may be null, and last_page marks the
 * final page.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

class SearchResponse<T>(
        @SerializedName("founded")
        val totalResults: Int,
        val results: List<T>?,
        @SerializedName("last_page")
        val isLastPage: Boolean
)
