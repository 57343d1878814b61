/*
 * Shows a list of NewsData in a RecyclerView. Each row is inflated from news_item and filled with
 * an HTML title and an image. The adapter keeps the list it is given and reads its size on each
 * count, so the list is used as it stands.
 */
package ru.syvovio.today.features.news.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage

class NewsInThemeAdapter(val newsList: ArrayList<NewsData>) :
    RecyclerView.Adapter<NewsInThemeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(newsList[position])
    }

    override fun getItemCount() = newsList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(news: NewsData) {
            itemView.findViewById<TextView>(R.id.title).setHtmlText(news.title)
            // Every item must carry a non-null image; otherwise the !! throws during binding.
            itemView.findViewById<ImageView>(R.id.image).setImage(news.image!!)
        }
    }
}
