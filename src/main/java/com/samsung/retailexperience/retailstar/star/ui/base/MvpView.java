package com.samsung.retailexperience.retailstar.star.ui.base;

/**
 * Base type of every view a presenter is attached to.
 */
public interface MvpView {
}
