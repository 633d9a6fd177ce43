/*
 * Supplies CompositeDisposable instances from an ActivityModule through Dagger's Factory
 * interface: the constructor or create binds the module, and each get() calls the module again and
 * rejects a null result.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no cached value: every get() calls provideCompositeDisposable, so each consumer gets its
 * own CompositeDisposable.
 */
public final class ActivityModule_ProvideCompositeDisposableFactory
    implements Factory<CompositeDisposable> {
  private final ActivityModule module;

  public ActivityModule_ProvideCompositeDisposableFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so no consumer receives null.
    return Preconditions.checkNotNull(
        module.provideCompositeDisposable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(ActivityModule module) {
    return new ActivityModule_ProvideCompositeDisposableFactory(module);
  }

  /** Proxies {@link ActivityModule#provideCompositeDisposable()}. */
  public static CompositeDisposable proxyProvideCompositeDisposable(ActivityModule instance) {
    // Skips the null check that get() applies.
    return instance.provideCompositeDisposable();
  }
}
