/*
 * Shows a three-page intro pager: two full-image pages and an inflated third page whose button
 * leaves the guide. The page views are built once in initEventAndData into viewList, which the
 * inner adapter reads for its count and to add and remove pages. Tapping the button tells the
 * presenter the first install is done, opens MainActivity and finishes this screen. Setup also
 * deletes every download task the download manager lists.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.presenter.login.GuideContract;
import com.talrivel.zhongkaopai.presenter.login.GuidePresenter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Fixed order: imageOne, imageTwo, viewThree. Adapter positions index into this list, so it
     * must be filled before the adapter is set.
     */
    private List<View> viewList;
    private ImageView imageOne,imageTwo;
    private View viewThree;
    private LinearLayout btnGo;

    @Override
    protected void initEventAndData() {
        viewList = new ArrayList<>();
        imageOne = new ImageView(this);
        imageOne.setBackgroundResource(R.drawable.viewone);

        imageTwo = new ImageView(this);
        imageTwo.setBackgroundResource(R.drawable.viewtwo);

        // Inflated without a parent so the pager can attach it in instantiateItem.
        viewThree = LayoutInflater.from(this).inflate(R.layout.act_guide_viewthree, null);
        btnGo = (LinearLayout) viewThree.findViewById(R.id.btn_go);

        //将view加入到集合当中
        viewList.add(imageOne);
        viewList.add(imageTwo);
        viewList.add(viewThree);

        viewPager.setAdapter(new ViewPagerAdapter());
        //开始体验
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told before navigation. Finishing removes the guide from the
                // back stack, so Back from MainActivity does not return here.
                mPresenter.setFirstInstall(false);

                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);

                GuideActivity.this.finish();
            }
        });

        /*
        当首次安装删除以前安装时可能存在的下载任务
         */
        List<DownloadInfo> downloadList = DownloadManager.listDownloadInfo();
        // Each listed task is deleted by its id; an empty list leaves nothing to do.
        for(DownloadInfo info : downloadList){
            DownloadManager.delete(info.getId());
        }


    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    /*
    ViewPager适配器
     */
    class ViewPagerAdapter extends PagerAdapter{
        
        /**
         * Pages are the stored views themselves, so an identity check matches a child view to the
         * object instantiateItem returned.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {

			/*
			view:页面的view
			object:instantiateItem返回的对象
			*/
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * 实例化界面
         * @param container 父容器
         * @param position 位置
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the stored view and returns that same view as the page key. A view can have
            // only one parent, so destroyItem must remove it before the pager adds it again.
            container.addView(viewList.get(position));
            //返回当前创建的view对象
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //移除给定位置的view
            container.removeView(viewList.get(position));
        }
    }
}
