package com.samsung.retailexperience.retailstar.star.ui.base;

/**
 * A view that is an activity.
 */
public interface MvpActivityView extends MvpView {
}
