/*
 * Image editing screen built on the doodle library. initData reads DoodleParams from the launching
 * intent and loads the bitmap. It then builds a DoodleViewWrapper and routes its touches through a
 * DoodleOnTouchGestureListener paired with DoodleSelectionListener; initView wires the toolbar
 * buttons and the size bar. The wrapper's overrides of setPen, setShape, setSize, undo, clear and
 * addItem keep the button highlights, the size bar and label, and the redo button in step with the
 * canvas. A save can start from the toolbar or from the back dialog, and either way ends in
 * onSaved, which writes a JPEG and returns its path as the activity result.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.forward.androids.utils.ImageUtils
import cn.forward.androids.utils.LogUtil
import cn.forward.androids.utils.Util
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleText
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodlePen
import cn.hzw.doodle.core.IDoodleShape
import com.talrivel.librarys.ext.onClick
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.widget.DialogViewController
import kotlinx.android.synthetic.main.activity_doodleview.*
import java.io.File
import java.io.FileOutputStream

class DoodleViewActivity:BaseAppActivity(){
    private var mImagePath :String? = null
    private var mDoodleParams:DoodleParams? = null

    /**
     * mDoodleView and mDoodle end up referencing the same wrapper object; the listeners in this
     * package reach the canvas through these public fields.
     */
    var mDoodleView:DoodleView? = null
    private  var mFrameLayout:FrameLayout? = null
    var mDoodle:IDoodle? = null
    /**
     * Public so that DoodleSelectionListener and DoodleItemListener can query the current
     * selection.
     */
    var mTouchGestureListener:DoodleOnTouchGestureListener? = null
    private  var mEditSizeSeekBar:SeekBar? = null
    private var mPaintSizeView:TextView? = null
    private  val optimizeDrawing = true
    override fun initData() {
        nav_title.text="图片编辑"
        nav_right.text="保存"
        nav_right.visibility=View.VISIBLE
        // Each of the three checks below finishes the activity before any view is built, so a
        // missing params object, a null image path or a null bitmap leaves the screen without a
        // canvas.
        mDoodleParams =intent.extras!!.getParcelable("key_doodle_params")
        if (null == mDoodleParams) {
            LogUtil.e("TAG", "mDoodleParams is null!");
            finish();
            return;
        }
        mImagePath = mDoodleParams!!.mImagePath
        if (null == mImagePath) {
            LogUtil.e("TAG", "mImagePath is null!");
            finish();
            return;
        }
        var bitmap = ImageUtils.createBitmapFromPath(mDoodleParams!!.mImagePath, this)
        if (null == bitmap) {
            LogUtil.e("TAG", "bitmap is null!");
            finish();
            return;
        }
        mFrameLayout = findViewById(R.id.doodle_container)
        mEditSizeSeekBar=findViewById(R.id.doodle_seekbar_size)
        mPaintSizeView=findViewById(R.id.paint_size_text)
        // The listener is created before mDoodle is assigned. onReady applies the defaults only
        // once mDoodle is non-null: size 28, brush pen, hand-write shape, the params' paint color
        // and item-scaling support.
        mDoodleView = DoodleViewWrapper(mContext,bitmap,optimizeDrawing,object :IDoodleListener{
            override fun onReady(doodle: IDoodle?) {
                if (null != mDoodle) {
                    // 你可以在这里设置默认画笔和图形，以及它们的大小、颜色
                    mDoodle!!.size = 28f;
                    mDoodle!!.pen = DoodlePen.BRUSH;
                    mDoodle!!.shape = DoodleShape.HAND_WRITE;
                    mDoodle!!.color = DoodleColor(mDoodleParams!!.mPaintColor);

                    mTouchGestureListener!!.setSupportScaleItem(mDoodleParams!!.mSupportScaleItem);
                }
            }

            override fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap?, callback: Runnable?) {
                // The target file is chosen three ways. An empty or null save path gives
                // DCIM/Doodle/<current millis>.jpg under external storage. A directory path gives
                // <savePath>/<millis>.jpg. Any other path is used as the file itself, with its
                // parent as the directory to create.
                val savePath = mDoodleParams?.mSavePath
                val savePathIsDir = mDoodleParams?.mSavePathIsDir
                var path:File ?= null
                var file :File? = null
                if(TextUtils.isEmpty(savePath)){
                    path = File(Environment.getExternalStorageDirectory(), "DCIM");
                    path = File(path, "Doodle");
                    file = File(path, System.currentTimeMillis().toString() + ".jpg");
                }else{
                    if(savePathIsDir!!){//给定路径是一个文件夹
                        path = File(savePath);
                        file = File(path, System.currentTimeMillis().toString() + ".jpg");
                    }else{
                        file = File(savePath);
                        path = file.parentFile;
                    }
                }
                // Creates any missing directories before the stream is opened.
                path?.mkdirs();
                this@DoodleViewActivity?.run {
                    var  fs: FileOutputStream? = null
                    try {
                        fs = FileOutputStream(file!!)
                        // The JPEG is written at quality 95; its absolute path is then registered
                        // with ImageUtils.addImage and handed back under key_image_path with
                        // RESULT_OK.
                        doodleBitmap?.compress(Bitmap.CompressFormat.JPEG, 95, fs)
                        ImageUtils.addImage(contentResolver, file!!.absolutePath);
                        var intent = Intent();
                        intent.putExtra("key_image_path", file!!.absolutePath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (e: Exception) {
                        e.printStackTrace();
                        // A failure while writing or registering goes to onError, which finishes
                        // with result code -111; the stream is closed in every case.
                        onError(-2, e.message);
                    } finally {
                        Util.closeQuietly(fs);
                    }
                }
            }

        })
        mDoodle = mDoodleView
        // This is built after the wrapper because it takes the view. The wrapper's setPen
        // dereferences this field, so pen changes must come after this assignment.
        mTouchGestureListener = DoodleOnTouchGestureListener(this@DoodleViewActivity.mDoodleView, DoodleSelectionListener(this@DoodleViewActivity));
        val detecor = DoodleTouchDetector(applicationContext, mTouchGestureListener!!);
        mDoodleView?.setDefaultTouchDetector(detecor);
        if(mDoodle!=null){

            mDoodle!!.isDrawableOutside = mDoodleParams!!.mIsDrawableOutside
        }
        // -1 for width and height is MATCH_PARENT, so the canvas fills the container.
        doodle_container.addView(mDoodleView, -1, -1);
        if(mDoodle!=null){
            mDoodle!!.doodleMinScale = mDoodleParams!!.mMinScale
        }
        if (mDoodle!=null) {
            mDoodle!!.doodleMaxScale = mDoodleParams!!.mMaxScale
        }
    }

    override fun initView() {
        nav_back.onCommonClick(NavBackClickListener(this@DoodleViewActivity))
        nav_right.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.save()
            }
        })
        // mEditSizeSeekBar is assigned in initData, so initData must run before this line.
        mEditSizeSeekBar!!.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 is pushed up to 1, which fires this callback again with 1, so the bar
                // never sets a size of zero.
                if (progress <= 0) {
                    mEditSizeSeekBar!!.progress = 1;
                    return ;
                }
                // setSize writes the bar's progress, which calls back here. Comparing against the
                // truncated size ends that loop and keeps fractions: size 28.6 sets progress 28,
                // 28 == 28, and 28.6 is left as is.
                if (mDoodle!!.size.toInt() == progress) {
                    return ;
                }
                // This goes through the wrapper's setSize, which also refreshes the label and
                // resizes any selected item.
                mDoodle!!.size = progress.toFloat();
                // 调整大小时，即时反馈效果
                if (mTouchGestureListener!!.getSelectedItem() != null) {
                    mTouchGestureListener!!.getSelectedItem()!!.size = progress.toFloat()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // The pen and shape buttons only set the canvas value; the wrapper's setPen and setShape
        // highlight the matching button.
        btn_pen_hand.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.pen = DoodlePen.BRUSH
                }
            }
        })
        btn_pen_eraser.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.pen = DoodlePen.ERASER
                }
            }
        })
        btn_pen_text.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.pen = DoodlePen.TEXT
                }
            }
        })
        btn_undo.onClick {
            mDoodle?.undo()
        }
        btn_redo.onClick {
            // redo(1) redoes one step; when it returns false, the redo button is hidden.
            val result = mDoodle?.redo(1)!!
            if (!result) {
                findViewById<ImageView>(R.id.btn_redo)?.visibility = View.GONE
            }
        }
        btn_hand_write.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.HAND_WRITE
                }
            }
        })
        btn_arrow.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.ARROW
                }
            }
        })
        btn_holl_circle.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.HOLLOW_CIRCLE
                }
            }
        })
        btn_fill_circle.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.FILL_CIRCLE
                }
            }
        })
        btn_holl_rect.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.HOLLOW_RECT
                }
            }
        })
        btn_fill_rect.onCommonClick(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mDoodle?.let {
                    it.shape = DoodleShape.FILL_RECT
                }
            }
        })

    }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_doodleview
    }

    /**
     * Both arguments are unused; any error ends the screen with result code -111.
     */
    fun onError(i: Int, message: String?) {
        setResult(-111)
        finish()
    }

    /**
     * Opens the text dialog, prefilled with the existing text when editing. On confirm, the
     * entered text is read from the clicked view's tag and trimmed, and an empty result is
     * dropped. A null doodleText creates a new DoodleText at (x, y) with the canvas's size and a
     * copy of its color, then selects it; otherwise the existing item's text is replaced. The
     * canvas is refreshed in both cases.
     */
    fun createDoodleText(doodleText: DoodleText?, x: Float, y: Float) {
        if (isFinishing()) {
            return
        }
        DialogViewController.showInputTextDialog(this@DoodleViewActivity, doodleText?.text,
            object :View.OnClickListener{
                override fun onClick(view: View) {
                    var text = view.tag.toString() + ""
                    var left = 0
                    var right = text.length - 1
                    var findText = false // 是否已经找到文字内容
                    // Trims characters at or below ' ' from both ends. First left moves past
                    // leading ones until a visible character is found, then right moves back past
                    // trailing ones. For "  ab ", left stops at 2 and right at 3, giving "ab". For
                    // an all-blank "   ", left passes right, the substring is empty and nothing is
                    // added.
                    while (left <= right) {
                        if (findText) {
                            if (text.get(right) <= ' ') {
                                right--
                            } else {
                                break
                            }
                        } else {
                            if (text.get(if (findText) right else left) <= ' ') {
                                left++
                            } else {
                                findText = true
                            }
                        }
                    }
                    text = text.subSequence(left, right + 1).toString()
                    if (TextUtils.isEmpty(text)) {
                        return
                    }
                    if (doodleText == null) {
                        //创建DoodleText
                        val item = DoodleText(mDoodle, text, mDoodle!!.size, mDoodle!!.color.copy(), x, y)
                        mDoodle?.addItem(item)
                        mTouchGestureListener!!.setSelectedItem(item)
                    } else {
                        doodleText.text = text
                    }
                    mDoodle!!.refresh()
                }
            },null)
    }
    /**
     * Marks only the view whose id equals selectedId as selected and clears the rest; each id must
     * belong to an ImageView, or the cast throws.
     */
    private fun setSingleSelected(ids: Collection<Int>, selectedId: Int) {
        for (id in ids) {
            val view = findViewById<View>(id)
            (view as ImageView).isSelected = id == selectedId
        }
    }
    /**
     * DoodleView subclass whose overrides mirror canvas changes into this activity's toolbar. The
     * two maps tie each pen and each shape to its button id for highlighting.
     */
    inner class  DoodleViewWrapper: DoodleView {
        private val mBtnPenIds = HashMap<IDoodlePen, Int>();
        private val mBtnShapeIds = HashMap<IDoodleShape, Int>();
        constructor(context: Context?, bitmap: Bitmap?, optimizeDrawing: Boolean,doodleListener:IDoodleListener?)
                : super(context, bitmap, optimizeDrawing, doodleListener){

            mBtnPenIds.put(DoodlePen.BRUSH, R.id.btn_pen_hand);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.btn_pen_eraser);
            mBtnPenIds.put(DoodlePen.TEXT, R.id.btn_pen_text);

            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.btn_arrow);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            mBtnShapeIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
            mBtnShapeIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);
        }
        override fun setPen(pen: IDoodlePen?) {
            val oldPen = getPen()
            super.setPen(pen);
            // A pen without a button id leaves the highlight unchanged.
            mBtnPenIds.get(pen)?.let {
                setSingleSelected(mBtnPenIds.values, it);
            }
            // The shape row is hidden for the text pen and shown for every other pen.
            if(pen == DoodlePen.TEXT){
                this@DoodleViewActivity.findViewById<LinearLayout>(R.id.mShapeContainer)?.visibility=View.GONE
            }else{
                this@DoodleViewActivity.findViewById<LinearLayout>(R.id.mShapeContainer)?.visibility=View.VISIBLE
            }
            // With no selection, each pen keeps its own size in mPenSizeMap: the old pen's size is
            // stored, and the new pen's stored size, if any, is applied. Example: with the brush
            // at 28, switching to the eraser stores brush 28; the eraser has no entry, so the size
            // stays 28. Setting 40 and switching back stores eraser 40 and returns the size to 28.
            // While an item is selected, sizes are left untouched.
            if (mTouchGestureListener!!.getSelectedItem() === null) { // 没有选中任何对象
                // 先记住原来相应画笔的尺寸
                mPenSizeMap.put(oldPen, getSize());
                // 再切换成上一次使用的画笔的尺寸
                var last: Float? = null;
                last = pen?.let { mPenSizeMap.get(it) }
                if (last != null) {
                    mDoodle?.size = last;
                }
            }
        }
        override fun setShape(shape: IDoodleShape?) {
            super.setShape(shape);
            mBtnShapeIds.get(shape)?.let {
                setSingleSelected(mBtnShapeIds.values,it)
            }

        }
        /**
         * Keeps the size bar and numeric label, both truncated to an int, in step with the canvas
         * size, and applies the new size to the selected item so resizing shows at once.
         */
        override fun setSize(paintSize: Float) {
            super.setSize(paintSize);
            mEditSizeSeekBar?.progress = paintSize.toInt();
            mPaintSizeView?.text = paintSize.toInt().toString() + "";
            if (mTouchGestureListener?.getSelectedItem() != null) { // 调整大小时，即时反馈效果
                mTouchGestureListener?.getSelectedItem()?.size = size
            }
        }
        override fun undo(): Boolean {
            // The selection is cleared before undoing; afterwards the redo button's visibility
            // follows redoItemCount.
            mTouchGestureListener?.setSelectedItem(null); //去掉正在选中的对象
            val result = super.undo();
            if (redoItemCount > 0) {
                this@DoodleViewActivity.findViewById<ImageView>(R.id.btn_redo)?.visibility = View.VISIBLE
            } else {
                this@DoodleViewActivity.findViewById<ImageView>(R.id.btn_redo)?.visibility = View.GONE
            }
            return result
        }
        override fun clear() {
            super.clear();
            mTouchGestureListener?.setSelectedItem(null) //去掉正在选中的对象
            this@DoodleViewActivity.findViewById<ImageView>(R.id.btn_redo)?.visibility = View.GONE
        }
        /**
         * After each add, the redo button follows redoItemCount, so it hides when adding leaves
         * nothing to redo.
         */
        override fun addItem(item: IDoodleItem?) {
            super.addItem(item);
            if (redoItemCount > 0) {
                this@DoodleViewActivity.findViewById<ImageView>(R.id.btn_redo)?.visibility = View.VISIBLE
            } else {
                this@DoodleViewActivity.findViewById<ImageView>(R.id.btn_redo)?.visibility = View.GONE
            }
        }
    }
    /**
     * Remembered size per pen, filled and read only by the wrapper's setPen.
     */
    private var mPenSizeMap:MutableMap<IDoodlePen,Float> = mutableMapOf()
    /**
     * Keeps DoodleParams in the saved state under the same key that initData reads from the
     * intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_doodle_params", mDoodleParams);
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        mDoodleParams = savedInstanceState?.getParcelable("key_doodle_params");
    }
}
