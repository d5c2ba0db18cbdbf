/*
 * Shows the signed-in user's profile: avatar, name, school, grade, phone, class and card number,
 * read from AccountSharedPreferences, with each row opening an editing screen. initView wires the
 * row clicks, initData sets the title and a placeholder avatar, and onResume calls setData so
 * values changed on other screens show on return. School and grade both open ModifySchoolActivity
 * and differ only by the isSchool flag and the key of the passed text. Destroying the screen posts
 * event 201 on RxBus.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.mine.sys.BindingActivity

/**
 * 个人资料页
 */
class OwnInformationActivity : BaseAppActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_owninformation
    }

    override fun start() {

    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "个人资料"
        // This placeholder avatar is replaced by setData on the first onResume. It uses the same
        // circle crop and resource disk caching as setData.
        Glide.with(this).load(R.mipmap.img_avatar).apply(RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(findViewById<ImageView>(R.id.iv_avatar))
    }

    override fun initView() {
        CommandOnClick.onClickCommand(findViewById(R.id.nav_back), false, View.OnClickListener { finish() })
        //点击进入头像设置页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_avatar), false, View.OnClickListener {
            startActivity(AvatarSettingActivity::class.java)
        })
        //点击进入修改名称页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_name), false, View.OnClickListener {
            val bundle = Bundle()
            // Passes the name currently displayed in the TextView, not the stored account value.
            bundle.putString("name", findViewById<TextView>(R.id.tv_name).text.toString())
            startActivity(ModifyNameActivity::class.java, bundle)
        })
        //进入修改学校页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_school), false, View.OnClickListener {
            val bundle = Bundle()
            // The school and grade rows launch the same activity, so true here and false in the
            // grade handler are what tell the two launches apart.
            bundle.putBoolean("isSchool", true)
            bundle.putString("mSchool", findViewById<TextView>(R.id.tv_school).text.toString())
            startActivity(ModifySchoolActivity::class.java, bundle)
        })
        //进入修改年级页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_grade), false, View.OnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSchool", false)
            // Sends the display text, such as "七年级"; ModifySchoolActivity maps it back to the code.
            bundle.putString("mGrade", findViewById<TextView>(R.id.tv_grade).text.toString())
            startActivity(ModifySchoolActivity::class.java, bundle)
        })
        //班级一栏点击暂不处理
        CommandOnClick.onClickCommand(findViewById(R.id.ly_class), false, View.OnClickListener {
        })
        //点击进入修改手机页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_phone), false, View.OnClickListener {
            startActivity(ModifyPhoneActivity::class.java)
        })
        //点击进入修改密码页面
        CommandOnClick.onClickCommand(findViewById(R.id.ly_updataPwd), false, View.OnClickListener {
            startActivity(ModifyPwdActivity::class.java)
        })
        //点击进入绑定页面
        CommandOnClick.onClickCommand(findViewById(R.id.bangding), false, View.OnClickListener {
            startActivity(BindingActivity::class.java)
        })
    }

    override fun onResume() {
        super.onResume()
        // Rereads preferences on every resume, so edits made in the screens opened above show
        // after returning.
        setData()
    }

    private fun setData() {
        // Stored index 1 to 4 picks the matching image. Any other value, such as 0 or 7, falls
        // through to img_avatar3, so it looks the same as 3.
        val mImage = when (AccountSharedPreferences.getInstance().avatar) {
            1 -> {
                R.mipmap.img_avatar1
            }
            2 -> {
                R.mipmap.img_avatar2
            }
            3 -> {
                R.mipmap.img_avatar3
            }
            4 -> {
                R.mipmap.img_avatar4
            }
            else -> {
                R.mipmap.img_avatar3
            }
        }
        Glide.with(this).load(mImage).apply(RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(findViewById<ImageView>(R.id.iv_avatar))
        val data = AccountSharedPreferences.getInstance().getAccountData()
        // With no saved account data, every text field keeps its earlier content.
        if (data != null) {
            findViewById<TextView>(R.id.tv_name).text = data.name
            findViewById<TextView>(R.id.tv_school).text = data.schoolName
            // Only codes "6" to "9" get a label. Any other grade, for example "5", leaves tv_grade
            // showing its previous text.
            when (data.grade) {
                "6" -> findViewById<TextView>(R.id.tv_grade).text = "六年级"
                "7" -> findViewById<TextView>(R.id.tv_grade).text = "七年级"
                "8" -> findViewById<TextView>(R.id.tv_grade).text = "八年级"
                "9" -> findViewById<TextView>(R.id.tv_grade).text = "九年级"
            }
            // The phone comes from its own preference entry, not from the account data object.
            findViewById<TextView>(R.id.tv_phone).text = AccountSharedPreferences.getInstance().phone
            findViewById<TextView>(R.id.tv_className).text = data.classes.toString()
            findViewById<TextView>(R.id.tv_cardNum).text = data.cardNumber
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated, for example on rotation, so event
        // 201 can be posted more than once while the user stays on this screen.
        RxBus.getDefault().post(201, "201")
    }
}
