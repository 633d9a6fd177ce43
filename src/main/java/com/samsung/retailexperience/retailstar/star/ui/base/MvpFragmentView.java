package com.samsung.retailexperience.retailstar.star.ui.base;

import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.analytics.FragmentChangeType;

/**
 * A view that is a fragment. Its presenter moves to another screen through it; BaseFragment
 * implements changeFragment.
 */
public interface MvpFragmentView extends MvpView {

    void changeFragment(String name, RetailUIConst.TransactionDir transDir, FragmentChangeType fragType);
}
