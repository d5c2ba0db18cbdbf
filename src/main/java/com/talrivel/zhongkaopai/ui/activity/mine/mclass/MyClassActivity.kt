/*
 * Loads the class data from ClassManagerModel.getMyClass and shows its member list, member count,
 * class name and teacher name, or shows the tips panel when the response code is not "0000".
 * initData sets the texts, binds ClassDetailsAdapter to the list field and wires pull-to-refresh
 * to call start again. start stores classId from the response, and the quit dialog reads it. With
 * classId 0 the dialog shows a message; otherwise quitClass calls IntroduceClass with the id and
 * closes the activity when the code is "0000".
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.mvp.model.bean.ClassMemberListBean
import com.talrivel.zhongkaopai.ui.adapter.ClassDetailsAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog

class MyClassActivity : BaseAppActivity() {
    private var mHeader: RefreshHeader? = null
    private var isRefresh = false
    /**
     * Created on first access, when initData assigns it to the RecyclerView.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    private var mAdapter: ClassDetailsAdapter? = null
    /**
     * Stays 0 until a "0000" response carries result.myClass; showQuitDialog treats 0 as "no
     * class" and skips the request.
     */
    private var classId :Int=0
    /**
     * Passed to the adapter at construction. start never adds to it directly and only hands the
     * new members to updateItemData.
     */
    private val list by lazy { ArrayList<ClassMemberListBean.mResult.ClassMember>() }

    override fun layoutId(): Int {
        return R.layout.activity_myclass
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title)!!.text = "我的班级"
        findViewById<TextView>(R.id.tv_tips)!!.text = "您还没有加入班级，请联系班主任邀请加入哦~"
        findViewById<TextView>(R.id.nav_right)!!.text="退出班级"
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.apply {
            setEnableHeaderTranslationContent(false)
            // A pull reruns start. Both the success and the error callback of start call
            // finishRefresh, so the indicator stops either way.
            setOnRefreshListener { isRefresh = true
                start()
            }
            mHeader = refreshHeader
            setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        }
        mAdapter = ClassDetailsAdapter(this, list).apply { setType(0) }
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.run {
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back)!!.onCommonClick {
            finish()
        }
        findViewById<TextView>(R.id.nav_right)!!.onCommonClick {
            showQuitDialog()
        }
    }

    override fun start() {
        ClassManagerModel().getMyClass().subscribe({
            it?.let {
                if (it.code=="0000"){
                    val result=it.result
                    // A null result or myClass gives 0, so a later quit attempt stops at the guard
                    // in showQuitDialog.
                    classId= result?.myClass?.classId?:0
                    // Member list, counter and class info are only shown when the list is present
                    if (result?.classMemberList != null) {
                        mAdapter?.updateItemData(result?.classMemberList)
                        // The count comes from the list size, e.g. three members give "共3个班成员".
                        findViewById<TextView>(R.id.tv_count)!!.text="共"+(result?.classMemberList?.size?:0)+"个班成员"

                        findViewById<LinearLayout>(R.id.ly_content)!!.visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.ly_tips)!!.visibility=View.GONE
                        findViewById<TextView>(R.id.nav_right)!!.visibility=View.VISIBLE
                        run {
                            // This inner it shadows the response. The names are set only when
                            // myClass is non-null.
                            it.result?.myClass?.let {
                                findViewById<TextView>(R.id.tv_className)!!.text=it.className
                                findViewById<TextView>(R.id.tv_teacherName)!!.text=it.teacherName
                            }
                        }
                    }
                }else{
                    // Only the tips panel and the quit button change here; ly_content keeps its
                    // previous visibility.
                    findViewById<LinearLayout>(R.id.ly_tips)!!.visibility=View.VISIBLE
                    findViewById<TextView>(R.id.nav_right)!!.visibility=View.GONE
                }
            }
            // Runs even when the response is null, ending the refresh spinner.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        }, {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        })
    }


    private fun showQuitDialog() {
        ActionSheetDialog(this)
            .builder().setTitle("退出班级").setCancelable(false).setCanceledOnTouchOutside(true)
            .addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue, {
                // classId is read when the item is tapped, so it reflects the most recent start
                // response.
                if(classId==0){
                    show("班级id为0")
                    return@addSheetItem
                }
                quitClass(classId)
            })
            .addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue, {})
            .show()
    }

    private fun quitClass(classId:Int) {
        ClassManagerModel().IntroduceClass(classId).subscribe({
            // Any message is shown whether or not the code is "0000"; only "0000" closes the
            // screen.
            it?.message?.let { show(it) }
            if(it?.code=="0000"){
                finish()
            }
        },{
            show("退出班级失败，请稍后重试")
        })
    }
}
