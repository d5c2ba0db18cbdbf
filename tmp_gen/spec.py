layout('activity_login',
  N('LL', id='layout_title', ori='horizontal', kids=[N('IV', id='iv_close_login', w='40dp', h='40dp', extra='android:src="@mipmap/ic_back"|android:contentDescription="关闭"|android:padding="8dp"')]),
  row(N('TV', id='tv_pwd', text='密码登录', w=WRAP), N('TV', id='tv_msg', text='短信登录', w=WRAP), extra='android:paddingStart="16dp"'),
  row(label('手机号'), ET('ed_account', '请输入手机号', 'android:inputType="phone"'), link('tv_send', '获取验证码')),
  row(label('密码'), ET('ed_pwd', '请输入密码', 'android:inputType="textPassword"')),
  row(N('TV', id='tv_forget', text='忘记密码？', w='0dp', extra='android:layout_weight="1"'), link('tv_register', '注册说明')),
  btn('bt_login', '登录', 'BT'),
  row(N('CB', id='checkBox', text='我已阅读并同意', w=WRAP), link('textView_xuzhi', '《中考派用户须知和隐私政策》')),
  N('TV', text='其他登录方式', extra='android:gravity="center"|android:textColor="#999999"'),
  N('LL', ori='horizontal', extra='android:gravity="center"', kids=[
    N('IV', id='iv_qq', w='48dp', h='48dp', extra='android:src="@mipmap/ic_qq"|android:contentDescription="QQ登录"|android:layout_margin="16dp"'),
    N('IV', id='iv_wechat', w='48dp', h='48dp', extra='android:src="@mipmap/ic_wechat"|android:contentDescription="微信登录"|android:layout_margin="16dp"')]))

layout('activity_registereddes', nav(),
  N('TV', text='注册说明：\n中考派账号由学校统一开通，或通过短信验证码登录时自动注册。\n如有疑问，请联系客服。', extra='android:padding="16dp"'))

layout('activity_registered',
  N('LL', id='rlTitle', ori='horizontal', kids=[N('IV', id='iv_close_reister', w='40dp', h='40dp', extra='android:src="@mipmap/ic_back"|android:contentDescription="关闭"|android:padding="8dp"'),
    N('TV', text='注册', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:textSize="18sp"')]),
  N('IV', id='gf_laugh_reister', w='64dp', h='64dp', extra='android:layout_gravity="center"|android:contentDescription="头像"'),
  row(label('手机号'), ET('ed_account', '请输入手机号', 'android:inputType="phone"'), link('tv_send', '获取验证码')),
  row(label('验证码'), ET('ed_msg', '请输入短信验证码', 'android:inputType="number"')),
  row(label('密码'), ET('ed_pwd', '请输入密码', 'android:inputType="textPassword"')),
  row(label('确认密码'), ET('ed_confirm', '请再次输入密码', 'android:inputType="textPassword"')),
  btn('bt_registered', '注册', 'BT'))

layout('activity_forgetpwd', nav(),
  row(N('TV', id='tv_byphone', text='手机号码验证', w='0dp', extra='android:layout_weight="1"|android:gravity="center"'),
      N('TV', id='tv_byquestion', text='密保问题验证', w='0dp', extra='android:layout_weight="1"|android:gravity="center"')),
  N('TV', id='tv_tab', text='手机号码验证', extra='android:textColor="#999999"'),
  row(label('手机号'), ET('ed_account', '请输入手机号', 'android:inputType="phone"')),
  row(label('验证码'), ET('ed_code', '请输入短信验证码', 'android:inputType="number"'), link('tv_send', '获取验证码'), id='ly_code'),
  N('LL', id='ly_question', ori='horizontal', extra='android:padding="4dp"', kids=[label('密保问题'),
      N('LL', id='question', w='0dp', extra='android:layout_weight="1"', kids=[N('TV', id='tv_question', hint='请选择密保问题')])]),
  row(label('答案'), ET('ed_answer', '请输入密保答案'), id='ly_answer'),
  row(label('新密码'), ET('ed_pwd', '请输入新密码', 'android:inputType="textPassword"'), eye('look_pwd')),
  row(label('确认密码'), ET('ed_confirm_pwd', '请再次输入新密码', 'android:inputType="textPassword"'), eye('look_pwd1'), id='ly_confirm'),
  btn('bt_login', '确定'))

layout('activity_perfectinfomation1', nav(navbar_id='navbar'),
  scroll(
    row(label('姓名'), ET('ed_name', '请输入姓名')),
    row(label('手机号'), ET('ed_phone', '请输入手机号', 'android:inputType="phone"'), link('tv_send', '获取验证码')),
    row(label('验证码'), ET('ed_code', '请输入短信验证码', 'android:inputType="number"')),
    N('LL', id='ly_classInfo', kids=[
      N('LL', id='ly_mSchool', kids=[N('LL', id='ly_school', ori='horizontal', extra='android:padding="4dp"', kids=[label('学校'), N('TV', id='tv_school', hint='请选择学校', w='0dp', extra='android:layout_weight="1"')])]),
      row(label('年级'), N('TV', id='tv_grade', hint='请选择年级', w='0dp', extra='android:layout_weight="1"'), id='ly_grade')]),
    row(label('密保问题'), N('TV', id='tv_question', hint='请选择密保问题', w='0dp', extra='android:layout_weight="1"')),
    row(label('答案'), ET('ed_answer', '请输入密保答案')),
    N('LL', id='ly_classmate', ori='horizontal', extra='android:padding="4dp"|android:visibility="gone"', kids=[label('是否班主任'),
      N('RG', id='mRadioGroup', w=WRAP, ori='horizontal', kids=[N('RB', id='rb_yes', text='是', w=WRAP), N('RB', id='rb_no', text='否', w=WRAP)])]),
    row(label('班级名称'), ET('ed_className', '请输入班级名称'), id='ly_className', extra='android:visibility="gone"'),
    row(label('科目'), N('TV', id='tv_subject', hint='请选择科目', w='0dp', extra='android:layout_weight="1"'), id='ly_subject', extra='android:visibility="gone"'),
    btn('bt_finish', '提交', 'BT')))

layout('activity_thirdbinding',
  N('LL', id='ll_top', ori='horizontal', kids=[N('IV', id='iv_close_login', w='40dp', h='40dp', extra='android:src="@mipmap/ic_back"|android:contentDescription="关闭"|android:padding="8dp"')]),
  N('LL', ori='horizontal', extra='android:gravity="center"', kids=[
    N('IV', id='iv_header1', w='56dp', h='56dp', extra='android:contentDescription="中考派"|android:layout_margin="8dp"'),
    N('IV', id='iv_header2', w='56dp', h='56dp', extra='android:contentDescription="第三方头像"|android:layout_margin="8dp"')]),
  N('TV', id='tv_tips', extra='android:gravity="center"'),
  row(label('手机号'), ET('ed_account', '请输入手机号', 'android:inputType="phone"'), link('tv_send', '获取验证码')),
  row(label('密码'), ET('ed_pwd', '请输入密码', 'android:inputType="textPassword"'), eye('look_pwd')),
  row(link('tv_changeWay', '短信验证绑定', w='0dp'), link('tv_registerd', '注册')),
  btn('bt_binding', '绑定', 'BT'))

layout('activity_activation', nav(),
  row(label('激活码'), ET('ed_code', '请输入卡片激活码')),
  btn('tv_finish', '激活'))

layout('activity_activationtips', nav(),
  N('TV', text='您的账号尚未激活，请使用学习卡激活账号。', extra='android:padding="16dp"'),
  btn('tv_go_activation', '去激活'))

layout('activity_owninformation', nav(),
  scroll(
    N('LL', id='ly_avatar', ori='horizontal', extra='android:gravity="center_vertical"|android:padding="8dp"', kids=[
      N('TV', text='头像', w='0dp', extra='android:layout_weight="1"'),
      N('IV', id='iv_avatar', w='48dp', h='48dp', extra='android:contentDescription="头像"')]),
    entry('ly_name', '姓名', 'tv_name'),
    entry('ly_school', '学校', 'tv_school'),
    entry('ly_grade', '年级', 'tv_grade'),
    entry('ly_class', '班级', 'tv_className'),
    row(N('TV', text='学习卡号', w='0dp', extra='android:layout_weight="1"'), N('TV', id='tv_cardNum', w=WRAP)),
    entry('ly_phone', '手机号', 'tv_phone'),
    entry('ly_updataPwd', '修改密码'),
    entry('bangding', '第三方绑定')))

layout('activity_avatar_setting', nav(), N('RV', id='mRecyclerView', h=MATCH))

item('item_avatar',
  N('IV', id='iv_avatar', w='64dp', h='64dp', extra='android:contentDescription="头像"'),
  N('CB', id='cb_avatar', w=WRAP, text='选择'))

layout('activity_modifyname', nav(), row(label('姓名'), ET('ed_name', '请输入')))

layout('activity_modifyphone', nav(),
  row(N('TV', id='tv_byphone', text='当前手机号验证', w='0dp', extra='android:layout_weight="1"|android:gravity="center"'),
      N('TV', id='tv_bymsg', text='密保问题验证', w='0dp', extra='android:layout_weight="1"|android:gravity="center"')),
  N('TV', id='tv_tab', extra='android:textColor="#999999"'),
  row(label('手机号'), ET('ed_account', '请输入手机号', 'android:inputType="phone"'), link('tv_send', '获取验证码'), id='ly_account'),
  row(label('验证码'), ET('ed_code', '请输入短信验证码', 'android:inputType="number"'), id='ly_code'),
  N('LL', id='ly_question', ori='horizontal', extra='android:padding="4dp"', kids=[label('密保问题'),
      N('LL', id='question', w='0dp', extra='android:layout_weight="1"', kids=[N('TV', id='tv_question', text='我的梦想是什么？')])]),
  row(label('答案'), ET('ed_answer', '请输入密保答案'), id='ly_answer'),
  row(label('新手机号'), ET('ed_newaccount', '请输入新手机号', 'android:inputType="phone"'), link('tv_newsend', '获取验证码')),
  row(label('验证码'), ET('ed_newcode', '请输入短信验证码', 'android:inputType="number"')),
  btn('bt_modify', '确认修改', 'BT'))

layout('activity_modifypwd', nav(right='保存'),
  row(label('旧密码'), ET('ed_old_pwd', '请输入旧密码', 'android:inputType="textPassword"'), eye('look_pwd1')),
  row(label('新密码'), ET('ed_new_pwd', '请输入新密码', 'android:inputType="textPassword"'), eye('look_pwd2')),
  row(label('确认密码'), ET('ed_confirm_pwd', '请再次输入新密码', 'android:inputType="textPassword"'), eye('look_pwd3')))

layout('activity_modifyschool', nav(),
  N('LL', id='ly_mSchool', kids=[N('LL', id='ly_school', ori='horizontal', extra='android:padding="8dp"', kids=[label('学校'), N('TV', id='tv_school', hint='请选择学校', w='0dp', extra='android:layout_weight="1"')])]),
  row(label('年级'), N('TV', id='tv_grade', hint='请选择年级', w='0dp', extra='android:layout_weight="1"'), id='ly_grade'))

layout('activity_system', nav(),
  scroll(
    entry('ly_Contact', '联系我们'),
    entry('ly_clearData', '清除缓存'),
    entry('ly_Feedback', '意见反馈'),
    entry('ly_Agreement', '用户注册协议'),
    entry('ly_Policy', '隐私政策'),
    entry('ly_LogoutChannel', '申请注销'),
    entry('ly_Update', '检查更新', 'tv_version_name'),
    entry('ly_About', '关于我们'),
    btn('bt_loginout', '退出登录', 'BT')))

item('popview_contact',
  row(N('TV', text='客服电话', w='0dp', extra='android:layout_weight="1"'), N('IV', id='iv_close', w='32dp', h='32dp', extra='android:src="@drawable/ic_baseline_cancel_24"|android:contentDescription="关闭"')),
  link('tv_call', '400-0000-000  拨打', w=MATCH))

layout('activity_feedback', nav(),
  N('ET', hint='请输入您的意见或建议', h='160dp', extra='android:gravity="top"'),
  btn('tv_submit', '提交'))

layout('activity_logout', nav(),
  N('TV', text='申请注销账号\n注销后，账号的全部信息将被清除且无法恢复。如需注销，请联系客服 400-0000-000 办理。', extra='android:padding="16dp"'))

layout('activity_questionweb', nav(), N('LL', id='ly_content', h=MATCH))

layout('activity_about', nav(),
  N('IV', w='72dp', h='72dp', extra='android:layout_gravity="center"|android:src="@mipmap/ic_launcher"|android:contentDescription="中考派"|android:layout_margin="16dp"'),
  N('TV', id='tv_version_name', extra='android:gravity="center"'),
  entry('ly_website', '官方网站'))

layout('activity_policy', nav(), N('WV', id='mWebView', h=MATCH))

layout('activity_binding', nav(),
  N('LL', id='ly_qq', ori='horizontal', extra='android:gravity="center_vertical"|android:padding="8dp"', kids=[
    N('IV', id='iv_qq', w='40dp', h='40dp', extra='android:src="@mipmap/ic_qq_gay"|android:contentDescription="QQ"'),
    N('TV', id='tv_qq', text='QQ未绑定', w='0dp', extra='android:layout_weight="1"'),
    N('TV', id='tv_qq_go', text='去绑定', w=WRAP, extra='android:background="@color/cl_login_blue"|android:textColor="#FFFFFF"')]),
  N('LL', id='ly_wechat', ori='horizontal', extra='android:gravity="center_vertical"|android:padding="8dp"', kids=[
    N('IV', id='iv_wechat', w='40dp', h='40dp', extra='android:src="@mipmap/ic_wechat_gay"|android:contentDescription="微信"'),
    N('TV', id='tv_wechat', text='微信未绑定', w='0dp', extra='android:layout_weight="1"'),
    N('TV', id='tv_wechat_go', text='去绑定', w=WRAP, extra='android:background="@color/cl_login_blue"|android:textColor="#FFFFFF"')]))

layout('activity_collection', nav(), *listbody(),
  N('LL', id='ly_bottom', ori='horizontal', extra='android:visibility="gone"|android:background="@color/color_bg_gray"', kids=[
    N('TV', id='tv_all_select', text='全选', w='0dp', extra='android:layout_weight="1"|android:gravity="center"'),
    N('TV', id='tv_delete', text='删除', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:textColor="#FD4A2E"')]))

layout('activity_notes', nav(), *listbody())

item('item_collection',
  N('IV', id='iv_collect', w='24dp', h='24dp', extra='android:contentDescription="选择"|android:visibility="gone"'),
  N('IV', id='iv_cover', w='96dp', h='60dp', extra='android:contentDescription="封面"|android:scaleType="centerCrop"'),
  N('LL', w='0dp', extra='android:layout_weight="1"|android:paddingStart="8dp"', kids=[N('TV', id='tv_title'), N('TV', id='tv_introduce', extra='android:textColor="#999999"')]),
  ori='horizontal')

item('item_notes',
  N('TV', id='tv_title', extra='android:textSize="16sp"'),
  N('TV', id='tv_content'),
  row(N('TV', id='tv_courseName', w='0dp', extra='android:layout_weight="1"|android:textColor="#999999"'), N('TV', id='tv_time', w=WRAP, extra='android:textColor="#999999"'),
      N('LL', id='ll_delete', w=WRAP, kids=[N('TV', text='删除', w=WRAP, extra='android:textColor="#FD4A2E"')])))

item('item_notes_header', N('TV', id='tv_textHeader', extra='android:textSize="16sp"|android:background="@color/color_bg_gray"'))

item('item_record',
  N('IV', id='iv_collect', w='24dp', h='24dp', extra='android:contentDescription="选择"|android:visibility="gone"'),
  N('IV', id='iv_item', w='96dp', h='60dp', extra='android:contentDescription="封面"|android:scaleType="centerCrop"'),
  N('IV', id='iv_avatar', w='0dp', h='60dp', extra='android:contentDescription="封面"'),
  N('LL', w='0dp', extra='android:layout_weight="1"|android:paddingStart="8dp"', kids=[N('TV', id='tv_title'), N('TV', id='tv_content', extra='android:textColor="#999999"'),
    N('TV', id='tv_type', extra='android:textColor="#999999"'), N('TV', id='tv_time', extra='android:textColor="#999999"'),
    N('TV', id='tv_createTime', extra='android:textColor="#999999"'), N('TV', id='tv_schedule', extra='android:textColor="#2D7CF6"')]),
  ori='horizontal')

def panel(n, title):
  return N('LL', id='linearLayout_%d' % n, w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:padding="8dp"', kids=[
    N('TV', id='textView_%d' % n, w=WRAP, extra='android:textSize="20sp"'), N('TV', text=title, w=WRAP, extra='android:textColor="#999999"')])
layout('activity_statistivs', nav(),
  N('TV', id='textView', extra='android:textSize="16sp"'),
  N('LL', ori='horizontal', kids=[panel(1, '学习时长(分钟)'), panel(2, '看课时长(分钟)'), panel(3, '做题数')]))

layout('activity_statistics_info', nav(),
  row(N('TV', text='日期：', w=WRAP), N('TV', id='textView', w=WRAP, extra='android:textColor="#2D7CF6"')),
  N('CHART', id='barChart', h='220dp'),
  N('RV', id='recyclerView', h='0dp', extra='android:layout_weight="1"'))

layout('activity_statistics_info_type', nav(), N('RV', id='recyclerView', h=MATCH))

item('item_statistics_rank',
  N('TV', id='tv_position', w='40dp'),
  N('IV', id='iv_avatar', w='32dp', h='32dp', extra='android:src="@mipmap/img_avatar"|android:contentDescription="头像"'),
  N('TV', id='tv_Name', w='0dp', extra='android:layout_weight="1"'),
  N('TV', id='tv_Time', w=WRAP),
  ori='horizontal')

item('item_statistics',
  N('TV', id='tv_name', w='0dp', extra='android:layout_weight="1"'),
  N('TV', id='tv_viewDuration', w='0dp', extra='android:layout_weight="1"'),
  N('TV', id='tv_onlineDuration', w='0dp', extra='android:layout_weight="1"'), ori='horizontal')

item('item_statistics_info',
  N('TV', id='tv_date', w='0dp', extra='android:layout_weight="1"'),
  N('TV', id='tv_viewDuration', w='0dp', extra='android:layout_weight="1"'),
  N('TV', id='tv_onlineDuration', w='0dp', extra='android:layout_weight="1"'), ori='horizontal')

layout('activity_agreement', nav(),
  scroll(*[N('TV', id='textView%d' % i) for i in range(1, 14)]))

layout('activity_permissions',
  N('TV', text='温馨提示', extra='android:gravity="center"|android:textSize="18sp"'),
  scroll(N('TV', id='tv_title')),
  N('LL', ori='horizontal', kids=[
    N('TV', id='button_2', text='不同意', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:layout_margin="8dp"|android:background="@color/color_bg_gray"'),
    N('TV', id='button_1', text='同意', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:layout_margin="8dp"|android:background="@color/cl_login_blue"|android:textColor="#FFFFFF"')]))

item('dialog_permissions',
  N('TV', text='温馨提示', extra='android:gravity="center"|android:textSize="18sp"'),
  N('TV', id='tv'),
  N('LL', ori='horizontal', kids=[
    N('TV', id='button_1', text='不同意并退出', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:layout_margin="8dp"|android:background="@color/color_bg_gray"'),
    N('TV', id='button_2', text='同意', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:layout_margin="8dp"|android:background="@color/cl_login_blue"|android:textColor="#FFFFFF"')]))

item('view_actionsheet',
  N('TV', id='txt_title', extra='android:gravity="center"|android:textColor="#999999"|android:visibility="gone"'),
  N('SV', kids=[N('LL', id='lLayout_content')]),
  N('TV', id='txt_cancel', text='取消', extra='android:gravity="center"|android:textSize="18sp"|android:layout_marginTop="8dp"|android:background="@color/color_bg_gray"'))

item('dialog_block_puzzle',
  row(N('TV', text='请完成安全验证', w='0dp', extra='android:layout_weight="1"'), link('tv_puzzle_refresh', '换一张'), link('tv_puzzle_close', '关闭')),
  N('FL', kids=[N('IV', id='iv_puzzle_bg', extra='android:adjustViewBounds="true"|android:contentDescription="验证码底图"'),
                N('IV', id='iv_puzzle_block', w=WRAP, extra='android:adjustViewBounds="true"|android:contentDescription="拼图块"')]),
  N('SB', id='sb_puzzle', extra='android:layout_marginTop="8dp"'),
  N('TV', id='tv_puzzle_tips', text='拖动下方滑块完成拼图', extra='android:gravity="center"|android:textColor="#999999"'))
