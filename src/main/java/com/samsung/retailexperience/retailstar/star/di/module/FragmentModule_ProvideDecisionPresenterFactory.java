/*
 * Supplies the decision presenter under its DecisionMvpPresenter interface. get first pulls a
 * DecisionPresenter from the injected provider, passes it through
 * FragmentModule.provideDecisionPresenter, and returns the result after a null check. The provider
 * is asked again on each get, so whether callers share one presenter is decided by that provider,
 * not by this class.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideDecisionPresenterFactory implements Factory<DecisionMvpPresenter<DecisionMvpView>> {

    private final FragmentModule module;

    /**
     * Source of the concrete presenter; it is read lazily inside get, not at construction.
     */
    private final Provider<DecisionPresenter<DecisionMvpView>> presenterProvider;

    public FragmentModule_ProvideDecisionPresenterFactory(FragmentModule module, Provider<DecisionPresenter<DecisionMvpView>> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DecisionMvpPresenter<DecisionMvpView> get() {
        // A null from the module becomes a NullPointerException carrying this message instead of
        // reaching the injection site.
        return Preconditions.checkNotNull(module.provideDecisionPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DecisionMvpPresenter<DecisionMvpView>> create(FragmentModule module, Provider<DecisionPresenter<DecisionMvpView>> presenterProvider) {
        return new FragmentModule_ProvideDecisionPresenterFactory(module, presenterProvider);
    }

    public static DecisionMvpPresenter<DecisionMvpView> proxyProvideDecisionPresenter(FragmentModule instance, DecisionPresenter<DecisionMvpView> presenter) {
        // For callers that already hold a presenter: the module is called directly, with no
        // provider lookup and no null check.
        return instance.provideDecisionPresenter(presenter);
    }

}
