/*
 * Declares the video screen's MVP view: presenters call showVideo to display a video with its
 * optional related data and autoplay flag.
 */
package ru.syvovio.today.features.video

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.utils.mvp.BaseView

interface VideoNewsView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVideo(video: Video, data: ArrayList<NtvData>?, autoplay: Boolean)

}
