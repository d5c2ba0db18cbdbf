/*
 * Shows a paged, pull-to-refresh list of one subject's test-paper practice records and opens a web
 * page for the tapped record. initView wires the refresh layout so that a pull resets the
 * presenter's page to 1 and a load-more requests again with the same subject. Results come back
 * through setTestPaperRecord, which replaces or appends the adapter's list, and dismissLoading
 * stops both spinners. Each row shows either answered-count progress or a final result, and this
 * choice also decides which page a tap opens.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import com.talrivel.zhongkaopai.mvp.model.bean.MyTestPaperRecordBean
import com.talrivel.zhongkaopai.mvp.presenter.MyQuestionBankPresenter
import com.talrivel.zhongkaopai.widget.WebActivity

import org.json.JSONObject

import java.util.Locale

import kotlin.math.roundToInt

/**
 * 功能说明: 我的题库-试卷练习记录
 */
class MyQuestionBankTestPaperRecordListFragment : BaseAppFragment(), MyQuestionBankContract.View {
    /**
     * Created lazily on first use, which is attachView in onCreate. Its page field is shared
     * state: setTestPaperRecord reads it to decide between replacing and appending.
     */
    private val presenter by lazy { MyQuestionBankPresenter() }

    override fun initView() {
        // If the argument is absent, subjectString.toString() below passes the text "null" to the
        // presenter.
        subjectString = arguments?.getString("subjectString")
        //下啦刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // Resetting page before the request makes setTestPaperRecord replace the list instead
            // of appending to it.
            presenter.page = 1
            presenter.getTestPaperRecord(subjectString.toString())

        }
        //上啦加载
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Load-more leaves page unchanged here, so the presenter's current page value decides
            // which records come back.
            presenter.getTestPaperRecord(subjectString.toString())

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // The adapter property is initialised when the fragment is constructed, so it already
        // exists here even though it is declared further down.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(MaterialHeader(context))
        // autoRefresh fires the refresh listener above, so the first page loads as soon as the
        // view is set up.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        //adapter
        adapter.onClickListener = object : Adapter.OnClickListener {
            override fun onClick(type: Int, bean: MyTestPaperRecordBean.RecordsDTO) {
                // Type 1 comes from finished rows. The report page gets an "other" string shaped
                // like "2,<id>,<paperName>".
                if (type == 1) {
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("other", "2" + "," + bean.id + "," + bean.paperName)
                    bundle.putString("url", "https://exam.quizapp.example/practiceReport")
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    // Type 2 comes from unfinished rows. The exam page receives a JSON string in
                    // other_js that carries the token and the book, record, time and paper values.
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    val json = JSONObject()
                    json.put("token", TokenManager.getToken())
                    json.put("resBookId", bean.resBookId)
                    json.put("recordId", bean.id)
                    json.put("doTime", bean.doTime)
                    json.put("paperId", bean.paperId)
                    bundle.putString("other_js", json.toString())
                    bundle.putString("url", "https://exam.quizapp.example/examination")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

        }
    }

    private val adapter = Adapter()

    private var subjectString: String? = null
    override fun setPractiseRecord(bean: MyPractiseRecordBean) {
        TODO("Not yet implemented")
    }

    override fun setTestPaperRecord(bean: MyTestPaperRecordBean) {
        // Any code other than "0000" is shown as a toast, and the list is left as it was.
        if (bean.code != "0000") {
            Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show()
            return
        }
        if (presenter.page == 1) {
            // On page 1 the adapter takes the returned list object itself, so later pages are
            // appended to that same list.
            adapter.list = bean.result?.records as MutableList<MyTestPaperRecordBean.RecordsDTO>
        } else {
            adapter.list.addAll(bean.result?.records as MutableList<MyTestPaperRecordBean.RecordsDTO>)
        }
        // A full refresh is used because going from empty to filled also changes the item count
        // and view type, since the placeholder row disappears.
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun dismissLoading() {
        // Both finish calls are made whichever gesture started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * When the list is empty, the adapter reports exactly one item of view type 1, the
     * empty-layout placeholder. Otherwise it reports one row per record with the default type.
     */
    private class Adapter : RecyclerView.Adapter<Holder>() {
        interface OnClickListener {
            fun onClick(type: Int, bean: MyTestPaperRecordBean.RecordsDTO)
        }

        var onClickListener: OnClickListener? = null

        var list = mutableListOf<MyTestPaperRecordBean.RecordsDTO>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return if (viewType == 1) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_empty, parent, false)
                Holder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_test_pager_record, parent, false)
                Holder(view)
            }
        }

        override fun getItemViewType(position: Int): Int {
            if (list.isEmpty()) {
                return 1
            }
            // The default view type is 0, so every real record row uses the record layout.
            return super.getItemViewType(position)
        }

        override fun getItemCount(): Int {
            if (list.isEmpty()) {
                return 1
            }
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The placeholder row has no record behind it, so binding stops here.
            if (getItemViewType(position) == 1) {
                return
            }
            // s is null when doTime is null, and the label then reads "用时：null".
            val s = list[position].doTime?.let { DateTimeUtils.secondToTime2(it) }
            holder.textView_1.text = list[position].paperName
            holder.textView_2.text = "用时：$s"
            holder.textView_3.text = list[position].updateTime
            val s2 = String.format(Locale.ROOT, "%.2f", list[position].accuracy)
            val round = (s2.toDouble() * 100).roundToInt()
            //scoringType： 1--百分制
            val scoringType = list[position].scoringType
            // This shows accuracy first. The branches below overwrite it, except for a finished
            // record that is scored by total points.
            holder.jProgressView.progress = round.toFloat()
            // Any finishStatus other than "1", including null, counts as unfinished.
            if (list[position].finishStatus != "1") {
                //显示未完成
                holder.jProgressView.setMaxProgress(list[position].questionNum ?: 0)
                holder.jProgressView.setProgress(list[position].finishNum ?: 0)
                holder.textView_4.text = "${list[position].finishNum}/" + list[position].questionNum
                holder.textView_5.text = "已答"
                holder.itemView.setOnClickListener {
                    // Tapping an unfinished row reports type 2, which initView's listener sends to
                    // the exam page.
                    onClickListener?.onClick(2, list[position])
                }
            } else {
                //显示正确率或总得分
                //scoringType： 1--百分
                if (scoringType == "1") {
                    // With a maximum of 100, the bar and the "86%" label use the same rounded
                    // value.
                    holder.jProgressView.setMaxProgress(100)
                    holder.jProgressView.setProgress(round.toFloat())
                    holder.textView_4.text = "${round}%"
                    holder.textView_5.text = "正确率"
                } else {
                    // Other scoring types show customerScore, or 0 when it is missing.
                    holder.textView_4.text = "${list[position].customerScore ?: 0}"
                    holder.textView_5.text = "总得分"
                }
                holder.itemView.setOnClickListener {
                    onClickListener?.onClick(1, list[position])
                }
            }
            holder.tv_lastIndex.text = "${list[position].lastLocation}"
            // Finished rows show the time line and hide ly_state, and unfinished rows do the
            // reverse. Both visibilities are set on every bind because holders are reused across
            // rows.
            if (list[position].finishStatus == "1") {
                holder.ly_state.visibility = View.GONE
                holder.textView_2.visibility = View.VISIBLE
            } else {
                holder.ly_state.visibility = View.VISIBLE
                holder.textView_2.visibility = View.GONE
            }
        }
    }

    /**
     * Views are looked up once when the holder is created, and each bind reuses these references.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView_1 = itemView.findViewById<TextView>(R.id.textView_1)
        val textView_2 = itemView.findViewById<TextView>(R.id.textView_2)
        val textView_3 = itemView.findViewById<TextView>(R.id.textView_3)
        val textView_4 = itemView.findViewById<TextView>(R.id.textView_4)
        val textView_5 = itemView.findViewById<TextView>(R.id.textView_5)
        val jProgressView = itemView.findViewById<JProgressView>(R.id.jProgressView)
        val ly_state = itemView.findViewById<LinearLayout>(R.id.ly_state)
        val tv_lastIndex = itemView.findViewById<TextView>(R.id.tv_lastIndex)
    }
}
