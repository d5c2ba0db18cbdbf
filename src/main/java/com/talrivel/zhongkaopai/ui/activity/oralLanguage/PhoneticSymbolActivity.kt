/*
 * Loads the alphabet and the phonetic symbol groups from PhoneticSymbolPresenter when the screen
 * starts. Letters appear in a four-column grid, and each group appears as a title over its own
 * four-column grid. Tapping a letter plays its audio through the shared MediaPlayerUtil. Tapping a
 * symbol stores it in chosen and requests its lesson; a successful reply opens
 * StudyPhoneticSymbolActivity with the lesson and the stored symbol's group and name. The card
 * opens UnderstandingPhoneticSymbolActivity.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.PhoneticSymbolContract
import com.talrivel.zhongkaopai.mvp.model.bean.EnglishListBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolListBean
import com.talrivel.zhongkaopai.mvp.presenter.PhoneticSymbolPresenter
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil
import kotlinx.android.synthetic.main.activity_phonetic_symbol.*

/**
 * 字母&音标: the alphabet (tap a letter to hear it), the card that explains phonetic symbols, and
 * the symbols by group; a tapped symbol is loaded and its lesson (StudyPhoneticSymbolActivity)
 * opens with it.
 */
class PhoneticSymbolActivity : BaseAppActivity(), PhoneticSymbolContract.View {

    private val presenter = PhoneticSymbolPresenter()

    // The same generic Adapter serves both letters and symbols: the first lambda gives the cell
    // text and the second gives the tap action.
    private val letters = Adapter<EnglishListBean.ResultDTO>({ it.name }) {
        MediaPlayerUtil.getInstance().start(it.audioUrl)
    }

    private val groups = GroupAdapter()

    /** The symbol whose lesson is being loaded. */
    private var chosen: PhoneticSymbolListBean.ResultDTO.ChildDTO? = null

    override fun layoutId(): Int = R.layout.activity_phonetic_symbol

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initView() {
        imageButton_back.setOnClickListener { finish() }
        cardView.setOnClickListener { startActivity(UnderstandingPhoneticSymbolActivity::class.java) }
        recyclerView_1.layoutManager = GridLayoutManager(this, 4)
        recyclerView_1.adapter = letters
        recyclerView_2.layoutManager = LinearLayoutManager(this)
        recyclerView_2.adapter = groups
    }

    override fun start() {
        // Both lists are requested together. Each reply fills its own adapter, so the order in
        // which they arrive does not matter.
        presenter.getEnglishList()
        presenter.getPhoneticSymbolList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Releasing the shared player stops any letter audio when the screen closes.
        MediaPlayerUtil.getInstance().release()
    }

    override fun setEnglishList(bean: EnglishListBean) {
        // A missing result leaves the letter grid empty.
        letters.list = bean.result ?: emptyList()
        letters.notifyDataSetChanged()
    }

    override fun setPhoneticSymbolList(bean: PhoneticSymbolListBean) {
        groups.list = bean.result
        groups.notifyDataSetChanged()
    }

    override fun setPhoneticSymbol(bean: PhoneticSymbolBean) {
        // "0000" is success; an error code or a missing result shows the server's message and
        // opens nothing.
        if (bean.code != "0000" || bean.result == null) {
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(StudyPhoneticSymbolActivity::class.java, Bundle().apply {
            putSerializable("bean", bean)
            // The title and the symbol name come from chosen, the symbol of the latest tap, not
            // from the reply.
            putString("title", chosen?.soundMarkClassify)
            putString("phonetic_symbols", chosen?.soundMarkName)
        })
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    // The symbol is stored before the request so that setPhoneticSymbol can label the lesson when
    // the reply arrives.
    private fun open(symbol: PhoneticSymbolListBean.ResultDTO.ChildDTO) {
        chosen = symbol
        presenter.getPhoneticSymbol(symbol.id)
    }

    /** One text cell per item; a tap hands the item on. */
    private class Adapter<T>(private val text: (T) -> String?, private val onClick: (T) -> Unit) :
        RecyclerView.Adapter<Holder>() {
        var list: List<T> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_study_phonetic_symbol_3_play, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            holder.textView.text = text(item)
            // The item is captured at bind time, so a tap acts on the item shown in that cell.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = list.size
    }

    /** A group title over a grid of its symbols. */
    private inner class GroupAdapter : RecyclerView.Adapter<GroupHolder>() {
        var list: List<PhoneticSymbolListBean.ResultDTO> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_study_phonetic_symbol_3, parent, false))

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            holder.textView.text = list[position].soundMarkClassify
            // Each group bind creates a new grid and adapter filled with that group's child
            // symbols; their taps go to open.
            holder.recyclerview.layoutManager = GridLayoutManager(holder.itemView.context, 4)
            holder.recyclerview.adapter = Adapter<PhoneticSymbolListBean.ResultDTO.ChildDTO>({ it.soundMarkName }) {
                open(it)
            }.apply { list = this@GroupAdapter.list[position].child }
        }

        override fun getItemCount() = list.size
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    private class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val recyclerview: RecyclerView = itemView.findViewById(R.id.recyclerview)
    }
}
