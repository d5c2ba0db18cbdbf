/*
 * Shows the sound examples for the host activity's phonetic symbol as a list of words, each with a
 * nested two-column grid of playable pronunciations. initView copies pronunciationList from
 * StudyPhoneticSymbolActivity into the outer Adapter. Each outer row then builds a PlayAdapter
 * from that entry's pronunciationInfo. Tapping a grid cell plays that item's audioUrl through the
 * shared MediaPlayerUtil instance.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils
import kotlinx.android.synthetic.main.fragment_study_phonetic_symbol_fragment_3.*

class StudyPhoneticSymbolFragment3 : BaseAppFragment() {

    // Created empty with the fragment; rows appear only after initView assigns the list and calls
    // notifyDataSetChanged.
    private val adapter = Adapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_fragment_3
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = adapter
        (activity as StudyPhoneticSymbolActivity).also {
            // The data comes from the host activity's already loaded bean, so this fragment makes
            // no request of its own, and lazyLoad is left empty.
            adapter.list = it.bean?.result?.pronunciationList as MutableList<PhoneticSymbolBean.PronunciationListDTO>
            adapter.notifyDataSetChanged()
            // Header text is the activity's title_2 and phonetic_symbols, joined by a colon.
            textView_1.text = "${it.title_2}:${it.phonetic_symbols}"
        }
    }

    private class Adapter() : RecyclerView.Adapter<Holder>() {
        var list: MutableList<PhoneticSymbolBean.PronunciationListDTO> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_phonetic_symbol_3, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position].highWord
            // A fresh GridLayoutManager and PlayAdapter are set on every bind, so a recycled row
            // never keeps the previous entry's grid.
            holder.recyclerview.layoutManager = GridLayoutManager(holder.itemView.context, 2)
            holder.recyclerview.adapter = PlayAdapter(list[position].pronunciationInfo as MutableList<PhoneticSymbolBean.PronunciationInfoDTO>)
        }

        override fun getItemCount() = list.size
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val recyclerview: RecyclerView = itemView.findViewById(R.id.recyclerview)
    }

    private class PlayAdapter(val list: MutableList<PhoneticSymbolBean.PronunciationInfoDTO>) :
        RecyclerView.Adapter<PlayHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayHolder {
            return PlayHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_phonetic_symbol_3_play, parent, false)
            )

        }

        override fun onBindViewHolder(holder: PlayHolder, position: Int) {
            // Renders the word through TextNumFormatUtils.spannableString with the colour
            // "#6A9EFF", passing highWord and soundMarkName.
            holder.textView.text = TextNumFormatUtils.spannableString("#6A9EFF", list[position].highWord,list[position].soundMarkName)
            holder.itemView.setOnClickListener{
                // The lambda captures the position from this bind; the grid is rebuilt whenever
                // its outer row is rebound.
                MediaPlayerUtil.getInstance().start(list[position].audioUrl)
            }
        }

        override fun getItemCount() = list.size

    }

    private class PlayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

}
