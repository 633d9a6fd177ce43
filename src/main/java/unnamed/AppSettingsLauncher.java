package unnamed;

import android.view.View;

import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionFragment;

/**
 * The Snackbar action of the product list: a tap opens this app's settings page, where the storage
 * permission can be granted.
 */
public class AppSettingsLauncher {

    public static View.OnClickListener openAppSettings(final SubDecisionFragment fragment) {
        return view -> SubDecisionFragment.onSnackbarTextClick(fragment, view);
    }
}
