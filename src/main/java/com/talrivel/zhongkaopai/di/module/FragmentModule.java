package com.talrivel.zhongkaopai.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.talrivel.zhongkaopai.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the Activity of the fragment given at construction, looked up when the binding is
 * requested.
 */
@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // Fragment.getActivity returns null while the fragment is not attached, so requesting this
        // binding too early makes the factory's null check throw.
        return fragment.getActivity();
    }
}
