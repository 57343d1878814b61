/*
 * Ties Moxy's MvpDelegate to the fragment lifecycle. The view attaches in onStart and onResume and
 * detaches on state save, stop and view destruction. onDestroy decides whether the presenters are
 * destroyed.
 */
package ru.syvovio.today.utils.mvp

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpDelegate

/**
 * androidx Fragment that drives Moxy's MvpDelegate. Presenters live while the fragment is kept
 * (also across a saved state) and are destroyed when it, or a parent, is removed for good.
 */
open class MvpAppCompatFragment : Fragment() {

    /**
     * Set when state is saved and cleared on the next start or resume. It lets onDestroy tell a
     * destroy that follows a save apart from a removal.
     */
    private var isStateSaved = false

    val mvpDelegate: MvpDelegate<out MvpAppCompatFragment> by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        isStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A finishing activity takes all its fragments with it, so the presenters are destroyed
        // whatever the saved-state flag says.
        if (activity?.isFinishing == true) {
            mvpDelegate.onDestroy()
            return
        }
        // State was saved, so the fragment is expected back: the presenters are kept and the flag
        // is reset for the next cycle.
        if (isStateSaved) {
            isStateSaved = false
            return
        }
        var parent = parentFragment
        var parentRemoving = false
        // The loop walks up the ancestors and stops at the first one being removed. This matters
        // because the fragment's own isRemoving can be false when only an ancestor is going away.
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }
        if (isRemoving || parentRemoving) mvpDelegate.onDestroy()
    }
}
