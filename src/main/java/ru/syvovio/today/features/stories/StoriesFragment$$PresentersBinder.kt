/*
 * Tells the MVP library how to fill the single presenter property of StoriesFragment. It returns
 * one PresenterField of local type with no tag, which builds a fresh StoriesPresenter on request
 * and then attaches it to the fragment.
 */
package ru.syvovio.today.features.stories

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `StoriesFragment$$PresentersBinder` : PresenterBinder<StoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<StoriesFragment>> {
        val presenterFields = ArrayList<PresenterField<StoriesFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<StoriesFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            StoriesPresenter::class.java) {

        override fun bind(target: StoriesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field only ever supplies StoriesPresenter instances.
            target.presenter = presenter as StoriesPresenter
        }

        override fun providePresenter(delegated: StoriesFragment) = StoriesPresenter()

    }
}
