/*
 * Dagger factory that builds AppDataManager from a provider of Context.
 */
package com.samsung.retailexperience.retailstar.star.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManager_Factory implements Factory<AppDataManager> {
  private final Provider<Context> contextProvider;

  public AppDataManager_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataManager get() {  
    // Each call creates a new instance and asks the provider for the Context again; this factory
    // does no caching.
    return new AppDataManager(contextProvider.get());
  }

  public static Factory<AppDataManager> create(Provider<Context> contextProvider) {  
    return new AppDataManager_Factory(contextProvider);
  }
}
