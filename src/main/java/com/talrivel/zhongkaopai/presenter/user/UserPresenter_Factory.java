/*
 * Dagger Factory that produces UserPresenter with its DataManager dependency.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
	/**
	 * Applied to each new instance in get(), after construction.
	 */
	private final MembersInjector<UserPresenter> userPresenterMembersInjector;
	private final Provider<DataManager> mDataManagerProvider;

	public UserPresenter_Factory(
			MembersInjector<UserPresenter> userPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		this.userPresenterMembersInjector = userPresenterMembersInjector;
		this.mDataManagerProvider = mDataManagerProvider;
	}

	/**
	 * Builds a new presenter on each call from the provider's DataManager, and returns it once the
	 * members injector has processed it.
	 */
	@Override
	public UserPresenter get() {
		return MembersInjectors.injectMembers(
				userPresenterMembersInjector, new UserPresenter(mDataManagerProvider.get()));
	}

	/**
	 * Static helper that does the same as calling the constructor.
	 */
	public static Factory<UserPresenter> create(
			MembersInjector<UserPresenter> userPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		return new UserPresenter_Factory(userPresenterMembersInjector, mDataManagerProvider);
	}
}
