/*
 * Supplies the legal presenter under its LegalMvpPresenter interface. get pulls a LegalPresenter
 * from the injected provider, passes it through FragmentModule.provideLegalPresenter, and
 * null-checks the result. Because the provider is queried on every get, whether callers share one
 * presenter is up to that provider.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideLegalPresenterFactory implements Factory<LegalMvpPresenter<LegalMvpView>> {

    private final FragmentModule module;

    /**
     * Source of the concrete presenter; it is consulted only inside get.
     */
    private final Provider<LegalPresenter<LegalMvpView>> presenterProvider;

    public FragmentModule_ProvideLegalPresenterFactory(FragmentModule module, Provider<LegalPresenter<LegalMvpView>> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public LegalMvpPresenter<LegalMvpView> get() {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideLegalPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LegalMvpPresenter<LegalMvpView>> create(FragmentModule module, Provider<LegalPresenter<LegalMvpView>> presenterProvider) {
        return new FragmentModule_ProvideLegalPresenterFactory(module, presenterProvider);
    }

    public static LegalMvpPresenter<LegalMvpView> proxyProvideLegalPresenter(FragmentModule instance, LegalPresenter<LegalMvpView> presenter) {
        // Uses a presenter the caller already holds: no provider lookup and no null check.
        return instance.provideLegalPresenter(presenter);
    }

}
