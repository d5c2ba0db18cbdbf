/*
 * Shows a two-level list of question-bank practice nodes for one subject and hands a chosen leaf
 * node to a web page. The presenter is attached in onCreate and detached in onDestroy; initView
 * reads the subject argument and asks the presenter for the version tree. The presenter answers
 * through setQuestionBankVersionBean, which picks a default version and requests that version's
 * node list. setQuestionBankListBean then fills the outer adapter, where each row holds a nested
 * list of child nodes that opens and closes on tap. The version picker dialog calls back into
 * setQuestionBankVersion to change the selection.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.QuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean
import com.talrivel.zhongkaopai.mvp.presenter.QuestionBankPresenter
import com.talrivel.zhongkaopai.widget.LoadingCenterDialog
import com.talrivel.zhongkaopai.widget.WebActivity

import org.json.JSONObject

class QuestionBankPractiseListFragment : BaseAppFragment(), QuestionBankContract.View {
    private val adapter = Adapter()
    /**
     * Last version tree received from the presenter; setQuestionBankVersion indexes into it, so it
     * must be set before that method runs.
     */
    internal var questionBankVersionBean: QuestionBankVersionBean? = null
    private val presenter by lazy { QuestionBankPresenter() }
    /**
     * Built on the first showLoading call and reused for later calls.
     */
    private var loadingCenterDialog: LoadingCenterDialog? = null
    private var subjectString: String? = null
    private var gradeId: Int? = null

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The version label doubles as the picker; a tap does nothing until the version tree has
        // arrived.
        requireView().findViewById<TextView>(R.id.textView).setOnClickListener {
            questionBankVersionBean?.let {
                QuestionBankVersionSelectFragment().apply {
                    setBean(it)
                    // The dialog reports two nullable indices, and the selection changes only when
                    // both are present.
                    setOnClickListener { position, positionChild ->
                        if (position != null && positionChild != null) {
                            setQuestionBankVersion(position, positionChild)
                        }
                    }
                    // Shown through this fragment's childFragmentManager, tagged with the dialog's
                    // class name.
                    show(this@QuestionBankPractiseListFragment.childFragmentManager, QuestionBankVersionSelectFragment::class.java.name)
                }
            }
        }
        arguments?.let {
            // getInt yields 0 when the key is absent.
            gradeId = it.getInt("gradeId")
            subjectString = it.getString("subjectString")

        }

        // With no subject argument, no version request is sent and the list stays empty.
        subjectString?.let {
            presenter.getQuestionBankVersionBean("初中", it)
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

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_bank_list

    }

    override fun setQuestionBankVersionBean(bean: QuestionBankVersionBean) {
        this.questionBankVersionBean = bean
        // Picks the first group and its first child as the default, when the result holds at
        // least one group, and that group at least one child.
        val firstGroup = (bean.result as? List<QuestionBankVersionBean.ResultDTO>)?.firstOrNull()
        // isNullOrEmpty on the cast result covers no groups, a child value that is not a list, and
        // an empty child list alike.
        if ((firstGroup?.child as? List<*>).isNullOrEmpty()) return
        setQuestionBankVersion(0, 0)
    }

    override fun setQuestionBankListBean(bean: QuestionBackListBean) {
        // A result that is not a list empties the adapter instead of leaving the previous rows.
        adapter.list = (bean.result as? MutableList<QuestionBackListBean.ResultDTO>) ?: mutableListOf()
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: with (1, 2) the label reads the prefix, group 1's nodeName, a dash, then the
     * nodeName of that group's third child, and the list request uses that child's nodeCode. The
     * casts and indexing throw if the tree is missing or either position is out of range.
     */
    internal fun setQuestionBankVersion(nodeNamePosition: Int, nodeNameChildPosition: Int) {
        val data = (questionBankVersionBean?.result as MutableList<QuestionBankVersionBean.ResultDTO>)[nodeNamePosition].child as MutableList<QuestionBankVersionBean.ResultDTO>
        requireView().findViewById<TextView>(R.id.textView).text = buildString {
            append("当前版本：")
            append((questionBankVersionBean!!.result as MutableList<QuestionBankVersionBean.ResultDTO>)[nodeNamePosition].nodeName)
            append("-")
            append(data[nodeNameChildPosition].nodeName)

        }
        // The presenter answers this request through setQuestionBankListBean, which replaces the
        // whole outer list.
        presenter.getQuestionBankListBean(data[nodeNameChildPosition].nodeCode.toString())
    }

    override fun setProvince(bean: ProvinceBean) {
        TODO("Not yet implemented")
    }

    override fun setSubjectList(bean: SubjectCourseFilterBean) {
    }

    override fun setQuestionBankTestPagerBean(position: Int, bean: TestPaperBean) {

    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val recyclerview: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    private class Adapter : RecyclerView.Adapter<Holder>() {
        /**
         * Outer rows; each item's child list feeds the nested adapter built in onBindViewHolder.
         */
        var list: MutableList<QuestionBackListBean.ResultDTO> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_practise, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position].nodeName
            // Holders are recycled, so the arrow and nested list are reset before the item's state
            // is applied; otherwise a closed row could keep another row's rotated arrow and open
            // list.
            holder.imageView.rotation = 0F
            holder.recyclerview.visibility = View.GONE
            holder.recyclerview.layoutManager = LinearLayoutManager(holder.imageView.context)
            // A fresh nested adapter is built on every bind; an item with no child list gets an
            // empty nested list.
            holder.recyclerview.adapter = AdapterContent((list[position].child as? MutableList<QuestionBackListBean.ResultDTO>) ?: mutableListOf())
            if (list[position].isShowChild) {
                holder.imageView.rotation = 180F
                holder.recyclerview.visibility = View.VISIBLE
            }
            // Toggles the expanded state of this group
            holder.itemView.setOnClickListener {

                // The open flag is stored on the data item, so it survives scrolling and
                // rebinding; notifyItemChanged rebinds just this row, which reapplies the arrow
                // rotation and visibility above.
                list[position].isShowChild = !list[position].isShowChild
                notifyItemChanged(position)


            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    private class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val cardView: CardView = itemView.findViewById(R.id.cardView)
    }

    private class AdapterContent(val list: MutableList<QuestionBackListBean.ResultDTO>) : RecyclerView.Adapter<HolderContent>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
            return HolderContent(LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_practise_content, parent, false))
        }

        override fun onBindViewHolder(holder: HolderContent, position: Int) {
            holder.textView.text = list[position].nodeName
            holder.cardView.setOnClickListener {
                // The token and node code travel to the page as one JSON string under "other_js",
                // beside a fixed url.
                val obj = JSONObject().apply {
                    put("token", TokenManager.getToken())
                    put("nodeCode", list[position].nodeCode)
                }
                val bundle = Bundle().apply {
                    putString("url", "https://exam.example/exercises")
                    putString("other_js", obj.toString())
                }
                UserLogic.startUserView(holder.itemView.context, WebActivity::class.java, bundle)

            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }


    override fun showLoading() {

        // Created once, using the host activity as the Context.
        if (null == loadingCenterDialog)
            loadingCenterDialog = LoadingCenterDialog(activity as Context)
        loadingCenterDialog?.show()
    }

    override fun dismissLoading() {
        // Does nothing if showLoading has never run.
        loadingCenterDialog?.dismiss()
    }
}
