package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.utils.DisplayManager
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.mvp.model.MineModel
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean

class WorkClassActivity : BaseAppActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_work_class
    }

    override fun start() {
        ClassManagerModel().reuestClassList()
                .subscribe(({
                    // The tips panel is hidden on every successful callback. It is shown only for
                    // a non-"0000" code or a null result, so a null response keeps it hidden.
                    findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.GONE
                    if (it != null) {
                        if (it.code == "0000") {
                            if (it.result != null) {
                                classBeanList = it.result
                                // Rows are built only after the remind counts return. If onResume
                                // runs checkRemind before this list arrives, it renders an empty
                                // list, and this call redraws the rows.
                                checkRemind()
                            } else {
                                findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
                        }
                    }
                }), {

                })
    }

    /**
     * Starts empty and is replaced by the response list when it arrives.
     */
    private var classBeanList = ArrayList<ClassListBean.ClassBean>()

    override fun initData() {
        findViewById<TextView>(R.id.nav_title)!!.text = "作业管理-选择班级"
        findViewById<TextView>(R.id.tv_tips)!!.text = "您还没有加入任何班级，请联系班主任创建班级并邀请您加入哦~"
    }

    override fun initView() {
        CommandOnClick.onClickCommand(findViewById(R.id.nav_back)!!, false, View.OnClickListener { finish() })
    }

    private fun setClassView(list: ArrayList<ClassListBean.ClassBean>, mRemindList: ArrayList<RemindCountBean.mResult.ClassRedCount>?) {
        val mLayHeight = DisplayManager.dip2px(50F)
        val mLayWidth = DisplayManager.dip2px(260F)
        // dip2px can return null. If either size is null, no rows are drawn and the old ones stay.
        if (mLayHeight != null && mLayWidth != null) {
            // Clearing first keeps rows from being added again each time checkRemind runs, which
            // happens on every resume.
            findViewById<LinearLayout>(R.id.ly_class)!!.removeAllViews()
            for (mClass in list) {
                val mLayout = LinearLayout(mContext)
                val mLayLay = LinearLayout.LayoutParams(mLayWidth, mLayHeight)
                // Margins are raw pixels, unlike the dp-converted width and height.
                mLayLay.setMargins(20, 20, 20, 20)
                mLayout.layoutParams = mLayLay
                mLayout.orientation = LinearLayout.HORIZONTAL
                mLayout.gravity = Gravity.CENTER
                mLayout.setBackgroundColor(resources.getColor(R.color.white))
                mLayout.tag = mClass.id
                findViewById<LinearLayout>(R.id.ly_class)!!.addView(mLayout)
                //创建TextView
                val mTvClassInformation = TextView(mContext)
                mTvClassInformation.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                mTvClassInformation.gravity = Gravity.CENTER
                mTvClassInformation.setPadding(10, 10, 10, 10)
                mTvClassInformation.setTextColor(resources.getColor(R.color.cl_gray_33))
                mTvClassInformation.textSize = 14F
                mTvClassInformation.text = mClass.className
                mLayout.addView(mTvClassInformation)
                CommandOnClick.onClickCommand(mLayout, false, View.OnClickListener {
                    val bundle = Bundle()
                    bundle.putString("mClassName", mClass.className)
                    // With a null id, mClassId is left out of the bundle entirely.
                    if (mClass.id != null) {
                        bundle.putInt("mClassId", mClass.id)
                    }
                    startActivity(WorkListActivity::class.java, bundle)
                })

                if (mRemindList != null) {
                    // Classes with a null id, or with a count of 0 or less, get no badge.
                    val mCount = if (mClass.id != null) getRemindCount(mClass.id, mRemindList) else null
                    if (mCount != null && mCount > 0) {
                        //创建TextView
                        val mRemintTv = TextView(mContext)
                        mRemintTv.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        mRemintTv.gravity = Gravity.CENTER
                        mRemintTv.setBackgroundResource(R.drawable.bg_circle_red)
                        mRemintTv.setTextColor(resources.getColor(R.color.white))
                        mRemintTv.textSize = 14F
                        mRemintTv.text = mCount.toString()
                        mLayout.addView(mRemintTv)
                    }
                }
            }
        }
    }

    /**
     * Returns the redCount of the first entry matching id, or 0 when none match. A null redCount
     * comes back as null.
     */
    private fun getRemindCount(id: Int, mList: ArrayList<RemindCountBean.mResult.ClassRedCount>): Int? {
        for (count in mList) {
            if (count.classId != null && count.classId == id) {
                return count.redCount
            }
        }
        return 0
    }

    override fun onResume() {
        super.onResume()
        checkRemind()
    }

    private fun checkRemind() {
        MineModel().queryTaskRedMessage().subscribe({
            // On any other code the current rows stay as they are, and errors are ignored.
            if (it.code == "0000") {
                // A null result passes a null list, so rows are drawn without badges.
                setClassView(classBeanList, it.result?.classRedCount)
            }
        }, {

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().post(201, "201")
    }
}
