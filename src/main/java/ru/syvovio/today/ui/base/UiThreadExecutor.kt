/*
 * Executor that queues every command on the main thread's looper; execute returns before the
 * command runs.
 */
package ru.syvovio.today.ui.base

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class UiThreadExecutor : Executor {

    private val mHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        mHandler.post(command)
    }

}
