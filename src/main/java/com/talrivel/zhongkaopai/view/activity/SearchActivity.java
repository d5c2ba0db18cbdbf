/*
 * Searches either courses or news items, chosen once by the type passed to openActivity. The
 * screen has two states: a home panel with the recent and hot search lists, which SearchPresenter
 * loads at start, and a results list shown after a search. The label on the right of the search
 * bar carries that state. While the field is empty it reads 取消, and tapping it closes the screen;
 * otherwise it reads 搜索, and tapping it runs the search. Results and list reloads come back
 * through the SearchContract.View callbacks.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.SearchBean;
import com.talrivel.zhongkaopai.presenter.search.SearchContract;
import com.talrivel.zhongkaopai.presenter.search.SearchPresenter;
import com.talrivel.zhongkaopai.view.adapter.CourseAdapter;
import com.talrivel.zhongkaopai.view.adapter.InfoAdapter;
import com.talrivel.zhongkaopai.view.adapter.SearchHistoryAdapter;
import com.talrivel.zhongkaopai.view.adapter.SearchRankAdapter;
import com.talrivel.zhongkaopai.view.widget.FlowLayoutManager;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.history_recycler_view)
    RecyclerView historyRecyclerView;
    @BindView(R.id.hot_recycler_view)
    RecyclerView hotRecyclerView;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.result_recycler_view)
    RecyclerView resultRecyclerView;
    SearchHistoryAdapter mHistoryAdapter;
    SearchRankAdapter mRankAdapter;
    CourseAdapter mCourseAdapter;
    InfoAdapter mInfoAdapter;
    /**
     * Read once in initEventAndData; it decides which result adapter exists and which presenter
     * search and delete calls are made.
     */
    int type; //1：课程  2：资讯

    /**
     * Pass 1 to search courses. Any other value selects news search, since the activity only
     * compares the type against 1.
     */
    public static void openActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(Constants.SEARCH_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_old;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // A missing extra falls back to 1, course search.
        type = getIntent().getIntExtra(Constants.SEARCH_TYPE, 1);
        // The adapters are built before the list request so that showSearchList has adapters to
        // fill.
        initRecyclerView();
        mPresenter.getSearchList(type);

        //文本输入监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field brings back the home panel and turns the label into 取消. Any
                // text turns the label into 搜索 but leaves the current panel as it is.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    tvRight.setText("取消");
                    layoutOne.setVisibility(View.VISIBLE);
                    resultRecyclerView.setVisibility(View.GONE);
                } else {
                    tvRight.setText("搜索");
                }
            }
        });

    }

    private void initRecyclerView() {
        //历史数据
        mHistoryAdapter = new SearchHistoryAdapter();
        historyRecyclerView.setLayoutManager(new FlowLayoutManager());
        historyRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setText runs the text watcher first, which sets the label to 搜索 for a non-empty
                // keyword, so search() then searches. An empty keyword would leave 取消 and close
                // the screen.
                etSearch.setText(mHistoryAdapter.getItem(position).getKeyWord());
                search();
            }
        });

        //热搜数据
        mRankAdapter = new SearchRankAdapter();
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotRecyclerView.setAdapter(mRankAdapter);
        mRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etSearch.setText(mRankAdapter.getItem(position).getKeyWord());
                search();
            }
        });
        // Only the adapter that matches type is created and the other stays null; search()
        // likewise calls only the matching presenter search.
        if (type == 1) {
            mCourseAdapter = new CourseAdapter();
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            resultRecyclerView.setAdapter(mCourseAdapter);
            mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseDetailActivity.openActivity(SearchActivity.this, mCourseAdapter.getItem(position).getId());
                }
            });
        } else {
            mInfoAdapter = new InfoAdapter();
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            resultRecyclerView.setAdapter(mInfoAdapter);
            mInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InfoDetailActivity.openActivity(SearchActivity.this, mInfoAdapter.getItem(position));
                }
            });
        }
    }

    @Override
    public void showSearchList(SearchBean bean) {
        // Both lists are replaced, not merged, so a reload after clearing history redraws them
        // from scratch.
        mHistoryAdapter.setNewData(bean.getSearchVoList());
        mRankAdapter.setNewData(bean.getSearchHotList());
    }

    @Override
    public void showDelResult() {
        // Reloads both lists for the same type after history has been cleared.
        mPresenter.getSearchList(type);
    }

    @Override
    public void showCourseContent(List<CourseListBean> bean) {
        mCourseAdapter.setNewData(bean);
    }

    @Override
    public void showInfoContent(List<InfoBean.InfoListBean> bean) {
        mInfoAdapter.setNewData(bean);
    }

    @OnClick(R.id.tv_right)
    public void search() {
        // The keyboard is hidden in both branches, including when the tap only closes the screen.
        hidekeyboard(this, tvRight);
        String keyword = etSearch.getText().toString();
        // The label text, kept up to date by the text watcher, picks the branch; 取消 closes the
        // screen.
        if ("取消".equals(tvRight.getText().toString())) {
            finish();
        } else {
            // Switches to the results panel before the request returns. The field's text is sent
            // as typed, with no trimming.
            layoutOne.setVisibility(View.GONE);
            resultRecyclerView.setVisibility(View.VISIBLE);
            //判断课程   资讯
            if (type == 1) {
                mPresenter.searchCourse(keyword);
            } else {
                mPresenter.searchInfo(keyword);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hidekeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token; flags 0 ask for no special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    @OnClick(R.id.tv_clear_history)
    public void delete() {
        // Nothing is sent when the history list is already empty. Otherwise the history for the
        // current type is cleared, and showDelResult reloads the lists.
        if (mHistoryAdapter.getData().isEmpty()) {
            return;
        }
        mPresenter.delSearchList(type);
    }

    @Override
    public void onBackPressedSupport() {
        //搜索首页可见时退出，否则清空输入框回到搜索首页
        if (layoutOne.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            // Clearing the field fires the text watcher, which brings back the home panel, so a
            // second back press then closes the screen.
            etSearch.setText("");
        }
    }
}
