/*
 * Holds one content item's fields and flattens them into an Android Parcel and back, so an item
 * can be passed in Bundles or Intents.
 */
package ru.syvovio.today.data.network.data

import android.os.Parcel
import android.os.Parcelable

class BaseContent(val id: Int, val eid: Int, val timestamp: Long, val viewCount: Int, val title: String, val theme: String?,
                  val themeId: Int, val cKey: String?, val link: String) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel field for field, because
     * a Parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(eid)
        dest.writeLong(timestamp)
        dest.writeInt(viewCount)
        dest.writeString(title)
        dest.writeString(theme)
        dest.writeInt(themeId)
        dest.writeString(cKey)
        dest.writeString(link)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseContent> = object : Parcelable.Creator<BaseContent> {
            // Title and link are non-null, so the !! holds for parcels written by writeToParcel,
            // while theme and cKey may read back as null.
            override fun createFromParcel(source: Parcel) = BaseContent(
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString()!!
            )

            override fun newArray(size: Int): Array<BaseContent?> = arrayOfNulls(size)
        }
    }
}
