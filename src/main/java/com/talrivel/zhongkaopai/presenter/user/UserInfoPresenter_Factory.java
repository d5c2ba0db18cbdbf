/*
 * Dagger Factory that builds UserInfoPresenter from a DataManager provider.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
	private final MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector;
	/**
	 * Queried once per get() call.
	 */
	private final Provider<DataManager> mDataManagerProvider;

	public UserInfoPresenter_Factory(
			MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		this.userInfoPresenterMembersInjector = userInfoPresenterMembersInjector;
		this.mDataManagerProvider = mDataManagerProvider;
	}

	/**
	 * Creates a new presenter on every call with the DataManager the provider returns, then runs
	 * the members injector on it. MembersInjectors.injectMembers returns the same instance.
	 */
	@Override
	public UserInfoPresenter get() {
		return MembersInjectors.injectMembers(
				userInfoPresenterMembersInjector, new UserInfoPresenter(mDataManagerProvider.get()));
	}

	/**
	 * Static helper that forwards both arguments to the constructor.
	 */
	public static Factory<UserInfoPresenter> create(
			MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		return new UserInfoPresenter_Factory(userInfoPresenterMembersInjector, mDataManagerProvider);
	}
}
