/*
 * Adapts ActivityModule.provideContentPresenter to Dagger's Factory interface. get() first pulls a
 * ContentPresenter from the held Provider, passes it to the module and returns the result as a
 * ContentMvpPresenter. A null result throws NullPointerException with the fixed message. create
 * builds the factory from the same two inputs, and proxyProvideContentPresenter calls the module
 * method directly with a presenter the caller supplies, skipping the null check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideContentPresenterFactory
    implements Factory<ContentMvpPresenter<MainMvpView>> {
  private final ActivityModule module;
  private final Provider<ContentPresenter<MainMvpView>> contentPresenterProvider;

  public ActivityModule_ProvideContentPresenterFactory(
      ActivityModule module,
      Provider<ContentPresenter<MainMvpView>> contentPresenterProvider) {

    // These asserts check only when assertions are enabled; otherwise null inputs surface as
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contentPresenterProvider != null;
    this.contentPresenterProvider = contentPresenterProvider;
  }

  @Override
  public ContentMvpPresenter<MainMvpView> get() {
    // Nothing is cached here: each get() calls contentPresenterProvider.get() again, so whether
    // the same presenter comes back depends on that Provider.
    return Preconditions.checkNotNull(
        module.provideContentPresenter(contentPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentMvpPresenter<MainMvpView>> create(
      ActivityModule module,
      Provider<ContentPresenter<MainMvpView>> contentPresenterProvider) {
    return new ActivityModule_ProvideContentPresenterFactory(module, contentPresenterProvider);
  }

  /** Proxies {@link ActivityModule#provideContentPresenter(ContentPresenter)}. */
  public static ContentMvpPresenter<MainMvpView> proxyProvideContentPresenter(
      ActivityModule instance, ContentPresenter<MainMvpView> contentPresenter) {
    return instance.provideContentPresenter(contentPresenter);
  }
}
