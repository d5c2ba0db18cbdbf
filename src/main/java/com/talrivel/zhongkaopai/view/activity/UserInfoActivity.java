/*
 * Runs the profile screen. It asks the presenter for the user's data and shows it in rows. A tap
 * on a row opens an editor screen for text fields, a bottom dialog for the photo, or a picker for
 * gender, address and school. Edited values come back through onActivityResult or picker callbacks
 * and go to the presenter. A new photo is first posted as a multipart form, and the response text
 * is passed on as the photo URL. The province, city and area lists are parsed from an asset on a
 * worker thread; mHandler returns the result to the main thread, and two flags prevent parallel
 * parses.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.AddressBean;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.user.UserInfoContract;
import com.talrivel.zhongkaopai.presenter.user.UserInfoPresenter;
import com.talrivel.zhongkaopai.util.ImageUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.image_head)
    ImageView imageHead;

    /**
     * onActivityResult matches these codes against requestCode. NICK_NAME, SIGN and REAL_NAME are
     * also passed to UserInfoUpdateActivity.openActivity.
     */
    public static final int NICK_NAME = 1;
    public static final int SIGN = 2;
    public static final int REAL_NAME = 3;
    //拍照
    public static final int CAMERA = 4;
    //从相册选择照片
    public static final int PICTURE = 5;
    public static final int PHONE = 6;
    //拍照底部弹窗
    private Dialog bottomDialog;

    /**
     * Parallel lists for the three-level picker. twoList.get(i) holds the cities of
     * oneList.get(i), and threeList.get(i).get(j) holds the areas of city j in that province. The
     * picker's indexes address all three lists the same way.
     */
    private ArrayList<AddressBean.Province> oneList = new ArrayList<>();
    private ArrayList<ArrayList<AddressBean.Province.City>> twoList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressBean.Province.City.Area>>> threeList = new ArrayList<>();
    /**
     * Becomes true only on the main thread after parsing succeeds. Until then, tapping the address
     * row starts a parse unless one is running.
     */
    private boolean isAddressLoaded = false;
    /**
     * True while a parse runs, so further taps start no second one. A failed parse clears it, so a
     * later tap can try again.
     */
    private boolean isAddressLoading = false;

    /**
     * Empty until showContent sets it. The edit rows read their current values from it.
     */
    private UserBean bean = new UserBean();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        //设置ToolBar
        setToolBar(toolBar);
        // The presenter answers getUserInfo through showContent, which fills every row.
        title.setText("个人资料");
        //获取个人资料
        mPresenter.getUserInfo();
    }

    @Override
    public void showContent(UserBean bean) {
        // Stored so later row taps can pass the current values and address ids.
        this.bean = bean;
        ImageLoader.loadHead(this, bean.getPhoto(), imageHead);
        tvNickName.setText(bean.getNickName());
        // The signature text is not shown; the row only says whether one is set.
        tvSign.setText(TextUtils.isEmpty(bean.getSignTrue()) ? "未设置" : "已设置");
        // Any sex value other than 1 displays as female.
        tvGender.setText(bean.getSex() == 1 ? "男" : "女");
        tvPhone.setText(bean.getMobile());
        // A null or empty province means no address has been chosen. Otherwise the three names are
        // joined without separators, so "A", "B" and "C" show as "ABC".
        if ("".equals(bean.getProvinceName()) || bean.getProvinceName() == null) {
            tvAddress.setText("请选择");
        } else {
            tvAddress.setText(bean.getProvinceName() + bean.getCityName() + bean.getCountyName());
        }
        if ("".equals(bean.getSchoolName()) || bean.getSchoolName() == null) {
            tvSchool.setText("请选择");
        } else {
            tvSchool.setText(bean.getSchoolName());
        }
        tvRealName.setText(bean.getRealName());
    }

    //变更个人资料
    @OnClick({R.id.layout_password, R.id.layout_head, R.id.layout_nick_name, R.id.layout_sign, R.id
            .layout_phone, R.id.layout_gender,
            R.id.layout_address, R.id.layout_real_name, R.id.layout_school})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改密码
            case R.id.layout_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            //选择头像
            case R.id.layout_head:
                showBottomDialog();
                break;
            //修改昵称
            case R.id.layout_nick_name:
                // The editor gets the current value from bean, which holds real data only after
                // showContent has run.
                UserInfoUpdateActivity.openActivity(this, bean.getNickName(), NICK_NAME);
                break;
            //修改签名
            case R.id.layout_sign:
                UserInfoUpdateActivity.openActivity(this, bean.getSignTrue(), SIGN);
                break;
            //修改手机号
            case R.id.layout_phone:
                String mobile = bean.getMobile();
                Intent intent=new Intent();
                intent.putExtra("Mobile",mobile);
                intent.setClass(this,ChangePhoneActivity.class);
                // The new number is not read from the result; a PHONE result triggers a fresh
                // getUserInfo.
                startActivityForResult(intent,PHONE);
                break;
            //修改性别
            case R.id.layout_gender:
                showGenderPickerView();
                break;
            //选择地址
            case R.id.layout_address:
                // The first tap starts the parse, and the picker then opens by itself when
                // mHandler gets 0. Taps during the parse do nothing, and taps after it open the
                // picker at once.
                if (isAddressLoaded) {
                    showAddressPickerView();
                } else if (!isAddressLoading) {
                    isAddressLoading = true;
                    new Thread(new Runnable() {
                        @Override public void run() {
                            initJsonData();
                        }
                    }).start();
                }
                break;
            case R.id.layout_real_name:
                //修改真实姓名
                UserInfoUpdateActivity.openActivity(this, bean.getRealName(), REAL_NAME);
                break;

            case R.id.layout_school:
                // Sends the stored address ids so the presenter can fetch matching schools; the
                // answer arrives in showSchoolList.
                mPresenter.getSchoolList(bean.getProvinceId(), bean.getCityId(), bean.getCountyId());
                break;
        }
    }

    //接收变更后的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data is ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == NICK_NAME) {
                String stringExtra = data.getStringExtra("data");
                // updateUserInfo takes nickname, signature, gender id and real name in that order.
                // Each caller fills only the edited value and passes null, or 0 for gender, for
                // the rest.
                mPresenter.updateUserInfo(stringExtra, null, 0, null);
            }
            if (requestCode == SIGN) {
                String stringExtra = data.getStringExtra("data");
                mPresenter.updateUserInfo(null, stringExtra, 0, null);
            }
            if (requestCode == REAL_NAME) {
                String stringExtra = data.getStringExtra("data");
                mPresenter.updateUserInfo(null, null, 0, stringExtra);
            }
            if (requestCode == CAMERA) {
                //拍照返回
                String imagePath = ImageUtil.saveImage((Bitmap) data.getExtras().get("data"));
                uploadMultiFile(new File(imagePath));
            }
            if (requestCode == PICTURE) {
                //获取本地图库图片路径
                String localPath = ImageUtil.getLocalPath(this, data);
                uploadMultiFile(new File(localPath));
            }
            if(requestCode ==PHONE){
                // The phone number changes in the other screen, so the whole profile is reloaded
                // to show it.
                mPresenter.getUserInfo();
            }
        }
    }

    //显示拍照底部dialog
    private void showBottomDialog(){
        // A new dialog is built on every tap of the photo row.
        bottomDialog = new Dialog(this, R.style.customDialog);
        bottomDialog.show();
        WindowManager.LayoutParams attributes = bottomDialog.getWindow().getAttributes();
        // The width is set from App.SCREEN_WIDTH so the sheet spans the screen, and gravity pins
        // it to the bottom.
        attributes.width = App.SCREEN_WIDTH;
        bottomDialog.getWindow().setAttributes(attributes);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.AnimUp);
        // The buttons are looked up only after this call, because they exist only in this content
        // view.
        bottomDialog.setContentView(R.layout.dialog_bottom);
        Button btnCamera =    bottomDialog.findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each choice starts its intent first and then closes the sheet.
                startActivityForResult(intent, CAMERA);
                bottomDialog.dismiss();
            }
        });
        Button btnPicture =    bottomDialog.findViewById(R.id.btn_picture);
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICTURE);
                bottomDialog.dismiss();
            }
        });
        Button btnCancel =  bottomDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }
    /**
     * Builds a multipart form from the file, posts it asynchronously, and passes the response body
     * to the presenter as the new photo URL.
     */
    private void uploadMultiFile(File file) {

        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);

        // The form has three parts: the file under "fileupload" with its own file name, plus fixed
        // "base" and "param" values.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileupload", file.getName(), fileBody)
                .addFormDataPart("base", "mavendemo")
                .addFormDataPart("param", "appavatar")
                .build();
        final Request request = new Request.Builder()
                .url("https://upload.example/goswf")//地址
                .post(multipartBody)//添加请求体
                .build();

        // A new client is made for each upload, with a 10-second connect timeout and a 15-second
        // write timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // enqueue runs the call off the main thread, and OkHttp runs both callbacks on its own
        // worker thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
//                滞空
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text and sent to the presenter from the OkHttp thread.
                String url = response.body().string();
                mPresenter.updateUserPhoto(url);
            }
        });
    }

    //选择性别
    private void showGenderPickerView() {
        // The picker rows map index 0 to id 1 (男) and index 1 to id 2 (女). This matches
        // showContent, where 1 displays as male.
        final ArrayList<UserBean> list = new ArrayList<>();
        // This local variable hides the bean field inside this method only.
        UserBean bean = new UserBean();
        bean.setId(1);
        bean.setName("男");
        list.add(bean);
        UserBean bean1 = new UserBean();
        bean1.setId(2);
        bean1.setName("女");
        list.add(bean1);
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen row index, so picking the second row sends gender id 2.
                int id = list.get(options1).getId();
                mPresenter.updateUserInfo(null, null, id, null);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    //选择省市区
    private void showAddressPickerView() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // One set of indexes addresses all three lists. For example, (2, 0, 3) sends the
                // ids of province 2, that province's first city, and that city's fourth area.
                int proId = oneList.get(options1).getId();
                int cityId = twoList.get(options1).get(options2).getId();
                int arId = threeList.get(options1).get(options2).get(options3).getId();
                mPresenter.updateAddress(proId, cityId, arId);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        pickerView.setPicker(oneList, twoList, threeList);
        pickerView.show();
    }


    /**
     * Runs on the worker thread started from onClick. It parses the asset, builds twoList and
     * threeList from each province, then signals mHandler: 0 on success, 1 on any exception. It
     * does not touch views itself.
     */
    private void initJsonData() {//解析数据
        try {
            String json = getJson(UserInfoActivity.this, "address.json");
            Gson gson = new Gson();
            AddressBean bean = gson.fromJson(json, AddressBean.class);
            // oneList is replaced by the parsed list, while twoList and threeList are appended to,
            // one entry per province.
            oneList = bean.getProvinceList();
            for (AddressBean.Province one : oneList) {
                ArrayList<AddressBean.Province.City> cities = one.getCityList();
                ArrayList<ArrayList<AddressBean.Province.City.Area>> areaList = new ArrayList<>();
                for (AddressBean.Province.City city : cities) {
                    areaList.add(city.getAreaList());
                }
                twoList.add(cities);
                threeList.add(areaList);
            }
            // The handler moves the result to the main thread, where the picker can be shown.
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Reads the asset line by line and joins the lines without newlines, which still forms valid
     * JSON text. On an IOException it posts 1 and returns whatever was read before the error.
     */
    private String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            mHandler.sendEmptyMessage(1);
        }
        return sb.toString();
    }

    /**
     * Created during field initialisation on the main thread, so messages from the parse thread
     * are handled on the UI thread. A 0 opens the picker; anything else shows a toast and lets a
     * later tap parse again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                isAddressLoaded = true;
                showAddressPickerView();
            } else {
                isAddressLoading = false;
                ToastUtil.showShort("获取列表失败");
            }
        }
    };

    @Override
    public void showSchoolList(final List<UserBean> list) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // With a null or empty list, a confirm sends no update.
                if (list != null && list.size() > 0) {
                    int id = list.get(options1).getId();
                    mPresenter.updateSchool(id);
                }
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }
}
