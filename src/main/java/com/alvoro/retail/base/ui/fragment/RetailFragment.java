package com.alvoro.retail.base.ui.fragment;

import android.app.Fragment;
import android.content.Context;

/**
 * Fragment base of the retail apps, the fragment twin of RetailActivity. It is a platform
 * Fragment because the activities commit fragments through getFragmentManager().
 */
public abstract class RetailFragment extends Fragment {

    /**
     * Kept from the first attach, so it stays usable in callbacks that run after a detach.
     */
    private Context appContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    /**
     * The application context; null before the fragment was first attached.
     */
    public Context getAppContext() {
        return appContext;
    }
}
