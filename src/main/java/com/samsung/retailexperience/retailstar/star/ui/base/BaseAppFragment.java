/*
 * Supplies fragment bases that look up their helpers through singleton getters instead of
 * injection. When an enter transition animation finishes, it reads an orientation value for the
 * current JSON held by the stash provider and asks the activity to use that orientation. onCreate
 * must run before onCreateAnimatorEnd, because only onCreate fills in the parser, stash provider
 * and orientation helper.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.os.Bundle;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.AppJsonParser;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.AppScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;
import com.alvoro.retail.ui.util.RetailUIConst;

public abstract class BaseAppFragment extends BaseFragment {
    private static final String tag = BaseAppFragment.class.getSimpleName();

    protected JsonParser jsonParser;
    protected StashProvider stashProvider;
    protected ScreenOrientation screenOrientation;
    private  String orientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonParser = AppJsonParser.getInstance();
        stashProvider = AppStashProvider.getInstance();
        screenOrientation = AppScreenOrientation.getsInstance();
    }


    @Override
    public void onCreateAnimatorEnd(boolean enter, int transit, RetailUIConst.TransactionDir transactionDir) {
        super.onCreateAnimatorEnd(enter, transit, transactionDir);
        // Only entering animations apply an orientation, and exit animations leave the requested
        // orientation as it was. The null check skips the step when onCreate has not set the
        // parser.
        if (enter && jsonParser != null) {
            // The value is kept in a field, but only the next line reads it.
            orientation = jsonParser.getOrientation(getActivity(),stashProvider.getCurrentJson());
            screenOrientation.setRequestedOrientation(getActivity(),orientation);

        }
    }
}
