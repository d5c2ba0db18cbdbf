/*
 * Shows one textbook's cover, name and version above its units as an expandable list. start reads
 * the book passed as "bean" and asks HearPresenter for its catalog by id; the reply arrives in
 * setHearInfo. Tapping a section asks for that section's sentences, and a non-empty reply in
 * setHearInfoContent opens HearPlayActivity with them. The other view callbacks do nothing here,
 * and the presenter is attached in initData and detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfo
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.mvp.model.bean.HearTypeBean
import com.talrivel.zhongkaopai.mvp.presenter.HearPresenter
import kotlinx.android.synthetic.main.activity_hear_info.*

/**
 * 同步听说 of one textbook (extra "bean", a HearList record): the book and its catalog, units that
 * open to their sections; a section's sentences are loaded and practised in HearPlayActivity.
 */
class HearInfoActivity : BaseAppActivity(), HearPresenter.View {

    private val presenter = HearPresenter()

    private val adapter = Adapter()

    override fun layoutId(): Int = R.layout.activity_hear_info

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initView() {
        imageButton_back.setOnClickListener { finish() }
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
    }

    override fun start() {
        // Without a "bean" extra nothing is shown or requested; a book without an id shows only
        // its name.
        val book = intent.getSerializableExtra("bean") as HearList.RecordsDTO? ?: return
        textView.text = book.bookName
        book.id?.let { presenter.getHearInfo(it.toString()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun setHearInfo(bean: HearInfo) {
        // "0000" is success; any other code shows the server's message and keeps the current list.
        if (bean.code != "0000") {
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
            return
        }
        bean.result?.englishTextBook?.let {
            it.bookImg?.let { img -> imageView_1.loadUrl(img) }
            textView_1.text = it.bookName
            textView_2.text = it.bookVersion
        }
        // A missing result or unit list empties the list, and the whole list is redrawn because it
        // is replaced as a whole.
        adapter.list = bean.result?.parentList ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    override fun setHearInfoContent(bean: HearInfoContent, type: String?) {
        val list = bean.result?.englishTextBookContentList
        if (bean.code != "0000" || list.isNullOrEmpty()) {
            // An error code shows the server's message; a success with no sentences shows "暂无内容".
            Toast.makeText(this, if (bean.code != "0000") bean.message else "暂无内容", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(HearPlayActivity::class.java, Bundle().apply {
            // The list is copied into an ArrayList, which is Serializable, so it can be passed as
            // the "list" extra.
            putSerializable("list", ArrayList(list))
        })
    }

    override fun setHearTypeBean(bean: HearTypeBean) {
    }

    override fun setHearList(bean: HearList) {
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /** Units; a tap opens or closes a unit's sections, a section's tap loads its sentences. */
    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        var list: List<HearInfo.ParentListDTO> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_practise, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val unit = list[position]
            holder.textView.text = unit.catalogName
            // The open state lives on the unit itself (isShowChild), so it survives view recycling
            // and is restored on every bind.
            holder.imageView.setImageResource(if (unit.isShowChild) R.drawable.collapse else R.drawable.expand)
            holder.recyclerView.visibility = if (unit.isShowChild) View.VISIBLE else View.GONE
            holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
            // A new layout manager and SectionAdapter are set on each bind, which rebuilds the
            // nested list.
            holder.recyclerView.adapter = SectionAdapter(unit.childList ?: emptyList())
            holder.itemView.setOnClickListener {
                // Only this row is rebound. The position captured at bind time stays valid because
                // the unit list is only ever replaced as a whole.
                unit.isShowChild = !unit.isShowChild
                notifyItemChanged(position)
            }
        }

        override fun getItemCount() = list.size
    }

    private inner class SectionAdapter(val list: List<HearInfo.ChildListDTO>) : RecyclerView.Adapter<SectionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SectionHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_practise_content, parent, false))

        override fun onBindViewHolder(holder: SectionHolder, position: Int) {
            holder.textView.text = list[position].catalogName
            holder.itemView.setOnClickListener {
                // Sends the section id as text, or null when the section has none; the reply comes
                // back in setHearInfoContent.
                presenter.getHearInfoContent(list[position].id?.toString())
            }
        }

        override fun getItemCount() = list.size
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    private class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }
}
