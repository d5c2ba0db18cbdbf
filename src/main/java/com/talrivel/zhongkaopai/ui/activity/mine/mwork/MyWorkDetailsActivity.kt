/*
 * Shows one homework item on a single screen: the teacher's assignment, the student's own
 * submission, and the teacher's correction when there is one. Task ids are read from the intent in
 * initData, and start sends three presenter queries. Their results come back through
 * setTeachTaskInfo, setStuTaskInfo and setStuCorrect, and each fills its own group of views. All
 * three image sections follow one pattern: every non-empty comma-separated URL becomes a card, and
 * tapping a card opens ShowImageActivity with the whole URL list and the tapped index. The
 * presenter is attached in initData and detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mwork

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.MyWorkSubmitContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.presenter.MyWorkSubmitPresenter
import com.talrivel.zhongkaopai.widget.ShowImageActivity
import kotlinx.android.synthetic.main.activity_mywork_details1.*

class MyWorkDetailsActivity : BaseAppActivity(), MyWorkSubmitContract.View {

    // Stays 0 when the intent has no extras, because getInt returns 0 for a missing key. It is
    // sent to both the teacher-info query and the student-task query.
    private var teacherTaskId = 0
    // Used only by the correction query in start.
    private var studentTaskId = 0
    // Created on first access, which is the attachView call in initData.
    private val mPresenter by lazy { MyWorkSubmitPresenter() }
    override fun initData() {
        // With no extras both ids stay 0, and start still sends its queries with 0.
        if (intent.extras != null) {
            teacherTaskId = intent.extras!!.getInt("teacherTaskId")
            studentTaskId = intent.extras!!.getInt("studentTaskId")
        }
        nav_title.text = "作业详情"
        mPresenter.attachView(this)
    }


    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })
    }

    override fun start() {
        // The teacher-info and student-task queries both take teacherTaskId; only the correction
        // query takes studentTaskId. Each callback writes to separate views, so the order the
        // results arrive in does not matter.
        mPresenter.queryStudentCheckTeacherInfo(teacherTaskId)
        mPresenter.queryStudentTaskInfo(teacherTaskId)
        mPresenter.queryStudentCheckCorrect(studentTaskId)
    }

    // A null result leaves every teacher view as it was laid out.
    override fun setTeachTaskInfo(workReleaseBean: WorkReleaseBean) {
        workReleaseBean.result?.apply {
            tv_workName.text = this.taskName
            tv_createTime.text = "发布时间：${this.createTime}"
            tv_tea_content.text = this.content
            // A null imgUrl skips the images; split always returns at least one element, so empty
            // entries are dropped before the isNotEmpty check.
            val list = this.imgUrl?.split(",")?.filter { it.isNotEmpty() }
            if (null != list && list.isNotEmpty()) {
                // Example: imgUrl "a,b" gives two cards in ly_tea_img. Tapping the second card
                // starts the viewer with imgs = [a, b] and index = 1.
                for ((index, v) in list.withIndex()) {
                    val inflater =
                        LayoutInflater.from(mContext).inflate(R.layout.activity_mywork_submit_card, null) as RelativeLayout
                    val ivImg = inflater.findViewById<ImageView>(R.id.iv_img)!!
                    ivImg.loadUrl(v)
                    // This finds the same view as ivImg. The click lambda captures the full list,
                    // so the viewer can page through every image starting from the tapped one.
                    inflater.findViewById<ImageView>(R.id.iv_img)!!.onCommonClick {
                        val bundle = Bundle()
                        bundle.putStringArray("imgs", list.toTypedArray())
                        bundle.putInt("index", index)
                        mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(bundle))
                    }
                    ly_tea_img.addView(inflater)
                }
            }
        }
    }

    override fun setStuTaskInfo(workReleaseBean: WorkReleaseBean) {
            workReleaseBean.result?.apply {
                tv_stu_content.text = this.content
                // When updateTime is null, tv_lastSubTime keeps whatever text the layout gives it.
                if(this.updateTime!=null){
                    tv_lastSubTime.text = "提交时间：${this.updateTime}"
                }
                // Uses the same empty-entry filtering as the teacher images; these cards go into
                // ly_stu_img.
                val list = this.imgUrl?.split(",")?.filter { it.isNotEmpty() }
                if (null != list && list.isNotEmpty()) {
                    for ((index, v) in list.withIndex()) {
                        val inflater =
                            LayoutInflater.from(mContext).inflate(R.layout.activity_mywork_submit_card, null) as RelativeLayout
                        val ivImg = inflater.findViewById<ImageView>(R.id.iv_img)!!
                        ivImg.loadUrl(v)
                        inflater.findViewById<ImageView>(R.id.iv_img)!!.onCommonClick {
                            val bundle = Bundle()
                            bundle.putStringArray("imgs", list.toTypedArray())
                            bundle.putInt("index", index)
                            mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(bundle))
                        }
                        ly_stu_img.addView(inflater)
                    }
                }
            }
    }

    // The section is shown only when correctStatus is exactly the string "1". Any other value,
    // null included, hides ly_correct. A null result changes nothing.
    override fun setStuCorrect(myWorkReviewBean: MyWorkReviewBean) {
        myWorkReviewBean.result?.apply {
            if (this@apply.correctStatus == "1") {
                ly_correct.visibility = View.VISIBLE
                tv_correctTime.text = "批改时间：${this.updateTime}"
                tv_reviewName.text = "${this.teacherName}："
                tv_reviewContent.text = this.content
                // tv_reviewContent has already been given the text above; a null or empty comment
                // then hides its surrounding layout.
                if (this@apply.content.isNullOrEmpty()) {
                    tv_linearLayout.visibility = View.GONE
                }
                val scoreDescription = this.scoreDescription
                // A null description leaves the face icon and score text as laid out.
                if (null != scoreDescription) {
                    setFraction(scoreDescription)
                }
                // Correction images come from studentImgUrl, not imgUrl, and are added to
                // ly_revise_img.
                val list = this.studentImgUrl?.split(",")?.filter { it.isNotEmpty() }
                if (null != list && list.isNotEmpty()) {
                    for ((index, v) in list.withIndex()) {
                        val inflater =
                            LayoutInflater.from(mContext).inflate(R.layout.activity_mywork_submit_card, null) as RelativeLayout
                        val ivImg = inflater.findViewById<ImageView>(R.id.iv_img)!!
                        ivImg.loadUrl(v)
                        inflater.findViewById<ImageView>(R.id.iv_img)!!.onCommonClick {
                            val bundle = Bundle()
                            bundle.putStringArray("imgs", list.toTypedArray())
                            bundle.putInt("index", index)
                            mContext.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(bundle))
                        }
                        ly_revise_img.addView(inflater)
                    }
                }
            } else {
                ly_correct.visibility = View.GONE
            }
        }
    }

    // Matches a label text to a face icon and a score caption. Example: "积极完成" sets ic_expression2
    // and the caption "积极完成（80分）". The first two labels share ic_expression1 and the last two
    // share ic_expression4. A label not in the list matches no branch and leaves both views
    // unchanged.
    fun setFraction(mType: String) {
        val scores =
            arrayListOf<String>("完美作业", "优秀作业", "积极完成", "继续努力", "勉强完成", "有待提高")
        when (mType) {
            scores[0] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression1)
                tv_score.text = "${scores[0]}（100分）"
            }
            scores[1] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression1)
                tv_score.text = "${scores[1]}（90分）"
            }
            scores[2] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression2)
                tv_score.text = "${scores[2]}（80分）"
            }
            scores[3] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression3)
                tv_score.text = "${scores[3]}（70分）"
            }
            scores[4] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression4)
                tv_score.text = "${scores[4]}（60分）"
            }
            scores[5] -> {
                iv_expression.setImageResource(R.mipmap.ic_expression4)
                tv_score.text = "${scores[5]}（小于60分）"
            }
        }
    }

    // This and the loading, upload and message callbacks below have empty bodies, so this screen
    // shows nothing for errors or loading.
    override fun showError(msg: String, errorCode: Int) {
    }

    override fun showLoading() {
    }

    override fun setUploadImg(uploadFileBean: UploadFileBean) {

    }

    override fun dismissLoading() {
    }

    override fun setMessage(messageBean: MessageBean) {

    }

    // The synthetic view references imported at the top come from this layout.
    override fun layoutId(): Int {
        return R.layout.activity_mywork_details1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view attached in initData, after the base class has done its own teardown.
        mPresenter.detachView()
    }


}
