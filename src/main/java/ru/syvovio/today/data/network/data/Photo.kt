/*
 * A Gson-mapped photo; SerializedName binds snake_case JSON keys such as image_source and
 * thumb_height to camelCase properties.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Photo(
    val height: Int?,
    val id: Int,
    val image: String?,
    @SerializedName("image_source") val imageSource: String,
    val thumb: String,
    @SerializedName("thumb_height") val thumbHeight: Int,
    @SerializedName("thumb_width") val thumbWidth: Int,
    val title: String,
    val width: String?
)
