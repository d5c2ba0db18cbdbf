/*
 * Screen for changing the account password, with three fields and a nav-right action that checks
 * the entries and then sends the change. Each field has an icon that switches it between masked
 * and plain text. checkData only compares the new and confirmation entries before calling
 * requestUpdatePwd, which subscribes to UpdatePwdModel's result. On code "0000" it saves the new
 * password through AccountSharedPreferences and closes the screen, and it shows a message as a
 * toast.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.CommandOnClick.onClickCommand
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.UpdatePwdModel
import com.talrivel.zhongkaopai.showToast
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_modifypwd.*

class ModifyPwdActivity : BaseAppActivity(){
    private var mAccount="";
    private var mPwd = "";
    // Each isEditN flag records whether its field shows plain text; false matches the masked start
    // state.
    private var isEdit1 = false;
    private var isEdit2 = false;
    private var isEdit3 = false;
    override fun initData() {
        nav_title.text = "修改密码"
        nav_right.visibility = View.VISIBLE
    }

    override fun initView() {
        nav_back.onClickCommand {
            finish()
        }
        nav_right.onClickCommand {
            checkData();
        }

        look_pwd1.onCommonClick{
            // True means the text is visible, so this click masks it again; the flag flips after
            // the switch, so the next click reverses it.
            if(isEdit1){
                ed_old_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd1.setImageResource(R.mipmap.ic_pwd_close)

            }else{
                ed_old_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd1.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit1 = !isEdit1
        }

        look_pwd2.onCommonClick{
            if(isEdit2){
                ed_new_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd2.setImageResource(R.mipmap.ic_pwd_close)

            }else{
                ed_new_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd2.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit2 = !isEdit2
        }

        look_pwd3.onCommonClick{
            if(isEdit3){
                ed_confirm_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd3.setImageResource(R.mipmap.ic_pwd_close)

            }else{
                ed_confirm_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd3.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit3 = !isEdit3
        }
    }

    private fun checkData(){
        val oldPwd = ed_old_pwd.text.toString();
        val newPwd = ed_new_pwd.text.toString();
        val confirmPwd = ed_confirm_pwd.text.toString();
        // Only equality is checked, so two empty entries pass, and the old password is sent
        // without any local check.
        if (newPwd != confirmPwd) {
            showToast("新密码不一致")
            return
        }else
            requestUpdatePwd(oldPwd,newPwd,confirmPwd);
    }

    private fun requestUpdatePwd(oldPassword: String,password: String,rePassword: String){
        UpdatePwdModel().updatePassword(oldPassword,password,rePassword)
                .subscribe(Consumer {
                    if (it.code == "0000"){
                        // The new password is read from the field again when the callback runs,
                        // not taken from the password parameter.
                        AccountSharedPreferences.getInstance().saveAccount(null, ed_new_pwd.text.toString())
                        finish()
                    }
                    // Any non-null server message is toasted whatever the code, including after
                    // finish() on success.
                    it.message?.let { it1 -> showToast(it1) }
                }, Consumer {
                    // Uses the fixed text when the throwable has no message.
                    showToast(it.message ?: "修改密码失败")
                })
    }
    override fun layoutId(): Int {
        return R.layout.activity_modifypwd
    }

    override fun start() {
    }
}
