/*
 * Story entry that can be passed between Android components in a Parcel. writeToParcel writes the
 * seven fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * Android reaches that constructor through CREATOR.
 */
package ru.syvovio.today.data.network.data

import android.os.Parcel
import android.os.Parcelable

data class StoryItemData(
    val id: Int,
    val title: String,
    val image: String,
    val video: String?,
    val timestamp: Long,
    val link: String?,
    val videoLength: Int
) : NtvData, Parcelable {

    /**
     * The reads must follow writeToParcel's order exactly; if a parcel holds null for title or
     * image, the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(video)
        parcel.writeLong(timestamp)
        parcel.writeString(link)
        parcel.writeInt(videoLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator by the name CREATOR, so this companion has to keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<StoryItemData> {
        override fun createFromParcel(parcel: Parcel): StoryItemData {
            return StoryItemData(parcel)
        }

        override fun newArray(size: Int): Array<StoryItemData?> {
            return arrayOfNulls(size)
        }
    }
}
