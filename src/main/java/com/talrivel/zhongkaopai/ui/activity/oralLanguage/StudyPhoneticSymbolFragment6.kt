/*
 * Runs a pick-the-words quiz for the host activity's phonetic symbol, using the activity's
 * profoundList. Tapping a word's row plays its audio, and tapping its icon toggles the item's
 * check flag. The host calls submit, which needs at least one checked item; it then locks the
 * choices, redraws each row with right or wrong icons and rewrites the prompt. The submitted state
 * lives both in the fragment's isSubmit and in the adapter's copy, and submit sets both before
 * redrawing.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil
import kotlinx.android.synthetic.main.fragment_study_phonetic_symbol_fragment_6.*

class StudyPhoneticSymbolFragment6 : BaseAppFragment() {
    private val adapter = Adapter()
    // Copied into adapter.isSubmit in initView and submit; setTitle reads this field and the
    // adapter reads its own copy.
    var isSubmit = false //记录是否提交
    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_fragment_6
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        recyclerview.layoutManager= LinearLayoutManager(context)
        recyclerview.adapter = adapter
        (activity as StudyPhoneticSymbolActivity).also {
            // Selections are stored as the check flag on the shared bean items themselves, not in
            // the adapter.
            adapter.list = it.bean?.result?.profoundList as MutableList<PhoneticSymbolBean.ProfoundListDTO>
            adapter.isSubmit = isSubmit
            adapter.notifyDataSetChanged()
        }
        setTitle()
    }


    /**
     * 提交事件
     */
    fun submit() {
        // Counts the selected items; with none selected, a toast asks the user to choose and
        // nothing changes.
        val check = adapter.list.count {
            it.check
        }
        if (check == 0) {
            Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show()
            return
        }
        isSubmit = true
        adapter.isSubmit = true
        adapter.notifyDataSetChanged()
        setTitle()
    }

    /**
     * 设置titile与按钮文字
     */
    fun setTitle(){
        (activity as StudyPhoneticSymbolActivity).also {
            if (!isSubmit) {
                textView_2.text = "请选出${it.phonetic_symbols}发音的单词"
            } else {
                // Only checked items are judged. With 3 checked and 2 of them having isRight() ==
                // 1, right is 2 and size is 3, so the text reads partly correct. With 0 right it
                // reads all wrong, and with 3 right it reads all correct.
                val size = adapter.list.count {
                    it.check
                }
                val right = adapter.list.count {
                    it.check && it.isRight() == 1
                }
                if (right == 0) {
                    textView_2.text = "全部错误"
                } else if (right == size) {
                    textView_2.text = "全部正确"
                } else {
                    textView_2.text = "部分正确"
                }
                // Renames the activity's next-step button once results are shown.
                it.findViewById<TextView>(R.id.textViewNextStep).text = "完成"
            }
        }
    }

    class Adapter : RecyclerView.Adapter<Holder>() {
        var list: MutableList<PhoneticSymbolBean.ProfoundListDTO> = mutableListOf()
        var isSubmit: Boolean = false
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_phonetic_symbol_6, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position].soundMarkName
            // Resets the icon first because holders are recycled and may still show another row's
            // state.
            holder.imageView.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
            // After submission, checked items show a tick when isRight() returns 1 and a cross for
            // any other value; unchecked items keep the empty circle.
            if (isSubmit) {
                if (list[position].check) {
                    when (list[position].isRight()) {
                        1 -> {
                            holder.imageView.setImageResource(R.drawable.ic_baseline_check_circle_24)
                        }
                        else -> {
                            holder.imageView.setImageResource(R.drawable.ic_baseline_cancel_24)
                        }
                    }
                }
            } else {
                if (list[position].check) {
                    holder.imageView.setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
                }
            }
            holder.imageView.setOnClickListener(null)

            // Row taps play audio in both states; only the icon toggles the selection.
            holder.itemView.setOnClickListener {
                MediaPlayerUtil.getInstance().start(list[position].audioUrl)
            }
            holder.imageView.setOnClickListener {
                if (isSubmit) {//提交后点击无效
                    return@setOnClickListener
                }
                list[position].check = !list[position].check
                // Redraws every row so the toggled item's radio icon updates.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = list.size
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
