/*
 * Holds the views of a video preview list item and switches them between idle and playing states:
 * starting play hides the poster, play button and progress bar, while stopping shows the poster
 * and play button again.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import ru.syvovio.today.R

class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	var container: ViewGroup = itemView.findViewById(R.id.playerContainer)
	var poster: ImageView = itemView.findViewById(R.id.poster)
	var play: ImageView = itemView.findViewById(R.id.play)
	var progress: ProgressBar = itemView.findViewById(R.id.progress)

	fun onStartPlay() {
		poster.isVisible = false
		play.isVisible = false
		progress.isVisible = false
	}

	fun onStopPlay() {
		poster.isVisible = true
		play.isVisible = true
		play.isEnabled = true
	}

	fun onBackFromFullScreen(player: Player) {
		// Looks up the PlayerView inside the container on each call and hands it the given player.
		container.findViewById<PlayerView>(R.id.video_view).player = player
	}
}
