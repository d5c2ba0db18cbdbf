/*
 * Shows a two-pane browser of majors: the left list holds the majors of one category and the right
 * list shows details and subject rows for the selected major. The presenter is attached in
 * initData, and start requests the first category. Its callback, setmajorList, fills the left
 * adapter and picks a major. The pick is either the one whose id came in the intent extras or the
 * first entry, and it then requests that major's subject list. setmajorSubjectList fills the right
 * adapter's header and rows, and a tab tap or a left-row tap restarts this chain.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.contract.MajorInfoContract
import com.talrivel.zhongkaopai.mvp.model.bean.MajorListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean
import com.talrivel.zhongkaopai.mvp.presenter.MajorInfoPresenter
import com.talrivel.zhongkaopai.ui.adapter.MajorLeftAdapter
import com.talrivel.zhongkaopai.ui.adapter.MajorRightAdapter
import kotlinx.android.synthetic.main.activity_professionalinfo.*

class ProfessionalInfoActivity : BaseActivity(), MajorInfoContract.View {
    override fun dismissLoading() {
    }

    override fun showLoading() {
    }


    // The presenter is created lazily on first use. initData attaches this view and onDestroy
    // detaches it, so presenter callbacks reach this screen only between those two calls.
    private val mPresenter: MajorInfoPresenter by lazy { MajorInfoPresenter() }

    private var leftAdapter: MajorLeftAdapter? = null
    // This id is read from the intent extras and stays empty when none is passed. When it is
    // non-empty, setmajorList preselects the left entry whose majorId equals it, instead of the
    // first entry.
    private var majorSubjectId = ""
    override fun layoutId(): Int {
        return R.layout.activity_professionalinfo
    }

    override fun initData() {
        mPresenter.attachView(this)
        nav_title.text = "专业信息库"
        intent.extras?.let {
            majorSubjectId = it.getString("majorSubjectId", "")
        }


        // The left adapter is built over mMojarList, and the lazy delegate creates that empty list
        // here on first access.
        leftAdapter = MajorLeftAdapter(mContext, mMojarList)
        left_list.layoutManager = leftlinearLayoutManager
        left_list.adapter = leftAdapter
        leftAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                isRefresh = true
                loadingMore = false
                // The tapped row is highlighted first and then its subjects are requested. If
                // majorId is null, no request is sent and the right pane keeps showing the
                // previous major.
                leftAdapter?.updateItemBg(position)
                (obj as MajorListBean.mMajor).majorId?.let {
                    mPresenter.majorSubjectList(it)
                }
            }

        })

        rightAdapter = MajorRightAdapter(mContext, contentList)
        right_list.layoutManager = rightlinearLayoutManager
        right_list.adapter = rightAdapter



        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }

    override fun initView() {
        nav_back.onCommonClick(View.OnClickListener {
            finish()
        })

        // Each tab clears both tabs through reset, marks itself, and reloads the left list for its
        // own category string. The reload then leads to a right-pane request through setmajorList.
        tv_bk.onCommonClick(View.OnClickListener {
            reset()
            underline_bk.visibility = View.VISIBLE
            tv_bk.setTextColor(resources.getColor(R.color.cl_login_blue))
            mPresenter.majorList("本科专业")
        })
        tv_zk.onCommonClick(View.OnClickListener {
            reset()
            underline_zk.visibility = View.VISIBLE
            tv_zk.setTextColor(resources.getColor(R.color.cl_login_blue))
            mPresenter.majorList("专科专业")
        })


    }

    private fun reset() {
        underline_bk.visibility = View.GONE
        underline_zk.visibility = View.GONE
        tv_bk.setTextColor(resources.getColor(R.color.cl_gray_33))
        tv_zk.setTextColor(resources.getColor(R.color.cl_gray_33))
    }

    override fun showError(msg: String, errorCode: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    override fun start() {
        mPresenter.majorList("本科专业")
    }


    private var isRefresh = false
    private var loadingMore = false
    // ----------------------------------   左侧列表    -----------------------------------------------
    private val leftlinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }
    private val mMojarList by lazy {
        arrayListOf<MajorListBean.mMajor>()
    }

    override fun setmajorList(majorListBean: MajorListBean) {
        // Only code "0000" is handled. Any other code, or a null result, leaves both lists
        // unchanged.
        if (majorListBean.code == "0000") {
            if (majorListBean.result != null) {
                leftAdapter?.updateItemData(majorListBean.result)

                // Worked case: with result ids [a, b, c] and majorSubjectId b, index is 1 at the
                // match, so row 1 is highlighted and b's subjects are requested. If no id matches,
                // nothing is highlighted and no request is sent. Each matching entry sends its own
                // request.
                if (majorSubjectId.isNotEmpty()) {
                    var index = 0
                    majorListBean.result.forEach {
                        if (it.majorId == majorSubjectId) {
                            leftAdapter?.updateItemBg(index)
                            mPresenter.majorSubjectList(majorSubjectId)
                        }
                        index++
                    }

                } else {
                    // With no preset id, only the first entry's subjects are requested, and an
                    // empty result sends no request.
                    majorListBean.result.firstOrNull()?.majorId?.let {
                        mPresenter.majorSubjectList(it)
                    }
                }


            }
        }
    }


    // ----------------------------------   右侧列表    -----------------------------------------------
    private var rightAdapter: MajorRightAdapter? = null
    private val rightlinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }
    private val contentList by lazy {
        arrayListOf<List<MajorSubjectListBean.mResult.MajorSubjectRes>>()
    }

    override fun setmajorSubjectList(majorSubjectListBean: MajorSubjectListBean) {
        // The header and the rows are updated separately, so a response missing one of them leaves
        // that part of the adapter as it was.
        if (majorSubjectListBean.code == "0000") {
            majorSubjectListBean.result?.let {
                if (majorSubjectListBean.result?.majorInfo != null) {
                    rightAdapter?.updateHeaderData(majorSubjectListBean.result?.majorInfo)
                }
                if (majorSubjectListBean.result?.majorSubjectRes != null) {
                    rightAdapter?.updateItemData(majorSubjectListBean.result?.majorSubjectRes)
                }
            }
        }
    }

}
