/*
 * Dagger members injector for DrawerPresenter. It keeps a Provider of Dynamic. On each
 * injectMembers call it asks that provider for an instance and writes it into the presenter's
 * dynamic field, throwing NullPointerException for a null presenter.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.alvoro.retail.dynamic.Dynamic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerPresenter_MembersInjector<V extends MainMvpView>
    implements MembersInjector<DrawerPresenter<V>> {
  private final Provider<Dynamic> dynamicProvider;

  public DrawerPresenter_MembersInjector(Provider<Dynamic> dynamicProvider) {
    assert dynamicProvider != null;
    this.dynamicProvider = dynamicProvider;
  }

  public static <V extends MainMvpView> MembersInjector<DrawerPresenter<V>> create(
      Provider<Dynamic> dynamicProvider) {
    return new DrawerPresenter_MembersInjector<V>(dynamicProvider);
  }

  @Override
  public void injectMembers(DrawerPresenter<V> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dynamic = dynamicProvider.get();
  }

  /**
   * This static path writes the same field but has no null check on instance, so a null instance
   * fails on the field write itself.
   */
  public static <V extends MainMvpView> void injectDynamic(
      DrawerPresenter<V> instance, Provider<Dynamic> dynamicProvider) {
    instance.dynamic = dynamicProvider.get();
  }
}
