package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpFragmentView;

/**
 * Marker type for the sub decision (product list) view. It adds nothing to MvpFragmentView.
 */
public interface SubDecisionMvpView extends MvpFragmentView {
}
