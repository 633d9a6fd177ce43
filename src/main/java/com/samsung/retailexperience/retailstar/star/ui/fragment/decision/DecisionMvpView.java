/*
 * View contract for the decision screen, adding nothing to MvpFragmentView.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpFragmentView;

public interface DecisionMvpView extends MvpFragmentView {
}
