/*
 * Turns ApplicationModule.provideJsonParser into a Factory of JsonParser. get() calls the module,
 * which hands back AppJsonParser.getInstance(), and rejects null with NullPointerException and the
 * fixed message; proxyProvideJsonParser calls it without that check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideJsonParserFactory implements Factory<JsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideJsonParserFactory(ApplicationModule module) {
    // Checked only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public JsonParser get() {
    return Preconditions.checkNotNull(
        module.provideJsonParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideJsonParserFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideJsonParser()}. */
  public static JsonParser proxyProvideJsonParser(ApplicationModule instance) {
    return instance.provideJsonParser();
  }
}
