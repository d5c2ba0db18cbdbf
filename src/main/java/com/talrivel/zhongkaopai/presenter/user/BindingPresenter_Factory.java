/*
 * Dagger Factory that builds a BindingPresenter from a DataManager provider and then runs the
 * members injector on it.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BindingPresenter_Factory implements Factory<BindingPresenter> {
	private final MembersInjector<BindingPresenter> bindingPresenterMembersInjector;
	private final Provider<DataManager> dataManagerProvider;

	public BindingPresenter_Factory(MembersInjector<BindingPresenter> bindingPresenterMembersInjector,
			Provider<DataManager> dataManagerProvider) {
		this.bindingPresenterMembersInjector = bindingPresenterMembersInjector;
		this.dataManagerProvider = dataManagerProvider;
	}

	/**
	 * Each call asks the provider for a DataManager and creates a new presenter, so nothing is
	 * cached. MembersInjectors.injectMembers applies member injection and returns that same
	 * instance.
	 */
	@Override
	public BindingPresenter get() {
		return MembersInjectors.injectMembers(
				bindingPresenterMembersInjector, new BindingPresenter(dataManagerProvider.get()));
	}

	/**
	 * Static entry point that does the same as calling the constructor.
	 */
	public static Factory<BindingPresenter> create(
			MembersInjector<BindingPresenter> bindingPresenterMembersInjector,
			Provider<DataManager> dataManagerProvider) {
		return new BindingPresenter_Factory(bindingPresenterMembersInjector, dataManagerProvider);
	}
}
