/*
 * Lists the students returned by `WorkManagerModel.queryNoMessageStudents` for one class, whose id
 * comes from the intent extras. `initData` reads that id and attaches the adapter, `initView`
 * wires the back, skip and copy actions, and `start` runs the query and hands any result to the
 * adapter. Because `onResume` calls `start`, the adapter must already exist by then.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrivel.librarys.ext.copy
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.WorkManagerModel
import com.talrivel.zhongkaopai.mvp.model.bean.WorkNoMessageStudentsBean
import com.talrivel.zhongkaopai.ui.adapter.WorkRemindAdapter
import kotlinx.android.synthetic.main.activity_work_remind.*

class WorkRemindActivity : BaseAppActivity() {

    // Stays 0 when there are no extras or no "mClassId" key, since `Bundle.getInt` defaults to 0,
    // and that 0 is still sent to the query.
    private var mClassId: Int = 0
    private var mAdapter: WorkRemindAdapter?   = null
    private val mLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager by lazy {
        androidx.recyclerview.widget.LinearLayoutManager(
            MyApplication.context,
            LinearLayoutManager.VERTICAL, false
        )
    }
    // The adapter is built over this list, but loaded results reach it through `updateItemtData`,
    // not by adding here.
    private val list: ArrayList<WorkNoMessageStudentsBean.NoMessageBean> by lazy { ArrayList<WorkNoMessageStudentsBean.NoMessageBean>() }

    override fun initData() {

        if (intent.extras != null) {
            mClassId = intent.extras!!.getInt("mClassId")
        }
        nav_title.text = "设置作业提醒"
        nav_right.visibility = View.VISIBLE
        nav_right.text = "跳过"

        // Created before `onResume` runs `start`; without it, `mAdapter?.` would discard the
        // loaded result without any message.
        mAdapter = WorkRemindAdapter(this, list)
        mRecyclerView.layoutManager = mLinearLayoutManager
        mRecyclerView.adapter = mAdapter

    }

    override fun initView() {
        nav_back.onCommonClick {
            finish()
        }
        nav_right.onCommonClick {
            finish()
        }
        tv_copy.onCommonClick {
            copy(copyString)
            show("复制成功")
        }
    }

    override fun start() {
        val queryNoMessageStudents = WorkManagerModel().queryNoMessageStudents(mClassId)
        queryNoMessageStudents.subscribe({
            // A null result leaves whatever the adapter already shows unchanged.
            it.result?.let { it1 -> mAdapter?.updateItemtData(it1) }
        }, { show("加载失败") })
    }

    val copyString: String = "只需简单两步，就可以让学生收到作业提醒\n一、微信关注“星河学苑”公众号\n二、微信绑定中考派账" +
            ""

    override fun layoutId() = R.layout.activity_work_remind

    // Every resume re-runs the query, so the list refreshes after returning from another screen;
    // a failed load shows a message.
    override fun onResume() {
        super.onResume()
        start()
    }

}
