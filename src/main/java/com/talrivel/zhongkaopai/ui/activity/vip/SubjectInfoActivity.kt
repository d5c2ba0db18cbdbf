/*
 * Shows the detail sections of one subject in two linked lists: a fixed left list of seven section
 * headings and a right list fed by InfoRightAdapter. The subject id and name come from intent
 * extras. Tapping a left heading highlights it and scrolls the right list to the same index.
 * Tapping a view inside the right list reads a new subject id from its tag and calls start(),
 * which fetches that subject's info through MajorInfoModel and hands any non-null result to the
 * right adapter.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.model.MajorInfoModel
import com.talrivel.zhongkaopai.ui.adapter.InfoRightAdapter
import com.talrivel.zhongkaopai.ui.adapter.SubjectLeftAdapter

import kotlinx.android.synthetic.main.activity_subject_info.*

class SubjectInfoActivity : BaseActivity() {


    // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be attached to
    // two lists; both are created lazily when initData first assigns them.
    private val leftlinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }

    private val rightlinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }

    private var leftAdapter: SubjectLeftAdapter? = null
    private var rightAdapter: InfoRightAdapter? = null

    private var isRefresh: Boolean = false
    private var loadingMore: Boolean = false

    private var majorSubjectId = ""
    private var majorSubjectName = ""

    override fun layoutId(): Int {
        return R.layout.activity_subject_info
    }

    override fun initData() {
        nav_title.text = "专业信息详情"

        // The defaults stay in place when the intent carries no extras.
        if (intent.extras != null){
            majorSubjectId = intent.extras!!.getString("majorSubjectId")
            majorSubjectName = intent.extras!!.getString("majorSubjectName")
        }

        // The same list goes to both adapters, so a left index matches a right position; tapping
        // "开设课程" at index 4 scrolls the right list to position 4.
        var mlist = ArrayList<String>()
        mlist.add("专业概况")
        mlist.add("培养目标")
        mlist.add("培养要求")
        mlist.add("毕业应获得能力")
        mlist.add("开设课程")
        mlist.add("相近专业")
        mlist.add("就业方向")

        leftAdapter = SubjectLeftAdapter(mContext, mlist)
        left_list.layoutManager = leftlinearLayoutManager
        left_list.adapter = leftAdapter
        leftAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                isRefresh = true
                loadingMore = false

                leftAdapter?.updateItemBg(position)

                var selItem = obj as String
                right_list.smoothScrollToPosition(position)
            }
        })

        var rlist = ArrayList<String>()
        rightAdapter = InfoRightAdapter(mContext, mlist)
        right_list.layoutManager = rightlinearLayoutManager
        right_list.adapter = rightAdapter
        rightAdapter?.updateTitle(majorSubjectName)
        // Changing majorSubjectId before calling start() makes the next request load the subject
        // whose id was on the tapped view.
        rightAdapter?.onItemViewClickListener = object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                // the clicked view's tag carries the id of the subject to load
                var selId = view?.tag as String
                majorSubjectId = selId
                start()
            }
        }

        // Sets a white status bar with dark icons, and fitsSystemWindows keeps content from
        // sitting under it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
    }

    override fun initView() {
        nav_back.onCommonClick {
            finish()
        }
    }

    // If this runs before initData has created rightAdapter, the result is dropped. A null result
    // leaves the current data unchanged, and a failed request shows a toast.
    override fun start() {
        MajorInfoModel().getmajorSubjectInfo(majorSubjectId).subscribe({
            var result = it.result
            if (result != null) {

                rightAdapter?.updateItemData(result)
            }
        }, {
            Toast.makeText(this@SubjectInfoActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
        })


    }
}
