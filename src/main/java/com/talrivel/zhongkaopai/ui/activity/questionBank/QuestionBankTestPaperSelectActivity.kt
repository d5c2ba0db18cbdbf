/*
 * Shows a paged, pull-to-refresh list of test papers that can be filtered by paper type, grade and
 * region. initView reads the title and type from the intent and wires three filter rows. Each row
 * opens a StringSelectFragment; the chosen value is stored in a filter field, the list is cleared
 * and a refresh starts. A refresh resets pageNo to 1 and calls getData, which passes the filters
 * to the presenter. Results come back through setQuestionBankTestPagerBean, which replaces or
 * extends the adapter list and advances pageNo. Tapping a paper opens WebActivity with a JSON
 * payload holding the token and the paper id.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.ExamManager
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.QuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean
import com.talrivel.zhongkaopai.mvp.presenter.QuestionBankPresenter
import com.talrivel.zhongkaopai.widget.StringSelectFragment
import com.talrivel.zhongkaopai.widget.WebActivity

import org.json.JSONObject

class QuestionBankTestPaperSelectActivity : BaseAppActivity(), QuestionBankContract.View {

    /**
     * Shown in the header and also passed to ExamManager.getGradeSubjectNodeCode in getData to
     * derive the subject code sent with every request.
     */
    private var title: String? = null
    /**
     * Read from the intent with a default of 1. Type 2 hides the grade row, uses list_2_1 for
     * paper types and uses a different default id set in getData.
     */
    private var type: Int? = null
    /**
     * For this and the next two fields, null means "全部" (all) was chosen or nothing has been
     * chosen yet, and the filter is left out of the request.
     */
    private var paperTypeId: String? = null
    private var grade: String? = null
    private var regionId: String? = null
    /**
     * Stays null until setProvince runs, and the region row ignores clicks until then.
     */
    private var provinceBean: ProvinceBean? = null

    /**
     * The first entry of each option list is "全部", which the selection handlers turn into a null
     * filter.
     */
    val list_1_1 = mutableListOf("全部", "月考试卷", "期中试卷", "期末试卷")
    val list_1_2 = mutableListOf("全部", "六年级上", "六年级下", "七年级上", "七年级下", "八年级上", "八年级下", "九年级上", "九年级下")


    val list_2_1 = mutableListOf("全部", "中考真卷", "中考模拟")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached here and detached in onDestroy, so callbacks only reach this
        // view while the activity exists.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initView() {

        title = intent.getStringExtra("title")
        type = intent.getIntExtra("type", 1)

        findViewById<ImageButton>(R.id.imageButtonBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.textView).text = title
        if (type == 2) {
            findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.linearLayout_1)
                .setOnClickListener {
                    val list = if (type == 1) list_1_1 else list_2_1
                    val fragment = StringSelectFragment()
                    fragment.arguments = Bundle().apply {
                        putString("title", "选择试卷")
                        // The cast succeeds because mutableListOf creates an ArrayList on the JVM.
                        putStringArrayList("list", list as ArrayList<String>)
                    }
                    fragment.setOnClickListener(object : StringSelectFragment.OnClickListener {
                        override fun onClick(string: String, position: Int) {
                            findViewById<TextView>(R.id.textView_1).text = string
                            // A named type is later mapped to ids by ExamManager.getExamListId;
                            // null makes getData fall back to the default ids.
                            paperTypeId = if (string == "全部") null else string
                            // autoRefresh fires the refresh listener, which resets pageNo to 1.
                            // Clearing the adapter keeps results from the old filter off screen
                            // until the new page arrives.
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                            adapter.list.clear()
                            adapter.notifyDataSetChanged()
                        }
                    })
                    fragment.show(supportFragmentManager, StringSelectFragment::class.java.name)
                }

        findViewById<LinearLayout>(R.id.linearLayout_2)
                .setOnClickListener {
                    val list = if (type == 1) list_1_2 else list_1_2
                    val fragment = StringSelectFragment()
                    fragment.arguments = Bundle().apply {
                        putString("title", "选择年级")
                        putStringArrayList("list", list as ArrayList<String>)
                    }
                    fragment.setOnClickListener(object : StringSelectFragment.OnClickListener {
                        override fun onClick(string: String, position: Int) {
                            findViewById<TextView>(R.id.textView_2).text = string
                            grade = if (string == "全部") null else string
                            adapter.list.clear()
                            adapter.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                        }
                    })
                    fragment.show(supportFragmentManager, StringSelectFragment::class.java.name)
                }

        findViewById<LinearLayout>(R.id.linearLayout_3)
                .setOnClickListener {
                    // Returns without opening a picker while the province list has not arrived
                    // yet.
                    val bean = provinceBean ?: return@setOnClickListener
                    val list = ArrayList<String>()
                    list.add("全部")
                    (bean.result as MutableList<ProvinceBean.mProvince>).forEach { list.add(it.provinceName.toString()) }


                    val fragment = StringSelectFragment()
                    fragment.arguments = Bundle().apply {
                        putString("title", "选择地区")
                        putStringArrayList("list", list)
                    }
                    fragment.setOnClickListener(object : StringSelectFragment.OnClickListener {
                        override fun onClick(string: String, position: Int) {
                            findViewById<TextView>(R.id.textView_3).text = string
                            // entry 0 is "all", so provinces are shifted by one
                            regionId = if (string == "全部") null else bean.result!![position - 1].provinceCode
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                            adapter.list.clear()
                            adapter.notifyDataSetChanged()
                        }
                    })
                    fragment.show(supportFragmentManager, StringSelectFragment::class.java.name)
                }


        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Loads the provinces that back the region picker; setProvince receives the result.
        presenter.requestProvince();

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(MaterialHeader(this))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // A refresh always starts again from the first page; appending is left to load-more.
            pageNo = 1
            getData()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Uses the current pageNo, which the last successful page already advanced.
            getData()
        }

    }

    private val adapter = Adapter()

    /**
     * Holds the displayed records. The reference is replaced on page 1 and extended on later pages
     * by setQuestionBankTestPagerBean.
     */
    private class Adapter : RecyclerView.Adapter<Holder>() {

        var list: MutableList<TestPaperBean.RecordsDTO> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_test_paper_select, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView_1.text = list[position].year
            holder.textView_2.text = list[position].paperName
            holder.textView_3.text = "${list[position].testPeople}人已练" + "  全站平均分${list[position].averageScore}"

            // The JSON is serialized and passed as "other_js", together with a fixed URL, to
            // WebActivity through UserLogic.startUserView.
            holder.itemView.setOnClickListener {
                val json =
                        JSONObject().apply {
                            put("token", TokenManager.getToken())
                            put("paperId", list[position].id)
                        }

                val bundle = Bundle()
                bundle.putString("url", "https://exam.example/examination")
                bundle.putString("other_js", json.toString())
                UserLogic.startUserView(holder.itemView.context, WebActivity::class.java, bundle)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }


    }

    /**
     * Caches the three row text views so each bind does not have to look them up again.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView_1: TextView = itemView.findViewById(R.id.textView_1)
        val textView_2: TextView = itemView.findViewById(R.id.textView_2)
        val textView_3: TextView = itemView.findViewById(R.id.textView_3)
    }

    /**
     * Created on first use, which is the attachView call in onCreate.
     */
    private val presenter: QuestionBankPresenter by lazy { QuestionBankPresenter() }


    /**
     * One-based page index sent with a page size of 15. It is reset by refresh and incremented
     * only after a non-empty page.
     */
    private var pageNo = 1

    private fun getData() {
        // With no paper type chosen, the ids fall back to "1,4,5" for type 1 or "9,10" otherwise.
        var ids = paperTypeId?.let { ExamManager.getExamListId(it) }
        if (paperTypeId == null) ids = if (type == 1) "1,4,5" else "9,10"

        val code = ExamManager.getGradeSubjectNodeCode("", title.toString())
        // Arguments are positional. Only ids, grade, code, regionId, pageNo and the page size 15
        // carry values; the other slots are null.
        presenter.getQuestionBankTestPaperBean(
                null,
                ids,
                grade,
                code,
                null,
                null,
                regionId,
                null,
                pageNo,
                15)
    }

    override fun layoutId(): Int {
        return R.layout.activity_question_bank_test_paper_select
    }

    override fun initData() {

    }

    override fun setSubjectList(bean: SubjectCourseFilterBean) {
        TODO("Not yet implemented")
    }

    override fun setQuestionBankVersionBean(bean: QuestionBankVersionBean) {
        TODO("Not yet implemented")
    }


    override fun setQuestionBankListBean(bean: QuestionBackListBean) {
        TODO("Not yet implemented")
    }

    override fun setQuestionBankTestPagerBean(status: Int, bean: TestPaperBean) {

        // Any code other than "0000" shows the server message and leaves the list and pageNo
        // untouched.
        if (bean.code != "0000") {
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
            return
        }

        // An empty page shows a toast, marks that there is no more data and returns before pageNo
        // is advanced.
        if (bean.result?.records.isNullOrEmpty()) {
            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
            return
        }

        val list = bean.result?.records as MutableList<TestPaperBean.RecordsDTO>

        // The first page replaces the list and re-enables load-more after an earlier empty page;
        // later pages append.
        if (pageNo == 1) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            adapter.list = list
        } else {
            adapter.list.addAll(list)
        }
        // For example, after page 1 loads pageNo becomes 2, so the next load-more requests page 2.
        pageNo++
        adapter.notifyDataSetChanged()

        if (list.isEmpty()) findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)

    }

    override fun setProvince(bean: ProvinceBean) {
        // Stored only; the region picker reads it when its row is tapped.
        this.provinceBean = bean
    }

    override fun setStatusBar() {
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun dismissLoading() {
        // Both are finished whichever action started the request, which stops the refresh or
        // load-more indicator.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun start() {
    }

}
