package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.jprogressview.JProgressView
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.contract.MyQuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.bean.MyPractiseRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyPractiseRecordBean.RecordsDTO
import com.talrivel.zhongkaopai.mvp.model.bean.MyTestPaperRecordBean
import com.talrivel.zhongkaopai.mvp.presenter.MyQuestionBankPresenter
import com.talrivel.zhongkaopai.widget.WebActivity
import org.json.JSONObject
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shows the signed-in user's practice records for one subject as a pull-to-refresh, paged list. It
 * acts as the presenter's view: the presenter fetches data, and this class renders it. Tapping a
 * record opens a web page, which depends on whether the record is finished.
 */
class MyQuestionBankPractiseRecordListFragment : BaseAppFragment(), MyQuestionBankContract.View {

    /**
     * Taken from the fragment argument "subjectString" in initView. It is sent to every record
     * request as text.
     */
    private var subjectString: String? = null
    private val adapter = Adapter()
    /**
     * Holds the paging state that setPractiseRecord reads. It is attached in onCreate and detached
     * in onDestroy, so it is only tied to this view between those two calls.
     */
    private val presenter: MyQuestionBankPresenter by lazy { MyQuestionBankPresenter() }

    override fun initView() {
        subjectString = arguments?.getString("subjectString")
        // Resetting page to 1 makes setPractiseRecord replace the list instead of appending to it.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            presenter.page = 1
            presenter.getPractiseRecord(subjectString.toString())
        }
        // The page value is left as it is here, so any result that arrives while page is not 1 is
        // appended to the current list.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            presenter.getPractiseRecord(subjectString.toString())
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(MaterialHeader(context))
        // Starts the first load through the refresh listener above, which is why lazyLoad has
        // nothing to do.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()

        adapter.onClickListener = object : Adapter.OnClickListener {
            override fun onClick(type: Int, bean: MyPractiseRecordBean.RecordsDTO) {
                // Type 1 comes only from finished records and opens the report. Every other type
                // opens the exercise page so the attempt can continue.
                if(type == 1) {
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    // Packs the values into one comma-joined string. For example, id 42 and book
                    // "Algebra" give "1,42,Algebra".
                    bundle.putString("other", "1,"+bean.id+","+bean.resBookName)
                    bundle.putString("url", "https://exam.quizapp.example/practiceReport")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }else{
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    // The exercise page gets the token, the book, the record and the elapsed time
                    // as one JSON string.
                    val jsonObject = JSONObject()
                    jsonObject.put("token", TokenManager.getToken())
                    jsonObject.put("resBookId", bean.resBookId)
                    jsonObject.put("recordId", bean.id)
                    jsonObject.put("doTime", bean.doTime)
                    bundle.putString("other_js", jsonObject.toString())
                    bundle.putString("url", "https://exam.quizapp.example/exercises")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun dismissLoading() {
        // Both indicators are closed, because this call does not know whether a refresh or a
        // load-more was pending.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun setTestPaperRecord(bean: MyTestPaperRecordBean) {

    }

    /**
     * Code "0000" marks success. A result for page 1 replaces the rows, any later page is
     * appended, and any other code only shows the server's message.
     */
    override fun setPractiseRecord(bean: MyPractiseRecordBean) {
        if(bean.code == "0000") {
            if(presenter.page == 1) {
                // Swaps in the new list object itself, so later pages add to this same list.
                adapter.list = bean.result?.records as MutableList<MyPractiseRecordBean.RecordsDTO>
            }else{
                adapter.list.addAll(bean.result?.records as MutableList<MyPractiseRecordBean.RecordsDTO>)
            }
            adapter.notifyDataSetChanged()
        }else{
            Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun lazyLoad() {

    }

    /**
     * Shows a single placeholder row when the list is empty, and one row per record otherwise.
     */
    private class Adapter : RecyclerView.Adapter<Holder>() {

        var list: MutableList<RecordsDTO> = mutableListOf()

        var onClickListener: OnClickListener? = null

        interface OnClickListener {
            fun onClick(type: Int, bean: RecordsDTO)
        }

        // View type 1 is the single empty-state placeholder shown when there are no records
        override fun getItemViewType(position: Int): Int {
            if(list.isEmpty()) {
                return 1
            }
            // The default type is 0, so record rows never collide with placeholder type 1.
            return super.getItemViewType(position)
        }

        /**
         * Reports 1 for an empty list so the placeholder row is laid out.
         */
        override fun getItemCount(): Int {
            if(list.isEmpty()) {
                return 1
            }
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The placeholder layout has no record fields to fill.
            if(getItemViewType(position) == 1) {
                return
            }
            // doTime is turned into display text by DateTimeUtils.secondToTime2.
            val s= list[position].doTime?.let { DateTimeUtils.secondToTime2(it) }
            holder.textView_1.text = list[position].resBookName
            holder.textView_2.text = "用时："+s
            holder.textView_3.text = list[position].updateTime
            val finishStatus = list[position].finishStatus
            // Any status other than "1" is treated as in progress, and the bar shows answered out
            // of total. For example, 3 of 10 questions shows "3/10".
            if(finishStatus != "1"){
                holder.jProgressView.setMaxProgress(list[position].questionNum?:0)
                holder.jProgressView.setProgress(list[position].finishNum?:0)
                holder.textView_4.text = "${list[position].finishNum}/${list[position].questionNum}"
                holder.textView_5.text = "已答"
                holder.itemView.setOnClickListener {
                    // The handler reads list[position] when the row is clicked, using the position
                    // captured at bind time.
                    onClickListener?.onClick(2, list[position])
                }
            }else{
                // A finished record shows accuracy, a fraction, on a scale of 100.
                holder.jProgressView.setMaxProgress(100)
                val accuracy = list[position].accuracy
                holder.jProgressView.setProgress(accuracy?.times(100))
                val s1=String.format(Locale.US, "%.2f",accuracy)
                val s2 = (s1.toDouble() * 100).roundToInt()
                holder.textView_4.text = "$s2%"
                holder.textView_5.text = "正确率"
                holder.itemView.setOnClickListener {
                    onClickListener?.onClick(1, list[position])
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val holder: Holder
            // View type 1 gets the empty-state layout, and every other type gets the record row.
            if(viewType == 1) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_empty, parent, false)
                holder = Holder(view)
            }else{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_practise_record, parent, false)
                holder = Holder(view)
            }
            return holder
        }

    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView_1 = itemView.findViewById<TextView>(R.id.textView_1)
        val textView_2 = itemView.findViewById<TextView>(R.id.textView_2)
        val textView_3 = itemView.findViewById<TextView>(R.id.textView_3)
        val textView_4 = itemView.findViewById<TextView>(R.id.textView_4)
        val textView_5 = itemView.findViewById<TextView>(R.id.textView_5)
        val jProgressView = itemView.findViewById<JProgressView>(R.id.jProgressView)
    }
}
