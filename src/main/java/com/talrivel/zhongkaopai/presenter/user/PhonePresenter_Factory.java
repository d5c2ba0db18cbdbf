/*
 * Dagger Factory that creates PhonePresenter with its DataManager dependency.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhonePresenter_Factory implements Factory<PhonePresenter> {
	private final MembersInjector<PhonePresenter> phonePresenterMembersInjector;
	private final Provider<DataManager> mDataManagerProvider;

	public PhonePresenter_Factory(
			MembersInjector<PhonePresenter> phonePresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		this.phonePresenterMembersInjector = phonePresenterMembersInjector;
		this.mDataManagerProvider = mDataManagerProvider;
	}

	/**
	 * Each get() creates a fresh PhonePresenter from a newly requested DataManager. It then lets
	 * the members injector fill injected members and returns that instance.
	 */
	@Override
	public PhonePresenter get() {
		return MembersInjectors.injectMembers(
				phonePresenterMembersInjector, new PhonePresenter(mDataManagerProvider.get()));
	}

	/**
	 * Static helper that wraps the constructor and takes the injector and provider in the same
	 * order.
	 */
	public static Factory<PhonePresenter> create(
			MembersInjector<PhonePresenter> phonePresenterMembersInjector,
			Provider<DataManager> mDataManagerProvider) {
		return new PhonePresenter_Factory(phonePresenterMembersInjector, mDataManagerProvider);
	}
}
