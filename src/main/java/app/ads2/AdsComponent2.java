/*
 * Builds and holds the object graph for loading, measuring and rendering ads. The constructor
 * takes thirteen module objects and assigns nearly two hundred provider fields in dependency
 * order. Single factories are merged into load, task, event and tag listener sets, a set of 32
 * request-signal producers, two hook maps, a renderer map keyed by renderer name and a one-entry
 * network handler map. These feed the AdRequestFlow returned by adRequestFlow and the
 * PageCollection returned by pageCollection. newSession passes this component and the app module
 * to each new AppComponent4, and static accessors expose selected fields to callers that hold only
 * the component.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import app.events.EventStream;
import app.measurement.MeasurementListener;
import app.video.VideoController;

import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AdsComponent whose fields are all public final and assigned once in the
 * constructor, so the wiring cannot be replaced after construction. Several fields are raw ft3
 * (timerHookSetProvider, pageHookSetProvider, taskListenerGroupProvider, getSessionProvider,
 * eventSinkProvider, getSignalOutputProvider), and the static accessors return raw ft3. Those are
 * the unchecked and rawtypes uses the annotation silences.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AdsComponent2 extends AdsComponent {
  // Holds this same instance; newSession passes it, together with the app module, to every
  // AppComponent4 it creates.
  public final AdsComponent2 createSession = this;

  // The app module exactly as passed in, kept so newSession can forward it. Inside the constructor
  // it is read only through static AppModule accessors such as appContextSource, versionSource and
  // executorSource.
  public final AppModule getSignalCollector;

  // The set module as passed in, returned by getRendererSetOf. The constructor also hands it to
  // the Module…SetFactory listener factories, ExtraLifecycleListenerSetFactory,
  // PageCollectionFactory, ClockSourceFactory and SetModuleFactory.
  public final SetModule getRendererSet;

  // Context built from the network module and the app module's context source. It is handed to
  // about twenty factories and exposed through contextProviderOf, so changing how it is built
  // affects signals, pages, events and hooks alike.
  public final ft3<Context> contextProvider;

  // ExecutionContext from the network module and the app version source; AdRequestContext,
  // AdTimer, AdUrlSource, ConsentState and DeviceInfoSignal all receive this one field.
  public final ft3<ExecutionContext> executorProvider;

  public final ft3<AdRequestContext> adRequestProvider;

  public final ft3<ProvidedBinding<AdLoadListener>> getWebViewProvider;

  public final ft3<String> getRendererSetProvider;

  public final ft3<String> getRendererSetProvider2;

  // AdSettings feeds AdLoader, the signal handler holder and CustomAdLoader, so those three read
  // settings through the same provider object.
  public final ft3<AdSettings> getSettingsProvider;

  // accountModule wrapped with ofNullable instead of of, so a null account module is accepted at
  // construction; AdLoader and DeviceSignal receive it only through this provider.
  public final ft3<AccountModule> configProvider;

  public final ft3<AdLoader> getLoaderProvider;

  public final ft3<ProvidedBinding<AdLoadListener>> getLoaderSetProvider;

  public final ft3<AdTimer> getTimerProvider;

  public final ft3<AdScheduler> getSchedulerProvider;

  public final ft3<AdTrace> traceProvider;

  public final ft3<AdUrlSource> getUrlProvider;

  public final ft3<ProvidedBinding<AdLoadListener>> getIdProvider;

  public final ft3<AdClock> getClockProvider;

  // Clock-based load listener set from eventModule. The same eventModule, getClockProvider and
  // default-executor trio is repeated below for the task, event, click, impression, open,
  // engagement, lifecycle and event-binding listener sets.
  public final ft3<Set<ProvidedBinding<AdLoadListener>>> getNetworkProvider;

  public final ft3<Set<ProvidedBinding<AdLoadListener>>> getInterceptorSetProvider;

  public final ft3<AdListenerRegistry> getListenerSetProvider;

  public final ft3<SignalBuilder> buildSignalProvider;

  public final ft3<ProvidedBinding<AdLoadListener>> getHolderProvider;

  public final ft3<SignalHandler> factoryProvider;

  public final ft3<SignalHandler> getSignalsProvider;

  // Two-entry map keyed by SignalKind, SIGNALS to factoryProvider and RENDERER to
  // getSignalsProvider, given to SignalHandlerHolderFactory along with AdSettings.
  public final ft3<Map<SignalKind, SignalHandler>> defaultRendererProvider;

  public final ft3<SignalHandlerHolder> getHolderSetProvider;

  public final ft3<Set<ProvidedBinding<TaskListener>>> dispatcherProvider;

  // Raw one-element set holding the TimerHookFactory contribution; TimerDispatcherFactory is its
  // only consumer.
  public final ft3 timerHookSetProvider;

  public final ft3<TimerDispatcher> emptySetProvider;

  // Raw one-element set holding the PageHookFactory contribution; PageHookCollectionFactory is its
  // only consumer.
  public final ft3 pageHookSetProvider;

  public final ft3<PageHookCollection> flatSetProvider;

  public final ft3<ProvidedBinding<TaskListener>> cacheProvider;

  public final ft3<Set<ProvidedBinding<TaskListener>>> getInputProvider;

  public final ft3<PageOutput> getOutputProvider;

  public final ft3<PageBundle> bundleProvider;

  public final ft3<ProvidedBinding<TaskListener>> getPageProvider;

  // Four-part task listener set: two single bindings and two sets, listed in the builder below;
  // TaskListenerGroupFactory is its only consumer.
  public final ft3<Set<ProvidedBinding<TaskListener>>> bundleListProvider;

  public final ft3 taskListenerGroupProvider;

  // BundleCollector shared by the package info future, RequestComponents, three renderer
  // factories, the render coordinator and the request flow. Every task listener in
  // bundleListProvider reaches it through the task listener group.
  public final ft3<BundleCollector> bundleCollectorProvider;

  // A second Context, produced by AppContextFactory from signalModule and contextProvider.
  // ApplicationInfo, PackageInfo and many signal, hook and renderer factories use this one rather
  // than contextProvider.
  public final ft3<Context> eventProvider;

  public final ft3<ApplicationInfo> appContextProvider;

  public final ft3<PackageInfo> appInfoProvider;

  public final ft3<FutureValue<String>> packageInfoProvider;

  public final ft3<EventStream> eventStreamProvider;

  public final ft3<ConsentState> consentProvider;

  public final ft3<AdListenerSource> adsProvider;

  public final ft3<String> adsFactoryProvider;

  public final ft3<UserAgentSignal> getUserAgentProvider;

  public final ft3<TrackerSignal> getTrackerProvider;

  public final ft3<StorageSignal> getStorageProvider;

  // One-element string set from SignalKeyFactory, shared by KeySetSignalFactory and
  // SessionSignalFactory.
  public final ft3<Set<String>> getStorageFactoryProvider;

  public final ft3<KeySetSignal> getKeySetProvider;

  public final ft3<HeaderSignal> getHeaderProvider;

  public final ft3<RequestBuilderSignal> getRequestBuilderProvider;

  public final ft3 getSessionProvider;

  public final ft3<Bundle> getTokenProvider;

  public final ft3<JsBridgeSignal> getJsBridgeProvider;

  public final ft3<CookieSignal> getCookieProvider;

  public final ft3<CookieInfoSignal> cookieProvider;

  public final ft3<DeviceSignal> getDeviceProvider;

  public final ft3<DeviceInfoSignal> deviceProvider;

  public final ft3<VaultSignal> getVaultProvider;

  public final ft3<FutureValue<String>> getLocaleProvider;

  public final ft3<LocationSignal> getLocationProvider;

  public final ft3<PixelSignal> getPixelProvider;

  public final ft3<ViewabilitySignal> getViewabilityProvider;

  public final ft3<MeasureSignal> getMeasureProvider;

  public final ft3<LayoutSignal> getLayoutProvider;

  public final ft3<SizeSignal> getSizeProvider;

  public final ft3<MediaSignal> getMediaProvider;

  public final ft3<FileSignal> getFileProvider;

  public final ft3<FileStore> fileProvider;

  public final ft3<VideoSignal> getVideoProvider;

  public final ft3<AudioSignal> getAudioProvider;

  // settingsModule wrapped with ofNullable, so it may be null at construction; BidSignalFactory is
  // its only consumer.
  public final ft3<SettingsModule> audioProvider;

  public final ft3<BidSignal> getBidProvider;

  public final ft3<String> bidProvider;

  public final ft3<BidderSignal> bidderProvider;

  public final ft3<AuctionSignal> auctionProvider;

  public final ft3<ImpressionSignal> getImpressionProvider;

  public final ft3<TagSignal> getTagProvider;

  public final ft3<ClickSignal> clickProvider;

  public final ft3<TagListSignal> getTagListProvider;

  // The 32 signal producers gathered in the signalSetBuilder block; the aggregator below is their
  // only consumer.
  public final ft3<Set<SignalProducer<? extends SignalValue<Bundle>>>> getTagMapProvider;

  // Aggregates the 32 producers into one SignalAggregator<Bundle>, run with the default executor.
  public final ft3<SignalAggregator<Bundle>> componentSetProvider;

  // RequestComponents, read by PageLoaderFactory and AdRequestFlowFactory; it is where the
  // aggregated signals, app and package info, event stream and both strings meet.
  public final ft3<RequestComponents> componentListProvider;

  public final ft3<PageContext> pageContextProvider;

  public final ft3<PageSetup> getPageFactoryProvider;

  public final ft3<PageLoader> getPageLoaderProvider;

  public final ft3<PageBuilder> getPageBuilderProvider;

  public final ft3<ProvidedBinding<AdLoadListener>> getPageViewProvider;

  // Combined load listener set: five single bindings and the eventModule and setModule sets.
  // PageCollectionFactory is its only consumer.
  public final ft3<Set<ProvidedBinding<AdLoadListener>>> getPageSetProvider;

  // The PageCollection that pageCollection() returns; the render coordinator receives the same
  // provider.
  public final ft3<PageCollection> getPageCollectionProvider;

  public final ft3<ProvidedBinding<AdEventListener>> getPageRegistryProvider;

  public final ft3<ProvidedBinding<AdEventListener>> eventBusProvider;

  public final ft3<EventQueue> eventQueueProvider;

  public final ft3<ProvidedBinding<AdEventListener>> eventDispatchProvider;

  public final ft3<ProvidedBinding<AdEventListener>> eventHandlerProvider;

  public final ft3<Set<ProvidedBinding<AdEventListener>>> eventFilterProvider;

  // Event listener set taken from the set module, merged below with eventFilterProvider into
  // eventMapProvider.
  public final ft3<Set<ProvidedBinding<AdEventListener>>> eventSetProvider;

  public final ft3<ProvidedBinding<AdEventListener>> eventListProvider;

  public final ft3 eventSinkProvider;

  public final ft3<ProvidedBinding<AdEventListener>> eventSourceProvider;

  public final ft3<Set<ProvidedBinding<AdEventListener>>> eventMapProvider;

  // EventStore built over eventMapProvider; TagMapFactory and NetworkClientFactory both receive
  // it.
  public final ft3<EventStore> eventStoreProvider;

  public final ft3<ProvidedBinding<TagListener>> getTagProviderB2;

  public final ft3<Set<ProvidedBinding<TagListener>>> getTagSetProviderB;

  public final ft3<TagList> getTagListProviderB;

  public final ft3<TagMap> getTagMapProviderB;

  public final ft3 getSignalOutputProvider;

  // Native hook map with the single key "setAppMeasurementNPA".
  public final ft3<Map<String, NativeHook>> getNativeHookProvider;

  public final ft3<CookieHook> getHookMapProvider;

  public final ft3<RenderInBrowserHook> cookieHookProvider;

  public final ft3<ContentUrlHook> getRenderHookProvider;

  public final ft3<ContentVerticalHook> contentHookProvider;

  public final ft3<ConsentConfigHook> getVerticalHookProvider;

  public final ft3<InspectorGestureHook> consentHookProvider;

  public final ft3<TestModeHook> getInspectorHookProvider;

  public final ft3<PolicyViolationsHook> getTestHookProvider;

  // Setting hook map with eight string keys; HookSetFactory combines it with the native hook map.
  public final ft3<Map<String, SettingHook>> getPolicyHookProvider;

  // Joins both hook maps; the request flow receives it.
  public final ft3<HookSet> getHookSetProvider;

  public final ft3<HookRegistry> getHookRegistryProvider;

  public final ft3<Reporter> getReporterProvider;

  public final ft3<ClockSource> clockSourceProvider;

  public final ft3<MeasurementConfig> getMeasurementProvider;

  public final ft3<ResourceLoader> getResourceProvider;

  // Supplies this component itself. RendererContext, ThirdPartyAdapter, FirstPartyRenderer,
  // CustomAdPresenter and CustomTabsRenderer factories receive it.
  public final ft3<AdsComponent> getResourceSetProvider;

  public final ft3<RendererContext> getRendererFactoryProvider;

  public final ft3<RendererPipeline> getRendererSetProvider3;

  public final ft3<AdRenderer<LoadedAd>> getMeasureProviderB;

  public final ft3<ThirdPartyAdapter> getInterstitialProvider;

  public final ft3<AdapterRenderer<LoadedAd, AdapterConfig, AdapterListener>> getInterstitialSetProvider;

  public final ft3<ThirdPartyClient> getThirdPartyProvider;

  public final ft3<FirstPartyConfig> firstPartyProvider;

  public final ft3<CustomAdLoader> customProvider;

  public final ft3<FirstPartyRenderer> customTabsProvider;

  public final ft3<CustomAdSource> getRecursiveProvider;

  public final ft3<CustomAdPresenter> getRendererMapProvider;

  public final ft3<CustomRenderer<LoadedAd>> getRendererListProvider;

  public final ft3<CustomTabsRenderer> getRendererLookupProvider;

  public final ft3<RecursiveConfig> getRendererSetProvider4;

  public final ft3<HolderModule> getRendererEventProvider;

  public final ft3<SetModule> getRendererStoreProvider;

  public final ft3<RecursiveRenderer> getRendererTagProvider;

  // Renderer map with six entries keyed by renderer name. RendererRegistryFactory is its only
  // consumer.
  public final ft3<Map<String, AdRenderer<LoadedAd>>> getRendererSlotProvider;

  // RendererRegistry built over the name-keyed renderer map; the render coordinator receives it.
  public final ft3<RendererRegistry<LoadedAd>> getRendererPageProvider;

  // RenderCoordinator, one of the twelve inputs to the request flow.
  public final ft3<RenderCoordinator<LoadedAd>> getViewProviderB;

  public final ft3<ProvidedBinding<AppEventListener>> getRendererMapProvider2;

  public final ft3<ProvidedBinding<AppEventListener>> getRendererCollectorProvider;

  public final ft3<Set<ProvidedBinding<AppEventListener>>> getRendererBatchProvider;

  public final ft3<AppEventDispatcher> getSignalProviderD;

  // Built from a literal null through InstanceProvider.ofNullable; AdRequestFlowFactory is its
  // only consumer.
  public final ft3<PackageModule> getSignalProviderE;

  public final ft3<SignalCache> getSignalSetProvider;

  public final ft3<AdapterSignalSource> getSignalHolderProvider;

  public final ft3<SignalOptions> getSignalOptionalProvider;

  public final ft3<NetworkCheck> getNetworkCheckProvider;

  public final ft3<NetworkMonitor> getNetworkMonitorProvider;

  public final ft3<NetworkState> getNetworkStateProvider;

  // Values are themselves ft3<NetworkHandler> providers, not handler instances, as the field type
  // shows; the single key is "Network".
  public final ft3<Map<String, ft3<NetworkHandler>>> connectivityProvider;

  public final ft3<NetworkClient> getNetworkClientProvider;

  // The AdRequestFlow returned by adRequestFlow(); it sits at the top of the request side of the
  // graph.
  public final ft3<AdRequestFlow<LoadedAd>> getNetworkRequestProvider;

  public final ft3<Set<ProvidedBinding<AdClickListener>>> getSignalOptionalProvider2;

  public final ft3<Set<ProvidedBinding<AdClickListener>>> getSignalStoreProvider;

  public final ft3<ProvidedBinding<AdImpressionListener>> getSignalSetProvider3;

  public final ft3<Set<ProvidedBinding<AdImpressionListener>>> eventSignalSetProvider;

  public final ft3<Set<ProvidedBinding<AdImpressionListener>>> moduleSignalSetProvider;

  // ListenerState used only by StateImpressionListenerFactory.
  public final ft3<ListenerState> getSignalProviderF;

  public final ft3<ProvidedBinding<AdImpressionListener>> getSignalSetProvider4;

  public final ft3<ProvidedBinding<AdOpenListener>> getSignalSetProvider5;

  public final ft3<ProvidedBinding<AdOpenListener>> getSchedulerHolderProvider;

  public final ft3<Set<ProvidedBinding<AdOpenListener>>> getSchedulerProviderB;

  public final ft3<Set<ProvidedBinding<AdOpenListener>>> adProviderA;

  public final ft3<Set<ProvidedBinding<AdCloseListener>>> adProviderB;

  public final ft3<ProvidedBinding<AppEngagementListener>> getTagSetProvider;

  public final ft3<ProvidedBinding<AppEngagementListener>> adSetProvider;

  public final ft3<Set<ProvidedBinding<AppEngagementListener>>> adSetProvider3;

  public final ft3<Set<ProvidedBinding<AppEngagementListener>>> adProviderC;

  public final ft3<Set<ProvidedBinding<VideoListener>>> adProviderD;

  public final ft3<Set<ProvidedBinding<VideoStateListener>>> adSetProvider4;

  public final ft3<ProvidedBinding<AdLifecycleListener>> getTagSetProvider3;

  public final ft3<ProvidedBinding<AdLifecycleListener>> consentSetProvider;

  public final ft3<ProvidedBinding<AdLifecycleListener>> getMeasureProviderC;

  public final ft3<Set<ProvidedBinding<AdLifecycleListener>>> getMeasureProviderD;

  public final ft3<Set<ProvidedBinding<AdLifecycleListener>>> getMeasureSetProvider3;

  public final ft3<Set<ProvidedBinding<AdLifecycleListener>>> getMeasureSetProvider4;

  public final ft3<ProvidedBinding<AdLifecycleListener>> getMeasureSetProvider5;

  public final ft3<Set<ProvidedBinding<EventBinding>>> getMeasureProviderE;

  public final ft3<Set<ProvidedBinding<EventBinding>>> getViewSetProvider;

  public final ft3<Set<ProvidedBinding<EventBinding>>> getViewSetProvider2;

  // EventBindingSet built from the two merged event-binding sets and exposed through
  // getViewSetProvider3Of.
  public final ft3<EventBindingSet> getViewSetProvider3;

  public final ft3<Set<ProvidedBinding<MeasurementListener>>> getViewSetProvider4;

  public final ft3<Set<ProvidedBinding<VideoController.Callback>>> getViewSetProvider5;

  public final ft3<Set<ProvidedBinding<AdMetadataListener>>> getViewSetProvider6;

  public final ft3<Set<ProvidedBinding<AdRewardListener>>> getViewSetProvider7;

  public final ft3<Set<ProvidedBinding<AdRewardListener>>> getViewSetProvider8;

  // RewardDispatcher over the reward listener set; exposed through getViewProviderOf.
  public final ft3<RewardDispatcher> getViewProvider;

  public final ft3<Set<ProvidedBinding<RevenueListener>>> getViewProviderB2;

  public final ft3<Set<ProvidedBinding<AdUnloadListener>>> getViewSetProvider9;

  // Wires the entire graph in one pass. Java rejects reading a blank final field, by plain name or
  // through this., before it is definitely assigned. Each field read here is therefore assigned
  // earlier in this body, and an assignment cannot move above its first use without a compile
  // error.
  public AdsComponent2(AppModule appModule, PageModule pageModule, LoaderModule loaderModule,
      RendererModule rendererModule, EventModule eventModule, SetModule setModule,
      SignalModule signalModule, NetworkModule networkModule, HolderModule holderModule,
      PackageModule packageModule, AccountModule accountModule, SettingsModule settingsModule,
      ComponentModule componentModule) {
    // Only stored; every other part of the app module used below comes from static AppModule
    // accessors.
    this.getSignalCollector = appModule;
    this.getRendererSet = setModule;
    // contextProvider and executorProvider share the network module and differ only in the
    // app-module source they get: appContextSource versus versionSource.
    this.contextProvider = new ContextFactory(networkModule, AppModule.appContextSource(appModule));
    this.executorProvider = new ExecutionContextFactory(networkModule, AppModule.versionSource(appModule));
    // Wrapped with CachedProvider.wrap, unlike the bare factory on the next line. Both
    // contextProvider and executorProvider must already be assigned above.
    this.adRequestProvider = CachedProvider.wrap(new AdRequestContextFactory(this.contextProvider, executorProvider));
    this.getWebViewProvider = new RequestLoadListenerFactory(loaderModule, adRequestProvider);
    this.getRendererSetProvider = new ContextStringFactory(this.contextProvider);
    this.getRendererSetProvider2 = CachedProvider.wrap(SessionStringFactory.create());
    // AdSettings inputs are the app context source, the context-derived string, the app executor
    // source, a time source and the session string from the previous line.
    this.getSettingsProvider = CachedProvider.wrap(new AdSettingsFactory(AppModule.appContextSource(appModule),
        this.getRendererSetProvider, AppModule.executorSource(appModule), TimeSourceFactory.create(),
        this.getRendererSetProvider2));
    // accountModule is used nowhere else in the constructor.
    this.configProvider = InstanceProvider.ofNullable(accountModule);
    this.getLoaderProvider = CachedProvider.wrap(new AdLoaderFactory(this.getSettingsProvider, this.configProvider));
    this.getLoaderSetProvider = CachedProvider.wrap(
        new LoaderLoadListenerFactory(this.getLoaderProvider, DefaultExecutorFactory.create()));
    this.getTimerProvider = CachedProvider.wrap(new AdTimerFactory(AppModule.timerSource(appModule), executorProvider));
    this.getSchedulerProvider = CachedProvider.wrap(
        new AdSchedulerFactory(getTimerProvider, AppModule.timerSource(appModule)));
    // getRendererSetProvider2 is also passed to AdSettings, BidderSignal and RequestComponents, so
    // those four consumers share one provider object.
    this.traceProvider = CachedProvider.wrap(new AdTraceFactory(getRendererSetProvider2));
    this.getUrlProvider = CachedProvider.wrap(
        new AdUrlSourceFactory(traceProvider, AppModule.urlSource(appModule), executorProvider));
    this.getIdProvider = CachedProvider.wrap(
        new SchedulerLoadListenerFactory(getSchedulerProvider, DefaultExecutorFactory.create(), getUrlProvider));
    this.getClockProvider = CachedProvider.wrap(
        new AdClockFactory(AppModule.clockSettingsSource(appModule), AppModule.clockSource(appModule)));
    // First of the clock-based listener sets; the same eventModule, clock and executor trio is
    // reused for each later listener kind.
    this.getNetworkProvider = new ClockLoadListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.getInterceptorSetProvider = new ModuleLoadListenerSetFactory(setModule);
    this.getListenerSetProvider = new ListenerRegistryFactory(signalModule);
    this.buildSignalProvider = CachedProvider.wrap(
        new SignalBuilderFactory(AppModule.signalConfigSource(appModule), getListenerSetProvider));
    this.getHolderProvider = new SignalLoadListenerFactory(buildSignalProvider, DefaultExecutorFactory.create());
    // These two handler providers become the two values of the SignalKind map built next.
    this.factoryProvider = CachedProvider.wrap(SignalsHandlerFactory.create());
    this.getSignalsProvider = CachedProvider.wrap(RendererHandlerFactory.create());
    // builder(2) sized for the two put calls that follow; changing the number of entries means
    // changing this count too.
    MapProviderBuilder signalHandlerMapBuilder = MapProviders.builder(2);
    signalHandlerMapBuilder.put(SignalKind.SIGNALS, factoryProvider);
    signalHandlerMapBuilder.put(SignalKind.RENDERER, getSignalsProvider);
    this.defaultRendererProvider = signalHandlerMapBuilder.build();
    // Not wrapped; it is given both the settings and the two-entry SignalKind handler map.
    this.getHolderSetProvider = new SignalHandlerHolderFactory(getSettingsProvider, defaultRendererProvider);
    this.dispatcherProvider = CachedProvider.wrap(
        new HandlerTaskListenerSetFactory(DefaultExecutorFactory.create(), getHolderSetProvider));
    // In SetProviders.builder(a, b) throughout this constructor, a equals the number of add calls
    // and b the number of addAll calls that follow. For example, builder(2, 2) below takes
    // cacheProvider and getPageProvider by add, and dispatcherProvider and getInputProvider by
    // addAll. Here builder(1, 0) matches the one add.
    SetProviderBuilder timerHookSetBuilder = SetProviders.builder(1, 0);
    timerHookSetBuilder.add(TimerHookFactory.create());
    this.timerHookSetProvider = timerHookSetBuilder.build();
    // TimerDispatcher needs getTimerProvider and the timer hook set, both assigned above, plus the
    // app scheduler source.
    this.emptySetProvider = CachedProvider.wrap(
        new TimerDispatcherFactory(getTimerProvider, timerHookSetProvider, AppModule.schedulerSource(appModule)));
    SetProviderBuilder pageHookSetBuilder = SetProviders.builder(1, 0);
    pageHookSetBuilder.add(PageHookFactory.create());
    this.pageHookSetProvider = pageHookSetBuilder.build();
    this.flatSetProvider = CachedProvider.wrap(new PageHookCollectionFactory(pageHookSetProvider, traceProvider));
    // Task listener binding joining the timer dispatcher and the page hook collection.
    this.cacheProvider = CachedProvider.wrap(
        new TimerTaskListenerFactory(emptySetProvider, DefaultExecutorFactory.create(), flatSetProvider));
    this.getInputProvider = new ClockTaskListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    // PageOutput is also passed to PageLoaderFactory and NetworkStateFactory, so pages, bundles
    // and network state read the same provider.
    this.getOutputProvider = CachedProvider.wrap(PageOutputFactory.create());
    this.bundleProvider = new PageBundleFactory(getOutputProvider);
    this.getPageProvider = CachedProvider.wrap(
        new PageTaskListenerFactory(bundleProvider, DefaultExecutorFactory.create()));
    // Order of contributions: dispatcherProvider set, cacheProvider, getInputProvider set,
    // getPageProvider; two add calls and two addAll calls, matching builder(2, 2).
    SetProviderBuilder taskListenerSetBuilder = SetProviders.builder(2, 2);
    taskListenerSetBuilder.addAll(dispatcherProvider);
    taskListenerSetBuilder.add(cacheProvider);
    taskListenerSetBuilder.addAll(getInputProvider);
    taskListenerSetBuilder.add(getPageProvider);
    this.bundleListProvider = taskListenerSetBuilder.build();
    // Raw-typed group over the combined task listener set; BundleCollectorFactory is its only
    // consumer.
    this.taskListenerGroupProvider = new TaskListenerGroupFactory(bundleListProvider);
    // The collector gets both the default executor and the app's background executor source, plus
    // the task listener group. It must exist before packageInfoProvider, RequestComponents and the
    // renderers that read it.
    this.bundleCollectorProvider = CachedProvider.wrap(new BundleCollectorFactory(DefaultExecutorFactory.create(),
        AppModule.backgroundExecutorSource(appModule), taskListenerGroupProvider));
    // Layers a second Context over contextProvider using signalModule. PackageInfoFactory two
    // lines down also needs appContextProvider, so this order of three lines is fixed.
    this.eventProvider = CachedProvider.wrap(new AppContextFactory(signalModule, this.contextProvider));
    this.appContextProvider = new ApplicationInfoFactory(eventProvider);
    this.appInfoProvider = CachedProvider.wrap(new PackageInfoFactory(eventProvider, appContextProvider));
    // First consumer of bundleCollectorProvider, which is why the whole task listener chain is
    // assembled before this line.
    this.packageInfoProvider = CachedProvider.wrap(new BundleFutureFactory(bundleCollectorProvider, eventProvider));
    this.eventStreamProvider = new EventStreamFactory(networkModule, AppModule.versionSource(appModule));
    // ConsentState feeds adsProvider. adsProvider in turn reaches AdStringFactory and every
    // page-module listener factory below: event, app event, impression, open, engagement and
    // lifecycle.
    this.consentProvider = CachedProvider.wrap(new ConsentStateFactory(AppModule.schedulerSource(appModule),
        executorProvider, getListenerSetProvider));
    this.adsProvider = CachedProvider.wrap(
        new AdListenerSourceFactory(AppModule.schedulerSource(appModule), consentProvider));
    // String derived from signalModule and the listener source; UserAgentSignal and ResourceLoader
    // both receive it.
    this.adsFactoryProvider = new AdStringFactory(signalModule, adsProvider);
    this.getUserAgentProvider = new UserAgentSignalFactory(adsFactoryProvider,
        AppModule.userAgentSource(appModule), adsProvider, adRequestProvider, getListenerSetProvider);
    this.getTrackerProvider = new TrackerSignalFactory(AppModule.trackerSignalSource(appModule),
        getListenerSetProvider, this.contextProvider, AppModule.versionSource(appModule));
    this.getStorageProvider = new StorageSignalFactory(AppModule.schedulerSource(appModule),
        getListenerSetProvider);
    // builder(1, 0) with one add; the resulting key set is shared by KeySetSignal and
    // SessionSignal.
    SetProviderBuilder keySetBuilder = SetProviders.builder(1, 0);
    keySetBuilder.add(SignalKeyFactory.create());
    this.getStorageFactoryProvider = keySetBuilder.build();
    this.getKeySetProvider = new KeySetSignalFactory(DefaultExecutorFactory.create(), this.contextProvider,
        getStorageFactoryProvider);
    this.getHeaderProvider = new HeaderSignalFactory(DefaultExecutorFactory.create(),
        AppModule.headerSource(appModule), AppModule.headerFlagSource(appModule),
        AppModule.headerOptionSource(appModule));
    this.getRequestBuilderProvider = new RequestBuilderSignalFactory(eventProvider,
        DefaultExecutorFactory.create());
    // Raw-typed because SessionSignalFactory is stored as plain ft3; it is still one of the 32 set
    // members.
    this.getSessionProvider = new SessionSignalFactory(getStorageFactoryProvider);
    this.getTokenProvider = new TokenBundleFactory(signalModule);
    this.getJsBridgeProvider = new JsBridgeSignalFactory(DefaultExecutorFactory.create(), getTokenProvider);
    this.getCookieProvider = new CookieSignalFactory(this.contextProvider, DefaultExecutorFactory.create());
    this.cookieProvider = new CookieInfoSignalFactory(appContextProvider, appInfoProvider);
    this.getDeviceProvider = new DeviceSignalFactory(configProvider);
    this.deviceProvider = new DeviceInfoSignalFactory(DefaultExecutorFactory.create(), getListenerSetProvider,
        AppModule.executorSource(appModule), executorProvider);
    this.getVaultProvider = new VaultSignalFactory(DefaultExecutorFactory.create(), this.contextProvider);
    this.getLocaleProvider = CachedProvider.wrap(new LocaleFutureFactory(AppModule.localeSource(appModule),
        this.contextProvider, DefaultExecutorFactory.create()));
    this.getLocationProvider = new LocationSignalFactory(getLocaleProvider, DefaultExecutorFactory.create());
    this.getPixelProvider = new PixelSignalFactory(DefaultExecutorFactory.create(), this.contextProvider,
        AppModule.executorSource(appModule));
    this.getViewabilityProvider = new ViewabilitySignalFactory(DefaultExecutorFactory.create(),
        this.contextProvider);
    this.getMeasureProvider = new MeasureSignalFactory(DefaultExecutorFactory.create());
    this.getLayoutProvider = new LayoutSignalFactory(AppModule.layoutSource(appModule),
        DefaultExecutorFactory.create(), this.contextProvider);
    this.getSizeProvider = new SizeSignalFactory(DefaultExecutorFactory.create());
    this.getMediaProvider = new MediaSignalFactory(DefaultExecutorFactory.create(),
        AppModule.mediaSource(appModule));
    this.getFileProvider = new FileSignalFactory(DefaultExecutorFactory.create(),
        AppModule.versionSource(appModule));
    // FileStore built from the header source and wrapped. It is also passed to
    // RendererPipelineFactory, so video signals and the renderer pipeline share one provider.
    this.fileProvider = CachedProvider.wrap(new FileStoreFactory(AppModule.headerSource(appModule)));
    this.getVideoProvider = new VideoSignalFactory(DefaultExecutorFactory.create(),
        AppModule.backgroundExecutorSource(appModule), SignalKeyFactory.create(),
        AppModule.videoSource(appModule), eventProvider, getListenerSetProvider, fileProvider,
        AppModule.headerSource(appModule));
    this.getAudioProvider = new AudioSignalFactory(DefaultExecutorFactory.create(), this.contextProvider);
    // settingsModule enters the graph only here.
    this.audioProvider = InstanceProvider.ofNullable(settingsModule);
    this.getBidProvider = new BidSignalFactory(audioProvider);
    // Bid string provider wrapped and used only by BidderSignalFactory together with the session
    // string.
    this.bidProvider = CachedProvider.wrap(BidStringFactory.create());
    this.bidderProvider = new BidderSignalFactory(getRendererSetProvider2, bidProvider);
    this.auctionProvider = new AuctionSignalFactory(DefaultExecutorFactory.create(),
        AppModule.auctionSource(appModule), getListenerSetProvider, SignalKeyFactory.create());
    this.getImpressionProvider = new ImpressionSignalFactory(DefaultExecutorFactory.create(),
        AppModule.signalConfigSource(appModule));
    this.getTagProvider = new TagSignalFactory(DefaultExecutorFactory.create(),
        AppModule.backgroundExecutorSource(appModule), SignalKeyFactory.create(), eventProvider,
        getListenerSetProvider, AppModule.clockSource(appModule));
    this.clickProvider = new ClickSignalFactory(DefaultExecutorFactory.create(), getListenerSetProvider);
    this.getTagListProvider = new TagListSignalFactory(this.contextProvider);
    // builder(32, 0): exactly 32 add calls follow and no addAll. Inserting or removing a producer
    // changes the 32.
    SetProviderBuilder signalSetBuilder = SetProviders.builder(32, 0);
    signalSetBuilder.add(getUserAgentProvider);
    signalSetBuilder.add(getTrackerProvider);
    signalSetBuilder.add(getStorageProvider);
    signalSetBuilder.add(getKeySetProvider);
    signalSetBuilder.add(getHeaderProvider);
    signalSetBuilder.add(getRequestBuilderProvider);
    signalSetBuilder.add(getSessionProvider);
    signalSetBuilder.add(getJsBridgeProvider);
    signalSetBuilder.add(getCookieProvider);
    signalSetBuilder.add(cookieProvider);
    signalSetBuilder.add(getDeviceProvider);
    signalSetBuilder.add(deviceProvider);
    signalSetBuilder.add(getVaultProvider);
    signalSetBuilder.add(getLocationProvider);
    signalSetBuilder.add(getPixelProvider);
    // One of two members taken straight from the app module rather than from a factory here;
    // extraSignalSource two lines down is the other. trackerSignalSource is also an input of
    // getTrackerProvider, so it is both a member and feeds another member.
    signalSetBuilder.add(AppModule.trackerSignalSource(appModule));
    signalSetBuilder.add(getViewabilityProvider);
    signalSetBuilder.add(AppModule.extraSignalSource(appModule));
    signalSetBuilder.add(getMeasureProvider);
    signalSetBuilder.add(getLayoutProvider);
    signalSetBuilder.add(getSizeProvider);
    signalSetBuilder.add(getMediaProvider);
    signalSetBuilder.add(getFileProvider);
    signalSetBuilder.add(getVideoProvider);
    signalSetBuilder.add(getAudioProvider);
    signalSetBuilder.add(getBidProvider);
    signalSetBuilder.add(bidderProvider);
    signalSetBuilder.add(auctionProvider);
    signalSetBuilder.add(getImpressionProvider);
    signalSetBuilder.add(getTagProvider);
    signalSetBuilder.add(clickProvider);
    signalSetBuilder.add(getTagListProvider);
    this.getTagMapProvider = signalSetBuilder.build();
    // Aggregator over the 32-member set, run with the default executor.
    this.componentSetProvider = new SignalAggregatorFactory<>(DefaultExecutorFactory.create(), getTagMapProvider);
    // RequestComponents takes ten inputs. These include the bundle collector, app and package
    // info, the package info future, the event stream, both strings and the aggregated signals.
    this.componentListProvider = new RequestComponentsFactory(bundleCollectorProvider,
        AppModule.executorSource(appModule), appContextProvider, getRendererSetProvider,
        RequestFlagFactory.create(), appInfoProvider, packageInfoProvider, eventStreamProvider,
        getRendererSetProvider2, componentSetProvider);
    // Start of the page chain: PageContext, then PageSetup with the page source, then PageLoader,
    // then a wrapped PageBuilder and its load listener.
    this.pageContextProvider = new PageContextFactory(this.contextProvider);
    this.getPageFactoryProvider = new PageSetupFactory(pageContextProvider, AppModule.pageSource(appModule));
    // PageLoader joins context, RequestComponents, PageOutput, PageSetup and the event stream, so
    // it sees the same PageOutput as bundleProvider.
    this.getPageLoaderProvider = new PageLoaderFactory(this.contextProvider, componentListProvider,
        getOutputProvider, getPageFactoryProvider, eventStreamProvider);
    this.getPageBuilderProvider = CachedProvider.wrap(
        new PageBuilderFactory(getPageLoaderProvider, eventStreamProvider));
    this.getPageViewProvider = CachedProvider.wrap(
        new PageBuilderLoadListenerFactory(getPageBuilderProvider, DefaultExecutorFactory.create()));
    // builder(5, 2). The five add calls are getWebViewProvider, getLoaderSetProvider,
    // getIdProvider, getHolderProvider and getPageViewProvider. The two addAll calls are
    // getNetworkProvider and getInterceptorSetProvider.
    SetProviderBuilder loadListenerSetBuilder = SetProviders.builder(5, 2);
    loadListenerSetBuilder.add(getWebViewProvider);
    loadListenerSetBuilder.add(getLoaderSetProvider);
    loadListenerSetBuilder.add(getIdProvider);
    loadListenerSetBuilder.addAll(getNetworkProvider);
    loadListenerSetBuilder.addAll(getInterceptorSetProvider);
    loadListenerSetBuilder.add(getHolderProvider);
    loadListenerSetBuilder.add(getPageViewProvider);
    this.getPageSetProvider = loadListenerSetBuilder.build();
    // PageCollection built from the set module and the combined load listener set.
    this.getPageCollectionProvider = CachedProvider.wrap(new PageCollectionFactory(setModule, getPageSetProvider));
    // First of a repeated pattern for each listener kind. The pattern is a page-module binding fed
    // adsProvider, a loader binding with the default executor, a scheduler binding with
    // getUrlProvider, a clock set from eventModule and a set from setModule.
    this.getPageRegistryProvider = new PageEventListenerFactory(pageModule, adsProvider);
    this.eventBusProvider = CachedProvider.wrap(
        new LoaderEventListenerFactory(getLoaderProvider, DefaultExecutorFactory.create()));
    // EventQueue inputs are context, listener registry, app executor source, event stream and
    // header flag source. The next line is the only place rendererModule is used.
    this.eventQueueProvider = CachedProvider.wrap(new EventQueueFactory(this.contextProvider,
        getListenerSetProvider, AppModule.executorSource(appModule), eventStreamProvider,
        AppModule.headerFlagSource(appModule)));
    this.eventDispatchProvider = CachedProvider.wrap(new QueueEventListenerFactory(rendererModule, eventQueueProvider));
    this.eventHandlerProvider = CachedProvider.wrap(
        new SchedulerEventListenerFactory(getSchedulerProvider, DefaultExecutorFactory.create(), getUrlProvider));
    this.eventFilterProvider = new ClockEventListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.eventSetProvider = new ModuleEventListenerSetFactory(setModule);
    this.eventListProvider = new SignalEventListenerFactory(buildSignalProvider, DefaultExecutorFactory.create());
    this.eventSinkProvider = new EventSourceFactory(this.contextProvider, AppModule.layoutSource(appModule));
    this.eventSourceProvider = CachedProvider.wrap(
        new SourceEventListenerFactory(eventSinkProvider, DefaultExecutorFactory.create()));
    // builder(6, 2). The six add calls are getPageRegistryProvider, eventBusProvider,
    // eventDispatchProvider, eventHandlerProvider, eventListProvider and eventSourceProvider. The
    // two addAll calls are eventFilterProvider and eventSetProvider.
    SetProviderBuilder eventListenerSetBuilder = SetProviders.builder(6, 2);
    eventListenerSetBuilder.add(getPageRegistryProvider);
    eventListenerSetBuilder.add(eventBusProvider);
    eventListenerSetBuilder.add(eventDispatchProvider);
    eventListenerSetBuilder.add(eventHandlerProvider);
    eventListenerSetBuilder.addAll(eventFilterProvider);
    eventListenerSetBuilder.addAll(eventSetProvider);
    eventListenerSetBuilder.add(eventListProvider);
    eventListenerSetBuilder.add(eventSourceProvider);
    this.eventMapProvider = eventListenerSetBuilder.build();
    // EventStore must exist before both TagMap and NetworkClient, which read it.
    this.eventStoreProvider = new EventStoreFactory(eventMapProvider);
    this.getTagProviderB2 = CachedProvider.wrap(
        new SchedulerTagListenerFactory(getSchedulerProvider, DefaultExecutorFactory.create(), getUrlProvider));
    // builder(1, 0) holding only the scheduler tag listener; TagListFactory is its only consumer.
    SetProviderBuilder tagListenerSetBuilder = SetProviders.builder(1, 0);
    tagListenerSetBuilder.add(getTagProviderB2);
    this.getTagSetProviderB = tagListenerSetBuilder.build();
    this.getTagListProviderB = new TagListFactory(getTagSetProviderB);
    // TagMap takes eight inputs, among them the EventStore and TagList built just above; it is the
    // first input of the request flow.
    this.getTagMapProviderB = new TagMapFactory(AppModule.clockSource(appModule), this.contextProvider,
        AppModule.executorSource(appModule), getListenerSetProvider, DefaultExecutorFactory.create(),
        SignalKeyFactory.create(), eventStoreProvider, getTagListProviderB);
    // Raw-typed NPA hook built from the app module's measurement NPA source.
    this.getSignalOutputProvider = new MeasurementNpaHookFactory(AppModule.measurementNpaSource(appModule));
    // builder(1) for one entry. Map keys are the strings used to look hooks up, so a key cannot be
    // renamed without changing which name reaches the hook.
    MapProviderBuilder nativeHookMapBuilder = MapProviders.builder(1);
    nativeHookMapBuilder.put("setAppMeasurementNPA", this.getSignalOutputProvider);
    this.getNativeHookProvider = nativeHookMapBuilder.build();
    this.getHookMapProvider = new CookieHookFactory(eventProvider);
    this.cookieHookProvider = new RenderInBrowserHookFactory(AppModule.mediaSource(appModule));
    this.getRenderHookProvider = CachedProvider.wrap(new ContentUrlHookFactory(eventStreamProvider));
    this.contentHookProvider = new ContentVerticalHookFactory(eventStreamProvider);
    this.getVerticalHookProvider = new ConsentConfigHookFactory(this.contextProvider);
    this.consentHookProvider = new InspectorGestureHookFactory(AppModule.signalConfigSource(appModule));
    this.getInspectorHookProvider = new TestModeHookFactory(AppModule.signalConfigSource(appModule));
    this.getTestHookProvider = new PolicyViolationsHookFactory(AppModule.signalConfigSource(appModule));
    // builder(8) for eight entries. Go by the produced types, not field names: "setCookie" maps to
    // getHookMapProvider, which yields CookieHook, and "setRenderInBrowser" maps to
    // cookieHookProvider, which yields RenderInBrowserHook.
    MapProviderBuilder settingHookMapBuilder = MapProviders.builder(8);
    settingHookMapBuilder.put("setCookie", getHookMapProvider);
    settingHookMapBuilder.put("setRenderInBrowser", this.cookieHookProvider);
    settingHookMapBuilder.put("contentUrlOptedOutSetting", getRenderHookProvider);
    settingHookMapBuilder.put("contentVerticalOptedOutSetting", contentHookProvider);
    settingHookMapBuilder.put("setAppMeasurementConsentConfig", getVerticalHookProvider);
    settingHookMapBuilder.put("setInspectorGesture", consentHookProvider);
    settingHookMapBuilder.put("setTestMode", getInspectorHookProvider);
    settingHookMapBuilder.put("setPolicyViolations", getTestHookProvider);
    this.getPolicyHookProvider = settingHookMapBuilder.build();
    // Combines the native and setting hook maps into one HookSet.
    this.getHookSetProvider = new HookSetFactory(getNativeHookProvider, this.getPolicyHookProvider);
    // HookRegistry built purely from four app-module sources: registry, config, timeout and URL.
    this.getHookRegistryProvider = new HookRegistryFactory(AppModule.hookRegistrySource(appModule),
        AppModule.hookConfigSource(appModule), AppModule.hookTimeoutSource(appModule),
        AppModule.urlSource(appModule));
    // Reporter provider wrapped and shared by the clock source, the render coordinator and the
    // request flow.
    this.getReporterProvider = CachedProvider.wrap(ReporterFactory.create());
    // ClockSource inputs include the set module, scheduler, HookRegistry, Reporter and reporting
    // source. ResourceLoader and RenderCoordinator both receive it.
    this.clockSourceProvider = CachedProvider.wrap(new ClockSourceFactory(setModule,
        AppModule.schedulerSource(appModule), getHookRegistryProvider, getReporterProvider,
        AppModule.reportingSource(appModule)));
    this.getMeasurementProvider = new MeasurementConfigFactory(signalModule);
    this.getResourceProvider = CachedProvider.wrap(new ResourceLoaderFactory(this.clockSourceProvider,
        AppModule.executorSource(appModule), adsFactoryProvider, AppModule.userAgentSource(appModule),
        eventProvider, getMeasurementProvider, AppModule.schedulerSource(appModule),
        AppModule.localeSource(appModule)));
    // Hands this component, while still under construction, to the renderer factories that follow.
    this.getResourceSetProvider = InstanceProvider.of(this);
    this.getRendererFactoryProvider = new RendererContextFactory(eventProvider, getResourceSetProvider);
    // RendererPipeline is built only from the FileStore; RtbInterstitialRendererFactory is its
    // only consumer.
    this.getRendererSetProvider3 = new RendererPipelineFactory(fileProvider);
    // RTB interstitial renderer built from the bundle collector, renderer source, renderer context
    // and pipeline; it becomes the "RtbRendererInterstitial" map entry.
    this.getMeasureProviderB = new RtbInterstitialRendererFactory(bundleCollectorProvider,
        AppModule.rendererSource(appModule), getRendererFactoryProvider, getRendererSetProvider3);
    this.getInterstitialProvider = new ThirdPartyAdapterFactory(eventProvider,
        AppModule.executorSource(appModule), getResourceSetProvider, DefaultExecutorFactory.create());
    this.getInterstitialSetProvider = new ThirdPartyRendererFactory<>(bundleCollectorProvider,
        AppModule.rendererSource(appModule), AppModule.adapterSource(appModule), getInterstitialProvider);
    this.getThirdPartyProvider = CachedProvider.wrap(new ThirdPartyClientFactory(this.contextProvider,
        AppModule.backgroundExecutorSource(appModule), AppModule.thirdPartySource(appModule)));
    this.firstPartyProvider = new FirstPartyConfigFactory(AppModule.firstPartySource(appModule));
    this.customProvider = CachedProvider.wrap(new CustomAdLoaderFactory(WebViewOptionsFactory.create(),
        eventProvider, AppModule.localeSource(appModule), getThirdPartyProvider,
        AppModule.executorSource(appModule), AppModule.customAdSource(appModule), getSettingsProvider,
        firstPartyProvider));
    this.customTabsProvider = new FirstPartyRendererFactory(eventProvider, AppModule.executorSource(appModule),
        getListenerSetProvider, AppModule.customTabsSource(appModule), getResourceSetProvider, customProvider,
        RenderingOptions.create());
    this.getRecursiveProvider = new CustomAdSourceFactory(holderModule);
    this.getRendererMapProvider = new CustomAdPresenterFactory(eventProvider, getResourceSetProvider);
    this.getRendererListProvider = new CustomRendererFactory<>(bundleCollectorProvider,
        AppModule.rendererSource(appModule), getRecursiveProvider, getRendererMapProvider);
    this.getRendererLookupProvider = new CustomTabsRendererFactory(eventProvider,
        AppModule.customTabsSource(appModule), getResourceSetProvider, AppModule.mediaSource(appModule));
    this.getRendererSetProvider4 = new RecursiveConfigFactory(signalModule);
    this.getRendererEventProvider = new HolderModuleFactory(holderModule);
    this.getRendererStoreProvider = new SetModuleFactory(setModule);
    this.getRendererTagProvider = new RecursiveRendererFactory(AppModule.clockSource(appModule),
        getRendererSetProvider4, getRendererEventProvider, getRendererStoreProvider);
    // builder(6) for six names. Again the types decide: "FirstPartyRenderer" maps to
    // customTabsProvider (a FirstPartyRenderer), and "CustomTabsRenderer" maps to
    // getRendererLookupProvider (a CustomTabsRenderer).
    MapProviderBuilder rendererMapBuilder = MapProviders.builder(6);
    rendererMapBuilder.put("RtbRendererInterstitial", getMeasureProviderB);
    rendererMapBuilder.put("ThirdPartyRenderer", getInterstitialSetProvider);
    rendererMapBuilder.put("FirstPartyRenderer", customTabsProvider);
    rendererMapBuilder.put("CustomRenderer", getRendererListProvider);
    rendererMapBuilder.put("CustomTabsRenderer", getRendererLookupProvider);
    rendererMapBuilder.put("RecursiveRenderer", getRendererTagProvider);
    this.getRendererSlotProvider = rendererMapBuilder.build();
    // Registry over the six-entry renderer map, wrapped.
    this.getRendererPageProvider = CachedProvider.wrap(new RendererRegistryFactory<>(getRendererSlotProvider));
    // RenderCoordinator joins nine inputs: bundle collector, clock source, page collection,
    // resource loader, reporting source, registry, both executors and reporter.
    this.getViewProviderB = new RenderCoordinatorFactory<>(bundleCollectorProvider, this.clockSourceProvider,
        getPageCollectionProvider, getResourceProvider, AppModule.reportingSource(appModule),
        getRendererPageProvider, DefaultExecutorFactory.create(), AppModule.backgroundExecutorSource(appModule),
        getReporterProvider);
    // App event listener pair: the page-module binding and the loader binding, merged next.
    this.getRendererMapProvider2 = new PageAppEventListenerFactory(pageModule, adsProvider);
    this.getRendererCollectorProvider = CachedProvider.wrap(
        new LoaderAppEventListenerFactory(getLoaderProvider, DefaultExecutorFactory.create()));
    // builder(2, 0) with two add calls for the two app event bindings.
    SetProviderBuilder appEventListenerSetBuilder = SetProviders.builder(2, 0);
    appEventListenerSetBuilder.add(getRendererMapProvider2);
    appEventListenerSetBuilder.add(getRendererCollectorProvider);
    this.getRendererBatchProvider = appEventListenerSetBuilder.build();
    this.getSignalProviderD = CachedProvider.wrap(new AppEventDispatcherFactory(getRendererBatchProvider));
    // Fixed to a literal null rather than any constructor argument.
    this.getSignalProviderE = InstanceProvider.ofNullable(null);
    this.getSignalSetProvider = new SignalCacheFactory(AppModule.appContextSource(appModule));
    // AdapterSignalSource takes seven inputs. SignalOptions and NetworkMonitor both receive this
    // one provider.
    this.getSignalHolderProvider = new AdapterSignalSourceFactory(AppModule.appContextSource(appModule),
        AppModule.customTabsSource(appModule), SignalTimeoutFactory.create(),
        AppModule.adapterSignalSource(appModule), AppModule.adapterSettingsSource(appModule),
        AppModule.adapterTimeoutSource(appModule), SignalRetryPolicyFactory.create());
    this.getSignalOptionalProvider = new SignalOptionsFactory(DefaultExecutorFactory.create(),
        getSignalSetProvider, getSignalHolderProvider);
    this.getNetworkCheckProvider = new NetworkCheckFactory(eventProvider);
    this.getNetworkMonitorProvider = new NetworkMonitorFactory(NetworkExecutorFactory.create(),
        DefaultExecutorFactory.create(), getNetworkCheckProvider, getSignalHolderProvider);
    this.getNetworkStateProvider = new NetworkStateFactory(getListenerSetProvider, getNetworkMonitorProvider,
        DefaultExecutorFactory.create(), AppModule.backgroundExecutorSource(appModule), getOutputProvider);
    // ProviderMapProviders rather than MapProviders. The map keeps getNetworkStateProvider itself
    // as the value for "Network", matching the ft3<NetworkHandler> value type of
    // connectivityProvider.
    ProviderMapProviderBuilder networkHandlerMapBuilder = ProviderMapProviders.builder(1);
    networkHandlerMapBuilder.put("Network", getNetworkStateProvider);
    this.connectivityProvider = networkHandlerMapBuilder.build();
    // NetworkClient joins the network handler map, the default executor and the EventStore.
    this.getNetworkClientProvider = new NetworkClientFactory(connectivityProvider, DefaultExecutorFactory.create(),
        eventStoreProvider);
    // AdRequestFlow takes twelve inputs. It is wrapped, and adRequestFlow() returns its value, so
    // every input above must be assigned before this line.
    this.getNetworkRequestProvider = CachedProvider.wrap(new AdRequestFlowFactory<>(getTagMapProviderB,
        getListenerSetProvider, bundleCollectorProvider, getHookSetProvider, getViewProviderB,
        getSignalProviderD, getSignalProviderE, getSignalOptionalProvider, componentListProvider,
        DefaultExecutorFactory.create(), getNetworkClientProvider, getReporterProvider));
    // Most listener providers from here on are not merged into sets in this constructor and are
    // exposed through the static …Of accessors. The event-binding and reward sets are merged
    // below.
    this.getSignalOptionalProvider2 = new ClockClickListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.getSignalStoreProvider = new ModuleClickListenerSetFactory(setModule);
    this.getSignalSetProvider3 = new PageImpressionListenerFactory(pageModule, adsProvider);
    this.eventSignalSetProvider = new ClockImpressionListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.moduleSignalSetProvider = new ModuleImpressionListenerSetFactory(setModule);
    // ListenerState provider wrapped and read only by the state impression listener on the next
    // line.
    this.getSignalProviderF = CachedProvider.wrap(ListenerStateFactory.create());
    this.getSignalSetProvider4 = new StateImpressionListenerFactory(getSignalProviderF);
    this.getSignalSetProvider5 = new PageOpenListenerFactory(pageModule, adsProvider);
    this.getSchedulerHolderProvider = CachedProvider.wrap(
        new LoaderOpenListenerFactory(getLoaderProvider, DefaultExecutorFactory.create()));
    this.getSchedulerProviderB = new ClockOpenListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.adProviderA = new ModuleOpenListenerSetFactory(setModule);
    this.adProviderB = new ModuleCloseListenerSetFactory(setModule);
    this.getTagSetProvider = new PageEngagementListenerFactory(pageModule, adsProvider);
    this.adSetProvider = CachedProvider.wrap(
        new LoaderEngagementListenerFactory(getLoaderProvider, DefaultExecutorFactory.create()));
    this.adSetProvider3 = new ClockEngagementListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.adProviderC = new ModuleEngagementListenerSetFactory(setModule);
    this.adProviderD = new ModuleVideoListenerSetFactory(setModule);
    this.adSetProvider4 = new ModuleVideoStateListenerSetFactory(setModule);
    this.getTagSetProvider3 = CachedProvider.wrap(new PageLifecycleListenerFactory(pageModule, adsProvider));
    this.consentSetProvider = CachedProvider.wrap(
        new LoaderLifecycleListenerFactory(getLoaderProvider, DefaultExecutorFactory.create()));
    this.getMeasureProviderC = CachedProvider.wrap(
        new SchedulerLifecycleListenerFactory(getSchedulerProvider, DefaultExecutorFactory.create(), getUrlProvider));
    this.getMeasureProviderD = new ClockLifecycleListenerSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.getMeasureSetProvider3 = new ModuleLifecycleListenerSetFactory(setModule);
    this.getMeasureSetProvider4 = new ExtraLifecycleListenerSetFactory(setModule);
    this.getMeasureSetProvider5 = CachedProvider.wrap(
        new PageBuilderLifecycleListenerFactory(getPageBuilderProvider, DefaultExecutorFactory.create()));
    this.getMeasureProviderE = new ClockEventBindingSetFactory(eventModule, getClockProvider,
        DefaultExecutorFactory.create());
    this.getViewSetProvider = new ModuleEventBindingSetFactory(setModule);
    // builder(0, 2): no single add, two addAll calls joining the clock and set-module
    // event-binding sets.
    SetProviderBuilder eventBindingSetBuilder = SetProviders.builder(0, 2);
    eventBindingSetBuilder.addAll(getMeasureProviderE);
    eventBindingSetBuilder.addAll(getViewSetProvider);
    this.getViewSetProvider2 = eventBindingSetBuilder.build();
    this.getViewSetProvider3 = CachedProvider.wrap(new EventBindingSetFactory(getViewSetProvider2));
    this.getViewSetProvider4 = new ModuleMeasurementListenerSetFactory(setModule);
    this.getViewSetProvider5 = new ModuleVideoCallbackSetFactory(setModule);
    this.getViewSetProvider6 = new ModuleMetadataListenerSetFactory(setModule);
    this.getViewSetProvider7 = new ModuleRewardListenerSetFactory(setModule);
    // builder(0, 1): a set built from exactly one other set, the set-module reward listeners.
    SetProviderBuilder rewardListenerSetBuilder = SetProviders.builder(0, 1);
    rewardListenerSetBuilder.addAll(getViewSetProvider7);
    this.getViewSetProvider8 = rewardListenerSetBuilder.build();
    // RewardDispatcher over the one-source reward set, wrapped.
    this.getViewProvider = CachedProvider.wrap(new RewardDispatcherFactory(getViewSetProvider8));
    this.getViewProviderB2 = new ModuleRevenueListenerSetFactory(setModule);
    this.getViewSetProvider9 = new ModuleUnloadListenerSetFactory(setModule);
  }

  // Pairs the SignalBuilder taken from buildSignalProvider with AdExecutors.defaultExecutor.
  // NullChecks.ensure runs on the executor before the binding is created, so a binding is only
  // built after that check on the executor.
  public static ProvidedBinding signalBuilderBinding(AdsComponent2 component) {
    SignalBuilder signalBuilder = component.buildSignalProvider.A();
    AdExecutor executor = AdExecutors.defaultExecutor;
    NullChecks.ensure(executor);
    return new ProvidedBinding<>(signalBuilder, executor);
  }

  // Returns the value of getNetworkRequestProvider, the wrapped request flow assembled at the end
  // of the constructor.
  @Override
  public final AdRequestFlow<LoadedAd> adRequestFlow() {
    return getNetworkRequestProvider.A();
  }

  // Returns the value of getPageCollectionProvider, built from the set module and the combined
  // load listener set.
  @Override
  public final PageCollection pageCollection() {
    return getPageCollectionProvider.A();
  }

  // Creates a fresh AppComponent4 on each call from the stored app module, this component, the
  // caller's params and callback, and a literal null as the last argument.
  @Override
  public final AdSession newSession(AdSessionParams params, AdSessionCallback callback) {
    return new AppComponent4(this.getSignalCollector, createSession, params, callback, null);
  }

  // This and the following accessors each return one field of the given component unchanged. All
  // are typed raw ft3 except getRendererSetOf. This one returns the clock-based click listener
  // set.
  public static ft3 getSignalOptionalProvider2Of(AdsComponent2 component) {
    return component.getSignalOptionalProvider2;
  }

  // Returns the clock-based lifecycle listener set built from eventModule.
  public static ft3 getMeasureProviderDOf(AdsComponent2 component) {
    return component.getMeasureProviderD;
  }

  public static ft3 adSetProvider3Of(AdsComponent2 component) {
    return component.adSetProvider3;
  }

  public static ft3 getSchedulerProviderBOf(AdsComponent2 component) {
    return component.getSchedulerProviderB;
  }

  // Returns the page-module engagement listener, fed adsProvider.
  public static ft3 getTagSetProviderOf(AdsComponent2 component) {
    return component.getTagSetProvider;
  }

  public static ft3 getSignalSetProvider3Of(AdsComponent2 component) {
    return component.getSignalSetProvider3;
  }

  public static ft3 getSignalSetProvider5Of(AdsComponent2 component) {
    return component.getSignalSetProvider5;
  }

  public static ft3 getTagSetProvider3Of(AdsComponent2 component) {
    return component.getTagSetProvider3;
  }

  // Returns the wrapped ThirdPartyClient provider that CustomAdLoader also reads.
  public static ft3 getThirdPartyProviderOf(AdsComponent2 component) {
    return component.getThirdPartyProvider;
  }

  public static ft3 getSignalSetProvider4Of(AdsComponent2 component) {
    return component.getSignalSetProvider4;
  }

  public static ft3 getSignalStoreProviderOf(AdsComponent2 component) {
    return component.getSignalStoreProvider;
  }

  public static ft3 getMeasureSetProvider4Of(AdsComponent2 component) {
    return component.getMeasureSetProvider4;
  }

  public static ft3 getViewSetProvider4Of(AdsComponent2 component) {
    return component.getViewSetProvider4;
  }

  public static ft3 getViewSetProvider9Of(AdsComponent2 component) {
    return component.getViewSetProvider9;
  }

  // Returns contextProvider, the Context from the network module, not the signalModule-based
  // Context that eventProviderOf returns.
  public static ft3 contextProviderOf(AdsComponent2 component) {
    return component.contextProvider;
  }

  public static ft3 adSetProviderOf(AdsComponent2 component) {
    return component.adSetProvider;
  }

  public static ft3 getSchedulerHolderProviderOf(AdsComponent2 component) {
    return component.getSchedulerHolderProvider;
  }

  public static ft3 consentSetProviderOf(AdsComponent2 component) {
    return component.consentSetProvider;
  }

  // Returns eventProvider, the Context built by AppContextFactory on top of contextProvider.
  public static ft3 eventProviderOf(AdsComponent2 component) {
    return component.eventProvider;
  }

  public static ft3 getMeasureProviderCOf(AdsComponent2 component) {
    return component.getMeasureProviderC;
  }

  public static ft3 adProviderCOf(AdsComponent2 component) {
    return component.adProviderC;
  }

  public static ft3 getViewSetProvider6Of(AdsComponent2 component) {
    return component.getViewSetProvider6;
  }

  public static ft3 adProviderAOf(AdsComponent2 component) {
    return component.adProviderA;
  }

  public static ft3 moduleSignalSetProviderOf(AdsComponent2 component) {
    return component.moduleSignalSetProvider;
  }

  public static ft3 getMeasureSetProvider3Of(AdsComponent2 component) {
    return component.getMeasureSetProvider3;
  }

  public static ft3 adProviderBOf(AdsComponent2 component) {
    return component.adProviderB;
  }

  public static ft3 adSetProvider4Of(AdsComponent2 component) {
    return component.adSetProvider4;
  }

  public static ft3 getMeasureSetProvider5Of(AdsComponent2 component) {
    return component.getMeasureSetProvider5;
  }

  public static ft3 getViewProviderB2Of(AdsComponent2 component) {
    return component.getViewProviderB2;
  }

  public static ft3 adProviderDOf(AdsComponent2 component) {
    return component.adProviderD;
  }

  // Returns the session string provider shared by AdSettings, AdTrace, BidderSignal and
  // RequestComponents.
  public static ft3 getRendererSetProvider2Of(AdsComponent2 component) {
    return component.getRendererSetProvider2;
  }

  // Returns the AdListenerRegistry built from signalModule, which many signal, consent, event and
  // network factories also receive.
  public static ft3 getListenerSetProviderOf(AdsComponent2 component) {
    return component.getListenerSetProvider;
  }

  public static ft3 getViewSetProvider5Of(AdsComponent2 component) {
    return component.getViewSetProvider5;
  }

  // Returns the wrapped ResourceLoader, built from the clock source, user agent, locale and
  // scheduler inputs.
  public static ft3 getResourceProviderOf(AdsComponent2 component) {
    return component.getResourceProvider;
  }

  // The only accessor typed with a concrete class; it returns the stored set module rather than a
  // provider.
  public static SetModule getRendererSetOf(AdsComponent2 component) {
    return component.getRendererSet;
  }

  // Returns the RewardDispatcher provider built over the reward listener set.
  public static ft3 getViewProviderOf(AdsComponent2 component) {
    return component.getViewProvider;
  }

  // Returns the wrapped Reporter shared by the clock source, render coordinator and request flow.
  public static ft3 getReporterProviderOf(AdsComponent2 component) {
    return component.getReporterProvider;
  }

  // Returns the EventBindingSet provider built from the merged event-binding sets.
  public static ft3 getViewSetProvider3Of(AdsComponent2 component) {
    return component.getViewSetProvider3;
  }

  // Returns the clock-based impression listener set built from eventModule.
  public static ft3 eventSignalSetProviderOf(AdsComponent2 component) {
    return component.eventSignalSetProvider;
  }
}
