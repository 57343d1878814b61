/*
 * Contract for content that inflates its own view, follows resume and pause, and takes ids, a
 * title and a link; overrides of initViews and setIds must call super.
 */
package ru.syvovio.today.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper

interface BaseContent {
    fun onResume()
    fun onPause()
    @CallSuper
    fun initViews()
    @CallSuper
    fun setIds(id: Int, entityId: Int)
    fun setTitle(title: String)
    fun setLink(link: String)
    fun getView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
}
