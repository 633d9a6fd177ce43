package com.samsung.retailexperience.retailstar.star.di.component;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.di.PerActivity;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;

import dagger.Subcomponent;

/**
 * A per-activity sub component that injects the activity
 * and creates the fragment components.
 */
@PerActivity
@Subcomponent(modules = {ActivityModule.class})
public interface ActivityComponent {
    // Fills the @Inject members of the activity. It must be called before those members are used.
    void inject(MainActivity mainActivity);

    /**
     * Expose the fragment component factory methods to the components
     * that has the {@link ActivityComponent}.
     */
    FragmentComponent plus(@NonNull FragmentModule fragmentModule);
}
