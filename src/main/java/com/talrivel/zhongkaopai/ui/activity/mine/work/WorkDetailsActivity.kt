/*
 * Runs a teacher's screen for one assignment: its header, attached images, submitted work to
 * review, and students who have not submitted. initData reads the assignment and class from the
 * intent, sets up the content and review lists and selects the submitted tab; initView then
 * registers the click handlers. The listener setup in initView reaches the adapters only if
 * initData has built them first, because those calls use ?. and are skipped silently on null.
 * start fires the first three presenter queries, and each result comes back through a set*
 * callback that fills views or adapters. teacherTaskId and mType are shared by every query, so
 * later refreshes reuse the filter chosen last.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talrivel.librarys.ext.copy
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.mvp.contract.WorkDetailsContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentCountBean
import com.talrivel.zhongkaopai.mvp.presenter.WorkDetailsPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.WorkDetailsCommentAdapter
import com.talrivel.zhongkaopai.ui.adapter.WorkDetailsContentAdapter
import com.talrivel.zhongkaopai.ui.adapter.WorkDetailsUnSubmmitAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import com.talrivel.zhongkaopai.widget.ShowImageActivity
import com.talrivel.zhongkaopai.widget.WebActivity

import kotlinx.android.synthetic.main.activity_workdetails.*

class WorkDetailsActivity : BaseAppActivity(), WorkDetailsContract.View {

    // Created on first use; initData attaches this screen as its view and onDestroy detaches it,
    // so callbacks only arrive between those two calls.
    private val mPresenter: WorkDetailsPresenter by lazy { WorkDetailsPresenter() }
    /**
     * 作业标题
     */
    private var mWorkTitle: String = "作业名称"

    /**
     * 班级名称
     */
    private var mClassName: String = "班级名称"

    /**
     * 作业id
     */
    private var teacherTaskId: Int =0

    /**
     * 班级id
     */
    private var mClassId: Int =0

    /**
     * 作业批阅类型
     */
    private var mType: Int =3

    // mUnSubmmitAdapter stays null until setNoSubmit receives records, so the copy-list button
    // does nothing before the unsubmitted tab has loaded.
    private var mContentAdapter: WorkDetailsContentAdapter? = null
    private var mCommentAdapter: WorkDetailsCommentAdapter? = null
    private var mUnSubmmitAdapter: WorkDetailsUnSubmmitAdapter? = null
    // Holds the task image URLs; a tap on the image grid uses its position as the index into this
    // list when opening the image viewer.
    private var mContentImgList = arrayListOf<String>()

    // Lays the task images out three per row.
    private val mContentLinearLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(MyApplication.context, 3)
    }

    // Each RecyclerView needs its own LayoutManager, since one instance can be attached to only
    // one RecyclerView, so the two lists get separate managers.
    private val mSubmmitLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }

    private val mUnSubmmitLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false)
    }

    // Starts empty and is only the content adapter's first backing list; the images arrive later
    // through updateItemData in setTaskInfo.
    private val list: ArrayList<String> by lazy { arrayListOf<String>() }
    // Starts empty; setCorrectList replaces or clears the review rows through the adapter.
    private val listComment: ArrayList<WorkReviewBean.mResult.mReview> by lazy { arrayListOf<WorkReviewBean.mResult.mReview>() }
    private val listUnSubmmit: ArrayList<WorkStudentBean.mResult.WorkStudent> by lazy { arrayListOf<WorkStudentBean.mResult.WorkStudent>() }

    // Missing string extras fall back to "", which replaces the placeholder titles, and missing
    // ints fall back to 0; without any extras the defaults above stay.
    override fun initData() {
        mPresenter.attachView(this)
        if (intent.extras != null) {
            mWorkTitle = intent.extras!!.getString("mWorkTitle", "")
            teacherTaskId = intent.extras!!.getInt("teacherTaskId")
            mClassName = intent.extras!!.getString("mClassName", "")
            mClassId = intent.extras!!.getInt("mClassId")

        }
        nav_title.text = "作业管理-作业详情"
        nav_right.text="删除作业"
        nav_right.visibility= View.VISIBLE
        tv_className.text = mClassName
        tv_mWorkTitle.text = mWorkTitle

        // The adapters must exist here, before initView attaches item listeners to them.
        mContentAdapter = WorkDetailsContentAdapter(this@WorkDetailsActivity, list)
        mRecyclerView.layoutManager = mContentLinearLayoutManager
        mRecyclerView.adapter = mContentAdapter

        mCommentAdapter = WorkDetailsCommentAdapter(this@WorkDetailsActivity, listComment)
        mSubmmitRecyclerView.layoutManager = mSubmmitLinearLayoutManager
        mSubmmitRecyclerView.adapter = mCommentAdapter

        // Begins on the submitted tab, using the same reset-then-highlight steps as a tap on that
        // tab.
        resetSubmmitView()
        tv_submitted.setTextColor(resources.getColor(R.color.white))
        tv_submitted.setBackgroundColor(resources.getColor(R.color.cl_login_blue))
        ly_Submmit.visibility =View.VISIBLE
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            finish()
        })
        CommandOnClick.onClickCommand(nav_right, false, View.OnClickListener {
            showDeleteDialog()
        })
        // Each tab tap clears both tabs and panels first, so exactly one tab is highlighted and
        // one panel is visible.
        CommandOnClick.onClickCommand(tv_submitted, false, View.OnClickListener {
            resetSubmmitView()
            tv_submitted.setTextColor(resources.getColor(R.color.white))
            tv_submitted.setBackgroundColor(resources.getColor(R.color.cl_login_blue))
            ly_Submmit.visibility = View.VISIBLE
        })
        // The unsubmitted list is requested again on every tap, so it reflects reminders sent in
        // the meantime.
        CommandOnClick.onClickCommand(tv_unsubmitted, false, View.OnClickListener {
            resetSubmmitView()
            tv_unsubmitted.setTextColor(resources.getColor(R.color.white))
            tv_unsubmitted.setBackgroundColor(resources.getColor(R.color.cl_login_blue))
            ly_unSubmmit.visibility = View.VISIBLE
            //请求未提交列表
            mPresenter.queryNoSubmitStu(teacherTaskId)
        })
        CommandOnClick.onClickCommand(tv_remind, false, View.OnClickListener {
            // The reply arrives in setRemindStu, which reloads the unsubmitted list when the code
            // is "0000".
            mPresenter.remindStudents(teacherTaskId,mClassId)
        })
        CommandOnClick.onClickCommand(tv_copy_list, false, View.OnClickListener {
            // Builds the copied text from the creator and title shown on screen; if the adapter is
            // null or returns null, nothing is copied and no toast appears.
            mUnSubmmitAdapter?.getStudentNameList(tv_creator.text.toString(),tv_mWorkTitle.text.toString())?.let {
                copy(it)
                show("复制成功")
            }
        })
        // The three filters share one pattern: clear all, highlight one, store 1, 2 or 3 in mType,
        // then reload the review list with it.
        CommandOnClick.onClickCommand(ly_unReView, false, View.OnClickListener {
            resetReView()
            ly_unReView.setBackgroundResource(R.drawable.bg_rectangle_stroke_blue)
            iv_unReView.setImageResource(R.mipmap.ic_approved)
            tv_unReView.setTextColor(resources.getColor(R.color.cl_login_blue))
            mType=1
            mPresenter.queryCorrectList(teacherTaskId,mType)
        })
        CommandOnClick.onClickCommand(ly_ReView, false, View.OnClickListener {
            resetReView()
            ly_ReView.setBackgroundResource(R.drawable.bg_rectangle_stroke_blue)
            iv_ReView.setImageResource(R.mipmap.ic_notapproved)
            tv_ReView.setTextColor(resources.getColor(R.color.cl_login_blue))
            mType=2
            mPresenter.queryCorrectList(teacherTaskId,mType)
        })
        CommandOnClick.onClickCommand(ly_Sort, false, View.OnClickListener {
            resetReView()
            ly_Sort.setBackgroundResource(R.drawable.bg_rectangle_stroke_blue)
            iv_Sort.setImageResource(R.mipmap.ic_default)
            tv_Sort.setTextColor(resources.getColor(R.color.cl_login_blue))
            mType=3
            mPresenter.queryCorrectList(teacherTaskId,mType)
        })
        // Sends the whole image list plus the tapped index, so the viewer can open on that image.
        mContentAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val bundle = Bundle()
                bundle.putStringArray("imgs", mContentImgList.toTypedArray())
                bundle.putInt("index", position)
                mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(bundle))
            }
        })
        mCommentAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when (view?.id) {
                    R.id.ly_addText -> {

                    }
                    R.id.ly_review-> {
                        mCommentAdapter?.setDoodleImage()
                    }
                    R.id.ly_revise-> {
                        // The row's data travels in the view's tag; the cast throws if the tag
                        // holds anything other than a review row.
                        val tag = view.tag as WorkReviewBean.mResult.mReview
                        val dialog = ReviewWorkDialog()
                        dialog.setOnClickListener(object :ReviewWorkDialog.OnClickListener{
                            override fun onClick(res: String, score:String) {
                                // Without a studentTaskId the dialog's text and score are dropped
                                // and no correction is sent.
                                if(tag.studentTaskId!=null){
                                    mPresenter.addCorrect(tag.studentTaskId!!,res,score)
                                }
                            }
                        })
                        dialog.show(supportFragmentManager, "ReviewWorkDialog")

                    }
                }
            }
        })
    }

    // First load: task header, review list with the current mType (3 unless changed), and the
    // submitted and unsubmitted counts.
    override fun start() {
        mPresenter.queryTeacherTaskInfo(teacherTaskId)
        mPresenter.queryCorrectList(teacherTaskId,mType)
        mPresenter.queryNoSubmitStudentCount(teacherTaskId)
    }
    // Clears both tabs and hides both panels; each caller then highlights one tab and shows its
    // panel.
    private fun resetSubmmitView() {
        tv_submitted.setTextColor(resources.getColor(R.color.cl_gray_33))
        tv_submitted.setBackgroundColor(resources.getColor(R.color.white))
        tv_unsubmitted.setTextColor(resources.getColor(R.color.cl_gray_33))
        tv_unsubmitted.setBackgroundColor(resources.getColor(R.color.white))
        ly_Submmit.visibility = View.GONE
        ly_unSubmmit.visibility = View.GONE
    }

    // Puts all three filter buttons back to their idle icons and gray text; a background resource
    // of 0 removes the blue outline.
    private fun resetReView() {
        iv_unReView.setImageResource(R.mipmap.ic_unapproved)
        tv_unReView.setTextColor(resources.getColor(R.color.cl_gray_33))
        iv_ReView.setImageResource(R.mipmap.ic_unnotapproved)
        tv_ReView.setTextColor(resources.getColor(R.color.cl_gray_33))
        iv_Sort.setImageResource(R.mipmap.ic_undefault)
        tv_Sort.setTextColor(resources.getColor(R.color.cl_gray_33))

        ly_unReView.setBackgroundResource(0)
        ly_ReView.setBackgroundResource(0)
        ly_Sort.setBackgroundResource(0)
    }
    /**
     * 删除作业
     */
    private fun showDeleteDialog(){
        // Only the first item sends the delete request; its answer comes back in setDeleteWork.
        ActionSheetDialog(this)
            .builder()
            .setTitle("删除后，学生端相关作业记录也会被删除")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                "是",
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        mPresenter.deleteWork(teacherTaskId)
                    }
                })
            .addSheetItem(
                "否",
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                    }
                })
            .show()
    }

    override fun layoutId(): Int {
        return R.layout.activity_workdetails
    }

    // Any request code is accepted; a result with RESULT_OK and a non-empty "key_image_path" is
    // uploaded, and the reply arrives in setUploadImg.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            val path: String? = data.getStringExtra("key_image_path")
            if (TextUtils.isEmpty(path)) {
                return
            }
            // path cannot be null here, because TextUtils.isEmpty returns true for null.
            mPresenter.uploadFile(path!!)
        }
    }


    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    // Both loading hooks are empty, so no progress indicator is shown during presenter calls.
    override fun showLoading() {
    }
    override fun dismissLoading() {
    }

    // Appends the first uploaded URL to the row the comment adapter reports as current, joined by
    // a comma: "a.png" plus "b.png" gives "a.png,b.png". If no row is current, the upload result
    // is not stored.
    override fun setUploadImg(data: UploadFileBean) {
        if (data.result!=null){
            if (data.code =="0000"){
                val curData = mCommentAdapter?.getCurData()
                if (curData!=null){
                    if (curData.correctImgUrl != null) {
                        curData.correctImgUrl = curData.correctImgUrl + "," + data.result!![0].url
                    }else{
                        curData.correctImgUrl = data.result!![0].url
                    }
                    mCommentAdapter?.notifyDataSetChanged()
                    show("图片上传成功")
                }

            }else{
                data.message?.let { show(it) }
            }
        }else{
            data.message?.let { show(it) }
        }
    }

    // Fills the header from the task; type "1" shows the text content, type "2" hides it and opens
    // a web page with the task id; any other type leaves both views as they were.
    override fun setTaskInfo(data: WorkReleaseBean) {
        if (data.result!=null){
            tv_mWorkTitle.text = data!!.result!!.taskName
            tv_creator.text = data!!.result!!.name
            data!!.result!!.headIndex?.let { iv_teacher.loadAvatar(it) }

            tv_createTime.text = "发布时间：${data!!.result!!.createTime}"

            tv_content.text = data!!.result!!.content

            if(data!!.result!!.imgUrl!=null){
                // Splits a comma-separated list, e.g. "a.jpg,b.jpg" becomes two entries. split
                // always returns at least one element, so empty entries are dropped afterwards.
                val  array = data!!.result!!.imgUrl!!.split(",").filter { it.isNotEmpty() }
                // The URLs are appended to mContentImgList rather than replacing it, so a second
                // call adds the same images again after the first set.
                if (array.isNotEmpty()) {

                    mContentImgList.addAll(array)
                    mContentAdapter?.updateItemData(mContentImgList)
                }
            }

            when(data.result!!.type){
                "1"->{
                    tv_content.visibility= View.VISIBLE
                    ly_topic.visibility= View.GONE
                    mCommentAdapter?.type = 1
                }
                "2"->{
                    tv_content.visibility= View.GONE
                    ly_topic.visibility= View.VISIBLE
                    mCommentAdapter?.type = 2
                    // The listener keeps data, so the id passed as "other" is the one from this
                    // response.
                    ly_topic.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View) {
                            val bundle = Bundle()
                            bundle.putString("url", "https://exam.app.example/chooseTopic")
                            bundle.putString("other", "${data.result!!.id}")
                            UserLogic.startUserView(this@WorkDetailsActivity, WebActivity::class.java, bundle)
                        }
                    })
                }
            }
        }
    }

    // Reloads the review list with the current filter, then clears and hides the edit box,
    // whatever message came back.
    override fun setMessage(data: MessageBean) {
        data.message?.let { it1 -> showToast(it1) }
        mPresenter.queryCorrectList(teacherTaskId,mType)
        ed_revise.text.clear()
        ly_edit.visibility=View.GONE
    }

    // A fresh adapter is built for each response; a null records list leaves the previous adapter
    // and list unchanged.
    override fun setNoSubmit(data: WorkStudentBean) {
        if (data.result?.records!=null){
            mUnSubmmitAdapter =
                WorkDetailsUnSubmmitAdapter(this@WorkDetailsActivity, data.result?.records)
            mUnSubmmitRecyclerView.layoutManager = mUnSubmmitLinearLayoutManager
            mUnSubmmitRecyclerView.adapter = mUnSubmmitAdapter

        }

    }

    // With submit 12 and noSubmit 3 the tabs read "已提交（12）" and "未提交（3）".
    override fun setNoSubmitCount(data: WorkStudentCountBean) {

        if(data.result!=null){
            tv_submitted.text = "已提交（${data.result!!.submit}）"
            tv_unsubmitted.text = "未提交（${data.result!!.noSubmit}）"
        }
    }

    // The message is shown whatever the code; only a "0000" reply relabels and grays the button
    // and reloads the unsubmitted list.
    override fun setRemindStu(data: MessageBean) {
        if (data.message != null) {
            showToast(data.message!!)
        }
        if (data.code == "0000") {
            tv_remind.onCommonClick(null)
            tv_remind.text = "已经提醒过学生交作业"
            tv_remind.setBackgroundColor(resources.getColor(R.color.cl_gray_cc))
            mPresenter.queryNoSubmitStu(teacherTaskId)
        }
    }

    // The screen closes only on a "0000" reply; any other code shows a failure toast and keeps the
    // screen open.
    override fun setDeleteWork(data: MessageBean) {
        if (data.code=="0000"){
            data.message?.let { it1 -> show(it1) }
            finish()
        }else{
            show("删除失败")
        }
    }

    // A null list clears the rows, so an empty filter result never keeps the previous filter's
    // entries.
    override fun setCorrectList(data: WorkReviewBean) {
        if(data.result?.list!=null){
            mCommentAdapter?.updateItemData(data.result!!.list)
        }else{
            mCommentAdapter?.clearItemData()
        }
    }

    companion object{
        const val REQ_CODE_DOODLE = 101
    }

    // Detaching stops the presenter from delivering results to this destroyed screen.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
