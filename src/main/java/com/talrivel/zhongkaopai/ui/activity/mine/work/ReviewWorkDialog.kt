/*
 * Shows a rating choice and a comment box. Confirm turns the checked radio button into one of six
 * labels, passes the label and the trimmed comment to the listener, then closes; cancel just
 * closes.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.talrivel.zhongkaopai.R

/**
 * 批阅作业：选择评价等级并填写评语
 */
class ReviewWorkDialog : DialogFragment() {

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_review_work, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is picked by the checked button's index among the group's children, so the
        // layout must hold these six choices in this order with nothing before them.
        val scores = arrayListOf("完美作业", "优秀作业", "积极完成", "继续努力", "勉强完成", "有待提高")
        val rgScore = view.findViewById<RadioGroup>(R.id.rg_review_score)!!
        val edContent = view.findViewById<EditText>(R.id.ed_review_content)!!
        view.findViewById<TextView>(R.id.tv_review_cancel)!!.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_review_confirm)!!.setOnClickListener {
            // With nothing checked the id is -1, so findViewById returns null; only the toast
            // shows and the dialog stays open.
            val checked = rgScore.findViewById<RadioButton>(rgScore.checkedRadioButtonId)
            if (checked == null) {
                Toast.makeText(context, "请选择评价等级", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // res 为评价等级（如"完美作业"），score 为评语
            onClickListener?.onClick(scores[rgScore.indexOfChild(checked)], edContent.text.toString().trim())
            dismiss()
        }
    }

    interface OnClickListener {
        fun onClick(res: String, score: String)
    }
}
