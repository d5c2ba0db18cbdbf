/*
 * Lets a student write an answer to a task, attach up to twelve images, and save or submit it.
 * initData reads teacherTaskId from the intent and binds the image grid adapter; start then asks
 * the presenter for the teacher's task and the student's saved answer, which come back through
 * setTeachTaskInfo and setStuTaskInfo. Images picked from the album or taken with the camera
 * return in onActivityResult, are compressed and uploaded, and setUploadImg appends each returned
 * URL to the adapter. Save and submit both go through getData, and setMessage closes the screen
 * when the server answers with code "0000".
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mwork

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.utils.PictureUtil
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.MyWorkSubmitContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.presenter.MyWorkSubmitPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.ReleaseWorkAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import com.talrivel.zhongkaopai.widget.ShowImageActivity

import java.io.File
import java.io.IOException
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_mywork_submit.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * @title :作业提交
 */
class MyWorkSubmitActivity : BaseAppActivity(), MyWorkSubmitContract.View {

    /**
     * attachView in initData must run before start triggers the queries, and detachView runs in
     * onDestroy.
     */
    private val mPresenter by lazy { MyWorkSubmitPresenter() }
    /**
     * Stays null until initData, so the safe calls on it do nothing before then.
     */
    private var mAdapter: ReleaseWorkAdapter? = null

    /**
     * Compared against list.size when the add button is tapped, so a thirteenth image is refused
     * with a toast.
     */
    private val MAX_PIC_COUNT = 12
    /**
     * Request codes that onActivityResult uses to tell album results from camera results, so the
     * two must differ.
     */
    private val SELECT_FROM_ALBUM = 1
    private val CAMERA_RESULT_CODE = 2
    /**
     * Stays 0 when the intent has no extras.
     */
    private var teacherTaskId: Int = 0
    /**
     * A four-column grid, despite the field name.
     */
    private val linearLayoutManager by lazy { GridLayoutManager(MyApplication.context, 4) }
    /**
     * Set in takePhoto and read back in onActivityResult, because the camera writes to this file
     * instead of returning image data.
     */
    private var mCameraImagePath: String? = null
    private var mCameraUri: Uri? = null
    /**
     * Empty until setTeachTaskInfo fills it, so a save or submit before that response sends an
     * empty string.
     */
    private var lastTime: String = ""
    /**
     * The same list instance is handed to the adapter in initData.
     */
    private val list by lazy { arrayListOf<String>() }

    /**
     * Only read access is requested for album picking.
     */
    private val mPermissions = Manifest.permission.READ_EXTERNAL_STORAGE

    override fun layoutId(): Int {
        return R.layout.activity_mywork_submit
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })
        CommandOnClick.onClickCommand(ly_img_add, false, View.OnClickListener { if (list.size < MAX_PIC_COUNT) showPhotoView() else showToast("最多添加${MAX_PIC_COUNT}张图片") })
        // Submit passes type "2" and save passes "1". Otherwise both follow the same path.
        CommandOnClick.onClickCommand(tv_submit, false, View.OnClickListener { getData("2") })
        CommandOnClick.onClickCommand(tv_save, false, View.OnClickListener { getData("1") })
    }

    override fun initData() {
        mPresenter.attachView(this)
        if (intent.extras != null) {
            // Bundle.getInt returns 0 when the key is absent.
            teacherTaskId = intent.extras!!.getInt("teacherTaskId")
        }
        nav_title.text = "作业提交"

        mAdapter = ReleaseWorkAdapter(this, list)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter

    }

    override fun start() {
        // The two queries answer through separate callbacks, which may arrive in either order.
        mPresenter.queryStudentCheckTeacherInfo(teacherTaskId)
        mPresenter.queryStudentTaskInfo(teacherTaskId)
    }


    private fun getData(mType: String){
        var mContent = ed_content.text.toString() ?: ""
        val mImations = mAdapter?.getImgData()
        // Empty text stops here with a message, so URLEncoded is only reached with non-empty
        // input.
        if (mContent.isEmpty()) {
            show("内容不能为空")
            return
        }
        mContent = URLEncoded(mContent)
        // mImations is null if the adapter was never created.
        mPresenter.addStudentTask(teacherTaskId, mContent, mType,lastTime,mImations)
    }


    /**
     * Encodes UTF-8 form style, for example "a b&c" becomes "a+b%26c". Returns "" for empty input
     * or when encoding throws.
     */
    fun URLEncoded(text: String): String {
        var result = ""
        if (!TextUtils.isEmpty(text)) {
            try {
                result = URLEncoder.encode(String(text.toByteArray()), "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 图片选择dialog
     */
    private fun showPhotoView() {
        // Tapping outside closes the sheet, but the back key does not.
        ActionSheetDialog(this)
                .builder()
                .setTitle("选择图片")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, ActionSheetDialog.OnSheetItemClickListener { selectFromGallery() })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, ActionSheetDialog.OnSheetItemClickListener { takePhoto() })
                .show()
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // Without camera permission, it requests it with code 102 and starts nothing, so the user
        // must tap again.
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Skipped when no installed app handles image capture.
            if (intent.resolveActivity(packageManager) != null) {
                var file: File? = null
                var uri: Uri? = null
                try {
                    val cacheFile = FileUtil.getDefaultCacheDir()
                    // The file name is the current date string plus ".jpg", inside the default
                    // cache directory.
                    file = File(cacheFile, DateTimeUtils.getCurrentDateString() + ".jpg")
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (file != null) {
                    mCameraImagePath = file.absolutePath
                    uri =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(this, this.packageName + ".fileprovider", file) else Uri.fromFile(file)
                }
                mCameraUri = uri
                // If the file could not be created, the camera is silently not launched.
                if (mCameraUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    // Lets the camera app write through the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(intent, CAMERA_RESULT_CODE)
                }
            }
        } else {
            EasyPermissions.requestPermissions(mContext as Activity, "需要获取相机权限", 102, Manifest.permission.CAMERA)
        }
    }

    /**
     * 从相册选择
     */
    private fun selectFromGallery() {
        // Without read permission, it requests it with code 101 and opens nothing.
        if (EasyPermissions.hasPermissions(mContext, mPermissions)) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, SELECT_FROM_ALBUM)
        } else {
            EasyPermissions.requestPermissions(mContext as Activity, "需要获取存储权限", 101, mPermissions)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FROM_ALBUM) {
                if (data?.data != null) {
                    val uri = data.data
                    try {
                        // Copies the picked image into a dated cache file. If saveFile returns
                        // null, the method returns without uploading.
                        val file = FileUtil.saveFile(FileUtil.getDefaultCacheDir(), DateTimeUtils.getCurrentDateString() + ".jpg", contentResolver.openInputStream(uri!!)) ?: return
                        // Overwrites the copy with a downscaled JPEG at quality 70 before
                        // uploading it.
                        PictureUtil.saveBitmap(PictureUtil.getSmallBitmap(file), 70, file, Bitmap.CompressFormat.JPEG)
                        mPresenter.uploadFile(file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == CAMERA_RESULT_CODE) {
                try {
                    // Compression runs before the path check below, so a missing path reaches
                    // PictureUtil first.
                    PictureUtil.saveBitmap(PictureUtil.getSmallBitmap(mCameraImagePath), 70, mCameraImagePath, Bitmap.CompressFormat.JPEG)
                    if (mCameraImagePath != null && mCameraImagePath!!.isNotEmpty()) {
                        mPresenter.uploadFile(mCameraImagePath!!)
                    } else {
                        show("未找到图片")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A URL is added only when result is non-null and code is "0000". Otherwise the server message
     * is shown.
     */
    override fun setUploadImg(uploadFileBean: UploadFileBean) {
        if (uploadFileBean.result != null) {
            if (uploadFileBean.code == "0000") {
                // Only the first entry of the result list is used.
                val mResult = uploadFileBean.result!![0]
                val imgUrl = mResult.url
                if (imgUrl != null) {
                    // Appended to the adapter's data, then the whole grid is redrawn.
                    mAdapter?.mData?.add(imgUrl)
                }
                mAdapter?.notifyDataSetChanged()
                show("图片上传成功")
            } else {
                uploadFileBean.message?.let { show(it) }
            }
        } else {
            uploadFileBean.message?.let { show(it) }
        }
    }

    override fun setTeachTaskInfo(workReleaseBean: WorkReleaseBean) {
        val bean = workReleaseBean.result
        if (bean != null) {
            tv_workName.text = bean.taskName
            tv_workContent.text = bean.content
            // Kept for getData, which sends it back with every save or submit.
            lastTime = bean.lastSubmitTime.toString()
            val mImg = bean.imgUrl
            // The URLs are comma-separated, and empty pieces are dropped, for example
            // "a.jpg,,b.jpg," gives [a.jpg, b.jpg].
            val list = mImg?.split(",")?.filter { it.isNotEmpty() }
            if (list != null && list.isNotEmpty()) {
                for ((i, item) in list.withIndex()) {
                    // Inflates one card per URL and appends it to ly_img, so a repeated callback
                    // would add duplicate cards.
                    val cardView by lazy {LayoutInflater.from(mContext)?.inflate(R.layout.activity_mywork_submit_card,null) as RelativeLayout}
                    val ivImg by lazy{cardView.findViewById<ImageView>(R.id.iv_img)!!}
                    ivImg.loadUrl(item)
                    // Opens the viewer with every URL and the tapped position i, so it can start
                    // at that image.
                    ivImg.onCommonClick {
                        val bundle = Bundle()
                        bundle.putStringArray("imgs", list.toTypedArray())
                        bundle.putInt("index",i)
                        mContext?.startActivity(Intent(mContext, ShowImageActivity::class.java).putExtras(bundle))
                    }
                    ly_img.addView(cardView)
                }
            }
        }
    }

    override fun setStuTaskInfo(workReleaseBean: WorkReleaseBean) {
        val bean = workReleaseBean.result
        if (bean != null) {
            // Prefills the student's saved text so that it can be edited and sent again.
            ed_content.setText(bean.content)
            val mImg = bean.imgUrl
            val list = mImg?.split(",")
            list?.forEach {
                // Each non-empty URL goes through addItemData, so previously uploaded images
                // appear in the grid.
                if (it.isNotEmpty()) mAdapter?.addItemData(it)
            }
        }
    }
    /**
     * The message is always toasted, but the screen closes only on code "0000".
     */
    override fun setMessage(messageBean: MessageBean) {
        messageBean.message?.let { showToast(it) }
        if (messageBean.code == "0000") finish()
    }
    /**
     * The review result is ignored on this screen.
     */
    override fun setStuCorrect(myWorkReviewBean: MyWorkReviewBean) {

    }

    override fun showError(msg: String, errorCode: Int) {
        show(msg)
    }

    /**
     * No loading indicator is shown, and dismissLoading is likewise empty.
     */
    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super.onDestroy, so presenter callbacks stop reaching this view.
        mPresenter.detachView()
    }
}
