/*
 * onCreate sets the layout from getLayout(), binds ButterKnife, sets mContext, calls the
 * onViewCreated hook and then initEventAndData. Both the system back key and the toolbar arrow go
 * through onBackPressedSupport, which pops the fragment stack before closing the screen. Fragments
 * added by loadRootFragment or BaseFragment.start are tagged with their class name, and
 * findFragment looks them up by that tag.
 */
package com.talrivel.zhongkaopai.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older screens without a presenter: layout, ButterKnife binding, tool bar and the
 * fragment stack (root fragment, find, back) their subclasses use.
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected Activity mContext;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, since ButterKnife finds views in the layout already
        // set.
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // The hook BaseActivity uses to inject and attach its presenter before initEventAndData
        // runs.
        onViewCreated();
        initEventAndData();
    }

    protected void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow goes through onBackPressedSupport, so like the back key it pops fragments
        // before finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    protected void onViewCreated() {
    }

    /** Adds the first fragment of the stack into the container. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // The root fragment is not added to the back stack, so a back press with only the root
        // showing finishes the activity.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <F extends Fragment> F findFragment(Class<F> fragmentClass) {
        // Returns null when no fragment carries that class name as its tag.
        return (F) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment stack first; closes the screen when it is empty. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // With a root and two started fragments, the count is 2: two back presses pop the two
        // fragments, and the third finishes the activity.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
