/*
 * Feeds banner images to a looping pager. getRealCount reports the banner count, and getView
 * builds a fresh full-size ImageView for each page and loads the banner's mobile image into it.
 * Clicks on a page are forwarded with that page's position to an optional listener. setNewData
 * swaps in a new banner list and tells the pager to rebuild.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class PageLoopAdapter extends LoopPagerAdapter {
    private List<BannerBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    public PageLoopAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container,final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages are built still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.load(context, list.get(position).getMobileImageUrl(), view);
        return view;
    }

    @Override
    public int getRealCount() {
        return list.size();
    }

    /**
     * Returns the live list; edits need notifyDataSetChanged before they show.
     */
    public List<BannerBean> getList() {
        return list;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setNewData(@Nullable List<BannerBean> data) {
        // A null argument becomes an empty list, so getRealCount and getView never see null.
        this.list = data == null ? new ArrayList<BannerBean>() : data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
