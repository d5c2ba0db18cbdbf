/*
 * setPhone must be called before show(), because onStart fetches a captcha for mPhone every time
 * the dialog starts. That fetch stores the token that check() later submits with the slider
 * position. A failed check fetches a new image, so the token is replaced before the next try. The
 * seek bar's progress doubles as the x coordinate sent to the server, counted in bitmap pixels
 * rather than screen pixels.
 */
package com.talrivel.zhongkaopai.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.Gson
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.VerifyCodeModel
import com.talrivel.zhongkaopai.utils.ImageUtil

/**
 * 滑块拼图验证码：拉取 /user/getSlideCaptchaCode 的底图与拼块，用户拖动拼块对准缺口后，
 * 按 mType 选择的发送接口提交坐标与 token，通过后回调 onResultsClick 并关闭
 */
class BlockPuzzleDialog(context: Context) : Dialog(context, R.style.BlockPuzzleDialogStyle) {

    interface OnResultsListener {
        fun onResultsClick(result: String)
    }

    companion object {
        /** 发送验证码 */
        const val em_ = "em_"
        /** 手机号须与账号一致 */
        const val em_equal = "em_equal"
        /** 不校验手机号 */
        const val em_nocheck = "em_nocheck"
        /** 手机号须未注册 */
        const val em_noexist = "em_noexist"
    }

    /**
     * Created on first use, so a dialog that is never started builds no model.
     */
    private val model by lazy { VerifyCodeModel() }
    private var mPhone = ""
    /**
     * check() passes this string unchanged as the first argument of getVerifyCodeCheck; it stays
     * em_ unless setPhone replaces it.
     */
    private var mType = em_
    /**
     * Empty until a captcha loads, and overwritten by each successful load.
     */
    private var token = ""
    private var mListener: OnResultsListener? = null
    private lateinit var ivBg: ImageView
    private lateinit var ivBlock: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var tvTips: TextView

    fun setPhone(phone: String, type: String) {
        mPhone = phone
        mType = type
    }

    fun setOnResultsListener(listener: OnResultsListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_block_puzzle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ivBg = findViewById(R.id.iv_puzzle_bg)!!
        ivBlock = findViewById(R.id.iv_puzzle_block)!!
        seekBar = findViewById(R.id.sb_puzzle)!!
        tvTips = findViewById(R.id.tv_puzzle_tips)!!
        findViewById<TextView>(R.id.tv_puzzle_refresh)?.setOnClickListener { loadCaptcha() }
        findViewById<TextView>(R.id.tv_puzzle_close)?.setOnClickListener { dismiss() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // 拼块随滑块移动，progress 是底图像素坐标，按底图显示宽度换算
                val bitmapWidth = ivBg.drawable?.intrinsicWidth ?: 0
                // Skips the move until an image is set and the view has been measured, which also
                // avoids dividing by zero. For example, a 300 px bitmap shown 600 px wide moves
                // the block 2 px for each step of progress.
                if (bitmapWidth > 0 && ivBg.width > 0)
                    ivBlock.translationX = progress * ivBg.width.toFloat() / bitmapWidth
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                // The position is submitted only when the finger is released, so one drag sends
                // one request.
                check(bar.progress)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        loadCaptcha()
    }

    private fun loadCaptcha() {
        tvTips.text = "拖动下方滑块完成拼图"
        // Zeroing the progress and the translation puts the block back at the left edge before the
        // new image arrives.
        seekBar.progress = 0
        ivBlock.translationX = 0f
        // The first lambda handles a reply and the second handles a failed request. A reply whose
        // code is not 0000, or one without a result, shows the server's message instead.
        model.getVerifyCode(mPhone).subscribe({ bean ->
            val verify = bean.result
            if (bean.code == "0000" && verify != null) {
                token = verify.token
                val bg = ImageUtil.base64ToBitmap(verify.originalImageBase64)
                val block = ImageUtil.base64ToBitmap(verify.jigsawImageBase64)
                ivBg.setImageBitmap(bg)
                ivBlock.setImageBitmap(block)
                // The slider range is how far the block can travel inside the background: a 310 px
                // background with a 50 px block gives max 260. A bitmap that fails to decode
                // counts as width 0.
                seekBar.max = (bg?.width ?: 0) - (block?.width ?: 0)
            } else {
                tvTips.text = bean.message ?: "验证码获取失败"
            }
        }, {
            tvTips.text = "验证码获取失败，请刷新"
        })
    }

    /** 提交滑动位置：通过则发送短信验证码并回调，否则提示并换一张 */
    private fun check(x: Int) {
        // Only x comes from the slider; y is always sent as 5.
        val pointJson = Gson().toJson(mapOf("x" to x, "y" to 5))
        model.getVerifyCodeCheck(mType, mPhone, pointJson, token) { bean ->
            if (bean.code == "0000") {
                dismiss()
                // The dialog closes first, then the listener gets the result, or an empty string
                // when the result is null.
                mListener?.onResultsClick(bean.result ?: "")
            } else {
                // loadCaptcha sets the default hint, so the failure message has to be set after it
                // to stay visible.
                loadCaptcha()
                tvTips.text = bean.message ?: "验证失败，请重试"
            }
        }
    }
}
