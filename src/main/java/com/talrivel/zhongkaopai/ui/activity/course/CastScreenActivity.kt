/*
 * Lets the user find screen-casting receivers through LelinkSourceSDK, connect to one and hand it
 * back to the calling screen. initData binds the SDK, and only a successful bind registers the
 * browse and connect listeners and starts the search. Those SDK callbacks never touch views
 * directly: each one posts a Message to UIHandler, which fills the device list, shows toasts, or
 * sets the activity result and finishes on a successful connect. Tapping a row starts a connect
 * and marks it selected. onDestroy detaches the listeners and drops any queued messages.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.hpplay.common.utils.LeLog
import com.hpplay.sdk.source.api.IBindSdkListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ui.adapter.BrowseAdapter

import java.lang.ref.WeakReference

class CastScreenActivity : BaseActivity() {
    private var isPause: Boolean = false
    /**
     * Written both when a row is tapped and when the SDK reports a successful connect, so it can
     * point to a device whose connect later failed.
     */
    private var mSelectInfo: LelinkServiceInfo? = null
    private var mProgressBar: SeekBar? = null
    private var mBrowseAdapter: BrowseAdapter? = null

    private val APP_ID = "YOUR_APP_ID"
    private val APP_SECRET = "YOUR_APP_SECRET"
    private var mScreencode: String? = null
    /**
     * Created in initData after bindSdk is called. Until then every ?. call on it does nothing, so
     * any callback that arrives earlier is silently dropped.
     */
    private var mUiHandler: UIHandler? = null


    /**
     * Values for Message.what, dispatched in UIHandler.handleMessage.
     */
    companion object {
        private var TAG = CastScreenActivity::class.java.simpleName


        private var MSG_SEARCH_RESULT = 100
        private var MSG_CONNECT_FAILURE = 101
        private var MSG_CONNECT_SUCCESS = 102
        private var MSG_UPDATE_PROGRESS = 103
    }

    override fun layoutId(): Int {
        return R.layout.activity_castscreen
    }

    override fun initData() {
        val nav_title = findViewById<View>(R.id.nav_title) as TextView
        nav_title.text = "投屏"
        // The outcome arrives through bindCallback, which is what goes on to register the
        // listeners and start browsing.
        LelinkSourceSDK.getInstance().bindSdk(applicationContext, APP_ID, APP_SECRET, bindCallback)
        mUiHandler = UIHandler(this)
    }

    override fun initView() {
        ImmersionBar.with(this)//初始化
                .statusBarColor(R.color.white)//顶部状态栏颜色
                .statusBarDarkFont(true) //状态栏字体深色
                .fitsSystemWindows(true)
                .init()
        mBrowseAdapter = BrowseAdapter(applicationContext)
        val recyclerView = findViewById<View>(R.id.recycler_browse) as RecyclerView
        recyclerView.adapter = mBrowseAdapter
        mBrowseAdapter?.setOnItemClickListener(object : BrowseAdapter.OnItemClickListener {
            override fun onClick(position: Int, pInfo: LelinkServiceInfo?) {
                // Any null pInfo is still handed to the SDK; only the adapter highlight is guarded
                // against null.
                connect(pInfo)
                mSelectInfo = pInfo
                if (pInfo != null) {
                    mBrowseAdapter?.setSelectInfo(pInfo)
                }
                // Redraws every row so the highlight moves from the old device to the new one.
                mBrowseAdapter?.notifyDataSetChanged()
            }

        })
        val nav_back = findViewById<View>(R.id.nav_back) as LinearLayout
        nav_back.onCommonClick {
            finish()
        }
        // Starts a new search, but results reach the list only once a successful bind has set
        // iBrowseListener.
        findViewById<View>(R.id.tv_search)!!.setOnClickListener {
            LelinkSourceSDK.getInstance().startBrowse()
        }
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listeners stops the SDK from calling into this finished activity, and
        // clearing the handler drops results already queued for it.
        LelinkSourceSDK.getInstance().setBrowseResultListener(null)
        LelinkSourceSDK.getInstance().setConnectListener(null)
        mUiHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Step1. 判断绑定是否成功
     */
    private var bindCallback: IBindSdkListener = IBindSdkListener { success ->
        LeLog.i("onBindCallback", "--------->$success")
        // The listeners are registered only on success, while debug mode is switched on whatever
        // the outcome.
        if (success) {
            /**
             * Step2. 绑定成功后的操作
             */
            initSDKStatusListener()
        }
        LelinkSourceSDK.getInstance().setDebugMode(true)

    }

    /**
     * 设置设备浏览和连接状态监听
     */
    private fun initSDKStatusListener() {

        /**
         * Step1. 设置浏览监听
         */
        LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener)

        /**
         * Step 2.设置连接监听
         */
        LelinkSourceSDK.getInstance().setConnectListener(iConnectListener)
        /**
         * Step3. 开始搜索设备
         */
        LelinkSourceSDK.getInstance().startBrowse()
    }

    /**
     * A code of -1 shows an authorisation-failure toast on the handler thread and stops there. Any
     * other code sends the device list as MSG_SEARCH_RESULT.
     */
    private var iBrowseListener = IBrowseListener { i, list ->
        LeLog.i(TAG, "-------------->list size : " + list.size)
        if (i == -1) {
            mUiHandler?.post { show("授权失败") }
            return@IBrowseListener
        }
        mUiHandler?.sendMessage(Message.obtain(null, MSG_SEARCH_RESULT, list))
    }

    /**
     * Step 2. 设置连接监听
     */
    var iConnectListener: IConnectListener = object : IConnectListener {
        // The connection type in extra travels in arg1 and is turned into a label by UIHandler.
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo, extra: Int) {
            LeLog.d(TAG, "onConnect:" + lelinkServiceInfo.name)

            if (mUiHandler != null) {
                mUiHandler?.sendMessage(Message.obtain(null, MSG_CONNECT_SUCCESS, extra, 0, lelinkServiceInfo))
            }
        }

        override fun onDisconnect(lelinkServiceInfo: LelinkServiceInfo, what: Int, extra: Int) {
            LeLog.d(TAG, "onDisconnect:" + lelinkServiceInfo.name + " disConnectType:" + what + " extra:" + extra)
            var msg: String? = null
            // Only the codes 212000 and 212010 (with extra from 212011 to 212015) produce a text.
            // With any other pair msg stays null, the failure message still goes out, and
            // UIHandler shows nothing for it.
            if (what == 212000) {
                if (mUiHandler != null) {
                    // With an empty device name the fixed pin-code text is used instead of the
                    // name.
                    msg = if (TextUtils.isEmpty(lelinkServiceInfo.name)) "pin码连接断开" else lelinkServiceInfo.name + "连接断开"
                }
            } else if (what == 212010) {

                if (extra == 212011) {
                    msg = lelinkServiceInfo.name + "连接失败"
                } else if (extra == 212012) {
                    msg = lelinkServiceInfo.name + "等待确认"
                } else if (extra == 212013) {
                    msg = lelinkServiceInfo.name + "连接拒绝"
                } else if (extra == 212014) {
                    msg = lelinkServiceInfo.name + "连接超时"
                } else if (extra == 212015) {
                    msg = lelinkServiceInfo.name + "连接黑名单"
                }
            }
            if (mUiHandler != null) {
                mUiHandler?.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, msg))
            }
        }
    }

    /**
     * Goes straight to the SDK; the result comes back through iConnectListener.
     */
    fun connect(serviceInfo: LelinkServiceInfo?) {
        LelinkSourceSDK.getInstance().connect(serviceInfo)
    }

    /**
     * Hands the whole list found by the latest search to the adapter.
     */
    private fun updateBrowseAdapter(infos: ArrayList<LelinkServiceInfo>) {
        mBrowseAdapter?.updateDatas(infos)
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed screen alive. The
     * no-argument Handler uses the looper of the thread that builds it, which is the thread
     * running initData.
     */
    private class UIHandler(reference: CastScreenActivity) : Handler() {
        private val mReference: WeakReference<Context>
        override fun handleMessage(msg: Message) {
            // When the activity has been collected, the message is dropped without reaching
            // super.handleMessage.
            val context = mReference.get()
            if (context != null) {
                val activity = context as CastScreenActivity
                if (msg.what == MSG_SEARCH_RESULT) {
                    try {
                        if (msg.obj != null) {
                            // Unchecked cast; a wrong payload type throws here and is only logged.
                            activity.updateBrowseAdapter(msg.obj as ArrayList<LelinkServiceInfo>)
                        }
                    } catch (e: Exception) {
                        LeLog.w(TAG, e)
                    }
                } else if (msg.what == MSG_CONNECT_SUCCESS) {
                    try {
                        if (msg.obj != null) {
                            val serviceInfo = msg.obj as LelinkServiceInfo
                            val type: String?
                            if (msg.arg1 == 1) {
                                type = "Lelink"
                            } else if (msg.arg1 == 3) {
                                type = "DLNA"
                            } else if (msg.arg1 == 5) {
                                type = "NEW_LELINK"
                            } else {
                                type = "IM"
                            }
                            Toast.makeText(activity, type + "  " + serviceInfo.name + "连接成功", Toast.LENGTH_SHORT).show()
                            activity.mSelectInfo = serviceInfo
                            // Returns the connected device to the caller as the Parcelable extra
                            // "serviceInfo" with RESULT_OK, then closes. An exception is caught
                            // and logged, and the screen then stays open.
                            val intent = Intent();
                            intent.putExtra("serviceInfo", serviceInfo);
                            activity.setResult(Activity.RESULT_OK, intent);   //返回信息
                            activity.finish()      //销毁子窗体
                        }
                    } catch (e: Exception) {
                        LeLog.w(TAG, e)
                    }

                } else if (msg.what == MSG_CONNECT_FAILURE) {
                    if (msg.obj != null) {
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show()
                    }
                } else if (msg.what == MSG_UPDATE_PROGRESS) {
                    // arg1 sets the maximum and arg2 the position. For example, arg1 300 and arg2
                    // 45 put the thumb at 45 of 300.
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar?.max = msg.arg1
                    }
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar?.progress = msg.arg2
                    }

                }
                super.handleMessage(msg)
            }
        }


        init {
            // A single WeakReference, assigned once, is all the state the handler keeps.
            mReference = WeakReference(reference)
        }
    }

}
