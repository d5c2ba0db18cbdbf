/*
 * Shows two lists of test papers for one grade and subject, each filled by its own request through
 * the presenter. The presenter is attached in onCreate, and initView then reads the arguments,
 * sets up both lists and sends two requests tagged 1 and 2. The results come back through
 * setQuestionBankTestPagerBean, and the tag picks which adapter gets them. Tapping a header opens
 * the selection screen for that tag, and tapping a row opens a web page with the token and paper
 * id.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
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
import com.talrivel.zhongkaopai.widget.WebActivity

import org.json.JSONObject

class QuestionBankTestPaperListFragment : BaseAppFragment(), QuestionBankContract.View {
    /**
     * Created on first use; attached in onCreate and detached in onDestroy, so view callbacks are
     * only delivered between those two calls.
     */
    private val presenter by lazy {
        QuestionBankPresenter()
    }
    /**
     * adapter1 feeds recyclerview_1 with tag 1 results and adapter2 feeds recyclerview_2 with tag
     * 2 results; each keeps its own list, so the two responses never overwrite each other.
     */
    private val adapter1 = Adapter()
    private val adapter2 = Adapter()
    /**
     * Both fields stay null if the fragment was created without arguments.
     */
    private var subjectString: String? = null
    private var gradeId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initView() {
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so gradeId is never null once
            // arguments exist.
            gradeId = it.getInt("gradeId")
            subjectString = it.getString("subjectString")
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview_1).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_2).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_1).adapter = adapter1
        requireView().findViewById<RecyclerView>(R.id.recyclerview_2).adapter = adapter2
        // Both requests use the same node code and differ only in the tag and the comma-separated
        // string. They may finish in any order, because the tag returned with each result selects
        // the adapter.
        presenter.getQuestionBankTestPagerBean(1, "1,4,5", ExamManager.getGradeSubjectNodeCode(gradeId.toString(), subjectString.toString()))
        presenter.getQuestionBankTestPagerBean(2, "9,10", ExamManager.getGradeSubjectNodeCode(gradeId.toString(), subjectString.toString()))
        // The header passes the same tag as its list (1 here, 2 below) plus the subject as the
        // screen title.
        requireView().findViewById<TextView>(R.id.textView_1).setOnClickListener {
            val intent = Intent(context, QuestionBankTestPaperSelectActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("title", subjectString)
            context?.startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.textView_2).setOnClickListener {
            val intent = Intent(context, QuestionBankTestPaperSelectActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra("title", subjectString)
            context?.startActivity(intent)
        }
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_bank_test_paper_list
    }

    override fun setQuestionBankVersionBean(bean: QuestionBankVersionBean) {
    }

    override fun setSubjectList(bean: SubjectCourseFilterBean) {
        TODO("Not yet implemented")
    }

    override fun setQuestionBankListBean(bean: QuestionBackListBean) {
        TODO("Not yet implemented")
    }

    /**
     * Only tag 1 goes to adapter1; any other value, not just 2, fills adapter2.
     */
    override fun setQuestionBankTestPagerBean(type: Int, bean: TestPaperBean) {
        if (type == 1) {
            // If records is null or not a MutableList, the safe cast yields null and the list is
            // replaced by an empty one, which clears the rows. The adapter keeps the same list
            // object rather than a copy.
            adapter1.list = (bean.result?.records as? MutableList<TestPaperBean.RecordsDTO>) ?: mutableListOf()
            // A full refresh is used because the whole list is swapped at once.
            adapter1.notifyDataSetChanged()
        } else {
            adapter2.list = (bean.result?.records as? MutableList<TestPaperBean.RecordsDTO>) ?: mutableListOf()
            adapter2.notifyDataSetChanged()
        }
    }

    override fun setProvince(bean: ProvinceBean) {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun dismissLoading() {
        TODO("Not yet implemented")
    }


    private class Adapter : RecyclerView.Adapter<Holder>() {
        /**
         * The fragment replaces this list as a whole and then calls notifyDataSetChanged; it is
         * not edited item by item.
         */
        var list = mutableListOf<TestPaperBean.RecordsDTO>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_test_paper, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView_year.text = list[position].year
            holder.textView_title.text = list[position].paperName
            // For example, with testPeople 12 and averageScore 85 the line reads "12人已练  全站平均分85".
            holder.textView_fraction.text = "${list[position].testPeople}人已练  全站平均分${list[position].averageScore}"
            // The JSON built here carries the current token and the paper id. It is passed as
            // "other_js" together with the page url to WebActivity through
            // UserLogic.startUserView.
            holder.itemView.setOnClickListener {
                val json = JSONObject()
                json.put("token", TokenManager.token)
                json.put("paperId", list[position].id)
                val bundle = Bundle()
                bundle.putString("url", "https://testsite.example/examination")
                bundle.putString("other_js", json.toString())
                UserLogic.startUserView(holder.itemView.context, WebActivity::class.java, bundle)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * The three text views are looked up once, when the row is created, so each bind only sets
     * their text.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView_year: TextView = itemView.findViewById(R.id.textView_year)
        val textView_title: TextView = itemView.findViewById(R.id.textView_title)
        val textView_fraction: TextView = itemView.findViewById(R.id.textView_fraction)
    }


}
