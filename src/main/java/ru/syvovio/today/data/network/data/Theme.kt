package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

// TODO если что - вынести в дочерний класс isCommentable
data class Theme(
    @SerializedName("cc")
    val commentCount: Int,
    @SerializedName("cnt")
    val newsCount: Int,
    @SerializedName("eid")
    val entityId: Int,
    val id: Int,
    val link: String,
    val title: String,
    @SerializedName("ckey")
    val cKey: String? = null,
    @SerializedName("sharelink")
    val sharelink: String,
    @SerializedName("is_commented")
    val isCommentable: Boolean = false
)
