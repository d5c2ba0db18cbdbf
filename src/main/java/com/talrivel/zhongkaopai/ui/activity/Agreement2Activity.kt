/*
 * Shows a fixed privacy-policy page. onCreate inflates activity_agreement, wires the back control
 * to close the screen, sets the title, styles the status bar, then fills thirteen TextViews with
 * hard-coded Chinese text. Items one to six come from one shared format resource: each call fills
 * it with a number, a heading and a body, and the result is parsed as HTML. textView7 to
 * textView13 get plain strings directly. Nothing is stored outside the views, so when the activity
 * is recreated the whole sequence simply runs again.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.os.Bundle
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R

/**
 * Holds no fields, and onCreate is its only method. The page can be left only through the back
 * control here or the system back action.
 */
class Agreement2Activity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById call. Without the inflated layout every lookup
        // returns null, and the chained calls below would fail with a null dereference.
        setContentView(R.layout.activity_agreement)
        // finish ends only this activity, so the screen that launched it shows again.
        // onCommonClick comes from the shared library, and the click handling is left to it.
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick {finish()  }
        findViewById<TextView>(R.id.nav_title).setText("用户个人信息保护政策")
        // None of the ImmersionBar options apply until init() runs at the end of the chain. New
        // settings must go before that call.
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorAccent)    // 状态栏颜色
            .statusBarDarkFont(true)    //状态栏深色字体
            .fitsSystemWindows(true)    //防止状态栏和布局重叠
            .init()
        val TextView1 = findViewById<TextView>(R.id.textView1)
        // getString fills the placeholders of the n_b_n template in argument order. For item one,
        // "(1)" goes in first, then the heading "设备和存储信息：", then the body. The body is joined with
        // + from four literals into one string, so the split has no effect on the output.
        val s1 = MyApplication.context.resources.getString(R.string.n_b_n,"(1)","设备和存储信息：","我们可能会获取您所使用的设备" +
                "相关信息用于收集日志信息，排查相" +
                "关问题，并申请存储权限，用于下载" +
                "及缓存相关文件。")
        // Parsing as HTML lets markup in the template style the number and heading differently
        // from the body. The sections set with plain setText below do not go through this step.
        TextView1.setText(Html.fromHtml(s1))
        // The local names vary, but items two to six repeat the same find, format and set steps. A
        // new numbered item also needs a matching TextView id in the layout.
        val appCompatTextView2 = findViewById<TextView>(R.id.textView2)
        val s2 = MyApplication.context.resources.getString(R.string.n_b_n,"(2)","相机和相册信息：","当您使用我们的拍照上传作业功能时，我们可能会请求获取您的相机和相册访问权限，以便提供完整的作业功能。")
        appCompatTextView2.setText(Html.fromHtml(s2))
        val TextView3 = findViewById<TextView>(R.id.textView3)
        val s3 = MyApplication.context.resources.getString(R.string.n_b_n,"(3)","麦克风权限：","当您使用我们的英语听说板块中的同步跟读功能时，我们需要申请您的麦克风权限，用于采集您的发声来进行比对与评测。")
        TextView3.setText(Html.fromHtml(s3))
        val TextView4 = findViewById<TextView>(R.id.textView4)
        // This body is again built from two literals joined with +, and reads as one continuous
        // sentence.
        val s4 = MyApplication.context.resources.getString(R.string.n_b_n,"(4)","MAC及网络状态：","我们需要获取手机mac地址和网络权限来判断当前网络状态，以及用于用户登陆校验。 " +
                "征求您的同意。")
        TextView4.setText(Html.fromHtml(s4))
        val TextView5 = findViewById<TextView>(R.id.textView5)
        val s5 = MyApplication.context.resources.getString(R.string.n_b_n,"(5)","地理位置权限：","当您使用需要进行定位的功能时，我们会向您请求获取定位权限，从而进行功能和数据的精准化服务。地理位置属于敏感信息，拒绝提供该信息仅会使您无法使用上述功能，但不影响您正常使用中正的其他功能。")
        TextView5.setText(Html.fromHtml(s5))
        val TextView6 = findViewById<TextView>(R.id.textView6)
        // The body of item six carries two extra paragraphs that close the permission list. They
        // pass through the same HTML formatting as the item text.
        val s6 = MyApplication.context.resources.getString(R.string.n_b_n,"(6)","电话拨号权限：","我们需要获取电话拨号权限，通过点击客服号码即可直接拨号，省去书写号码的繁琐步骤。\n我们收集这些信息是为了向您提供我们基本服务和基础功能，如您拒绝提供上述权限将可能导致您无法正常使用我们的产品与服务。\n")
        TextView6.setText(Html.fromHtml(s6))
        // Plain setText keeps each "\n", so every numbered exception from (1) to (10) starts on
        // its own line. The trailing blank line separates this block from the next TextView.
        findViewById<TextView>(R.id.textView7).setText("4、征得授权同意的例外\n" +
                "根据相关法律法规规定及国家标准，以下情形中，我们可能会依法收集并使用您的个人信息无需征得您的同意:\n" +
                "(1)与国家安全、国防安全直接相关的;\n" +
                "(2)与公共安全、公共卫生、重大公共利益直接相关;\n" +
                "(3)与犯罪侦查、起诉、审判和判决执行等直接相关的;\n" +
                "(4)出于维护您或其他个人的生命、财产等重大合法权益但又很难得到您本人 同意的;\n" +
                "(5)所收集的个人信息是您自行向社会公众公开的;\n" +
                "(6)从合法公开披露的信息中收集个人信息的，如:合法的新闻报道、政府信 息公开等渠道;\n" +
                "(7)根据您的要求签订和履行合同所必须的;\n" +
                "(8)用于维护所提供的产品或服务的安全稳定运行所必需的，例如发现或处置 产品或服务的故障;\n" +
                "(9)为新闻单位或学术研究机构基于新闻报道、公共利益开展统计或学术研究所必要等;\n" +
                "(10)法律法规规定的其他情形。\n\n")
        // textView8 holds the cookie section as a single paragraph. The closing "\n\n" gives the
        // same spacing as the other sections.
        findViewById<TextView>(R.id.textView8).setText(
        "“Cookie”是用作您计算机标识卡的计算机文件。我们或我们的第三方合作伙 伴，可能通过 cookies 收集和使用您的信息(包括:设备唯一标示、APP 版 本、登录鉴权 ID、三方统计 ID)，并将该等信息储存为日志信息。我们使用 cookies 目的是为识别您的身份，帮您省去重复输入注册信息的步骤，或者帮 助判断您的帐号安全状态。我们可能会通过cookies收集非个人身份信息。如果您的浏览器或浏览器附加服务允许，您可以修改对 Cookie的接受程度或者拒绝中考派的 Cookie，请您理解，我们的某些服务只能通过使用 Cookie才可得到实现。\n\n")
        // textView9 holds the information-sharing section. Its three paragraphs are separated by
        // single newlines and the block ends with a blank line.
        findViewById<TextView>(R.id.textView9).setText(
        "您同意我们依据本政策与下列信息接收方共享您的个人信息(合称为\u201c信息接收方\u201d)：我们的关联方或相关法人团体；与我们合作的一些商业合作伙伴。我们可能委托商业合作伙伴为您提供某些服务或者代表我们履行职能(简称\u201c我们信任的商业合作伙伴\u201d)。我们仅会出于合法、正当、必要、特定、明确的目的在有限的程度内与其共享您的个人信息，即我们信任的商业合作伙伴为了提供其受聘所需服务而合理所必需的个人信息。我们信任的商业合作伙伴无权将共享的个人信息用于任何其他用途。\n" +
                    "目前我们信任的商业合作伙伴包括：服务提供商、供应商和其他合作伙伴。例如帮助我们运营网站，代表我们处理与您的个人信息相关的某些活动并向我们的客户和访客提供重要服务的服务提供商等。\n" +
                    "除以上信息接收方外，在获取您明确同意情况下，我们可能与其他信息接收方共享您的个人信息。对我们与之共享个人信息的信息接收方，我们会与其签署保密条款、要求他们按照我们的说明、本政策及其他任何相关的保密和安全措施来处理您的个人信息。信息接收方对您个人信息仅有有限的访问权，他们还承担契约义务，包括(但不限于)使用符合相关法律规定的方式使用通过我们获得的个人信息或以其他方式代表我们获取的任何个人信息，采取合理的安全 措施(包括适用法律所要求的措施)，并根据适用法律的规定和契约的约定承 担相关的法律责任。\n\n")
        // textView10 opens with a general security paragraph, followed by four numbered rules,
        // each starting on a new line.
        findViewById<TextView>(R.id.textView10).setText("中考派非常重视信息安全，努力使用各种安全技术和程序以防信息的丢失、 不当使用、未经授权阅览或披露。例如，在某些服务中，将利用加密技术来保 护用户向中考派提供的个人信息。请您理解，由于技术的限制及风险防范的局限，即使我们尽力加强安全措施，也无法始终保证信息百分之百的安全。您 需要了解，用户接入互联网服务所使用的系统和通讯网络，有可能因我们可控范围外的情况而发生问题。\n" +
                "1、用户的账户均有安全保护功能，用户应采取积极措施保护个人信息的安全， 包括但不限于使用复杂密码、定期修改密码、不将自己的账号密码等个人信息 透漏给他人等。\n" +
                "2、除非经过用户同意，我们不允许任何用户、第三方通过我们收集、出售或者传播用户信息。\n" +
                "3、中考派网站含有到其他网站的链接，我们不对那些网站的隐私保护措施负责。当用户登陆那些网站时，请提高警惕，保护个人隐私。\n" +
                "4、在不幸发生个人信息安全事件后，我们将按照法律法规的要求，及时向您告 知:安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、 您可自主防范和降低风险的建议、对您的补救措施等。我们同时将及时将事件相关情况以邮件、信函、短信、电话、推送通知等方式告知您，难以逐一告知个人信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按 照监管部门要求，主动上报个人信息安全事件的处置情况。\n\n")
        // textView11 ends with a single newline, unlike its neighbours, so the gap after it is
        // smaller.
        findViewById<TextView>(R.id.textView11).setText("我们鼓励您更新和修改您的个人信息以使其更准确有效，也请您理解，您更正、删除、撤回授权或停止使用中考派服务的决定，并不影响我们此前基于您的授权而开展的个人信息处理。\n")
        // textView13 is filled before textView12. The order of these setText calls does not
        // matter, because each view is independent and the layout decides where it appears on
        // screen.
        findViewById<TextView>(R.id.textView13).setText(
            "您可以通过以下方式来管理您的个人信息:\n" +
                    "1、访问、查询、更正您的个人信息:如果您希望访问或更改您的账户中的个人信息 (包括昵称、性别、年级、地区、电话)，您可以登录“中考派 App-我的”执行此类操作。\n" +
                    "2、删除您的个人信息：您可以通过上述方式自主删除您的部分个人信息。如我们停止运营或停止提供相关服务，我们将会及时停止收集您个人信息，并将停止运营的通知以逐一送达或公告的形式通知您，对所持有的个人信息进行删除或匿名化处理。\n" +
                    "在以下情形中，您可以向我们提出删除个人信息的请求：\n" +
                    "(1)如果我们处理个人信息的行为违反法律法规;\n" +
                    "(2)如果我们收集、使用您的个人信息，却未征得您的授权同意;\n" +
                    "(3)如果我们处理个人信息的行为严重违反了与您的约定;\n" +
                    "(4)如果您不再使用我们的产品或服务，或您注销了账号;\n" +
                    "(5)如果我们不再为您提供中考派的产品或服务。\n" +
                    "若我们决定响应您的删除请求，我们还将同时尽可能通知从我们处获得您的个 人信息的实体，要求其及时删除，除非法律法规另有规定，或这些实体获得您 的独立授权。\n" +
                    "3、撤回授权您的个人信息：部分个人信息是使用我们服务所必需的，但大多数其他个人信息的提供是由您决定的。您可以通过解除绑定、修改个人设置、删除相关信息等方式撤回部分授权，也可以通过关闭功能的方式撤销授权。您可以电话联系客服向我们提出撤回对于隐私政策协议内容的同意授权。当您撤回同意或授权后，我们无法继续为您提供撤回同意或授权所对应的服务，也将不再处理您相应的个人信息。但您撤回同意或授权的决定，不会影响此前基于您的同意或授权而开展的个人信息处理。\n" +
                    "4、注销您的账号：您可以联系客服人员来注销您的账号，在注销之前客服人员会告知您关于注销账号的注意事项，您知悉并确认后才会为您执行操作。注销账号的行为是不可逆的行为，在您注销账号后，我们将停止为您提供给服务，并将删除有关您账号的一切信息或对相关信息进行匿名化处理，但法律法规另有规定的除外。\n\n")
        // textView12 lists the third-party SDKs as numbered blocks separated by blank lines. Each
        // block gives the platform, the SDK, the data types collected, the operator and a contact.
        // A closing paragraph then explains that these services run under their own terms. Any SDK
        // added to or removed from the app has to be edited into this literal by hand.
        findViewById<TextView>(R.id.textView12).setText(
            "为实现本隐私政策中声明的功能，我们可能会接入第三方服务商提供的SDK或其他类似的应用程序，并将我们依照本隐私政策收集的您部分信息共享给第三方服务商，以便提供更好的客户服务和用户体验。目前，我们接入的第三方服务商主要包括以下几种:\n" +
            "1、平台名称：友盟\n" +
                    "使用SDK名称：友盟统计分析SDK\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID/IDFA/OAID/OpenUDID/GUID/SIM卡IMSI/ICCID）、位置信息、网络信息\n" +
                    "公司名称：友盟同欣（北京）科技有限公司\n" +
                    "联系方式：4009901848\n\n" +
                    "2、平台名称：腾讯\n" +
                    "使用SDK名称：微信、QQ(com.tencent.open)，微信、QQ授权（com.tencent.tauth）\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID等）\n" +
                    "公司名称：深圳市腾讯计算机系统有限公司\n" +
                    "联系方式：4006700700\n\n" +
                    "3、平台名称：微博\n" +
                    "使用SDK名称：微博SDK（com.sina.weibo）\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID等）\n" +
                    "公司名称：北京市微梦创科网络技术有限公司\n" +
                    "联系方式：400-098-0980\n\n" +
                    "4、平台名称：百度\n" +
                    "使用SDK名称：百度地图(com.baidu.location)\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID等）、联网信息、位置信息\n" +
                    "公司名称：北京百度网讯科技有限公司\n" +
                    "联系方式：400-099-8998\n\n" +
                    "5、平台名称：阿里云\n" +
                    "使用SDK名称：阿里云SDK(com.aliyun)；阿里云-号码认证服务(com.mobile.auth)\n" +
                    "功能类型：视频点播、多媒体和文档文件上传，手机号码认证\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID等）、用户手机号码、联网信息\n" +
                    "公司名称：阿里云计算有限公司\n" +
                    "联系方式：400-80-13260\n\n" +
                    "6、平台名称：中国移动\n" +
                    "使用SDK名称：中国移动SDK(com.cmic.sso)\n" +
                    "功能类型：手机号码一键登录\n" +
                    "收集个人信息类型：设备标识信息（IMEI、subscriber ID、运营商类型、SIM 卡 IMSI 信息）、电话号码\n" +
                    "公司名称：中移互联网有限公司\n" +
                    "联系方式：QQ：3171572822\n\n" +
                    "7、平台名称：乐播\n" +
                    "使用SDK名称：乐播投屏\n" +
                    "收集个人信息类型：设备信息（IMEI/MAC/Android ID等）、手机存储权限；\n" +
                    "公司名称：深圳乐播科技有限公司\n" +
                    "联系方式：4000 338 788\n\n" +
                    "8、平台名称：云知声\n" +
                    "使用SDK名称：云知声语音分析SDK\n" +
                    "收集个人信息类型：设备信息（IMEI、subscriber ID）、麦克风权限\n" +
                    "公司名称：云知声智能科技股份有限公司\n" +
                    "联系方式：010-82902873\n\n" +
                    "如上所述服务由相关的第三方负责运营。您使用这些第三方服务(包括您向这些第三方提供的任何个人信息)，须受第三方自己的服务条款及个人信息保护 声明(而非本隐私政策)的约束，您需要仔细阅读其条款。我们仅会出于正当、必要、特定的目的共享您的信息。我们会要求他们履行相关保密义务并采 取相应的安全措施。\n")

    }
}
