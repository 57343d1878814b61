package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Content age restriction status
 * @param type Internal type id
 * @param description Type string representation
 */
class AgeQualification(
    @SerializedName("k") val type: Int?,
    @SerializedName("v") val description: String,
)
