/*
 * Dagger Factory that produces PasswordPresenter instances wired to a provided DataManager.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PasswordPresenter_Factory implements Factory<PasswordPresenter> {
	private final MembersInjector<PasswordPresenter> passwordPresenterMembersInjector;
	private final Provider<DataManager> mDataManagerProvider;

	public PasswordPresenter_Factory(
			MembersInjector<PasswordPresenter> passwordPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		this.passwordPresenterMembersInjector = passwordPresenterMembersInjector;
		this.mDataManagerProvider = mDataManagerProvider;
	}

	/**
	 * Builds a new presenter on every call and fetches the DataManager from the provider each
	 * time. It then passes the presenter through the members injector, which returns the same
	 * instance.
	 */
	@Override
	public PasswordPresenter get() {
		return MembersInjectors.injectMembers(
				passwordPresenterMembersInjector, new PasswordPresenter(mDataManagerProvider.get()));
	}

	/**
	 * Static creation helper that calls the constructor with the same two arguments.
	 */
	public static Factory<PasswordPresenter> create(
			MembersInjector<PasswordPresenter> passwordPresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		return new PasswordPresenter_Factory(passwordPresenterMembersInjector, mDataManagerProvider);
	}
}
