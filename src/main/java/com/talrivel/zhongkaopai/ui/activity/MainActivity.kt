/*
 * Hosts the app's bottom tab bar and swaps the matching fragment into fl_container as tabs are
 * picked. Tabs are built only after the presenter answers isVipShow: five tabs when the VIP area
 * is shown, four when it is not. Each fragment is created once, then hidden and shown, and the tab
 * bar highlight is kept in step with mIndex. The activity also sends joinToken intents on to
 * JoinClassActivity and acts on RxBus string commands. At start it checks permissions, which leads
 * to the update check, then the notice and the task reminder dot.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent

import androidx.fragment.app.FragmentTransaction

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.utils.AppUtils
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.helper.UpdateManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.AppVersionModel
import com.talrivel.zhongkaopai.mvp.model.MineModel
import com.talrivel.zhongkaopai.mvp.model.bean.AppVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.TabEntity
import com.talrivel.zhongkaopai.mvp.presenter.MainPresenter
import com.talrivel.zhongkaopai.ui.activity.course.SyncFragmentActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.JoinClassActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.BindingActivity
import com.talrivel.zhongkaopai.ui.activity.vip.VipPrefectureFragment
import com.talrivel.zhongkaopai.ui.fragment.HeartFragment
import com.talrivel.zhongkaopai.ui.fragment.HomeFragment
import com.talrivel.zhongkaopai.ui.fragment.MineFragment
import com.talrivel.zhongkaopai.ui.fragment.SyncFragment
import com.talrivel.zhongkaopai.widget.LoadingCenterDialog
import com.talrivel.zhongkaopai.widget.NoticeDialog

import kotlinx.android.synthetic.main.activity_main.*

import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity(), MainPresenter.View {

    /**
     * Stays null until the presenter's isVipShow callback. While it is null, switchFragment shows
     * no fragment, though it still updates mIndex and commits.
     */
    private var isShowVip: Boolean? = null
    private var mHomeFragment: HomeFragment? = null
    private var mQuestionBankInfoFragment: SyncFragment? = null
    private var mVipFragment: VipPrefectureFragment? = null
    private var mHeartFragment: HeartFragment? = null
    private var mMineFragment: MineFragment? = null
    private var mExitTime: Long = 0L
    private var isShowDialog = false
    private var loadingCenterDialog: LoadingCenterDialog? = null
    /**
     * A position in whichever tab set is active, so 2 is the VIP tab in the five-tab layout but
     * the heart tab in the four-tab one.
     */
    var mIndex = 0
    /**
     * The title and both icon arrays are read by the same index i, so they must keep the same
     * length and order.
     */
    private val mTitles = arrayOf("首页", "同步课程", "至尊专区", "心灵成长", "个人中心")
    private val mIconUnSelectIds = intArrayOf(R.mipmap.tab_1, R.mipmap.tab_2, R.mipmap.tab_vip_1, R.mipmap.tab_4, R.mipmap.tab_5)
    private val mIconSelectIds = intArrayOf(R.mipmap.tab_6, R.mipmap.tab_7, R.mipmap.tab_vip_2, R.mipmap.tab_9, R.mipmap.tab_10)

    /**
     * The same parallel arrays with the VIP entry removed, used when the presenter says the VIP
     * area is hidden.
     */
    private val mTitles_ = arrayOf("首页", "同步课程", "心灵成长", "个人中心")
    private val mIconUnSelectIds_ = intArrayOf(R.mipmap.tab_1, R.mipmap.tab_2, R.mipmap.tab_4, R.mipmap.tab_5)
    private val mIconSelectIds_ = intArrayOf(R.mipmap.tab_6, R.mipmap.tab_7, R.mipmap.tab_9, R.mipmap.tab_10)

    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun layoutId() = R.layout.activity_main


    /**
     * The saved tab index is restored before the presenter is asked, so the later isVipShow
     * callback reopens that tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mIndex = it.getInt("currTabIndex")
        }
        super.onCreate(savedInstanceState)

        intent?.let {
            Log.i("onIntent", "Intent")
            val bundle = it.extras
            // A missing or empty joinToken does nothing. A non-empty one forwards the whole extras
            // bundle to JoinClassActivity.
            val joinToken = bundle?.getString("joinToken", "") ?: ""
            if (joinToken.isNotEmpty()) {
                startActivity(JoinClassActivity::class.java, bundle)
            }
        }

        // The view must be attached before isVipShow is called, because the answer comes back
        // through isVipShow(Boolean) on this activity, and that is what builds the tabs.
        presenter.attachView(this)
        presenter.isVipShow()
    }

    /**
     * Gives intents sent to an already running instance the same joinToken handling as onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("onIntent", "onNewIntent")
        intent?.let {
            val bundle = it.extras
            val joinToken = bundle?.getString("joinToken", "") ?: ""
            if (joinToken.isNotEmpty()) {
                startActivity(JoinClassActivity::class.java, bundle)
            }
        }
    }

    override fun initData() {

    }

    private val presenter = MainPresenter()

    override fun initView() {

    }

    /**
     * The list is cleared first, so building the tabs again replaces the entries instead of adding
     * to them.
     */
    private fun initTab(isVipShow: Boolean) {
        mTabEntities.clear()
        if (isVipShow) {
            for (i in mTitles.indices) {
                mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
            }
        } else {
            for (i in mTitles_.indices) {
                mTabEntities.add(TabEntity(mTitles_[i], mIconSelectIds_[i], mIconUnSelectIds_[i]))
            }
        }


        tab_layout.setTabData(mTabEntities)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * Hides every fragment created so far, then shows or adds the one for the position, all in one
     * transaction. For positions other than the mine tab, the `== null ||` test creates and adds
     * the fragment on first use. Otherwise the test runs transaction.show as a side effect, since
     * show returns the transaction.
     */
    private fun switchFragment(position: Int) {

        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        // The position-to-fragment mapping depends on the layout. The mine tab is 4 with VIP and 3
        // without, and the heart tab is 3 or 2.
        isShowVip?.also { showVip ->

            if (showVip) {
                when (position) {
                    0 -> {
                        if (mHomeFragment == null || transaction.show(mHomeFragment!!) == null) {
                            mHomeFragment = HomeFragment.getInstance(mTitles[position])
                            transaction.add(R.id.fl_container, mHomeFragment!!, "home")
                        }
                    }
                    1 -> {
                        if (mQuestionBankInfoFragment == null || transaction.show(mQuestionBankInfoFragment!!) == null) {
                            mQuestionBankInfoFragment = SyncFragment.getInstance("同步课程")
                            transaction.add(R.id.fl_container, mQuestionBankInfoFragment!!, "sync")
                        }
                    }
                    2 -> {
                        if (mVipFragment == null || transaction.show(mVipFragment!!) == null) {
                            mVipFragment = VipPrefectureFragment.getInstance()
                            transaction.add(R.id.fl_container, mVipFragment!!, "sygh")
                        }
                    }
                    3 -> {
                        if (mHeartFragment == null || transaction.show(mHeartFragment!!) == null) {
                            mHeartFragment = HeartFragment.getInstance(mTitles[position])
                            transaction.add(R.id.fl_container, mHeartFragment!!, "heart")
                        }
                    }
                    4 -> {
                        // An existing mine fragment is shown and lazyLoad is called on every
                        // switch back to it. Only the first visit creates it, passing the VIP flag
                        // in.
                        mMineFragment?.let {
                            transaction.show(it)
                            it.lazyLoad()
                        } ?: let {
                            mMineFragment = MineFragment.getInstance(showVip)
                            transaction.add(R.id.fl_container, mMineFragment!!, "mine")
                        }
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        if (mHomeFragment == null || transaction.show(mHomeFragment!!) == null) {
                            mHomeFragment = HomeFragment.getInstance(mTitles[position])
                            transaction.add(R.id.fl_container, mHomeFragment!!, "home")
                        }
                    }
                    1 -> {
                        if (mQuestionBankInfoFragment == null || transaction.show(mQuestionBankInfoFragment!!) == null) {
                            mQuestionBankInfoFragment = SyncFragment.getInstance("同步课程")
                            transaction.add(R.id.fl_container, mQuestionBankInfoFragment!!, "sync")
                        }
                    }
                    2 -> {
                        if (mHeartFragment == null || transaction.show(mHeartFragment!!) == null) {
                            // The title comes from the four-tab array, where index 2 is the same
                            // heart title as mTitles[3].
                            mHeartFragment = HeartFragment.getInstance(mTitles_[position])
                            transaction.add(R.id.fl_container, mHeartFragment!!, "heart")
                        }
                    }
                    3 -> {
                        mMineFragment?.let {
                            transaction.show(it)
                            it.lazyLoad()
                        } ?: let {
                            mMineFragment = MineFragment.getInstance(showVip)
                            transaction.add(R.id.fl_container, mMineFragment!!, "mine")
                        }
                    }
                }
            }
        }

        // Setting currentTab here keeps the bar highlight right when the switch comes from an
        // RxBus command rather than a tap.
        mIndex = position
        tab_layout.currentTab = mIndex
        // Lets the commit go ahead even after the state has been saved, as can happen with bus
        // events. Such a change may then be lost on restore.
        transaction.commitAllowingStateLoss()

        // mIndex is read when the delayed task runs, 500 ms later. So showVipTag is called only if
        // the VIP layout is still on tab 2 at that moment, and leaving within 500 ms skips it.
        Handler().postDelayed({
            isShowVip?.let {
                if (it && mIndex == 2 && mVipFragment != null) {
                    mVipFragment?.showVipTag()
                }
            }
        }, 500)
    }

    /**
     * Stores mIndex under the key that onCreate reads, only when tab_layout exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        tab_layout?.let {
            outState.putInt("currTabIndex", mIndex)
        }
    }

    /**
     * Each fragment is hidden only if it has been created. Fragments never visited are skipped.
     */
    private fun hideFragments(transaction: FragmentTransaction) {

        mHomeFragment?.let {
            transaction.hide(it)
        }
        mQuestionBankInfoFragment?.let {
            transaction.hide(it)
        }
        mVipFragment?.let {
            transaction.hide(it)
        }
        mHeartFragment?.let {
            transaction.hide(it)
        }
        mMineFragment?.let {
            transaction.hide(it)
        }
    }


    /**
     * Receives code-200 RxBus events on the main thread as string commands. Unknown strings,
     * including "vip", do nothing.
     */
    @Subscribe(code = 200, threadMode = ThreadMode.MAIN)
    fun toSync(mType: String) {
        when (mType) {
            "bind" -> {
                // Only sets a flag here. The bind dialog is shown by onResume.
                isShowDialog = true
            }
            "sygh" -> {
                // Switches to position 2, which is the VIP tab in the five-tab layout and the
                // heart tab in the four-tab one.
                switchFragment(2)
            }
            "vip" -> {
            }
            "cancel" -> {
                // "cancel" and "remind" toggle the badge on tab index 4, the same index
                // checkRemind uses.
                tab_layout.hideMsg(4)
            }
            "remind" -> {
                tab_layout.showDot(4)
            }
            "fm" -> {
                // Picks the heart tab's position for the active layout: 3 with VIP, 2 without.
                switchFragment(if (isShowVip == true) 3 else 2)
            }
            "sync" -> {
                val intent = Intent(mContext, SyncFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putString("title", "同步课程")
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }
            else -> {

            }
        }
    }

    /**
     * The update check is not called here directly. checkPermission runs it once the permissions
     * are held.
     */
    override fun start() {
        checkPermission()
        checkNotice()
        checkRemind()

    }

    /**
     * Acts only on code "0000". A positive total shows the dot on tab 4, and a zero or null total
     * hides it. Other codes leave the badge as it is, and errors are ignored.
     */
    private fun checkRemind() {
        MineModel().queryTaskRedMessage().subscribe({
            if (it.code == "0000") {
                val rc = it.result?.total ?: 0
                if (rc > 0) {
                    tab_layout.showDot(4)
                } else {
                    tab_layout.hideMsg(4)
                }
            }
        }, {

        })
    }

    /**
     * A missing server versionCode counts as 0, so it never triggers an update. For example,
     * installed version 12 against server version 13 calls update. Errors are ignored.
     */
    private fun checkUpdate() {
        AppVersionModel().appVersionInfo().subscribe({
            it.result?.let { result ->
                if (AppUtils.getVerCode(MyApplication.context) < (result.versionCode
                            ?: 0)) {
                    update(result)
                }
            }
        }, {

        })
    }

    /**
     * The notice dialog appears only for code "0000" with status "1". A null title or content is
     * shown as an empty string.
     */
    private fun checkNotice() {
        AppVersionModel().info().subscribe({
            if (it.code == "0000" && it.result != null && it.result.status == "1") {
                showNoticeDialog(it.result.title ?: "", it.result.content ?: "")
            }
        }, {

        })
    }

    private fun checkPermission() {
        val permission_list = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // If all three permissions are already held, the update check runs at once. Otherwise a
        // dialog the user cannot cancel explains the request, and its button asks for the
        // permissions with request code 0.
        if (EasyPermissions.hasPermissions(this, *permission_list)) {
            checkUpdate()
        } else {
            AlertDialog.Builder(this).apply {
                setTitle("温馨提示")
                setMessage("本应用将申请读写文件在线更新等功能")
                setPositiveButton("知道了") { _, _ ->
                    EasyPermissions.requestPermissions(
                        this@MainActivity,
                        "应用需要获得以下权限", 0, *permission_list
                    )
                }
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * Only a grant for request code 0 that contains all three permissions starts the update check.
     * A partial grant skips it.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 0 && perms.isNotEmpty()) {
            if (perms.contains(Manifest.permission.READ_PHONE_STATE) && perms.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                checkUpdate()
            }
        }
    }

    private fun update(app: AppVersionBean.AppVersion?) {
        AppUtils.getVerCode(MyApplication.context)
        val downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // For example, versionCode 13 gives "Z_Reading13.apk", saved in the public Downloads
        // directory.
        val saveFileName = "Z_Reading" + app?.versionCode + ".apk"

        // The chain is null-safe at each step, so a null UpdateManager instance skips the whole
        // update. An isForce value of "1" makes the update forced.
        UpdateManager.getInstance()?.setContext(mContext)?.setFragmentManager(supportFragmentManager)
            ?.setTitle(app?.profile ?: "")
            ?.setDownloadPath(downloadDir.absolutePath)
            ?.setNewFileName(saveFileName)
            ?.setUrl(app?.androidUrl ?: "")
            ?.setIsforce((app?.isForce) == "1")?.start()
    }

    /**
     * The first back press records the time and shows a toast. A second press within 2000 ms
     * finishes the activity. For example, presses at 10000 and 11500 ms differ by 1500, so the
     * activity exits. Presses at 10000 and 12500 ms differ by 2500, so the toast shows again and
     * the timer resets. Returning true stops the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //如果两次按键时间间隔大于2秒，则不退出
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis()
                showToast("再按一次退出程序")
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Registering makes the @Subscribe method toSync receive bus events.
        RxBus.getDefault().register(this)
    }

    /**
     * Unregisters from the bus, clears every sticky event on the default bus, and detaches the
     * presenter view.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unRegister(this)
        RxBus.getDefault().removeAllStickyEvents()
        presenter.detachView()
    }

    private fun showNoticeDialog(title: String, content: String) {
        NoticeDialog(this).showDialog(title, content)
    }


    override fun onResume() {
        super.onResume()

        // The flag set by the "bind" command is used once. The dialog shows unless the stored
        // weiXinBindStatus is "1", and missing account data also shows it.
        if (isShowDialog) {
            isShowDialog = false
            if (AccountSharedPreferences.getInstance().getAccountData()?.weiXinBindStatus != "1") showBindDialog()
        }
    }

    private fun showBindDialog() {
        // A callback value of 1 means the confirm button. It opens BindingActivity with isAuto set
        // to "weChat", and any other value just closes the dialog.
        val dialog = ConfirmDialog(mContext, object : Callback {
            override fun callback(isSure: Int) {
                if (isSure == 1) {
                    val b = Bundle()
                    b.putString("isAuto", "weChat")
                    startActivity(BindingActivity::class.java, b)
                }
            }
        })
        dialog.setTitle("是否绑定微信？")
        dialog.setContent("绑定微信，快捷登录")
        dialog.setCancleBtnText("跳过")
        dialog.setSureBtnText("去绑定")
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Presenter callback: stores the flag, builds the matching tab set, then highlights and
     * displays the tab at mIndex.
     */
    override fun isVipShow(isShow: Boolean) {
        isShowVip = isShow
        initTab(isShow)
        tab_layout.currentTab = mIndex
        switchFragment(mIndex)
    }

    /**
     * Creates the loading dialog on first use and reuses the same one afterwards.
     */
    override fun showLoading() {
        if (loadingCenterDialog == null) {
            loadingCenterDialog = LoadingCenterDialog(this)
        }
        loadingCenterDialog?.show()
    }

    override fun dismissLoading() {
        loadingCenterDialog?.dismiss()
    }

}
