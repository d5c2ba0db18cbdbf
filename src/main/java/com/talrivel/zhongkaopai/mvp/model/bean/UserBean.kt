package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * Every field is nullable, so callers must handle null for each. Flags such as isOld, isPerfect
 * and the bind statuses are strings, so compare them as text. Only schoolId, classes and headIndex
 * are numeric.
 */
data class UserBean(
        val userId: String?,    //用户ID
        val phone: String?, //用户手机
        val name: String?,                 //昵称
        val status: String?,                 //状态
        val role: String?,                 //用户角色

        val isOld: String?,                 //是否老学员
        val isPerfect: String?,         //是否完善信息
        val registerTime: String?,         //注册时间

        val token: String?,         //用户token
        val cardNumber: String?,         //学号


        val provinceCode: String?,
        val studyProvinceName: String?,         //学习属性的省
        val studyCityName: String?,         //学习属性的市
        val studyAreaName: String?,         //学习属性的区
        val province: String?,         //用户省份

        val schoolId: Int?,         //学校id
        val schoolName: String?,         //学校

        val grade: String?,         //年级
        val classes: Int?,                 //班级
        val expirationTime: String?,         //课程到期时间
        val qqBindStatus: String?,         //qq绑定状态
        val weiXinBindStatus: String?,         //微信绑定状态
        val accountBindStatus: String?,         //账号绑定状态
        val isMasterTeacher: String?,         //当前用户是否是班主任
        val className: String?,         //班级名字
        val headIndex: Int?                 //头像索引
)
