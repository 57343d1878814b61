/*
 * Holds one VK post with group info, text, counters and link, plus attachments that are each a
 * Photo or Video with preview and content URLs.
 */
package ru.syvovio.today.data.network.data

class VkPost(
        val groupPhoto: String,
        val groupName: String,
        val timeStamp: Long,
        val text: String,
        val likeCount: Int,
        val repostCount: Int,
        val url: String,
        val attachments: List<Attachment>
) {

    sealed class Attachment {
        class Photo(val previewUrl: String, val contentUrl: String) : Attachment()
        class Video(val previewUrl: String, val contentUrl: String) : Attachment()
    }
}
