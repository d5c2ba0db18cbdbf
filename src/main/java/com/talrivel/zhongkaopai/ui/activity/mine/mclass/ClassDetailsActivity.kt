/*
 * Shows one class's member list in a pull-to-refresh RecyclerView and lets the user act on single
 * members. The class id and type come from intent extras. start() queries the member list and
 * pushes the result into the adapter and the count label. Item clicks are routed by the clicked
 * view's id. One action updates the member right away; the other asks for confirmation in an
 * action sheet and then deletes. Both reload the list through start() on success.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.mvp.model.bean.ClassMemberListBean
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.ClassDetailsAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_class_details.*

class ClassDetailsActivity : BaseAppActivity() {

    private val linearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }

    private var mAdapter: ClassDetailsAdapter ? = null

    // The adapter is built on this same instance; in initData it is still empty, so the label
    // first reads zero members.
    private val list by lazy { ArrayList<ClassMemberListBean.mResult.ClassMember>() }

    private var mClassId = 0 //班级id

    // Stays -1 only when the intent has no extras; a bundle without the key yields 0 from getInt.
    // initView passes it to the adapter, so the extras must be read first.
    private var mType = -1

    private var isRefresh = false

    private var mHeader: RefreshHeader?= null

    private val disposables = CompositeDisposable()

    override fun layoutId(): Int = R.layout.activity_class_details

    override fun initData() {
        intent.extras?.let {
            mClassId = it.getInt("mClassId")
            mType = it.getInt("mType")
        }
        nav_title.text = "班级管理-成员"
        tv_count.text = "共${list.size}个班成员"
    }

    override fun initView() {
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            start()
            refreshLayout.finishRefresh()
        }
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        mAdapter = ClassDetailsAdapter(this, list)
        mAdapter?.setType(mType)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })
        mAdapter?.setOnItemViewClickListener(object :OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                // The adapter must put the member in the clicked view's tag; the view id then
                // picks between setting and removing.
                val member = view?.tag as ClassMemberListBean.mResult.ClassMember
                when(view?.id ?: 0) {
                    R.id.tv_set -> {
                        updateMember("${member.id}", mClassId)
                    }
                    R.id.tv_cancel -> {
                        // A member without an id is sent as 0.
                        showDialogView(member.id ?: 0, mClassId)
                    }
                }
            }
        })
    }

    override fun start() {
        // The class id, 1 and 200 go to the query. Query errors are swallowed, so the old list
        // stays on screen.
        disposables.add(ClassManagerModel().queryClassMemberList(mClassId, 1, 200)
            .subscribe(Consumer {
                val result = it.result
                // A non-null but empty list still replaces the data, and the label then reads
                // zero.
                if (result?.classMemberList != null) {
                    mAdapter?.updateItemData(result?.classMemberList)
                    // The count is the size of the returned list, not of the local one.
                    tv_count.text = "共${result?.classMemberList?.size}个班成员"
                }
            }, Consumer {
            }))
    }

    private fun updateMember(ids:String, classId: Int) {
        ClassManagerModel().updateMember(ids, classId)
            .subscribe(Consumer {
                // The server's message is shown only when present; the reload runs either way.
                it.message?.let { showToast(it) }
                start()
            }, Consumer {
                showToast("设置失败")
            })
    }

    private fun showDialogView(id: Int, classId: Int) {
        ActionSheetDialog(this).builder()
            .setTitle("是否删除")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true).addSheetItem(
                "是",
                ActionSheetDialog.SheetItemColor.Blue
            ) {
                // Only the first item deletes; the second has an empty listener and just closes
                // the sheet.
                deleteMember(id, classId)

            }.addSheetItem(
                "否", ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener { }).show()
    }

    private fun deleteMember(id: Int, classId: Int) {
        ClassManagerModel().deleteMember(id, classId)
            .subscribe(Consumer {
                it.message?.let { showToast(it) }
                start()
            }, Consumer {
                showToast("删除失败")
            })
    }

    override fun onDestroy() {
        // Clearing disposes the list queries still tracked here before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
