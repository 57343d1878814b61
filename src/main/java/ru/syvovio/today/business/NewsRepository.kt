/*
 * Turns ApiService responses into the app's display models. List calls map each response item to a
 * small item class, while the detail calls (news, article, videoNews) build a ContentBundle that
 * pairs a Content header with an ordered list of NtvData parts for the screen. Body text for news
 * and article blocks goes through parseNewsBlocks, which reads each fragment's leading tag to
 * choose an embed type and uses extractId and cutEdges to pull out ids and trim line breaks. The
 * class holds only the injected ApiService and keeps no state between calls, so they can run in
 * any order. No call catches errors, so an ApiService failure or a parsing exception goes straight
 * to the caller.
 */
package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton

import ru.syvovio.today.R
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.AnnounceItemData
import ru.syvovio.today.data.network.data.ArticleItemData
import ru.syvovio.today.data.network.data.BaseVideoData
import ru.syvovio.today.data.network.data.BlockNewsTitleData
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.data.network.data.ContentBundle
import ru.syvovio.today.data.network.data.EndBlock
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.Material
import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.NewsAnnotationData
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NewsCaptionData
import ru.syvovio.today.data.network.data.NewsFacebookData
import ru.syvovio.today.data.network.data.NewsImageData
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NewsRelatedData
import ru.syvovio.today.data.network.data.NewsStatData
import ru.syvovio.today.data.network.data.NewsTextData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NewsTweetData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NewsYoutubeData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Photo
import ru.syvovio.today.data.network.data.RelativeNewsSeparator
import ru.syvovio.today.data.network.data.StartBlock
import ru.syvovio.today.data.network.data.StoriesBlockData
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.data.network.data.Theme
import ru.syvovio.today.data.network.data.ThemeData
import ru.syvovio.today.data.network.data.TopNewsAndAnnouncesBlockData
import ru.syvovio.today.data.network.data.TopNewsItemData
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.data.network.data.Video360Data
import ru.syvovio.today.data.network.data.VideoData
import ru.syvovio.today.data.network.data.VideoItemData
import ru.syvovio.today.data.network.data.VideoNewsData
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.utils.DEFAULT_LIMIT

@Singleton
class NewsRepository @Inject constructor(
        private val apiService: ApiService
) {

    companion object {
        const val BLOCKS = "blocks"
        const val CARDS_TYPE = "cards"
        const val KEY = "key"
        const val STORIES_TYPE = "stories"
        const val VIDEO_TYPE = "video"
    }

    suspend fun materials(): List<Material> {
        return apiService.getMaterials()
    }

    /**
     * Passes key and blocks to the API as given, nulls included, and keeps only title, image,
     * snippet and id of each video.
     */
    suspend fun videoMaterials(key: String?, blocks: String?, limit: Int, offset: Int): List<VideoItemData> {
        return apiService.getVideos(key, blocks, limit, offset).map {
            VideoItemData(
                    it.title,
                    it.image,
                    it.snippet,
                    it.id)
        }
    }

    /**
     * topNews is always mapped, but when the response has no announces, announceItemList stays
     * null instead of becoming an empty list.
     */
    suspend fun topNewsAndAnnounces(): TopNewsAndAnnouncesBlockData {
        val response = apiService.getTopNewsList()
        val topNews = response.topNews.map {
            TopNewsItemData(it.id, it.bigImage, it.title)
        }
        val announces = response.announces?.map {
            AnnounceItemData(it.title, it.entityId, it.link, it.priority)
        }
        return TopNewsAndAnnouncesBlockData(
                topNews = topNews,
                announceItemList = announces
        )
    }

    /**
     * Получает список новостей
     */
    suspend fun newsList(offset: Int = 0): List<NewsItemData> {
        // A news item with no theme gets a null theme title, and a null hasMainVideo counts as
        // false.
        return apiService.getNewsList(offset)
                .map { news ->
                    NewsItemData(
                            news.id,
                            news.title,
                            news.theme?.title,
                            news.image,
                            news.timeStamp,
                            news.hasMainVideo ?: false)
                }
    }

    /**
     * Builds the news screen top to bottom: main video or image, theme, title, annotation, stats,
     * parsed body, separator, then the related news. Optional pieces are left out when their
     * source is null, so the list length varies.
     */
    suspend fun news(id: Int): ContentBundle {
        var itemsList: ArrayList<NtvData> = ArrayList()

        val news = apiService.getNewsById(id)
        // Only an explicit true counts as main, so isMain of null or false is skipped. The body
        // parsing below still gets the full video list, main video included.
        val mainVideo = news.videos.firstOrNull {
            it.isMain == true
        }
        // With no main video, the news image fills the top slot, and if that is null too the list
        // starts at the theme or title.
        if (mainVideo != null) {
            if (mainVideo.is360) {
                itemsList.add(Video360Data(mainVideo, mainVideo.statLink))
            } else {
                itemsList.add(VideoData(mainVideo, mainVideo.statLink))
            }
        } else {
            news.image?.let {
                itemsList.add(NewsImageData(it))
            }
        }
        news.theme?.let {
            itemsList.add(NewsThemeData(it.title, it.id))
        }
        itemsList.add(NewsTitleData(news.title))
        news.annotation?.let {
            itemsList.add(NewsAnnotationData(it))
        }
        itemsList.add(NewsStatData(news.timeStamp, news.viewCount))
        itemsList.addAll(parseNewsBlocks(news, news.photos, news.videos))
        // The separator is always added, but the caption only when at least one related item
        // exists, so a null or empty relatedNews leaves a bare separator at the end.
        itemsList.add(RelativeNewsSeparator())
        if (!news.relatedNews.isNullOrEmpty()) {
            itemsList.add(NewsCaptionData(R.string.read_also))
        }
        news.relatedNews?.forEach {
            itemsList.add(NewsRelatedData(
                    id = it.id,
                    entityId = it.entityId,
                    title = it.title,
                    link = it.link
            ))
        }
        // Comment data is kept apart from the parts list so the caller can show the comment entry
        // without scanning dataParts.
        val commentsInfo = Content.CommentsInfo(
                commentCount = news.commentCount,
                cKey = news.cKey,
                isCommentable = news.isCommentable
        )

        // entityId marks this bundle as news, while article and videoNews use CARD and VIDEO_NEWS
        // for the same Content shape.
        val content = Content(
                id = news.id,
                entityId = Entity.NEWS.id,
                title = news.title,
                timestamp = news.timeStamp,
                viewCount = news.viewCount,
                theme = news.theme?.title,
                themeId = news.theme?.id,
                link = news.link,
                shareLink = news.shareLink,
                commentsInfo = commentsInfo)
        return ContentBundle(
                content = content,
                dataParts = itemsList)
    }

    suspend fun articles(limit: Int, offset: Int): List<ArticleItemData> {
        return apiService.getArticles(limit, offset).map {
            ArticleItemData(id = it.id,
                    title = it.title,
                    imageUrl = it.symbol)
        }
    }

    /**
     * Unlike news, an article has no main media, and its title comes before the theme. Each block
     * is itself a News, wrapped in StartBlock and EndBlock with its own title. The photo and video
     * lists of the whole article are used to resolve embeds in every block.
     */
    suspend fun article(id: Int): ContentBundle {
        var itemsList: ArrayList<NtvData> = ArrayList()

        val article = apiService.getArticleById(id)
        itemsList.add(NewsTitleData(article.title))
        article.theme?.let {
            itemsList.add(NewsThemeData(it.title, it.id))
        }
        article.annotation?.let {
            itemsList.add(NewsAnnotationData(it))
        }
        itemsList.add(NewsStatData(article.timeStamp, article.viewCount))
        // A null blocks list leaves only the header parts: title, theme, annotation and stats.
        article.blocks?.forEach {
            itemsList.add(StartBlock())
            itemsList.add(BlockNewsTitleData(it.title, null))
            itemsList.addAll(parseNewsBlocks(it, article.photos, article.videos))
            itemsList.add(EndBlock())
        }

        val commentsInfo = Content.CommentsInfo(
                commentCount = article.commentCount,
                cKey = article.cKey,
                isCommentable = article.isCommentable
        )

        val content = Content(
                id = article.id,
                entityId = Entity.CARD.id,
                title = article.title,
                timestamp = article.timeStamp,
                viewCount = article.viewCount,
                theme = article.theme?.title,
                themeId = article.theme?.id,
                link = article.link,
                shareLink = article.shareLink,
                commentsInfo = commentsInfo)
        return ContentBundle(
                content = content,
                dataParts = itemsList)
    }

    /**
     * A video news item always yields exactly three parts in a fixed order: player, title, stats.
     * The player gets statCallback here, where news and parseNewsBlocks pass statLink.
     */
    suspend fun videoNews(id: Int): ContentBundle {
        val news = apiService.getVideoById(id)
        // is360 picks the player type, and both types are handled as BaseVideoData so the list can
        // hold either.
        val mainVideo: BaseVideoData = if (news.is360) {
            Video360Data(news, news.statCallback)
        } else VideoData(news, news.statCallback)

        val titleItem = NewsTitleData(news.title)
        val statItem = NewsStatData(news.timeStamp, news.viewCount)

        val itemsList = listOf(mainVideo, titleItem, statItem)

        val commentsInfo = Content.CommentsInfo(
                commentCount = news.commentCount,
                cKey = news.cKey,
                isCommentable = news.isCommentable
        )

        val content = Content(
                id = news.id,
                entityId = Entity.VIDEO_NEWS.id,
                title = news.title,
                timestamp = news.timeStamp,
                viewCount = news.viewCount,
                theme = null,
                themeId = null,
                link = news.link,
                shareLink = news.shareLink,
                commentsInfo = commentsInfo)
        return ContentBundle(
                content = content,
                dataParts = itemsList)
    }

    /**
     * page is turned into an item offset, so page 0 starts at 0 and page 2 skips 2 × DEFAULT_LIMIT
     * results. A null results list gives an empty list.
     */
    suspend fun findNews(query: String, page: Int): List<NewsItemData> {
        val news = arrayListOf<NewsItemData>()

        apiService.searchNews(query, DEFAULT_LIMIT, page * DEFAULT_LIMIT)
                .results?.forEach {
                    news.add(NewsItemData(it.id, it.title, it.theme?.title, it.image, it.timeStamp, it.hasMainVideo
                            ?: false))
                }
        return news
    }

    /**
     * Uses the same paging as findNews: offset is page × DEFAULT_LIMIT, and null results give an
     * empty list.
     */
    suspend fun findVideos(query: String, page: Int): List<VideoNewsData> {
        val videos = arrayListOf<VideoNewsData>()

        apiService.searchVideos(query, DEFAULT_LIMIT, page * DEFAULT_LIMIT)
                .results?.forEach {
                    videos.add(VideoNewsData(it.id, it.title, it.image, it.link, it.timeStamp))
                }
        return videos
    }

    suspend fun storiesList(): StoriesBlockData {
        val stories = apiService.getStoriesList()
                .map { story ->
                    StoryItemData(
                            id = story.id,
                            title = story.title,
                            image = story.image,
                            video = story.video,
                            timestamp = story.timestamp,
                            link = story.link,
                            videoLength = story.videoLength
                    )
                }
        return StoriesBlockData(stories)
    }

    suspend fun themes(limit: Int, offset: Int): List<ThemeData> {
        return apiService.getThemesList(limit, offset)
                .map { theme ->
                    ThemeData(id = theme.id,
                            link = theme.link,
                            title = theme.title)
                }
    }

    suspend fun videosInTheme(id: Int, page: Int = 0): List<VideoNewsData> {
        // Here page is passed to themeVideos unchanged, not multiplied by DEFAULT_LIMIT as in
        // findNews and findVideos.
        return apiService.themeVideos(id, DEFAULT_LIMIT, page)
                .videoList
                .map {
                    VideoNewsData(
                            id = it.id,
                            title = it.title,
                            imageLink = it.image,
                            link = it.link,
                            timeStamp = it.timeStamp
                    )
                }
    }

    suspend fun newsInTheme(id: Int, page: Int = 0): Pair<List<NewsItemData>, Theme> {
        // The theme is returned with the list so the caller can show its header.
        val themeNews = apiService.themeNews(id, DEFAULT_LIMIT, page)
        val list = themeNews.newsList.map { news ->
            NewsItemData(
                    id = news.id,
                    title = news.title,
                    theme = news.theme?.title,
                    imageUrl = news.image,
                    timestamp = news.timeStamp,
                    hasMainVideo = news.hasMainVideo ?: false)
        }
        return Pair(list, themeNews.theme)
    }

    /**
     * Returns the API result as it is, with no mapping.
     */
    suspend fun vkPost(groupId: String, postId: String): VkPost = apiService.vkPost(groupId, postId)

    /**
     * Only the isSubscribed flag of the response is kept.
     */
    suspend fun isSubscribed(id: Int, entityId: Int): Boolean {
        return apiService.checkEntityIsSubscribed(id, entityId).isSubscribed
    }

    //region Helpers
    private fun parseNewsBlocks(news: News, photos: List<Photo>, videos: List<Video>): ArrayList<NtvData> {
        // Each text fragment becomes at most one part, and the first matching branch wins.
        // Fragments tagged instagram, blog or gal, and empty fragments, produce nothing. Any other
        // non-empty fragment is treated as plain text.
        val list = arrayListOf<NtvData>()

        news.text?.forEach { text ->
            when {
                text.startsWith("<img") -> {
                    // For "<img", the text between the tag and the first '>' is used as the image
                    // itself, not as an id to look up.
                    list.add(NewsImageData(extractId(text, "<img")))
                }
                text.startsWith("<id_photo") -> {
                    // first throws NoSuchElementException when no photo has the id, and toInt
                    // throws on a non-numeric id, so one bad tag fails the whole news or article
                    // call. A photo with no image falls back to its thumb.
                    photos.first { it.id == extractId(text, "<id_photo").toInt() }.let {
                        list.add(NewsImageData(it.image
                                ?: it.thumb))
                    }
                }
                text.startsWith("<id_video") -> {
                    // Resolved the same way as photos: an unknown id makes first throw, and is360
                    // picks the player type as for the main video.
                    videos.first { it.id == extractId(text, "<id_video").toInt() }.let { video ->
                        if (video.is360) {
                            list.add(Video360Data(video, video.statLink))
                        } else {
                            list.add(VideoData(video, video.statLink))
                        }
                    }
                }
                text.startsWith("<id_yt") -> {
                    val youtubeId = extractId(text, "<id_yt")
                    list.add(NewsYoutubeData(youtubeId))
                }
                text.startsWith("<id_fb") -> {
                    val fbLink = extractId(text, "<id_fb")
                    list.add(NewsFacebookData(fbLink))
                }
                text.startsWith("<id_tweet") -> {
                    val id = extractId(text, "<id_tweet")
                    // The tweet id must parse as a Long, or toLong throws.
                    list.add(NewsTweetData(id.toLong()))
                }
                text.startsWith("<id_instagram") -> { }
                text.startsWith("<id_vk") -> {
                    // The tag body is split on single spaces, so "<id_vk abc def>" gives video id
                    // "abc" and image "def". With no space, texts[1] is out of range and throws.
                    val texts = extractId(text, "<id_vk").split(" ")
                    val videoId = texts[0]
                    val imageUrl = texts[1]
                    list.add(NewsVkontakteData(videoId, imageUrl))
                }
                text.startsWith("<id_card") -> {
                    // A null cardList gives a null card and nothing is added, but a non-null list
                    // with no card of that id makes first throw.
                    val card = news.cardList?.first { it.id == extractId(text, "<id_card").toInt() }
                    if (card != null) {
                        list.add(NewsArticleData(
                                id = card.id,
                                title = card.title,
                                link = card.link
                        ))
                    }
                }
                text.startsWith("<id_blog") || text.startsWith("<id_gal") -> { }
                text.isNotEmpty() -> {
                    // Only plain text fragments get their leading and trailing line breaks
                    // trimmed.
                    list.add(NewsTextData(cutEdges(text)))
                }
            }
        }
        return list
    }

    private fun extractId(source: String, prefix: String): String {
        val length = prefix.length
        // Skips the prefix plus one separator character, then reads up to the first '>' anywhere
        // in the string. For "<id_yt abc>", prefix length 6 makes the start 7, and '>' at 10 gives
        // "abc". With no '>', indexOf returns -1 and substring throws.
        return source.substring(length + 1, source.indexOf(">"))
    }

    private fun cutEdges(source: String): String {
        var text = source
        // The loop only runs while "<br/>" sits at index 0, so replaceFirst always removes that
        // leading copy. "<br/><br/>Hi" becomes "Hi".
        while (text.indexOf("<br/>") == 0) {
            text = text.replaceFirst("<br/>", "")
        }
        var index = text.lastIndexOf("<br/>")
        // "<br/>" is 5 characters long, so a match at length − 5 is the very end. "Hi<br/><br/>"
        // loses both trailing tags, while a "<br/>" in the middle stops the loop and stays. Empty
        // input returns empty.
        while (index >= 0 && index == text.length - 5) {
            text = text.replaceRange(index, text.length, "")
            index = text.lastIndexOf("<br/>")
        }
        return text
    }
    //endregion
}
