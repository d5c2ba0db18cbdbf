/*
 * Builds the system settings screen, where each row is wired through CommandOnClick to open
 * another screen, run a permission check or show a dialog. The SystemPresenter is attached in
 * initData and detached in onDestroy, and it reports back through setLogout and showError. The
 * logout button reaches the presenter only after the confirm dialog's callback. Version checking
 * needs the phone-state and storage permissions, and either the direct check or the
 * EasyPermissions grant callback leads to checkUpdate, which compares version codes and may open
 * UpdateDialog. Cache clearing measures the image and video directories, lets the user tick
 * either, and deletes only the ticked ones on confirm.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.aliyun.playercore.constants.PlayParameter
import com.aliyun.playercore.utils.download.AliyunDownloadManager
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.ext.showCenter
import com.talrivel.librarys.upgrade.UpdateDialog
import com.talrivel.librarys.utils.AppUtils
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.SystemContract
import com.talrivel.zhongkaopai.mvp.model.AppVersionModel
import com.talrivel.zhongkaopai.mvp.model.bean.AppVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.SystemPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity

import java.io.File

import pub.devrel.easypermissions.EasyPermissions

/**
 * 新系统设置ui
 */
class SystemActivity : BaseAppActivity() , EasyPermissions.PermissionCallbacks, SystemContract.View {
    /**
     * Required by SystemContract.View. This and showLoading are empty, so presenter calls show no
     * progress indicator.
     */
    override fun dismissLoading() {
       
    }
    
    override fun showLoading() {}
    
    /**
     * 退出登录提示框
     */
    private fun showLogOutView() {
        // Only callback type 1 sends the logout request; any other value does nothing here.
        val dialog = ConfirmDialog(mContext, object : Callback {
            override fun callback(type: Int) {
                if (type == 1) {
                    mPresenter.requestLoginOut()
                }
            }
        })
        dialog.setTitle("提示")
        dialog.setContent("确认退出登录吗？")
        dialog.setCancleBtnText("取消")
        dialog.setSureBtnText("确定")
        dialog.setCancelable(false)
        dialog.show()
    }
    
    /**
     * 退出登录
     */
    override fun setLogout(messageBean: MessageBean) {
        // Both branches clear the stored account data and token and close the screen, so the local
        // logout happens even when the code is not "0000". They differ only in what goes out on
        // RxBus: the "0000" branch posts the MessageBean itself and then 200 with tag "vip", while
        // the other branch posts 201 with an empty tag.
        if (messageBean.code == "0000") {
            AccountSharedPreferences.getInstance().clearAccountData()
            TokenManager.clearToken()
            RxBus.getDefault().post(messageBean)
            RxBus.getDefault().post(200, "vip")
            finish()
        } else {
            AccountSharedPreferences.getInstance().clearAccountData()
            TokenManager.clearToken()
            RxBus.getDefault().post(201, "")
            finish()
        }
    }
    
    /**
     * errorCode is not used; every presenter error becomes a toast of its message.
     */
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }
    
    /**
     * Assigned anew on each showContactView call and kept here so the close icon's listener can
     * dismiss the popup that is showing.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Lazy, so the presenter is first built by the attachView call in initData.
     */
    private val mPresenter: SystemPresenter by lazy { SystemPresenter() } 

    /**
     * 需要进行检测的权限数组
     */
    private val neededPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    override fun layoutId(): Int {
        return R.layout.activity_system
    }
    
    /**
     * The presenter gets its view here, so the presenter must be attached before any click can
     * reach mPresenter.
     */
    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "系统设置"
        val versionName = AppUtils.getVerName(MyApplication.context)
        findViewById<TextView>(R.id.tv_version_name).text = versionName.toString()
        mPresenter.attachView(this)
    }


    
    override fun initView() {
        // 返回
        CommandOnClick.onClickCommand(findViewById(R.id.nav_back), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //注册联系咨询客服
        CommandOnClick.onClickCommand(findViewById(R.id.ly_Contact), false, object : View.OnClickListener {
            // The popup opens only when CALL_PHONE is already held. Otherwise request code 101 is
            // sent, and onPermissionsGranted acts only on code 0, so after granting the user taps
            // the row again to open it.
            override fun onClick(v: View?) {
                // 检查是否已经获取了所需权限
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                    // 如果权限已经获取，则直接调用电话拨号功能
                    showContactView()
                } else {
                    // 如果还没有获取权限，则发起权限请求
                    EasyPermissions.requestPermissions(mContext as Activity, "申请拨打电话的权限", 101, Manifest.permission.CALL_PHONE)
                }
            }
        })

        //清理缓存
        CommandOnClick.onClickCommand(findViewById(R.id.ly_clearData), false, object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showMultiSelect()
            }
        })

        //意见反馈
        CommandOnClick.onClickCommand(findViewById(R.id.ly_Feedback), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(FaceBackActivity::class.java)
            }
        })



        //用户协议
        CommandOnClick.onClickCommand(findViewById(R.id.ly_Agreement), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(AgreementActivity::class.java)
            }
        })

        //隐私政策
        CommandOnClick.onClickCommand(findViewById(R.id.ly_Policy), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(PolicyActivity::class.java)
            }
        })

        //注册注销渠道
        CommandOnClick.onClickCommand(findViewById(R.id.ly_LogoutChannel), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(LogOutActivity::class.java)
            }
        })

        //版本升级
        CommandOnClick.onClickCommand(findViewById(R.id.ly_Update), false, object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The update row never calls checkUpdate directly; it always passes through the
                // permission check first.
                checkPermission()
            }
        })

        //关于我们
        CommandOnClick.onClickCommand(findViewById(R.id.ly_About), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(AboutUsActivity::class.java)
            }
        })

        CommandOnClick.onClickCommand(findViewById(R.id.bt_loginout), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLogOutView()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initData.
        mPresenter.detachView()
    }

    /**
     * The logout button is shown only when a token exists. A null or empty token sets it to GONE,
     * so it also takes no layout space.
     */
    override fun start() {
        TokenManager.getToken().run {
            if (this.isNullOrEmpty()) {
                findViewById<Button>(R.id.bt_loginout).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.bt_loginout).visibility = View.VISIBLE
            }
        }
    }

   

    /**
     * 检测是否需要更新
     */
    private fun checkUpdate() {
        // A failed version request shows a short message to the user.
        AppVersionModel()
            .appVersionInfo()
            .subscribe({ versionBean ->
                versionBean.result?.run {
                    // A missing versionCode counts as 0, so no update is offered. For example,
                    // with installed code 12 and server code 13, 12 < 13 opens the update dialog;
                    // with server code 12, the "latest version" toast is shown. A null result
                    // shows the same toast, and a failed request shows the failure toast.
                    if (AppUtils.getVerCode(MyApplication.context) < (versionCode ?: 0)) {//有新版本
                        update(this)
                    } else {
                        showCenter("已经是最新版本！")
                    }
                } ?: run {
                    // 版本信息为空时的处理
                    showCenter("已经是最新版本！")
                }
            }, { showCenter("检查更新失败") })
            
    }

    /**
     * All three permissions must be held. If any one is missing, a non-cancelable explanation
     * dialog appears, and its only button requests them with code 0, the code onPermissionsGranted
     * matches.
     */
    private fun checkPermission() {
        if (EasyPermissions.hasPermissions(this, *neededPermissions)) {
            // 已经有了对应的权限，进行对应的操作
            checkUpdate()
        } else {
            // 没有授权，编写申请权限代码
            AlertDialog.Builder(this)
                .setTitle("温馨提示").setMessage("本应用将申请读写文件在线更新等功能")
                .setPositiveButton("知道了") { dialog, _ -> EasyPermissions.requestPermissions(this, "应用需要获得以下权限", 0, *neededPermissions) }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * 授权成功
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) { // activity拿到权限
        // EasyPermissions reports only the permissions that were granted. If the user grants some
        // and denies others, this check fails and nothing happens until the update row is pressed
        // again.
        if (requestCode == 0 && !perms.isNullOrEmpty() && perms.contains(Manifest.permission.READ_PHONE_STATE)
            && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            checkUpdate()
        }
    }

    /**
     * 内部升级
     */
    private fun update(appVersion: AppVersionBean.AppVersion?) {
        // The nullable profile and download URL are passed to UpdateDialog as they are.
        UpdateDialog.show(mContext, appVersion?.profile, appVersion?.androidUrl, false)
    }


    /**
     * 弹起联系对话框
     */
    private fun showContactView() {
        // Inflated without a parent, so the layout root's own params are not applied; the
        // PopupWindow below gives it wrap-content size.
        val mContectView =  LayoutInflater.from(this).inflate(R.layout.popview_contact, null)
        CommandOnClick.onClickCommand(mContectView.findViewById(R.id.tv_call), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ACTION_CALL places the call without a dialer confirmation, which is why
                // CALL_PHONE is checked before this popup can open.
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:400-0000-000")
                startActivity(intent)
            }
        })
        CommandOnClick.onClickCommand(mContectView.findViewById(R.id.iv_close), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
            }
        })
        // A freshly built window is not showing, so the when below takes the false branch and
        // shows it centred over the contact row.
        mPopupWindow = PopupWindow(mContectView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow?.isOutsideTouchable = true
        
        when(mPopupWindow?.isShowing) {
            null -> throw NullPointerException()
            false -> mPopupWindow?.showAtLocation(findViewById<View>(R.id.ly_Contact), Gravity.CENTER, 0, 0)
            true -> mPopupWindow?.dismiss()
        }

    }


    /**
     * 多项选择对话框
     */
    private fun showMultiSelect() {
        // All sizes are measured once, before the dialog opens, so the labels do not update while
        // it is visible.
        val downloadManager = AliyunDownloadManager.getInstance(applicationContext)
        val cacheImgDir = FileUtil.getDefaultCacheDir()
        val cacheVideoDir = Environment.getExternalStorageDirectory().absolutePath + PlayParameter.VID_SAVE_DIR
        // Creates the video directory if absent, so its size is read from an existing directory.
        FileUtil.mkdirIfNotFound(cacheVideoDir)
        val imgSize = FileUtil.FormetFileSize(FileUtil.getFileSizes(File(cacheImgDir)))
        val videoSize = FileUtil.FormetFileSize(FileUtil.getFileSizes(File(cacheVideoDir)))
        //创建一个list集合来保存我们选择的内容
        val selectItems: MutableList<Int> = ArrayList()
        // The item order matters: index 0 is images and index 1 is video, and the confirm loop
        // relies on these positions.
        val items = arrayOf("清除图片（$imgSize)", "清除视频（$videoSize）")
        val choiceItems = booleanArrayOf(false, false, false, false, false, false)
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle("缓存清理")
            .setMultiChoiceItems(items, choiceItems){ _, which, isChecked ->
                if (isChecked) {
                    // selectItems keeps ticked indices in tick order. For example, ticking video
                    // and then images gives [1, 0].
                    selectItems.add(which) // 如果选中，添加该选项的索引
                } else {
                    // Removes by position, found through indexOf. For example, unticking video in
                    // [1, 0] finds it at position 0 and leaves [0].
                    selectItems.removeAt(selectItems.indexOf(which)) // 如果取消选中，删除该选项的索引
                }
            }
            .setPositiveButton(
                "确定"
            ) { _, _ ->
                for (index in selectItems) {
                    // Each ticked index is handled once, in tick order. Index 0 deletes the image
                    // cache directory.
                    if (index == 0) FileUtil.deleteDir(cacheImgDir)
                    if (index == 1) {
                        // Video clearing first asks the download manager to remove its files, then
                        // deletes the video directory itself.
                        downloadManager?.deleteAllFile()
                        FileUtil.deleteDir(cacheVideoDir)
                    }
                }
                // This sits outside the loop, so the toast appears on every confirm, even when
                // nothing was ticked.
                show("删除成功")
            }.create().show()

    }
}
