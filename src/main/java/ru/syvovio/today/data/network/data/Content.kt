/*
 * Content holds one loaded item (ids, title, view count, optional theme, links and comment info)
 * and can travel through a Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, since Parcel data carries no field names. The nested CommentsInfo
 * goes last and is read back by its own creator. The nullable themeId is stored as a presence flag
 * followed by the value.
 */
package ru.syvovio.today.data.network.data

import android.os.Parcel
import android.os.Parcelable

data class Content(
    val id: Int,
    val entityId: Int,
    val title: String,
    val timestamp: Long,
    val viewCount: Int,
    val theme: String?,
    val themeId: Int?,
    val link: String,
    val shareLink: String,
    val commentsInfo: CommentsInfo
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        // a zero flag marks a missing themeId, otherwise the value follows
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        CommentsInfo.CREATOR.createFromParcel(parcel)) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(entityId)
            writeString(title)
            writeLong(timestamp)
            writeInt(viewCount)
            writeString(theme)
            // A themeId of 7 is written as the ints 1 and 7, while null writes a single 0.
            if (themeId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(themeId)
            }
            writeString(link)
            writeString(shareLink)
            // Written inline rather than as a Parcelable, so the constructor reads it back through
            // CommentsInfo.CREATOR directly.
            commentsInfo.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparcelling Content.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    data class CommentsInfo(
        val commentCount: Int,
        val cKey: String?,
        val isCommentable: Boolean
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(commentCount)
            writeString(cKey)
            // The flag is stored as an int, 1 for true and 0 for false; reading treats any nonzero
            // value as true.
            writeInt(if (isCommentable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommentsInfo> {
            override fun createFromParcel(parcel: Parcel): CommentsInfo {
                return CommentsInfo(parcel)
            }

            override fun newArray(size: Int): Array<CommentsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
