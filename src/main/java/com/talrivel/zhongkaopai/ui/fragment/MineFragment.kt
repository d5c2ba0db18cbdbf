/*
 * Builds the personal-center screen: a fixed grid of four entries, a role-dependent list of
 * entries, a profile header, a VIP banner and an eye-care switch. lazyLoad asks the presenter for
 * user info, a study-duration count and a badge count. The callbacks setUserInfo, setPanelCount
 * and setRedMessage store this data and switch the screen between the logged-out, student and
 * teacher layouts. The fields mRole and isProfileIncomplete gate most entry clicks: a logged-out
 * user goes to login and an incomplete profile goes to the profile form. RxBus events can rerun
 * the load, switch to the logged-out layout or update the badge; they are subscribed in onStart
 * and unsubscribed in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.MineContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserStudyInfoBean
import com.talrivel.zhongkaopai.mvp.presenter.MinePresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.ui.activity.MainActivity
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.login.PerfectInfomationActivity
import com.talrivel.zhongkaopai.ui.activity.mine.download.DownloadChapterManagerActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.ClassManagerActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.MyClassActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mwork.MyWorkActivity
import com.talrivel.zhongkaopai.ui.activity.mine.statistics.StatisticsActivity
import com.talrivel.zhongkaopai.ui.activity.mine.study.MyCollectionActivity
import com.talrivel.zhongkaopai.ui.activity.mine.study.MyNotesActivity
import com.talrivel.zhongkaopai.ui.activity.mine.study.MyRecordActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.SobotMainActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.SystemActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.OwnInformationActivity
import com.talrivel.zhongkaopai.ui.activity.mine.work.WorkClassActivity
import com.talrivel.zhongkaopai.ui.activity.questionBank.MyQuestionBankRecordActivity
import com.talrivel.zhongkaopai.ui.activity.vip.VipGradeActivity
import com.talrivel.zhongkaopai.widget.WebActivity

import kotlinx.android.synthetic.main.fragment_mine.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MineFragment : BaseAppFragment(), MineContract.View {

    /**
     * Values for mRole. showNoneView, showTeacherView and showStudentView each set exactly one of
     * them.
     */
    companion object {
        const val ROLE_NONE = 0
        const val ROLE_TEACHER = 1
        const val ROLE_STUDENT = 2

        /**
         * The empty Bundle is attached before isShowVip is assigned, because the setter writes
         * into arguments and does nothing while arguments is null.
         */
        fun getInstance(isShowVip: Boolean): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            // isShowVip is kept in the arguments Bundle, so a fragment the system recreates from
            // saved state still has it.
            fragment.isShowVip = isShowVip
            return fragment
        }
    }

    /**
     * Backed by arguments instead of a field. It reads null when the key was never stored, and
     * assigning null stores nothing.
     */
    private var isShowVip: Boolean?
        get() = arguments?.takeIf { it.containsKey("isShowVip") }?.getBoolean("isShowVip")
        set(value) {
            value?.let { arguments?.putBoolean("isShowVip", it) }
        }
    /**
     * Drives the login gates. While it is ROLE_NONE, clicks on the name, the avatar, the grid
     * entries and the VIP button open LoginActivity.
     */
    private var mRole = ROLE_NONE
    /**
     * Last badge data received, from setRedMessage or from the Remind bus event. It is null until
     * one arrives, and setRedRemind treats null as a count of zero.
     */
    private var remindCountBean: RemindCountBean? = null
    private val mPresenter by lazy {
        MinePresenter()
    }
    /**
     * Starts true, so until setUserInfo reports a complete profile every profile-gated entry opens
     * PerfectInfomationActivity. Only setUserInfo changes it, and showNoneView leaves it as it is.
     */
    private var isProfileIncomplete = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * adapter1 inflates the grid item layout and adapter2 the list item layout; the type passed to
     * Adapter picks which one.
     */
    private val adapter1 = Adapter(1)
    private val adapter2 = Adapter(2)
    /**
     * The presenter is attached before any request so that its callbacks reach this view. The
     * method ends in the logged-out layout through showNoneView, which holds until setUserInfo
     * brings account data.
     */
    override fun initView() {
        mPresenter.attachView(this)
        //第一行的列表
        recyclerview_1.layoutManager = GridLayoutManager(context, 4)
        recyclerview_1.adapter = adapter1
        // The four grid entries are the same for every role; only where a click leads depends on
        // login and profile state.
        val models = ArrayList<Bean>()
        models.add(Bean(R.mipmap.ic_xuexijilu, "学习记录"))
        models.add(Bean(R.mipmap.ic_biji, "我的笔记"))
        models.add(Bean(R.mipmap.ic_shouchang, "我的收藏"))
        models.add(Bean(R.mipmap.ic_huancun, "我的缓存"))
        adapter1.list = models
        adapter1.notifyDataSetChanged()
        adapter1.onClickListener = object : OnClickListener {
            override fun onClick(bean: Bean) {
                // Dispatch matches on the display title, so a title changed in the list above must
                // also be changed here. A title with no branch does nothing on click.
                when (bean.title) {
                    "学习记录" -> {
                        // The checks run in a fixed order: not logged in opens LoginActivity, then
                        // an incomplete profile opens PerfectInfomationActivity, and only then
                        // does the entry's own screen open. Each grid title repeats this three-way
                        // gate.
                        if (mRole == ROLE_NONE) {
                            startActivity(Intent(context, LoginActivity::class.java))
                        } else if (isProfileIncomplete) {
                            startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        } else {
                            startActivity(Intent(context, MyRecordActivity::class.java))
                        }
                    }
                    "我的收藏" -> {
                        if (mRole == ROLE_NONE) {
                            startActivity(Intent(context, LoginActivity::class.java))
                        } else if (isProfileIncomplete) {
                            startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        } else {
                            startActivity(Intent(context, MyCollectionActivity::class.java))
                        }
                    }
                    "我的笔记" -> {
                        if (mRole == ROLE_NONE) {
                            startActivity(Intent(context, LoginActivity::class.java))
                        } else if (isProfileIncomplete) {
                            startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        } else {
                            startActivity(Intent(context, MyNotesActivity::class.java))
                        }
                    }
                    "我的缓存" -> {
                        if (mRole == ROLE_NONE) {
                            startActivity(Intent(context, LoginActivity::class.java))
                        } else if (isProfileIncomplete) {
                            startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        } else {
                            startActivity(
                                Intent(
                                    context,
                                    DownloadChapterManagerActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }
        //第二行的列表
        recyclerview_2.layoutManager = LinearLayoutManager(context)
        // adapter2 gets no list here. showStudentView or showTeacherView fill it once the role is
        // known.
        recyclerview_2.adapter = adapter2
        adapter2.onClickListener = object : OnClickListener {
            override fun onClick(bean: Bean) {
                // These entries check only isProfileIncomplete, not mRole. The entries adapter2
                // shows are added only by showStudentView and showTeacherView, which run after
                // account data has arrived.
                when (bean.title) {
                    "错题本" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            // WebActivity receives the current token under "other_js" and the page
                            // address under "url", both in the same extras bundle.
                            val intent = Intent(context, WebActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("other_js", TokenManager.getToken())
                            bundle.putString("url", "https://exam.app.example/mistakesBook")
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                    "作业管理" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(context, WorkClassActivity::class.java))
                        }
                    }
                    "学习统计" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(context, StatisticsActivity::class.java))
                        }
                    }
                    "我的作业" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(context, MyWorkActivity::class.java))
                        }
                    }
                    "我的班级" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(context, MyClassActivity::class.java))
                        }
                    }
                    "班级管理" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(Intent(context, ClassManagerActivity::class.java))
                        }
                    }
                    "练习记录" -> {
                        if (isProfileIncomplete) {
                            startActivity(
                                Intent(
                                    context,
                                    PerfectInfomationActivity::class.java
                                )
                            )
                        } else {
                            startActivity(
                                Intent(
                                    context,
                                    MyQuestionBankRecordActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }
        // Shows the logged-out layout before any data arrives; the responses to lazyLoad replace
        // it later.
        showNoneView()
        // The name and the avatar share the same two-step gate. tv_class_school reuses this
        // handler through performClick.
        tv_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mRole == ROLE_NONE) {
                    startActivity(Intent(context, LoginActivity::class.java))
                } else {
                    if (isProfileIncomplete) {
                        startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        return
                    }
                    startActivity(Intent(context, OwnInformationActivity::class.java))
                }
            }
        })
        iv_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mRole == ROLE_NONE) {
                    startActivity(Intent(context, LoginActivity::class.java))
                } else {
                    if (isProfileIncomplete) {
                        startActivity(Intent(context, PerfectInfomationActivity::class.java))
                        return
                    }
                    startActivity(Intent(context, OwnInformationActivity::class.java))
                }
            }
        })

        // The VIP button only requires a login, not a complete profile.
        textViewVip_2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mRole == ROLE_NONE) {
                    startActivity(Intent(context, LoginActivity::class.java))
                } else {
                    startActivity(Intent(context, VipGradeActivity::class.java))
                }
            }
        })
        //切换
        switch_bar.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // The choice is saved before MainActivity applies it. The cast requires this
                // fragment to be hosted by MainActivity, otherwise it throws ClassCastException.
                AccountSharedPreferences.getInstance().updateEye(isChecked)
                if (isChecked) {
                    (activity as MainActivity).openEye()
                } else {
                    (activity as MainActivity).closeEye()
                }
            }
        })
        // The listener is attached before the saved value is applied. If the stored value differs
        // from the switch's current state, this assignment fires the listener, which saves the
        // value again and calls openEye or closeEye.
        switch_bar.isChecked = AccountSharedPreferences.getInstance().eye
        //在线咨询
        ly_online.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(
                    Intent(
                        context,
                        SobotMainActivity::class.java
                    )
                )
            }
        })
        ly_system.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(
                    Intent(
                        context,
                        SystemActivity::class.java
                    )
                )
            }
        })

        // Forwards to tv_name, so the class line follows exactly the same login and profile gate
        // as the name.
        tv_class_school.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                tv_name.performClick()
            }
        })

    }


    /**
     * One adapter class serves both lists. A type of 1 inflates item_user_power_1 and any other
     * value inflates item_user_power_2. Replacing list does not refresh the view by itself; the
     * caller must call notifyDataSetChanged.
     */
    class Adapter(val type: Int) : RecyclerView.Adapter<Holder>() {
        var list: List<Bean> = ArrayList()

        var onClickListener: OnClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            if (type == 1) {
                return Holder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_user_power_1, parent, false)
                )
            }
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_power_2, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * The badge is hidden first because holders are recycled and may still show a count from
         * an earlier row.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = list[position]
            holder.imageView.setImageResource(bean.img)
            holder.textView.text = bean.title
            holder.textViewNumber.visibility = View.GONE
            // Only counts above zero show a badge. For example, 5 shows "5" and 150 shows "99+",
            // while null or 0 keep it hidden.
            bean.number?.let {
                if (it > 0) {
                    holder.textViewNumber.visibility = View.VISIBLE
                    var str = bean.number.toString()
                    if (it > 99) {
                        str = "99+"
                    }
                    holder.textViewNumber.text = str
                }
            }
            // The listener is read at bind time, so a listener assigned later only applies to rows
            // bound after that. Each click reports the Bean that was bound to the row.
            onClickListener?.let {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        it.onClick(bean)
                    }
                })
            }
        }

    }

    /**
     * Looks up the three child views once per holder. Both item layouts must contain these ids,
     * because a missing view fails the non-null property type.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val textViewNumber: TextView = itemView.findViewById(R.id.textViewNumber)
    }

    /**
     * number is mutable so that setRedRemind can write badge counts into list entries that already
     * exist; null means no badge.
     */
    class Bean(val img: Int, val title: String, var number: Int? = null)

    interface OnClickListener {
        fun onClick(bean: Bean)
    }

    /**
     * Sends the three presenter requests, whose results arrive in setUserInfo, setPanelCount and
     * setRedMessage. If a badge count arrives before the role is known, it is kept in
     * remindCountBean and applied when a view builder later calls setRedRemind. The code-201 bus
     * event also reruns this method.
     */
    override fun lazyLoad() {
        mPresenter.requestUserInfo()
        mPresenter.queryUserPanelCount()
        mPresenter.queryRedMessage()
    }

    /**
     * Sets mRole to ROLE_NONE so that gated clicks lead to login. It hides the study time, the
     * class line, both cards and the VIP banner, and loads the avatar through loadAvatar(5).
     * adapter2's list is left as it was.
     */
    private fun showNoneView() {
        mRole = ROLE_NONE
        l_studyTime.visibility = View.GONE
        tv_name.text = "点击登录"
        tv_class_school.visibility = View.GONE
        cardView_1.visibility = View.GONE
        cardView_2.visibility = View.GONE
        linearLayoutVip.visibility = View.GONE
        linearLayout.setBackgroundColor(Color.parseColor("#4D8AFA"))

        iv_avatar.loadAvatar(5)
    }

    /**
     * Maps the stored role: "102" and "103" give false, and every other value, including a null
     * role or missing account data, gives true.
     */
    private fun isStudent(): Boolean {
        val data = AccountSharedPreferences.getInstance().accountData
        val role = data?.role
        when (role) {
            "101" -> {
                return true
            }
            "102" -> {
                return false
            }
            "103" -> {
                return false
            }
            "201" -> {
                return true
            }
            else -> return true
        }
    }

    /**
     * The student list holds "我的班级" and "我的作业". The list is assigned without a notify, so
     * setRedRemind must follow: it refreshes adapter2 and puts the badge on "我的作业".
     */
    private fun showStudentView() {
        mRole = ROLE_STUDENT
        linearLayoutVip.visibility = View.VISIBLE
        tv_class_school.visibility = View.VISIBLE
        cardView_1.visibility = View.VISIBLE
        cardView_2.visibility = View.VISIBLE
        l_studyTime.visibility = View.VISIBLE
        val models2 = ArrayList<Bean>()
        models2.add(Bean(R.mipmap.ic_user_2, "我的班级"))
        models2.add(Bean(R.mipmap.ic_user_9, "我的作业"))
        adapter2.list = models2
        setRedRemind()
        setVipTag()
    }

    /**
     * "学习统计" is added when master is "1" or, failing that, when the role is "103". For example,
     * role "102" with any other master value gets only two entries. Every branch assigns the list
     * and then calls setVipTag and setRedRemind; setRedRemind refreshes the list and badges
     * "作业管理".
     */
    private fun showTeacherView() {
        mRole = ROLE_TEACHER
        linearLayoutVip.visibility = View.VISIBLE
        tv_class_school.visibility = View.VISIBLE
        cardView_1.visibility = View.VISIBLE
        cardView_2.visibility = View.VISIBLE
        l_studyTime.visibility = View.VISIBLE
        val models2 = ArrayList<Bean>()
        models2.add(Bean(R.mipmap.ic_user_2, "班级管理"))
        models2.add(Bean(R.mipmap.ic_user_1, "作业管理"))
        if (AccountSharedPreferences.getInstance().master == "1") {
            models2.add(Bean(R.mipmap.ic_user_3, "学习统计"))
            adapter2.list = models2
            setVipTag()
            setRedRemind()
        } else {
            val data = AccountSharedPreferences.getInstance().accountData
            if ("103" == data?.role) {
                models2.add(Bean(R.mipmap.ic_user_3, "学习统计"))
                adapter2.list = models2
                setVipTag()
                setRedRemind()
            } else {
                adapter2.list = models2
                setVipTag()
                setRedRemind()
            }
        }
    }

    /**
     * Subscribes to RxBus on each start and refreshes the VIP banner from stored account data.
     * This picks up changes saved while the fragment was stopped.
     */
    override fun onStart() {
        super.onStart()
        RxBus.getDefault().register(this)
        setVipTag()
    }

    /**
     * Reads only the account data stored in AccountSharedPreferences, not a presenter response.
     * The date text is cleared first, so a missing expirationTime shows no date instead of an
     * earlier one.
     */
    private fun setVipTag() {
        textViewVipTime.text = null
        val data = AccountSharedPreferences.getInstance().accountData
        val expirationTime = data?.expirationTime
        if (expirationTime != null) {
            // Parsing and formatting again normalizes the value to yyyy-MM-dd. Any trailing time
            // part is dropped because parse stops after the pattern. A fixed locale keeps the
            // digits ASCII on every device.
            // A value that cannot be parsed leaves the text empty.
            try {
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).parse(expirationTime)
                val str_date = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).format(date)
                textViewVipTime.text = "$str_date 到期"
            } catch (e: ParseException) {
            }
        }

        // With no stored account data, the banner label, the background color and the button
        // visibility stay as they were.
        if (data != null) {
            // Roles "201" and "102" each get their own label, background and fixed button
            // visibility. Every other role, for example "101", gets the default label and
            // background.
            when (data.role) {
                "201" -> {
                    textViewVip_1.text = "至尊会员"
                    linearLayout.setBackgroundColor(Color.parseColor("#CDBB9A"))
                    textViewVip_2.visibility = View.VISIBLE
                }
                "102" -> {
                    //教师vip
                    textViewVip_1.text = "教师会员"
                    linearLayout.setBackgroundColor(Color.parseColor("#CDBB9A"))
                    textViewVip_2.visibility = View.GONE
                }
                else -> {

                    textViewVip_1.text = "VIP会员"
                    linearLayout.setBackgroundColor(Color.parseColor("#2164E0"))
                    // The button's visibility follows isShowVip; a null value leaves it unchanged.
                    isShowVip?.let { isShow ->
                        if (isShow) {
                            textViewVip_2.visibility = View.VISIBLE
                        } else {
                            textViewVip_2.visibility = View.GONE
                        }
                    }
                }
            }
        }


    }

    /**
     * Unsubscribes and detaches the presenter only here, so bus events and presenter callbacks can
     * still reach the fragment after its view is gone and before it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unRegister(this)
        mPresenter.detachView()
    }


    /**
     * Any String posted with code 201 reruns all three requests; the message text itself is not
     * used.
     */
    @Subscribe(code = 201, threadMode = ThreadMode.MAIN)
    fun LoadUserInfo(msg: String) {
        lazyLoad()
    }

    /**
     * Every MessageBean posted on the bus is handled as a logout: its message, if present, is
     * toasted and the logged-out layout is shown. The token is not cleared here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginOut(msg: MessageBean) {
        msg.message?.let {
            showToast(it)
        }
        showNoneView()
    }

    /**
     * Takes badge data from the bus without the "0000" code check that setRedMessage applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Remind(msg: RemindCountBean) {
        remindCountBean = msg
        setRedRemind()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /**
     * Every error is toasted, and only errorCode 1002 also clears the token. The layout is not
     * switched to the logged-out state here.
     */
    override fun showError(msg: String, errorCode: Int) {
        if (errorCode == 1002) {
            TokenManager.clearToken()
        }
        showToast(msg)
    }

    /**
     * When there is a result, the account data is stored first, because setData, setVipTag and the
     * view builders read it back from AccountSharedPreferences, not from this response. Without a
     * result, every code clears the token and shows the logged-out layout. Every code except
     * "1002" also toasts the message when one is present.
     */
    override fun setUserInfo(messageBean: RegisteredBean) {
        val data = messageBean.result
        if (data != null) {
            AccountSharedPreferences.getInstance().updateAccountData(data)
            // "0" means the profile is incomplete, so only "0" turns isProfileIncomplete true.
            isProfileIncomplete = "0" == data.isPerfect
            setData()
        } else {
            if (messageBean.code == "1003") {
                TokenManager.clearToken()
                messageBean.message?.let { showToast(it) }
            } else if (messageBean.code == "1001") {
                TokenManager.clearToken()
                messageBean.message?.let { showToast(it) }
            } else if (messageBean.code == "1002") {
                TokenManager.clearToken()
            } else if (messageBean.code == "1006") {
                TokenManager.clearToken()
                messageBean.message?.let { showToast(it) }
            } else {
                TokenManager.clearToken()
                messageBean.message?.let { showToast(it) }
            }
            showNoneView()
        }
    }

    /**
     * The duration is shown as its raw toString value, with no unit conversion.
     */
    override fun setPanelCount(userStudyInfoBean: UserStudyInfoBean) {
        if (userStudyInfoBean.code == "0000") {
            // A null result or a non-"0000" code leaves the previous value.
            userStudyInfoBean.result?.duration?.let { tv_studyTime.text = it.toString() }
        }
    }

    /**
     * Responses with any other code are dropped, and the earlier badge count stays in place.
     */
    override fun setRedMessage(remindCountBean: RemindCountBean) {
        if (remindCountBean.code == "0000") {
            this.remindCountBean = remindCountBean
            setRedRemind()
        }
    }

    /**
     * Roles "102" and "103" get the teacher layout; "101", "201", any other value and null get the
     * student layout. This only picks the layout and does not check login.
     */
    private fun setData() {
        val accountData = AccountSharedPreferences.getInstance().accountData
        when (accountData?.role) {
            "101" -> {
                showStudentView()
            }
            "102" -> {
                showTeacherView()
            }
            "103" -> {
                showTeacherView()
            }
            "201" -> {
                showStudentView()
            }
            else -> {
                showStudentView()
            }
        }

        // An empty or missing name shows a fixed placeholder instead of a blank header.
        if (accountData?.name.isNullOrEmpty()) {
            tv_name.text = "没有留下姓名"
        } else {
            tv_name.text = accountData?.name
        }

        // The avatar comes from the stored preferences, not from the response that triggered this
        // call.
        val avatar = AccountSharedPreferences.getInstance().getAvatar()
        iv_avatar.loadAvatar(avatar)
    }

    /**
     * Writes the same total to "作业管理" and to "我的作业". For example, a total of 7 puts 7 on whichever
     * of the two is in the current list, and a missing count writes 0, which hides the badge.
     */
    private fun setRedRemind() {

        val notice = remindCountBean?.result?.total ?: 0

        for (index in 0 until adapter2.list.size) {
            if (adapter2.list[index].title == "作业管理") {
                adapter2.list[index].number = notice
            }
            if (adapter2.list[index].title == "我的作业") {
                adapter2.list[index].number = notice
            }
        }
        // This notify also shows any list that a view builder has just assigned, since they assign
        // adapter2.list without notifying.
        adapter2.notifyDataSetChanged()
    }
}
