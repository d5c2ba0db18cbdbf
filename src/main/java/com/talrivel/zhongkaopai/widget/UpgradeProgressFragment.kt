/*
 * Keeps the last percentage in a field, so a value set before the view exists is applied in
 * onViewCreated. After that, setProgress writes straight to the bar and the text, so 42 shows as
 * 42%.
 */
package com.talrivel.zhongkaopai.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrivel.zhongkaopai.R

/**
 * The progress of the update download, in percent. It can't be cancelled: it closes when the
 * download ends.
 */
class UpgradeProgressFragment : DialogFragment() {

    private var progress = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view is returned, so back presses and outside taps cannot close it; its
        // owner has to dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_upgrade_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setProgress(progress)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        view?.findViewById<ProgressBar>(R.id.pb_upgrade)?.progress = progress
        view?.findViewById<TextView>(R.id.tv_upgrade_progress)?.text = "$progress%"
    }
}
