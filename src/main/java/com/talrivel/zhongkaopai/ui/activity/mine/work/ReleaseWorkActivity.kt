/*
 * Screen where a teacher writes a homework task for one class: title, content, deadline, subject
 * and up to twelve pictures, then saves it as a draft or publishes it. The class and an optional
 * existing work id arrive as intent extras; a non-zero work id loads that task into the form
 * through the presenter and offers deletion instead of subject choice. Pictures come from the
 * gallery or the camera, are recompressed to JPEG and uploaded one at a time, and each returned
 * URL is added to the grid adapter. Presenter callbacks (setTaskInfo, setInsertTask, setUploadImg,
 * setDeleteWork) fill the form or finish the screen; the presenter is attached in initData and
 * detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.utils.DateTimeUtils
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.utils.PictureUtil
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.WorkManagerContract
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.presenter.WorkManagerPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.ReleaseWorkAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import com.talrivel.zhongkaopai.widget.StringSelectFragment
import kotlinx.android.synthetic.main.activity_releasework.*
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReleaseWorkActivity : BaseAppActivity(), WorkManagerContract.View{

    /**
     * Grid adapter over the picked image URLs; checkData reads the joined URL data back from it
     * with getImgData.
     */
    private var mAdapter: ReleaseWorkAdapter? = null
    /**
     * Chosen subject; it is also kept in AccountSharedPreferences so the next visit starts with
     * the same subject.
     */
    private var subject :String?=null  //科目
    private val mPresenter by lazy {WorkManagerPresenter()}
    /**
     * Despite the name, this is a three-column grid.
     */
    private val linearLayoutManager by lazy { GridLayoutManager(MyApplication.context,3) }
    private val list by lazy { ArrayList<String>() }
    /**
     * Absolute path of the file the camera writes to; set in takePhoto and read back in
     * onActivityResult after the capture returns.
     */
    private var mCameraImagePath: String? = null
    private var mCameraUri: Uri? = null
    var mClassId = 0  //班级id
    var mWorkId = 0 //作业id
    /**
     * Set by the save and submit buttons before checkData; setInsertTask uses it to choose between
     * simply closing and going on to WorkRemindActivity.
     */
    private var isSave = false //是否保存作业
    private val simpleDateFormat by lazy {   SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }
    var mClassName: String? = null
    /**
     * Character limits enforced by the two TextWatchers in initView and shown in the counters as
     * "length/limit".
     */
    val MAX_NUM_TITLE = 20
    val MAX_NUM_CONTENT = 3000
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private val SELECT_FROM_ALBUM = 1 //图库
    private val CAMERA_RESULT_CODE = 2 //拍照
    private val MAX_PIC_COUNT = 12 //图片数量

    /**
     * Storage permission needed before the gallery picker is opened.
     */
    private val mPermissions = android.Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * Reads the class and work ids from the extras (0 when absent), builds the image grid, and
     * sets the right nav button to open a subject picker. If no subject is stored yet, the picker
     * opens at once through performClick; otherwise the stored subject is restored and shown on
     * the button.
     */
    override fun initData() {
        mPresenter.attachView(this)
        val extras = intent.extras
        extras?.apply {
            mClassName = intent.extras!!.getString("mClassName")
            mClassId = intent.extras!!.getInt("mClassId",0)
            mWorkId =  intent.extras!!.getInt("mWorkId",0)  //作业id
        }
        nav_title.text = "发布作业（${mClassName}）"
        nav_right.text = "请选择"
        nav_right.visibility = View.VISIBLE
        mAdapter = ReleaseWorkAdapter(this,list)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter
        nav_right.setOnClickListener {
            var mStringSelectFragment = StringSelectFragment()
            var bundle = Bundle()
            bundle.putString("title","选择作业类型")
            bundle.putStringArrayList("list", arrayListOf("语文","数学","英语","物理","化学","生物","政治","历史","地理"))
            mStringSelectFragment.arguments = bundle
            mStringSelectFragment.setOnClickListener(object : StringSelectFragment.OnClickListener{
                override fun onClick(string: String, position: Int) {
                    nav_right.text = string
                    subject = string
                    // Remembering the choice means later visits skip the automatic picker.
                    AccountSharedPreferences.getInstance().faBuKeMu = subject
                }
            })
            mStringSelectFragment.show(supportFragmentManager,StringSelectFragment::class.java.name)
        }
        if(AccountSharedPreferences.getInstance().faBuKeMu.isNullOrEmpty())
            nav_right.performClick()
        else{
            subject = AccountSharedPreferences.getInstance().faBuKeMu
            nav_right.text = subject
        }
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back,false, View.OnClickListener { finish() })
        CommandOnClick.onClickCommand(ly_img,false, View.OnClickListener {
            // The twelve-picture limit is checked against list before the source dialog is shown.
            if(list.size<MAX_PIC_COUNT){
               showPhotoView()
            }else{
                showToast("最多添加12张图片")
            }
        })
        CommandOnClick.onClickCommand(tv_submit,false, View.OnClickListener {
            // Submit publishes with status 1; save keeps a draft with status 0.
            isSave = false
            checkData(1)
        })
        tv_save.onCommonClick {
            isSave = true
            checkData(0)
        }
        tv_lastSubTime.onCommonClick {
            showTimePicker()
        }
        ly_vid.onCommonClick {
            startActivity(WorkRemindActivity::class.java, Bundle().apply { putInt("mClassId", mClassId) })
        }
        // Trims the title to MAX_NUM_TITLE and updates the counter. The delete call changes the
        // Editable and triggers afterTextChanged again, so a paste that makes the length 25 is cut
        // back to 20 and the counter ends at "20/20".
        edWorkTitle.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    if(length>MAX_NUM_TITLE){
                        delete(MAX_NUM_TITLE,length)
                    }
                    tv_title_count.text = "$length/${MAX_NUM_TITLE}"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same trimming as the title, with the 3000-character content limit.
        edWorkContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s:Editable?) {
                s?.apply {
                    if(length>MAX_NUM_CONTENT){
                        delete(MAX_NUM_CONTENT,length)
                    }
                    tv_content_count.text = "$length/${MAX_NUM_CONTENT}"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * When editing an existing work, requests its details and turns the right nav button into a
     * delete button with a new click handler, so it no longer opens the subject picker.
     */
    override fun start() {
        if(mWorkId!=0){
            mPresenter.queryTeacherTaskInfo(mWorkId)
            nav_right.text = "删除"
            nav_right.visibility = View.VISIBLE
            nav_right.onCommonClick {
               showDeleteDialog()
            }
        }
    }

    override fun layoutId() = R.layout.activity_releasework

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /**
     * status  0 保存  1  发布
     */
    private fun checkData(status:Int){
        //首先检测上面必填项未填写就弹窗提示
        val title = edWorkTitle.text.toString()
        // The content is sent URL-encoded, so the empty check below is made on the encoded text;
        // empty input encodes to "".
        val content = URLEncoded(edWorkContent.text.toString()) ?: ""
        val imgurls = mAdapter?.getImgData()
        val time = tv_lastSubTime.text.toString()
        //1.任务名称未填写 2.任务内容未填写 3.最后提交时间未填写 4.科目未选择 图片可以不填

        when{
            title.isNullOrEmpty()  ->   "作业名称未填写".show()
            content.isNullOrEmpty() ->   "作业内容未填写".show()
            time.isNullOrEmpty() -> "提交作业时间未填写".show()
            subject.isNullOrEmpty() -> "请选择科目".show()
            else  ->{
                // An empty picture list is sent as the string "0".
                var mUrl = if(imgurls.isNullOrEmpty()) "0" else imgurls
                subject?.let { subjectName ->
                    if(mWorkId==0){
                        mPresenter.insertTask(null, title, mClassId, mUrl, content, status, time, subjectName)  //发布作业
                    }else{
                        mPresenter.insertTask(mWorkId, title, mClassId, mUrl, content, status, time, subjectName)
                    }
                }
            }
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    /**
     * Round-trips the text through UTF-8 bytes, which leaves it unchanged, then applies form URL
     * encoding, so "a b&c" becomes "a+b%26c". Empty input, or an exception during encoding,
     * returns "".
     */
    fun URLEncoded(text: String): String? {
        var str = ""
        try {
            if (!TextUtils.isEmpty(text)) {
                val temp = text.toByteArray(Charsets.UTF_8)
                str = URLEncoder.encode(String(temp,Charsets.UTF_8), "UTF-8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return str
    }

    override fun setClassList(classListBean: ClassListBean) {
    }

    override fun setTaskList(workListBean: WorkListBean) {
    }



    /**
     * Fills the form from a loaded task. imgUrl is a comma-separated list with blank entries
     * removed, so "a.jpg,,b.jpg," gives [a.jpg, b.jpg]; the adapter is updated only when at least
     * one URL remains.
     */
    override fun setTaskInfo(workReleaseBean: WorkReleaseBean) {
        workReleaseBean?.result?.apply {
            edWorkTitle.setText(taskName)
            edWorkContent.setText(content)
            tv_lastSubTime.text = lastSubmitTime
            imgUrl?.apply {
              var arrayList =  ArrayList(split(",").filter { it.isNotEmpty() })
               if(arrayList.isNotEmpty()){
                   mAdapter?.updateItemData(arrayList)
               }
            }
        }
    }

    /**
     * The server message is shown in every case; only code "0000" counts as success. A saved draft
     * just closes the screen, while a published task opens the member reminder screen for the same
     * class first.
     */
    override fun setInsertTask(workReleaseBean: WorkReleaseBean) {
        workReleaseBean?.apply {
            message?.apply { showToast(this) }
            if(code =="0000"){
                var bundle = Bundle()
                bundle.putInt("mClassId",mClassId)
                if(isSave) finish()
                else{
                    startActivity(WorkRemindActivity::class.java,bundle)  //发布成功到提醒成员页面
                    finish()
                }
            }
        }
    }

    /**
     * Earliest allowed deadline is now plus 30 minutes. Calendar is lenient, so a minute value
     * over 59 rolls into the next hour: at 10:45 the minute becomes 75, which is 11:15. The latest
     * date is set far ahead with month index 1, which is February because Calendar months start at
     * 0.
     */
    private fun showTimePicker(){
        val startDate = Calendar.getInstance()    //Calendar  日期选择器 可以获取前一天或者后一天的日期
        val endDate = Calendar.getInstance()
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE),startDate.get(Calendar.HOUR_OF_DAY),
        startDate.get(Calendar.MINUTE)+30,startDate.get(Calendar.SECOND))

        endDate.set(2888,1,1)
        TimePickerBuilder(mContext,object : OnTimeSelectListener{
            override fun onTimeSelect(date: Date, v: View?) {
                // This format is the deadline text that checkData later sends.
                tv_lastSubTime.text = simpleDateFormat.format(date)
            }
        }).setRangDate(startDate,endDate).setType(booleanArrayOf(true,true,true,true,true,true)).setLineSpacingMultiplier(2.5F).
        setItemVisibleCount(5).build().show()
    }

    private fun showPhotoView() {
        ActionSheetDialog(this).builder()
                .setTitle("选择图片")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem( "相册", ActionSheetDialog.SheetItemColor.Blue) { selectFromGallery() }
                .addSheetItem( "拍照", ActionSheetDialog.SheetItemColor.Blue) { takePhoto() }
                .show()
    }

    /**
     * Launches the camera only with CAMERA permission and an app that can handle the capture
     * intent; otherwise it asks for the permission. The photo goes to a cache file named after the
     * current date string, and its path is kept for onActivityResult.
     */
    private fun takePhoto() {
        if (EasyPermissions.hasPermissions(mContext, android.Manifest.permission.CAMERA)) {
            var captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (captureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                var photoUri: Uri? = null
                try {
                    photoFile = File(FileUtil.getDefaultCacheDir(), DateTimeUtils.getCurrentDateString() + ".jpg")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.absolutePath
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", photoFile)
                    } else {
                        photoUri = Uri.fromFile(photoFile)
                    }
                }
                mCameraUri = photoUri
                // Without an output URI the camera is not started.
                if (mCameraUri != null) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri)
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(captureIntent, CAMERA_RESULT_CODE)
                }
            }
        } else {
            EasyPermissions.requestPermissions(mContext as Activity,"需要获取相机权限",102, android.Manifest.permission.CAMERA)
        }
    }

    /**
     * Opens the system image picker once the storage permission is granted, or asks for it first.
     */
    private fun selectFromGallery() {
        if (EasyPermissions.hasPermissions(mContext, mPermissions)) {
            var intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, SELECT_FROM_ALBUM)
        } else {
            EasyPermissions.requestPermissions(mContext as Activity,"需要获取存储权限",101, mPermissions)
        }
    }

    /**
     * Only "是" deletes the work; the result arrives in setDeleteWork. "否" just closes the sheet.
     */
    private fun showDeleteDialog(){
        ActionSheetDialog(this).builder()
                .setTitle("是否删除")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue) {
                    if(mWorkId!=0){
                        mPresenter.deleteWork(mWorkId)
                    }
                }
                .addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue) {
                }
                .show()
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick or capture leaves the list as
     * it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FROM_ALBUM) {
                if (data != null && data.data != null) {
                    val uri = data.data
                    try {
                        // The picked image is copied into the cache dir, recompressed in place as
                        // JPEG at quality 70, then uploaded. A failed copy or write uploads nothing.
                        val picturePath = FileUtil.saveFile(FileUtil.getDefaultCacheDir(), DateTimeUtils.getCurrentDateString() + ".jpg", contentResolver.openInputStream(uri!!)) ?: return
                        val bitmap = PictureUtil.getSmallBitmap(picturePath) //压缩图片
                        PictureUtil.saveBitmap(bitmap, 70, picturePath, Bitmap.CompressFormat.JPEG)
                        mPresenter.uploadFile(picturePath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == CAMERA_RESULT_CODE) {
                // The camera photo is shrunk and rewritten at JPEG quality 70 into the same file
                // before it is uploaded.
                try {
                    //compress Bitmap
                    val bitmap = PictureUtil.getSmallBitmap(mCameraImagePath)
                    PictureUtil.saveBitmap(bitmap, 70, mCameraImagePath, Bitmap.CompressFormat.JPEG)
                    if(mCameraImagePath!=null&&mCameraImagePath!!.length>0){
                        mPresenter.uploadFile(mCameraImagePath!!)
                    }else{
                        "未找到图片".show()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }



    /**
     * An upload counts as successful only when result is present and code is "0000". The first
     * entry's URL is appended to the adapter data and the grid is redrawn; any other outcome shows
     * the server message.
     */
    override fun setUploadImg(uploadFileBean: UploadFileBean) {
        uploadFileBean?.apply {
            if(result!=null){
                if(code =="0000"){
                    var imgUrl = (result[0] as UploadFileBean.mResult).url
                    imgUrl?.apply { mAdapter?.mData?.add(this) }
                    mAdapter?.notifyDataSetChanged()
                    "图片上传成功".show()
                }else{
                    message?.apply { show() }
                }
            }else{
                message?.apply { show() }
            }
        }
    }

    /**
     * A successful delete shows the server message and closes the screen; any other code shows a
     * fixed failure toast.
     */
    override fun setDeleteWork(messageBean: MessageBean) {
        messageBean?.apply {
            if(code =="0000"){
                message?.apply { show() }
                finish()
            }else{
                "删除失败".show()
            }
        }

    }

    /**
     * Detaching here pairs with attachView in initData, so presenter callbacks stop once the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
