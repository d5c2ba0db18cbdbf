/*
 * Dagger Factory that supplies SettingPresenter instances backed by a provided DataManager.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
	private final MembersInjector<SettingPresenter> settingPresenterMembersInjector;
	private final Provider<DataManager> mDataManagerProvider;

	public SettingPresenter_Factory(
			MembersInjector<SettingPresenter> settingPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		this.settingPresenterMembersInjector = settingPresenterMembersInjector;
		this.mDataManagerProvider = mDataManagerProvider;
	}

	/**
	 * No instance is cached. Each call builds a new SettingPresenter from the provider's current
	 * DataManager and returns it after the members injector has run on it.
	 */
	@Override
	public SettingPresenter get() {
		return MembersInjectors.injectMembers(
				settingPresenterMembersInjector, new SettingPresenter(mDataManagerProvider.get()));
	}

	/**
	 * Static factory method that does the same as calling the constructor directly.
	 */
	public static Factory<SettingPresenter> create(
			MembersInjector<SettingPresenter> settingPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		return new SettingPresenter_Factory(settingPresenterMembersInjector, mDataManagerProvider);
	}
}
