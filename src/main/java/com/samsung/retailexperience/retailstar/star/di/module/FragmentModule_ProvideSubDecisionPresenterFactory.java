/*
 * Supplies the sub-decision presenter under its SubDecisionMvpPresenter interface. get asks the
 * injected provider for a SubDecisionPresenter, passes it through
 * FragmentModule.provideSubDecisionPresenter, and null-checks what comes back. The provider is
 * asked again on each get, so presenter reuse across calls is decided by that provider rather than
 * by this class.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideSubDecisionPresenterFactory implements Factory<SubDecisionMvpPresenter<SubDecisionMvpView>> {

    private final FragmentModule module;

    /**
     * Source of the concrete presenter; it is read lazily, once per get.
     */
    private final Provider<SubDecisionPresenter<SubDecisionMvpView>> presenterProvider;

    public FragmentModule_ProvideSubDecisionPresenterFactory(FragmentModule module,
        Provider<SubDecisionPresenter<SubDecisionMvpView>> presenterProvider) {
        assert module != null;
        this.module = module;
        // Like the module check above, this runs only when assertions are enabled, so a null
        // provider would otherwise fail at the first get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public SubDecisionMvpPresenter<SubDecisionMvpView> get() {
        // A null from the module becomes a NullPointerException with this message instead of
        // reaching the injection site.
        return Preconditions.checkNotNull(module.provideSubDecisionPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubDecisionMvpPresenter<SubDecisionMvpView>> create(FragmentModule module,
        Provider<SubDecisionPresenter<SubDecisionMvpView>> presenterProvider) {
        return new FragmentModule_ProvideSubDecisionPresenterFactory(module, presenterProvider);
    }

    public static SubDecisionMvpPresenter<SubDecisionMvpView> proxyProvideSubDecisionPresenter(FragmentModule instance,
        SubDecisionPresenter<SubDecisionMvpView> presenter) {
        // Uses a presenter the caller already holds, bypassing both the provider and the null
        // check.
        return instance.provideSubDecisionPresenter(presenter);
    }

}
