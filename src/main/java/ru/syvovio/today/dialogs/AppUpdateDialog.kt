package ru.syvovio.today.dialogs

import android.app.Activity
import android.app.AlertDialog

import ru.syvovio.today.R
import ru.syvovio.today.databinding.DialogUpdateAppBinding
import ru.syvovio.today.feature_flags.data.AppVersionManifestPayload
import ru.syvovio.today.helper.htmlText

/**
 * Offers the version named by the app-versions manifest: its name, what's new, and a button that
 * hands the manifest's download page to onUpdate.
 */
object AppUpdateDialog {

    fun show(activity: Activity, payload: AppVersionManifestPayload, onUpdate: (String) -> Unit) {
        val binding = DialogUpdateAppBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.version.text = activity.getString(R.string.update_version, payload.apkVersionName)
        binding.whatsNewData.htmlText = payload.whatNewMessageHtml
        binding.updateApp.setOnClickListener {
            onUpdate(payload.downloadWebPage)
            dialog.dismiss()
        }
        binding.cancelUpdate.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
