/*
 * Shows a paged list of books for listening practice, filtered by the grade and bookClass chosen
 * in BookVersionSelectFragment. initView wires the back button, the filter picker and the
 * SmartRefreshLayout refresh and load-more callbacks. Each of these calls presenter.getHearList
 * with the current page. Responses come back through setHearList, which replaces or appends the
 * adapter's records and advances page. dismissLoading then stops both refresh indicators.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfo
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.mvp.model.bean.HearTypeBean
import com.talrivel.zhongkaopai.mvp.presenter.HearPresenter
import kotlinx.android.synthetic.main.activity_hear.*

class HearActivity : BaseAppActivity(), HearPresenter.View {

    private val presenter = HearPresenter()

    // Next page to request. It starts at 1, is reset to 1 on refresh, and is increased only after
    // a successful, non-empty response.
    private var page = 1

    // Null until the user picks a filter; passed unchanged to getHearList.
    var grade: String? = null

    var bookClass: String? = null

    override fun layoutId(): Int = R.layout.activity_hear

    override fun setStatusBar() {

    }

    override fun initView() {

        imageButton_back.setOnClickListener {
            finish()
        }

        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter

        textViewMore.setOnClickListener {
            val fragment = BookVersionSelectFragment()
            fragment.setOnClickListener(object :BookVersionSelectFragment.OnClickListener{
                override fun onClick(grade: String?, bookClass: String?) {
                    this@HearActivity.grade = grade
                    this@HearActivity.bookClass = bookClass
                    // Emptying the list makes the adapter show its single placeholder row while
                    // the newly filtered list loads.
                    adapter.list.clear()
                    adapter.notifyDataSetChanged()
                    smartRefreshLayout.autoRefresh()
                }
            })
            fragment.show(supportFragmentManager,BookVersionSelectFragment::class.java.name)
        }

        smartRefreshLayout.setOnRefreshListener {
            // Clears the no-more-data state set when an empty page arrived, so load-more works
            // again for the new query.
            smartRefreshLayout.setNoMoreData(false)
            page = 1
            presenter.getHearList(grade,bookClass,page)
        }
        // No increment here: page already points past the last loaded page, because setHearList
        // advanced it.
        smartRefreshLayout.setOnLoadMoreListener {
            presenter.getHearList(grade,bookClass,page)
        }
        presenter.getHearList(grade,bookClass,page)
    }

    override fun initData() {

        presenter.attachView(this)
    }

    private val adapter = Adapter()

    // When list is empty, it reports one item of view type 1 so a layout_empty placeholder is
    // shown. For example, an empty list gives 1 placeholder row, and 3 records give 3 item_hear_1
    // rows with the default type 0.
    class Adapter : RecyclerView.Adapter<Holder>() {

        var list: MutableList<HearList.RecordsDTO> = mutableListOf()

        override fun getItemCount(): Int {
            if (list.isEmpty())
                return 1
            return list.size
        }

        override fun getItemViewType(position: Int): Int {
            if (list.isEmpty())
                return 1
            return super.getItemViewType(position)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            // The placeholder row has nothing to bind.
            if (getItemViewType(position) == 1)
                return

            val dto = list[position]

            dto.bookImg?.let{
                holder.imageView.loadUrl(it)
            }
            holder.textView_1.text = dto.bookName
            holder.textView_2.text = dto.bookVersion
            holder.textView_3.text = dto.bookWordNum
            holder.textView_4.text = dto.bookSentenceNum
            holder.textView_5.text = dto.bookRolePlayNum

            // Opens HearInfoActivity through UserLogic.startUserVip, passing the tapped record as
            // a Serializable under the key "bean".
            holder.itemView.setOnClickListener {
                UserLogic.startUserVip(holder.itemView.context, HearInfoActivity::class.java, Bundle().apply {
                    putSerializable("bean",dto)
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return if(viewType == 1)
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_empty,parent,false))
            else
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_hear_1,parent,false))
        }

    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.imageView_1)
        val textView_1 = itemView.findViewById<TextView>(R.id.textView_1)
        val textView_2 = itemView.findViewById<TextView>(R.id.textView_2)
        val textView_3 = itemView.findViewById<TextView>(R.id.textView_3)
        val textView_4 = itemView.findViewById<TextView>(R.id.textView_4)
        val textView_5 = itemView.findViewById<TextView>(R.id.textView_5)
    }

    override fun setHearInfo(bean: HearInfo) {
        TODO("Not yet implemented")
    }

    override fun setHearTypeBean(bean: HearTypeBean) {

    }

    override fun setHearList(bean: HearList) {

        // Any code other than "0000" shows the server message and leaves the list and page
        // unchanged.
        if (bean.code != "0000") {
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
            return
        }

        val list = bean.result?.records as MutableList<HearList.RecordsDTO>

        // An empty page ends paging and keeps page as is, so a later refresh can still start over.
        if (list.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
            return
        }

        // The first page replaces the adapter's list with the response list; later pages append to
        // it. For example, after page 1 loads, page becomes 2, and a load-more appends page 2 and
        // sets page to 3.
        if (page == 1)
            adapter.list = list
        else
            adapter.list.addAll(list)

        adapter.notifyDataSetChanged()
        page++
    }

    override fun setHearInfoContent(bean: HearInfoContent, type: String?) {
        TODO("Not yet implemented")
    }

    override fun showLoading() {

    }

    // Both calls are made because this method cannot tell whether a refresh or a load-more started
    // the request.
    override fun dismissLoading() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view that initData attached.
        presenter.detachView()
    }
}
