package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpFragmentView;

/**
 * Marker type for the legal view. It adds nothing to MvpFragmentView.
 */
public interface LegalMvpView extends MvpFragmentView {
}
