/*
 * Builds the object graph that hands shared services to the app, its main activity and its
 * fragments, in three nested levels. A Builder takes the ApplicationModule, and construction wires
 * the application-wide providers once. plus(ActivityModule) makes an activity-level component that
 * reads those providers through its enclosing instance. Its own plus(FragmentModule) makes a
 * fragment-level component that reads both outer levels. Providers wrapped in DoubleCheck return
 * one cached instance per component object, while the others call their factory on every get();
 * each inject method copies provider results into the target's fields, so it has to run before the
 * target reads them.
 */
package com.samsung.retailexperience.retailstar.star.di.component;

import android.app.Application;
import android.content.Context;

import com.samsung.retailexperience.retailstar.star.RetailStarApp;
import com.samsung.retailexperience.retailstar.star.RetailStarApp_MembersInjector;
import com.samsung.retailexperience.retailstar.star.data.AppDataManager;
import com.samsung.retailexperience.retailstar.star.data.AppDataManager_Factory;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideContentPresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideDrawerPresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideMainPresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideOnSystemUiVisibilityUtilFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvidePermissionPresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule_ProvideServicePresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideAnalyticsManagerFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideApplicationFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideContextFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideDataManagerFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideDisplayUtilFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideDynamicFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideJsonParserFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideScreenOrientationFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideStashProviderFactory;
import com.samsung.retailexperience.retailstar.star.di.module.ApplicationModule_ProvideUtilFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideDecisionAdapterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideDecisionPresenterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideDeviceSelectAdapterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideDeviceSpecAdapaterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideLegalAdapterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideSubDecisionAdapterFactory;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule_ProvideSubDecisionPresenterFactory;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerPresenter_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServiceMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServicePresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServicePresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionMvpView;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionPresenter_Factory;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.LearnMoreFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.LearnMoreFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.TrainingVideoFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.TrainingVideoFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecAdpater;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalAdapter;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.util.DisplayUtil;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Application-level providers. The ones given a DoubleCheck wrapper in initialize keep one
   * instance for the life of this component object. The inner activity and fragment components
   * read these same fields, so every component created from this object shares those instances.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped; within this component it feeds only the DataManager provider, so caching of the data
   * layer comes from that wrapper rather than from here.
   */
  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<Util> utilProvider;

  /**
   * Injects the DataManager, AnalyticsManager and Util providers' values into the application
   * object's fields.
   */
  private MembersInjector<RetailStarApp> retailStarAppMembersInjector;

  private Provider<Application> applicationProvider;

  private Provider<DisplayUtil> displayUtilProvider;

  private Provider<Dynamic> dynamicProvider;

  private Provider<StashProvider> stashProviderProvider;

  private Provider<JsonParser> jsonParserProvider;

  private Provider<ScreenOrientation> screenOrientationProvider;

  /**
   * Private, so callers must go through builder().applicationModule(...).build(); build has
   * already rejected a missing module before initialize reads builder.applicationModule.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory's create call receives provider fields as they are at that
   * moment. A factory created before a provider it depends on is assigned would therefore hold
   * null. contextProvider must precede appDataManagerProvider, which must precede
   * dataManagerProvider, and those three plus utilProvider must precede the RetailStarApp
   * injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Unscoped, so every context() call or dependent get() goes back through the module's provide
    // method.
    this.contextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.appDataManagerProvider = AppDataManager_Factory.create(contextProvider);

    // DoubleCheck computes on the first get() under a lock and returns that same object
    // afterwards. The DataManager built from AppDataManager is therefore shared by the app and
    // every presenter factory below.
    this.dataManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDataManagerFactory.create(
                builder.applicationModule, appDataManagerProvider));

    this.analyticsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnalyticsManagerFactory.create(builder.applicationModule));

    this.utilProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUtilFactory.create(builder.applicationModule));

    // Built only after the three providers it captures are assigned; injecting RetailStarApp then
    // pulls the cached DataManager, AnalyticsManager and Util.
    this.retailStarAppMembersInjector =
        RetailStarApp_MembersInjector.create(
            dataManagerProvider, analyticsManagerProvider, utilProvider);

    // Unscoped like contextProvider: application() calls the module each time.
    this.applicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // This and the next three cached providers are not used by anything at application level
    // except their accessors. The activity and fragment member injectors read them as shared
    // singletons.
    this.displayUtilProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDisplayUtilFactory.create(builder.applicationModule));

    this.dynamicProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDynamicFactory.create(builder.applicationModule));

    this.stashProviderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideStashProviderFactory.create(builder.applicationModule));

    this.jsonParserProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideJsonParserFactory.create(builder.applicationModule));

    this.screenOrientationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideScreenOrientationFactory.create(builder.applicationModule));
  }

  /**
   * Fills the app's injected fields from cached providers, so a second call assigns the same
   * instances again rather than new ones.
   */
  @Override
  public void inject(RetailStarApp app) {
    retailStarAppMembersInjector.injectMembers(app);
  }

  /**
   * Each call runs the module's context method again, since this provider has no cache.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  /**
   * Returns the single cached DataManager; the first caller anywhere in the graph triggers its
   * construction.
   */
  @Override
  public DataManager getContentManager() {
    return dataManagerProvider.get();
  }

  @Override
  public AnalyticsManager getAnalyticsManager() {
    return analyticsManagerProvider.get();
  }

  @Override
  public DisplayUtil getDisplayUtil() {
    return displayUtilProvider.get();
  }

  @Override
  public Dynamic getDynamic() {
    return dynamicProvider.get();
  }

  @Override
  public StashProvider getStashProvider() {
    return stashProviderProvider.get();
  }

  @Override
  public JsonParser getJsonParser() {
    return jsonParserProvider.get();
  }

  @Override
  public ScreenOrientation getScreenOrientation() {
    return screenOrientationProvider.get();
  }

  @Override
  public Util getUtil() {
    return utilProvider.get();
  }

  /**
   * Every call makes a fresh ActivityComponentImpl with its own activity-scoped caches. Calling
   * plus twice gives two distinct MainMvpPresenter instances, while both still share this
   * component's DataManager and AnalyticsManager.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * The module must be supplied before build. Calling applicationModule twice keeps only the last
   * module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when no module was set, so initialize never sees a
     * null module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null immediately through Preconditions.checkNotNull instead of deferring the failure
     * to build.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }

  /**
   * Non-static inner class: its initialize reads the enclosing component's provider fields
   * directly. Application singletons are therefore shared rather than copied.
   */
  final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    /**
     * Cached per activity component; the fragment injectors created under this component read the
     * same field, so fragments and MainActivity share one OnSystemUiVisibilityUtil.
     */
    private Provider<OnSystemUiVisibilityUtil> onSystemUiVisibilityUtilProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    private Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Each presenter appears twice: an unscoped factory for the concrete class and a cached
     * provider typed by its Mvp interface. The cached one is what consumers receive, so within one
     * activity component they all see one presenter object.
     */
    private Provider<MainPresenter<MainMvpView>> mainPresenterProvider;

    private Provider<MainMvpPresenter<MainMvpView>> mainMvpPresenterProvider;

    private Provider<ServicePresenter<MainMvpView>> servicePresenterProvider;

    private Provider<ServiceMvpPresenter<MainMvpView>> serviceMvpPresenterProvider;

    /**
     * Only DrawerPresenter has field injection; the other presenters get no-op injectors.
     */
    private MembersInjector<DrawerPresenter<MainMvpView>> drawerPresenterMembersInjector;

    private Provider<DrawerPresenter<MainMvpView>> drawerPresenterProvider;

    private Provider<DrawerMvpPresenter<MainMvpView>> drawerMvpPresenterProvider;

    private Provider<ContentPresenter<MainMvpView>> contentPresenterProvider;

    private Provider<ContentMvpPresenter<MainMvpView>> contentMvpPresenterProvider;

    private Provider<PermissionPresenter<MainMvpView>> permissionPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private Provider<PermissionMvpPresenter<MainMvpView>> permissionMvpPresenterProvider;

    /**
     * The module is checked before initialize, since every activity-level factory captures it.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    /**
     * Same ordering rule as the outer initialize. Scheduler and disposable providers come first
     * because every presenter factory captures them. drawerPresenterMembersInjector must exist
     * before DrawerPresenter_Factory is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      this.onSystemUiVisibilityUtilProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideOnSystemUiVisibilityUtilFactory.create(activityModule));

      // Unscoped: each presenter construction makes its own get() call on the module for a
      // SchedulerProvider.
      this.schedulerProviderProvider =
          ActivityModule_ProvideSchedulerProviderFactory.create(activityModule);

      // Unscoped as well. Building the main and service presenters calls the module's disposable
      // method once for each, so each presenter gets whatever that call returns rather than a
      // shared cached container.
      this.compositeDisposableProvider =
          ActivityModule_ProvideCompositeDisposableFactory.create(activityModule);

      // No-op members injector because MainPresenter has no injected fields beyond its constructor
      // arguments.
      this.mainPresenterProvider =
          MainPresenter_Factory.create(
              MembersInjectors.<MainPresenter<MainMvpView>>noOp(),
              dataManagerProvider,
              schedulerProviderProvider,
              compositeDisposableProvider,
              analyticsManagerProvider);

      this.mainMvpPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideMainPresenterFactory.create(
                  activityModule, mainPresenterProvider));

      this.servicePresenterProvider =
          ServicePresenter_Factory.create(
              MembersInjectors.<ServicePresenter<MainMvpView>>noOp(),
              dataManagerProvider,
              schedulerProviderProvider,
              compositeDisposableProvider,
              analyticsManagerProvider);

      this.serviceMvpPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideServicePresenterFactory.create(
                  activityModule, servicePresenterProvider));

      // Captures the application-level cached Dynamic, so every DrawerPresenter gets the same
      // Dynamic injected into its fields after construction.
      this.drawerPresenterMembersInjector =
          DrawerPresenter_MembersInjector.create(dynamicProvider);

      // Passing the real members injector here is what makes the factory set DrawerPresenter's
      // Dynamic field after calling the constructor.
      this.drawerPresenterProvider =
          DrawerPresenter_Factory.create(
              drawerPresenterMembersInjector,
              dataManagerProvider,
              schedulerProviderProvider,
              compositeDisposableProvider,
              analyticsManagerProvider);

      this.drawerMvpPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideDrawerPresenterFactory.create(
                  activityModule, drawerPresenterProvider));

      this.contentPresenterProvider =
          ContentPresenter_Factory.create(
              MembersInjectors.<ContentPresenter<MainMvpView>>noOp(),
              dataManagerProvider,
              schedulerProviderProvider,
              compositeDisposableProvider,
              analyticsManagerProvider);

      this.contentMvpPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideContentPresenterFactory.create(
                  activityModule, contentPresenterProvider));

      // Unscoped factory for the concrete permission presenter; its cached interface-typed
      // counterpart is assigned at the end of initialize.
      this.permissionPresenterProvider =
          PermissionPresenter_Factory.create(
              MembersInjectors.<PermissionPresenter<MainMvpView>>noOp(),
              dataManagerProvider,
              schedulerProviderProvider,
              compositeDisposableProvider,
              analyticsManagerProvider);

      // Mixes app-level caches (stash, analytics, display, dynamic, util) with activity-level
      // ones. The four interface-typed presenters are cached here, so MainActivity and any
      // fragment asking for the drawer presenter get the same object.
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              stashProviderProvider,
              onSystemUiVisibilityUtilProvider,
              analyticsManagerProvider,
              mainMvpPresenterProvider,
              serviceMvpPresenterProvider,
              drawerMvpPresenterProvider,
              contentMvpPresenterProvider,
              permissionPresenterProvider,
              displayUtilProvider,
              dynamicProvider,
              utilProvider);

      // Fragment components read this cached provider, so every fragment created from this
      // activity component shares one permission presenter.
      this.permissionMvpPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvidePermissionPresenterFactory.create(
                  activityModule, permissionPresenterProvider));
    }

    /**
     * Assigns all eleven MainActivity fields; activity-scoped values come from this component
     * object's caches.
     */
    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Each call makes a new fragment component, so adapters and fragment presenters are cached per
     * call. Drawer and permission presenters still come from this activity component.
     */
    @Override
    public FragmentComponent plus(FragmentModule fragmentModule) {
      return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * Inner class of ActivityComponentImpl, so it reaches both activity-level fields (scheduler,
     * disposable, drawer and permission presenters, UI visibility util) and application-level
     * ones.
     */
    final class FragmentComponentImpl implements FragmentComponent {
      private final FragmentModule fragmentModule;

      private Provider<DecisionPresenter<DecisionMvpView>> decisionPresenterProvider;

      private Provider<DecisionMvpPresenter<DecisionMvpView>> decisionMvpPresenterProvider;

      private Provider<DecisionAdapter> decisionAdapterProvider;

      private MembersInjector<DecisionFragment> decisionFragmentMembersInjector;

      private Provider<SubDecisionPresenter<SubDecisionMvpView>> subDecisionPresenterProvider;

      private Provider<SubDecisionMvpPresenter<SubDecisionMvpView>>
          subDecisionMvpPresenterProvider;

      private Provider<SubDecisionAdapter> subDecisionAdapterProvider;

      private MembersInjector<SubDecisionFragment> subDecisionFragmentMembersInjector;

      private Provider<LegalAdapter> legalAdapterProvider;

      private MembersInjector<LegalFragment> legalFragmentMembersInjector;

      private Provider<DeviceSpecAdpater> deviceSpecAdapterProvider;

      private MembersInjector<DeviceSpecFragment> deviceSpecFragmentMembersInjector;

      private Provider<DeviceSelectAdapter> deviceSelectAdapterProvider;

      private MembersInjector<DeviceSelectFragment> deviceSelectFragmentMembersInjector;

      private MembersInjector<TrainingVideoFragment> trainingVideoFragmentMembersInjector;

      private MembersInjector<LearnMoreFragment> learnMoreFragmentMembersInjector;

      /**
       * The module is required before initialize, because every adapter and fragment-presenter
       * factory captures it.
       */
      private FragmentComponentImpl(FragmentModule fragmentModule) {
        this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // Uses the activity-level unscoped scheduler and disposable providers, so constructing a
        // decision presenter makes fresh get() calls on the activity module.
        this.decisionPresenterProvider =
            DecisionPresenter_Factory.create(
                MembersInjectors.<DecisionPresenter<DecisionMvpView>>noOp(),
                dataManagerProvider,
                schedulerProviderProvider,
                compositeDisposableProvider,
                analyticsManagerProvider);

        // Cached per fragment component: one DecisionMvpPresenter for each plus(FragmentModule)
        // call.
        this.decisionMvpPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideDecisionPresenterFactory.create(
                    fragmentModule, decisionPresenterProvider));

        // Cached per fragment component, so re-injecting the same fragment through the same
        // component reuses the adapter.
        this.decisionAdapterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideDecisionAdapterFactory.create(fragmentModule));

        // Eleven providers. The drawer and permission presenters are the activity-level cached
        // ones, shared with other fragments. The decision presenter and adapter belong to this
        // fragment component alone.
        this.decisionFragmentMembersInjector =
            DecisionFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider,
                decisionMvpPresenterProvider,
                drawerMvpPresenterProvider,
                permissionMvpPresenterProvider,
                decisionAdapterProvider,
                schedulerProviderProvider,
                utilProvider);

        // Built the same way as the decision presenter, with its own no-op injector and the same
        // four shared dependencies.
        this.subDecisionPresenterProvider =
            SubDecisionPresenter_Factory.create(
                MembersInjectors.<SubDecisionPresenter<SubDecisionMvpView>>noOp(),
                dataManagerProvider,
                schedulerProviderProvider,
                compositeDisposableProvider,
                analyticsManagerProvider);

        this.subDecisionMvpPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideSubDecisionPresenterFactory.create(
                    fragmentModule, subDecisionPresenterProvider));

        this.subDecisionAdapterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideSubDecisionAdapterFactory.create(fragmentModule));

        // Mirrors the decision fragment's wiring, differing only in its presenter and adapter
        // providers.
        this.subDecisionFragmentMembersInjector =
            SubDecisionFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider,
                subDecisionMvpPresenterProvider,
                drawerMvpPresenterProvider,
                permissionMvpPresenterProvider,
                subDecisionAdapterProvider,
                schedulerProviderProvider,
                utilProvider);

        // Cached per fragment component; LegalFragment is the only consumer in this component.
        this.legalAdapterProvider =
            DoubleCheck.provider(FragmentModule_ProvideLegalAdapterFactory.create(fragmentModule));

        // Seven providers: the five shared by every fragment here, plus the legal adapter and
        // Util.
        this.legalFragmentMembersInjector =
            LegalFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider,
                legalAdapterProvider,
                utilProvider);

        // Cached per fragment component; only the device spec injector reads it.
        this.deviceSpecAdapterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideDeviceSpecAdapaterFactory.create(fragmentModule));

        // The five shared providers plus its adapter; no presenter is wired for this fragment.
        this.deviceSpecFragmentMembersInjector =
            DeviceSpecFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider,
                deviceSpecAdapterProvider);

        this.deviceSelectAdapterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideDeviceSelectAdapterFactory.create(fragmentModule));

        // Same shape as the device spec injector, with the device select adapter as the sixth
        // provider.
        this.deviceSelectFragmentMembersInjector =
            DeviceSelectFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider,
                deviceSelectAdapterProvider);

        // Only the five providers common to every fragment injector here: stash, UI visibility,
        // analytics, JSON parser and screen orientation.
        this.trainingVideoFragmentMembersInjector =
            TrainingVideoFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider);

        this.learnMoreFragmentMembersInjector =
            LearnMoreFragment_MembersInjector.create(
                stashProviderProvider,
                onSystemUiVisibilityUtilProvider,
                analyticsManagerProvider,
                jsonParserProvider,
                screenOrientationProvider);
      }

      /**
       * Each inject overload delegates to the matching members injector built in initialize, so it
       * must not be called before the constructor finishes, which the private constructor
       * guarantees.
       */
      @Override
      public void inject(DecisionFragment fragment) {
        decisionFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(SubDecisionFragment fragment) {
        subDecisionFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(LegalFragment fragment) {
        legalFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(DeviceSpecFragment fragment) {
        deviceSpecFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(DeviceSelectFragment fragment) {
        deviceSelectFragmentMembersInjector.injectMembers(fragment);
      }

      /**
       * Fills only the five common fields; calling it again reassigns the same cached instances,
       * since all five come from cached providers.
       */
      @Override
      public void inject(TrainingVideoFragment fragment) {
        trainingVideoFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(LearnMoreFragment fragment) {
        learnMoreFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }
}
