/*
 * Builds the two JSON parsers the app injects as singletons: a Moshi instance that reads and
 * writes OffsetDateTime values as strings, and a Gson instance whose VkPost deserializer turns a
 * wall response into one VkPost. The Gson path takes header fields from the first group and post
 * fields from the first item, then builds the post link. It then gathers photo and video
 * attachments, those of any reposted copies first and the post's own after.
 */
package ru.syvovio.today.di.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import dagger.Module
import dagger.Provides
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Singleton
import ru.syvovio.today.data.network.data.VkPost

@Module
class ParserModule {

    companion object {
        /**
         * Seconds are followed by an optional three-digit fraction and an offset such as Z or
         * +03:00, so input with or without milliseconds parses. When formatting, the optional
         * section is printed because an OffsetDateTime always has a nano field, so zero
         * milliseconds come out as .000.
         */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss[.SSS]XXX"
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(OffsetDateTimeAdapter())
            .build()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Pretty printing only affects JSON this Gson writes; reading a VkPost always goes through
        // the registered deserializer.
        return GsonBuilder()
            .registerTypeAdapter(VkPost::class.java, VkPostDeserializer())
            .setPrettyPrinting()
            .create()
    }

    class VkPostDeserializer : JsonDeserializer<VkPost> {
        /**
         * Expects an object with a response holding non-empty groups and items arrays; a missing
         * field or an empty array makes the Gson accessors or the [0] lookup throw instead of
         * returning a partial post.
         */
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): VkPost {
            val response = json!!.asJsonObject.getAsJsonObject("response")
            val group = response.getAsJsonArray("groups")[0].asJsonObject

            val groupPhoto = group["photo_200"].asJsonPrimitive.asString
            val groupName = group["name"].asJsonPrimitive.asString
            val groupLink = group["screen_name"].asJsonPrimitive.asString

            val item = response.getAsJsonArray("items")[0].asJsonObject

            // The API gives the date in seconds and VkPost takes milliseconds, so 1600000000
            // becomes 1600000000000.
            val date = item["date"].asJsonPrimitive.asLong * 1000
            val text = item["text"].asJsonPrimitive.asString
            val likesCount = item["likes"].asJsonObject["count"].asJsonPrimitive.asInt
            val repostCount = item["reposts"].asJsonObject["count"].asJsonPrimitive.asInt
            // The link is the group screen name, then ?w=wall, owner_id, an underscore and id;
            // attachment links are built by appending to this string.
            val postUrl =
                "https://vk.com/$groupLink?w=wall${item["owner_id"].asString}_${item["id"].asString}"

            // May be absent; parseAttachments skips a missing array
            val attachmentsArray: JsonArray? = item.getAsJsonArray("attachments")
            val attachments: ArrayList<VkPost.Attachment> = ArrayList()

            val copyHistory = item["copy_history"]?.asJsonArray

            if (copyHistory != null && copyHistory.size() > 0) {
                // Reposted copies are parsed before the post's own attachments, so their media
                // come first in the list; a copy without an attachments array contributes nothing.
                copyHistory.forEach { parseAttachments((it as JsonObject).getAsJsonArray("attachments"), attachments, postUrl) }
            }

            parseAttachments(attachmentsArray, attachments, postUrl)

            return VkPost(groupPhoto, groupName, date, text, likesCount, repostCount, postUrl, attachments)
        }

        /**
         * Appends into the caller's list rather than returning a new one, so several calls
         * accumulate into one result in call order.
         */
        private fun parseAttachments(attachmentsArray: JsonArray?, attachments: ArrayList<VkPost.Attachment>, postUrl: String) {
            attachmentsArray?.map { it.asJsonObject }?.forEach { attachment ->
                val type = attachment["type"].asJsonPrimitive.asString
                when (type) {
                    "photo" -> {
                        val photo = attachment["photo"].asJsonObject
                        val sizes = photo["sizes"].asJsonArray.map { it.asJsonObject }
                        // Takes the last entry of sizes as the preview; an empty sizes array
                        // throws NoSuchElementException.
                        val previewUrl = sizes.last()["url"].asString
                        val url =
                            "$postUrl%2Fall&z=photo${photo["owner_id"].asString}_${photo["id"].asString}"
                        attachments.add(VkPost.Attachment.Photo(previewUrl, url))
                    }

                    "video" -> {
                        val video = attachment["video"].asJsonObject
                        // Picks the first present of the 1280, 800 and 320 previews, so a video
                        // with both photo_800 and photo_320 uses photo_800.
                        val previewUrl =
                            when {
                                video.has("photo_1280") -> video["photo_1280"].asString
                                video.has("photo_800") -> video["photo_800"].asString
                                video.has("photo_320") -> video["photo_320"].asString
                                else -> null
                            }
                        // A video with none of the three previews is left out of the list
                        // entirely.
                        if (previewUrl != null) {
                            val url =
                                "$postUrl%2Fall&z=video${video["owner_id"].asString}_${video["id"].asString}"
                            attachments.add(VkPost.Attachment.Video(previewUrl, url))
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    class OffsetDateTimeAdapter {

        @ToJson
        fun toJson(value: OffsetDateTime): String {
            return FORMATTER.format(value)
        }

        @FromJson
        fun fromJson(value: String): OffsetDateTime {
            return OffsetDateTime.parse(value, FORMATTER)
        }

        companion object {
            /**
             * Built once and shared by both directions, so reading and writing always use the same
             * pattern.
             */
            private val FORMATTER = DateTimeFormatter.ofPattern(DATE_PATTERN)
        }
    }
}
