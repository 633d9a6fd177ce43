/*
 * Dagger module that supplies the objects one fragment's screens need: the fragment itself,
 * presenters for the decision, sub-decision and legal screens exposed through their MVP presenter
 * interfaces, and list adapters for those screens and for the device select and spec screens. Each
 * module instance is built around a single fragment, which is the only state it holds, and only
 * the legal adapter reads from it. Presenter methods return the concrete presenter the graph
 * passes in. Adapter methods build a fresh adapter over a newly constructed model on every call.
 * The matching factory classes in this package are what call these methods.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.model.LegalModel;
import com.samsung.retailexperience.retailstar.star.di.PerFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecAdpater;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalPresenter;
import com.alvoro.retail.devicespecs.model.DevicesModel;
import com.alvoro.retail.devicespecs.model.SpecsModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {

    /**
     * The fragment this module serves; it is set once in the constructor and is non-null from then
     * on.
     */
    private BaseFragment fragment;

    public FragmentModule(@NonNull BaseFragment fragment) {
        // Guava's checkNotNull throws NullPointerException right here, so a null fragment fails
        // when the module is built rather than later inside provideFragment or
        // provideLegalAdapter.
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Provides
    BaseFragment provideFragment() {
        return fragment;
    }

    @PerFragment
    @Provides
    DecisionMvpPresenter<DecisionMvpView> provideDecisionPresenter(DecisionPresenter<DecisionMvpView> presenter) {
        return presenter;
    }

    @PerFragment
    @Provides
    DecisionAdapter provideDecisionAdapter() {
        // The adapter starts from a brand-new MainModel, so whatever data it shows must be
        // supplied to it after injection.
        return new DecisionAdapter(new MainModel());
    }

    @PerFragment
    @Provides
    SubDecisionMvpPresenter<SubDecisionMvpView> provideSubDecisionPresenter(SubDecisionPresenter<SubDecisionMvpView> presenter) {
        return presenter;
    }

    @PerFragment
    @Provides
    SubDecisionAdapter provideSubDecisionAdapter() {
        return new SubDecisionAdapter(new SubmenuModel());
    }

    @PerFragment
    @Provides
    LegalMvpPresenter<LegalMvpView> provideLegalPresenter(LegalPresenter<LegalMvpView> presenter) {
        return presenter;
    }

    @PerFragment
    @Provides
    LegalAdapter provideLegalAdapter() {
        // The host activity is fetched from the fragment when the adapter is requested, not when
        // the module is built, so the adapter gets whatever getActivity returns at that moment.
        return new LegalAdapter(fragment.getActivity(), R.layout.fragment_legal_listview_item, new LegalModel.Item.Menus());
    }

    @PerFragment
    @Provides
    DeviceSpecAdpater provideDeviceSpecAdapter() {
        return new DeviceSpecAdpater(new SpecsModel(), 1);
    }

    @PerFragment
    @Provides
    DeviceSelectAdapter provideDeviceSelectAdapter() {
        return new DeviceSelectAdapter(new DevicesModel());
    }

}
