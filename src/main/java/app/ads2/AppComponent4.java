/*
 * Builds and holds a graph of ad-serving objects from an app-level module, a context module, a
 * session holder and a view module. The constructor creates every provider in dependency order,
 * and most feed the next one. Listener contributions from AdsComponent2 are merged with bindings
 * made here into sets, and each set feeds one consumer such as AdRequest, SignalCollector, Keys,
 * AdConfig, Size, Scheduler, Fetcher or Dispatcher. The overriding methods only read from these
 * providers: some return one object, the two page-data methods bundle ten objects, and createAds
 * combines session state with several providers into an adapter. Four holders created in the
 * constructor are shared by every factory that receives them.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

import w7.EventLogger;
import x7.ScheduledListener;

public final class AppComponent4 extends AppComponent {

  public final AppComponent4 self = this;

  public final AppModule appModule;

  /**
   * Despite its name, this is the AdsComponent2 module that supplies the context, the environment,
   * the options and the externally contributed listener sets used throughout the constructor.
   */
  public final AdsComponent2 contextModule;

  /**
   * Made once per component and shared by three bindings: the ad-request cache binding, the
   * measure cache binding and the media scheduled binding.
   */
  public final PageCacheHolder pageCacheHolder;

  /**
   * Made here and read only by the tracker binding.
   */
  public final WebSettings webSettings;

  /**
   * Passed in, not created here. The settings, config and identity factories read it, and
   * createAds also reads it directly.
   */
  public final SessionHolder sessionHolder;

  public final ViewModule viewModule;

  /**
   * Made here and handed only to the event logger factory.
   */
  public final EventHolder eventHolder;

  /**
   * Made here and handed only to the consent manager factory.
   */
  public final ConsentHolder consentHolder;

  /**
   * A plain factory over sessionHolder, with no DoubleCheck wrapper. It is the most widely shared
   * input in the graph.
   */
  public final Provider<Settings> settingsProvider;

  /**
   * Raw Provider type. It is wrapped once and passed to both cache bindings, so the ad-request set
   * and the measure set are built from the same shared listener.
   */
  public final Provider sharedListenerProvider;

  public final Provider<ProvidedBinding<AdRequestListener>> cacheAdRequestBinding;

  public final Provider<LocalStore> localStoreProvider;

  /**
   * Derived from settings. It feeds the flag source and all four flag listener-set factories.
   */
  public final Provider<JSONObject> jsonConfigProvider;

  public final Provider<FlagSource> flagSourceProvider;

  public final Provider<FlagCache> flagCacheProvider;

  public final Provider<FlagFetcher> flagFetcherProvider;

  /**
   * Central flag object. It feeds the ad-request, signal, scheduled and page flag listener sets,
   * and it also feeds Assets.
   */
  public final Provider<FlagManager> flagManagerProvider;

  public final Provider<Set<ProvidedBinding<AdRequestListener>>> flagAdRequestListenersProvider;

  public final Provider<Client> clientProvider;

  public final Provider<Tracker> trackerProvider;

  public final Provider<ProvidedBinding<AdRequestListener>> trackerBinding;

  /**
   * Merged set with five sources. Two collections come from AdsComponent2, plus the cache binding,
   * the flag listener collection and the tracker binding.
   */
  public final Provider<Set<ProvidedBinding<AdRequestListener>>> adRequestListenersProvider;

  public final Provider<AdRequest> adRequestProvider;

  /**
   * Shared device object. Seven bindings wrap it (key, signal, tag, ad-config, dispatch, scheduled
   * and click), and createAds also reads it directly.
   */
  public final Provider<Device> deviceProvider;

  public final Provider<ProvidedBinding<KeyListener>> deviceKeyBinding;

  public final Provider<Config> configProvider;

  public final Provider<Identity> identityProvider;

  public final Provider<Bidder> bidderProvider;

  public final Provider<View> adViewProvider;

  /**
   * Shared auction object. It feeds five unwrapped bindings (key, signal, ad-config, measure and
   * click), each paired with an ExecutorFactory provider.
   */
  public final Provider<Auction> auctionProvider;

  public final Provider<ProvidedBinding<KeyListener>> auctionKeyBinding;

  /**
   * Used together with loaderProvider by four loader bindings: signal, ad-config, fetch and
   * viewability.
   */
  public final Provider<SignalSet> signalSetProvider;

  public final Provider<Loader> loaderProvider;

  public final Provider<ProvidedBinding<SignalListener>> loaderSignalBinding;

  public final Provider<ProvidedBinding<SignalListener>> deviceSignalBinding;

  public final Provider<ProvidedBinding<Tag>> deviceTagBinding;

  public final Provider<Set<ProvidedBinding<Tag>>> tagsProvider;

  public final Provider<TagSet> tagSetProvider;

  public final Provider<ProvidedBinding<SignalListener>> tagSetBinding;

  public final Provider<ProvidedBinding<SignalListener>> auctionSignalBinding;

  public final Provider<Set<ProvidedBinding<SignalListener>>> flagSignalListenersProvider;

  public final Provider<Set<ProvidedBinding<SignalListener>>> signalListenersProvider;

  public final Provider<SignalCollector> signalCollectorProvider;

  /**
   * Feeds the reporter key, fetch and click listener collections through viewModule, and in
   * createAds it also supplies the renderer handler set.
   */
  public final Provider<SignalReporter> signalReporterProvider;

  public final Provider<Set<ProvidedBinding<KeyListener>>> reporterKeyListenersProvider;

  public final Provider<ViewConfig> viewConfigProvider;

  public final Provider<View> containerViewProvider;

  public final Provider<ViewWatcher> viewWatcherProvider;

  public final Provider<ProvidedBinding<KeyListener>> watcherKeyBinding;

  public final Provider<Set<ProvidedBinding<KeyListener>>> keyListenersProvider;

  /**
   * Read by the media factory, by Assets and by both page-data methods.
   */
  public final Provider<Keys> keysProvider;

  public final Provider<ProvidedBinding<AdConfigListener>> loaderAdConfigBinding;

  public final Provider<ProvidedBinding<AdConfigListener>> deviceAdConfigBinding;

  public final Provider<ProvidedBinding<AdConfigListener>> auctionAdConfigBinding;

  public final Provider<Set<ProvidedBinding<AdConfigListener>>> adConfigListenersProvider;

  public final Provider<AdConfig> adConfigProvider;

  public final Provider<Hook> hookProvider;

  public final Provider<ProvidedBinding<Hook>> hookBinding;

  public final Provider<Set<ProvidedBinding<Hook>>> hooksProvider;

  public final Provider<HookRegistry> hookRegistryProvider;

  public final Provider<ProvidedBinding<DispatchListener>> deviceDispatchBinding;

  public final Provider<Set<ProvidedBinding<DispatchListener>>> dispatchListenersProvider;

  public final Provider<Dispatcher> dispatcherProvider;

  public final Provider<ProvidedBinding<Measure>> cacheMeasureBinding;

  public final Provider<ProvidedBinding<Measure>> auctionMeasureBinding;

  public final Provider<Layout> layoutProvider;

  public final Provider<ProvidedBinding<Measure>> layoutMeasureBinding;

  public final Provider<ProvidedBinding<Measure>> contextMeasureBinding;

  public final Provider<Set<ProvidedBinding<Measure>>> measuresProvider;

  public final Provider<Size> sizeProvider;

  public final Provider<Media> mediaProvider;

  public final Provider<ProvidedBinding<ScheduledListener>> mediaScheduledBinding;

  public final Provider<ProvidedBinding<ScheduledListener>> deviceScheduledBinding;

  public final Provider<Set<ProvidedBinding<ScheduledListener>>> flagScheduledListenersProvider;

  public final Provider<ProvidedBinding<ScheduledListener>> layoutScheduledBinding;

  public final Provider<Set<ProvidedBinding<ScheduledListener>>> scheduledListenersProvider;

  /**
   * Returned by webViewProvider, and also passed to the scheduler monitor, Assets and the
   * page-data methods.
   */
  public final Provider<Scheduler> schedulerProvider;

  /**
   * A set with a single collection source, AdsComponent2, and no binding made here.
   */
  public final Provider<Set<ProvidedBinding<r7.UrlListener.Callback>>> urlCallbacksProvider;

  public final Provider<Url> urlProvider;

  public final Provider<ProvidedBinding<FetchListener>> loaderFetchBinding;

  public final Provider<Set<ProvidedBinding<FetchListener>>> reporterFetchListenersProvider;

  public final Provider<Set<ProvidedBinding<FetchListener>>> fetchListenersProvider;

  public final Provider<Fetcher> fetcherProvider;

  public final Provider<ProvidedBinding<Click>> deviceClickBinding;

  public final Provider<ProvidedBinding<Click>> auctionClickBinding;

  public final Provider<Set<ProvidedBinding<Click>>> reporterClickListenersProvider;

  public final Provider<Set<ProvidedBinding<Click>>> clickListenersProvider;

  public final Provider<Impression> impressionProvider;

  public final Provider<ProvidedBinding<Viewability>> loaderViewabilityBinding;

  /**
   * A set with one individual provider, the loader viewability binding, and no collections.
   */
  public final Provider<Set<ProvidedBinding<Viewability>>> viewabilityBindingsProvider;

  public final Provider<ClickHandler> clickHandlerProvider;

  public final Provider<RequestObserver> requestObserverProvider;

  public final Provider<Set<ProvidedBinding<RequestObserver>>> requestObserverBindingsProvider;

  /**
   * Wraps the one collection produced by the request observer set factory. Its only root is the
   * AdRequest singleton.
   */
  public final Provider<Set<ProvidedBinding<RequestObserver>>> requestObserversProvider;

  public final Provider<ObserverRegistry> observerRegistryProvider;

  public final Provider<SchedulerMonitor> schedulerMonitorProvider;

  public final Provider<Set<ProvidedBinding<PageListener>>> flagPageListenersProvider;

  public final Provider<Set<ProvidedBinding<PageListener>>> pageListenersProvider;

  public final Provider<PageListenerRegistry> pageListenerRegistryProvider;

  public final Provider<ConsentManager> consentManagerProvider;

  public final Provider<EventLogger> eventLoggerProvider;

  public final Provider<ProvidedBinding<Pixel>> pixelBinding;

  public final Provider<Set<ProvidedBinding<Pixel>>> pixelsProvider;

  public final Provider<Filter> filterProvider;

  /**
   * Built from seventeen inputs and returned by loadAccounts. Because it is created last, every
   * provider it needs is already assigned.
   */
  public final Provider<Assets> assetsProvider;

  /**
   * The raw Provider casts around ExecutorFactory.create() and FlagFetcherDefaultsFactory.create()
   * are what need the unchecked suppression. The statements below form a dependency order: each
   * final field is assigned before any later factory takes it as an argument, so moving a line
   * above its inputs would read an unassigned final field.
   */
  @SuppressWarnings("unchecked")
  public AppComponent4(
      AppModule appModule,
      AdsComponent2 contextModule,
      SessionHolder sessionHolder,
      ViewModule viewModule,
      Modules modules) {
    this.appModule = appModule;
    this.contextModule = contextModule;
    // These four holders are created here rather than injected, so every factory that receives one
    // shares that same instance for the life of this component.
    this.pageCacheHolder = new PageCacheHolder();
    this.webSettings = new WebSettings();
    this.sessionHolder = sessionHolder;
    this.viewModule = viewModule;
    this.eventHolder = new EventHolder();
    this.consentHolder = new ConsentHolder();
    // No wrapper here, unlike most providers below. Consumers reach the session holder through
    // this factory.
    this.settingsProvider = new SettingsFactory(sessionHolder);
    // DoubleCheck.provider keeps a single instance per component. The same listener therefore
    // backs cacheAdRequestBinding and cacheMeasureBinding.
    this.sharedListenerProvider =
        DoubleCheck.provider(
            new SharedListenerFactory(
                AdsComponent2.contextProvider(contextModule),
                this.settingsProvider,
                AppModule.listenerInputProvider(appModule)));
    this.cacheAdRequestBinding =
        DoubleCheck.provider(
            new CacheAdRequestBindingFactory(this.pageCacheHolder, this.sharedListenerProvider));
    this.localStoreProvider =
        DoubleCheck.provider(new LocalStoreFactory(AppModule.storageProvider(appModule)));
    this.jsonConfigProvider =
        DoubleCheck.provider(new JsonConfigFactory(this.settingsProvider));
    // The flag pipeline runs source, then cache and fetcher, then manager. The source combines
    // settings, the clock and the JSON config with a static default set.
    this.flagSourceProvider =
        DoubleCheck.provider(
            new FlagSourceFactory(
                this.settingsProvider,
                AppModule.clockProvider(appModule),
                this.jsonConfigProvider,
                FlagSourceDefaultsFactory.create()));
    this.flagCacheProvider =
        DoubleCheck.provider(
            new FlagCacheFactory(
                AdsComponent2.environmentProvider(contextModule), this.flagSourceProvider));
    this.flagFetcherProvider =
        DoubleCheck.provider(
            new FlagFetcherFactory(
                this.flagSourceProvider,
                this.localStoreProvider,
                (Provider) FlagFetcherDefaultsFactory.create()));
    // The manager takes the local store, the flag cache, the app executor, the fetcher and flag
    // options. Every flag listener collection below derives from it.
    this.flagManagerProvider =
        DoubleCheck.provider(
            new FlagManagerFactory(
                this.localStoreProvider,
                this.flagCacheProvider,
                AppModule.executorProvider(appModule),
                this.flagFetcherProvider,
                AppModule.flagOptionsProvider(appModule)));
    this.flagAdRequestListenersProvider =
        DoubleCheck.provider(
            new FlagAdRequestListenersFactory(
                this.flagManagerProvider,
                (Provider) ExecutorFactory.create(),
                this.jsonConfigProvider));
    // Client, tracker and tracker binding are plain factories with no DoubleCheck wrapper. The
    // client comes from viewModule.
    this.clientProvider = new ClientFactory(viewModule);
    this.trackerProvider = new TrackerFactory(this.clientProvider);
    this.trackerBinding = new TrackerBindingFactory(this.webSettings, this.trackerProvider);
    // The builder arguments are the number of individual providers, then the number of collection
    // providers. Here two addProvider calls (cache and tracker) and three addCollectionProvider
    // calls match builder(2, 3).
    SetFactoryBuilder adRequestListenersBuilder = SetFactory.builder(2, 3);
    adRequestListenersBuilder.addCollectionProvider(
        AdsComponent2.adRequestListenersProvider(contextModule));
    adRequestListenersBuilder.addCollectionProvider(
        AdsComponent2.extraAdRequestListenersProvider(contextModule));
    adRequestListenersBuilder.addProvider(this.cacheAdRequestBinding);
    adRequestListenersBuilder.addCollectionProvider(this.flagAdRequestListenersProvider);
    adRequestListenersBuilder.addProvider(this.trackerBinding);
    this.adRequestListenersProvider = adRequestListenersBuilder.build();
    // AdRequest receives the merged listener set rather than any single contribution, so a new
    // listener must be added to the builder above.
    this.adRequestProvider =
        DoubleCheck.provider(new AdRequestFactory(this.adRequestListenersProvider));
    this.deviceProvider = DoubleCheck.provider(DeviceFactory.create());
    this.deviceKeyBinding =
        DoubleCheck.provider(
            new DeviceKeyBindingFactory(this.deviceProvider, AppModule.executorProvider(appModule)));
    // Like settings, config and identity are unwrapped factories over sessionHolder.
    this.configProvider = new ConfigFactory(sessionHolder);
    this.identityProvider = new IdentityFactory(sessionHolder);
    this.bidderProvider =
        DoubleCheck.provider(
            new BidderFactory(
                AppModule.networkProvider(appModule),
                AppModule.requestQueueProvider(appModule),
                this.settingsProvider,
                this.identityProvider));
    this.adViewProvider = new AdViewFactory(viewModule);
    // Auction takes twelve inputs, including the bidder and the ad view. Its per-type bindings
    // follow below.
    this.auctionProvider =
        DoubleCheck.provider(
            new AuctionFactory(
                AdsComponent2.environmentProvider(contextModule),
                (Provider) ExecutorFactory.create(),
                AppModule.executorProvider(appModule),
                AppModule.loggerProvider(appModule),
                this.configProvider,
                this.settingsProvider,
                AdsComponent2.auctionInputProvider(contextModule),
                this.bidderProvider,
                this.adViewProvider,
                AppModule.localeProvider(appModule),
                AdsComponent2.auctionOptionsProvider(contextModule),
                AppModule.rendererProvider(appModule)));
    // This binding and the other auction bindings are not wrapped, unlike the device bindings,
    // which are wrapped with DoubleCheck.
    this.auctionKeyBinding =
        new AuctionKeyBindingFactory(this.auctionProvider, (Provider) ExecutorFactory.create());
    // The signal set and the loader share the environment, buffer, config, settings and network
    // inputs.
    this.signalSetProvider =
        DoubleCheck.provider(
            new SignalSetFactory(
                AdsComponent2.environmentProvider(contextModule),
                AppModule.bufferProvider(appModule),
                AppModule.fileProvider(appModule),
                this.configProvider,
                this.settingsProvider,
                AppModule.networkProvider(appModule)));
    this.loaderProvider =
        DoubleCheck.provider(
            new LoaderFactory(
                AdsComponent2.environmentProvider(contextModule),
                AppModule.bufferProvider(appModule),
                this.configProvider,
                this.settingsProvider,
                AppModule.networkProvider(appModule),
                AppModule.displayProvider(appModule),
                AdsComponent2.loaderOptionsProvider(contextModule)));
    this.loaderSignalBinding =
        DoubleCheck.provider(
            new LoaderSignalBindingFactory(
                this.signalSetProvider, (Provider) ExecutorFactory.create(), this.loaderProvider));
    this.deviceSignalBinding =
        DoubleCheck.provider(
            new DeviceSignalBindingFactory(
                this.deviceProvider, AppModule.executorProvider(appModule)));
    this.deviceTagBinding =
        DoubleCheck.provider(
            new DeviceTagBindingFactory(this.deviceProvider, AppModule.executorProvider(appModule)));
    // builder(1, 1): one collection from AdsComponent2 plus the device tag binding.
    SetFactoryBuilder tagsBuilder = SetFactory.builder(1, 1);
    tagsBuilder.addCollectionProvider(AdsComponent2.tagsProvider(contextModule));
    tagsBuilder.addProvider(this.deviceTagBinding);
    this.tagsProvider = tagsBuilder.build();
    this.tagSetProvider =
        DoubleCheck.provider(new TagSetFactory(this.tagsProvider, this.settingsProvider));
    this.tagSetBinding =
        new TagSetBindingFactory(this.tagSetProvider, (Provider) ExecutorFactory.create());
    this.auctionSignalBinding =
        new AuctionSignalBindingFactory(this.auctionProvider, (Provider) ExecutorFactory.create());
    this.flagSignalListenersProvider =
        DoubleCheck.provider(
            new FlagSignalListenersFactory(
                this.flagManagerProvider,
                (Provider) ExecutorFactory.create(),
                this.jsonConfigProvider));
    // builder(6, 3) counts six addProvider calls (two from AdsComponent2 plus loader, device,
    // tag-set and auction) and three addCollectionProvider calls (two from AdsComponent2 plus the
    // flag collection).
    SetFactoryBuilder signalListenersBuilder = SetFactory.builder(6, 3);
    signalListenersBuilder.addProvider(AdsComponent2.signalListenerProvider(contextModule));
    signalListenersBuilder.addProvider(AdsComponent2.extraSignalListenerProvider(contextModule));
    signalListenersBuilder.addCollectionProvider(
        AdsComponent2.signalListenersProvider(contextModule));
    signalListenersBuilder.addCollectionProvider(
        AdsComponent2.extraSignalListenersProvider(contextModule));
    signalListenersBuilder.addProvider(this.loaderSignalBinding);
    signalListenersBuilder.addProvider(this.deviceSignalBinding);
    signalListenersBuilder.addProvider(this.tagSetBinding);
    signalListenersBuilder.addProvider(this.auctionSignalBinding);
    signalListenersBuilder.addCollectionProvider(this.flagSignalListenersProvider);
    this.signalListenersProvider = signalListenersBuilder.build();
    // The signal collector receives the full nine-source set. The reporter then builds on the
    // collector, so signals reach the reporter only through it.
    this.signalCollectorProvider =
        DoubleCheck.provider(new SignalCollectorFactory(this.signalListenersProvider));
    this.signalReporterProvider =
        DoubleCheck.provider(
            new SignalReporterFactory(
                this.signalCollectorProvider,
                this.settingsProvider,
                AppModule.loggerProvider(appModule),
                (Provider) ExecutorFactory.create()));
    this.reporterKeyListenersProvider =
        new ReporterKeyListenersFactory(viewModule, this.signalReporterProvider);
    // The view config and the container view both come from viewModule, and the watcher below
    // combines them with the window and view defaults.
    this.viewConfigProvider =
        new ViewConfigFactory(
            viewModule,
            AdsComponent2.environmentProvider(contextModule),
            AdsComponent2.viewOptionsProvider(contextModule));
    this.containerViewProvider = new ContainerViewFactory(viewModule);
    this.viewWatcherProvider =
        DoubleCheck.provider(
            new ViewWatcherFactory(
                this.viewConfigProvider,
                AdsComponent2.environmentProvider(contextModule),
                AppModule.windowProvider(appModule),
                this.containerViewProvider,
                ViewDefaultsFactory.create()));
    this.watcherKeyBinding =
        new WatcherKeyBindingFactory(
            viewModule, this.viewWatcherProvider, (Provider) ExecutorFactory.create());
    // builder(5, 3) counts five individual providers (two from AdsComponent2 plus device, auction
    // and watcher) and three collections (two from AdsComponent2 plus the reporter key listeners).
    SetFactoryBuilder keyListenersBuilder = SetFactory.builder(5, 3);
    keyListenersBuilder.addProvider(AdsComponent2.keyListenerProvider(contextModule));
    keyListenersBuilder.addCollectionProvider(AdsComponent2.keyListenersProvider(contextModule));
    keyListenersBuilder.addCollectionProvider(
        AdsComponent2.extraKeyListenersProvider(contextModule));
    keyListenersBuilder.addProvider(AdsComponent2.extraKeyListenerProvider(contextModule));
    keyListenersBuilder.addProvider(this.deviceKeyBinding);
    keyListenersBuilder.addProvider(this.auctionKeyBinding);
    keyListenersBuilder.addCollectionProvider(this.reporterKeyListenersProvider);
    keyListenersBuilder.addProvider(this.watcherKeyBinding);
    this.keyListenersProvider = keyListenersBuilder.build();
    // Keys depends on the reporter, the watcher, the device and the auction through this set, so
    // it is created after all of them.
    this.keysProvider = DoubleCheck.provider(new KeysFactory(this.keyListenersProvider));
    this.loaderAdConfigBinding =
        DoubleCheck.provider(
            new LoaderAdConfigBindingFactory(
                this.signalSetProvider, (Provider) ExecutorFactory.create(), this.loaderProvider));
    this.deviceAdConfigBinding =
        DoubleCheck.provider(
            new DeviceAdConfigBindingFactory(
                this.deviceProvider, AppModule.executorProvider(appModule)));
    this.auctionAdConfigBinding =
        new AuctionAdConfigBindingFactory(this.auctionProvider, (Provider) ExecutorFactory.create());
    // builder(5, 2) counts five individual providers (two external plus loader, device and
    // auction) and two external collections.
    SetFactoryBuilder adConfigListenersBuilder = SetFactory.builder(5, 2);
    adConfigListenersBuilder.addProvider(AdsComponent2.adConfigListenerProvider(contextModule));
    adConfigListenersBuilder.addProvider(
        AdsComponent2.extraAdConfigListenerProvider(contextModule));
    adConfigListenersBuilder.addCollectionProvider(
        AdsComponent2.adConfigListenersProvider(contextModule));
    adConfigListenersBuilder.addCollectionProvider(
        AdsComponent2.extraAdConfigListenersProvider(contextModule));
    adConfigListenersBuilder.addProvider(this.loaderAdConfigBinding);
    adConfigListenersBuilder.addProvider(this.deviceAdConfigBinding);
    adConfigListenersBuilder.addProvider(this.auctionAdConfigBinding);
    this.adConfigListenersProvider = adConfigListenersBuilder.build();
    this.adConfigProvider =
        DoubleCheck.provider(new AdConfigFactory(this.adConfigListenersProvider));
    // The hook uses settings and the request queue. Its binding joins the external hooks in a
    // builder(1, 1) set that feeds HookRegistry.
    this.hookProvider =
        DoubleCheck.provider(
            new HookFactory(this.settingsProvider, AppModule.requestQueueProvider(appModule)));
    this.hookBinding = new HookBindingFactory(this.hookProvider, (Provider) ExecutorFactory.create());
    SetFactoryBuilder hooksBuilder = SetFactory.builder(1, 1);
    hooksBuilder.addCollectionProvider(AdsComponent2.hooksProvider(contextModule));
    hooksBuilder.addProvider(this.hookBinding);
    this.hooksProvider = hooksBuilder.build();
    this.hookRegistryProvider = DoubleCheck.provider(new HookRegistryFactory(this.hooksProvider));
    // The dispatcher set is the external collection plus the one device dispatch binding, giving
    // builder(1, 1).
    this.deviceDispatchBinding =
        DoubleCheck.provider(
            new DeviceDispatchBindingFactory(
                this.deviceProvider, AppModule.executorProvider(appModule)));
    SetFactoryBuilder dispatchListenersBuilder = SetFactory.builder(1, 1);
    dispatchListenersBuilder.addCollectionProvider(
        AdsComponent2.dispatchListenersProvider(contextModule));
    dispatchListenersBuilder.addProvider(this.deviceDispatchBinding);
    this.dispatchListenersProvider = dispatchListenersBuilder.build();
    this.dispatcherProvider =
        DoubleCheck.provider(new DispatcherFactory(this.dispatchListenersProvider));
    this.cacheMeasureBinding =
        DoubleCheck.provider(
            new CacheMeasureBindingFactory(this.pageCacheHolder, this.sharedListenerProvider));
    this.auctionMeasureBinding =
        new AuctionMeasureBindingFactory(this.auctionProvider, (Provider) ExecutorFactory.create());
    // A single layout instance feeds both the layout measure binding and the layout scheduled
    // binding.
    this.layoutProvider =
        DoubleCheck.provider(
            new LayoutFactory(
                AdsComponent2.environmentProvider(contextModule),
                this.clientProvider,
                this.settingsProvider,
                AppModule.clockProvider(appModule),
                ViewDefaultsFactory.create()));
    this.layoutMeasureBinding = new LayoutMeasureBindingFactory(viewModule, this.layoutProvider);
    this.contextMeasureBinding =
        new ContextMeasureBindingFactory(
            viewModule,
            AdsComponent2.contextProvider(contextModule),
            AppModule.clockProvider(appModule),
            this.settingsProvider,
            AdsComponent2.viewOptionsProvider(contextModule));
    // builder(8, 3) counts eight individual providers (four from AdsComponent2 plus cache,
    // auction, layout and context) and three external collections. Size is computed from this
    // whole set.
    SetFactoryBuilder measuresBuilder = SetFactory.builder(8, 3);
    measuresBuilder.addProvider(AdsComponent2.measureProvider(contextModule));
    measuresBuilder.addProvider(AdsComponent2.extraMeasureProvider(contextModule));
    measuresBuilder.addProvider(AdsComponent2.defaultMeasureProvider(contextModule));
    measuresBuilder.addCollectionProvider(AdsComponent2.measuresProvider(contextModule));
    measuresBuilder.addCollectionProvider(AdsComponent2.extraMeasuresProvider(contextModule));
    measuresBuilder.addCollectionProvider(AdsComponent2.defaultMeasuresProvider(contextModule));
    measuresBuilder.addProvider(AdsComponent2.fallbackMeasureProvider(contextModule));
    measuresBuilder.addProvider(this.cacheMeasureBinding);
    measuresBuilder.addProvider(this.auctionMeasureBinding);
    measuresBuilder.addProvider(this.layoutMeasureBinding);
    measuresBuilder.addProvider(this.contextMeasureBinding);
    this.measuresProvider = measuresBuilder.build();
    this.sizeProvider = DoubleCheck.provider(new SizeFactory(this.measuresProvider));
    // Media depends on Keys, so its scheduled binding and createAds see the same Keys graph.
    this.mediaProvider = DoubleCheck.provider(new MediaFactory(this.keysProvider));
    this.mediaScheduledBinding =
        new MediaScheduledBindingFactory(this.pageCacheHolder, this.mediaProvider);
    this.deviceScheduledBinding =
        DoubleCheck.provider(
            new DeviceScheduledBindingFactory(
                this.deviceProvider, AppModule.executorProvider(appModule)));
    this.flagScheduledListenersProvider =
        DoubleCheck.provider(
            new FlagScheduledListenersFactory(
                this.flagManagerProvider,
                (Provider) ExecutorFactory.create(),
                this.jsonConfigProvider));
    this.layoutScheduledBinding = new LayoutScheduledBindingFactory(viewModule, this.layoutProvider);
    // builder(3, 2) counts three individual providers (media, device and layout) and two
    // collections (external and flag).
    SetFactoryBuilder scheduledListenersBuilder = SetFactory.builder(3, 2);
    scheduledListenersBuilder.addCollectionProvider(
        AdsComponent2.scheduledListenersProvider(contextModule));
    scheduledListenersBuilder.addProvider(this.mediaScheduledBinding);
    scheduledListenersBuilder.addProvider(this.deviceScheduledBinding);
    scheduledListenersBuilder.addCollectionProvider(this.flagScheduledListenersProvider);
    scheduledListenersBuilder.addProvider(this.layoutScheduledBinding);
    this.scheduledListenersProvider = scheduledListenersBuilder.build();
    this.schedulerProvider =
        DoubleCheck.provider(new SchedulerFactory(this.scheduledListenersProvider));
    // builder(0, 1): the URL callbacks come only from the AdsComponent2 collection.
    SetFactoryBuilder urlCallbacksBuilder = SetFactory.builder(0, 1);
    urlCallbacksBuilder.addCollectionProvider(AdsComponent2.urlCallbacksProvider(contextModule));
    this.urlCallbacksProvider = urlCallbacksBuilder.build();
    this.urlProvider = DoubleCheck.provider(new UrlFactory(this.urlCallbacksProvider));
    this.loaderFetchBinding =
        DoubleCheck.provider(
            new LoaderFetchBindingFactory(
                this.signalSetProvider, (Provider) ExecutorFactory.create(), this.loaderProvider));
    this.reporterFetchListenersProvider =
        new ReporterFetchListenersFactory(viewModule, this.signalReporterProvider);
    // Fetch listeners are the loader fetch binding plus the reporter collection, giving builder(1,
    // 1). Nothing external is added.
    SetFactoryBuilder fetchListenersBuilder = SetFactory.builder(1, 1);
    fetchListenersBuilder.addProvider(this.loaderFetchBinding);
    fetchListenersBuilder.addCollectionProvider(this.reporterFetchListenersProvider);
    this.fetchListenersProvider = fetchListenersBuilder.build();
    this.fetcherProvider = DoubleCheck.provider(new FetcherFactory(this.fetchListenersProvider));
    this.deviceClickBinding =
        DoubleCheck.provider(
            new DeviceClickBindingFactory(this.deviceProvider, AppModule.executorProvider(appModule)));
    this.auctionClickBinding =
        new AuctionClickBindingFactory(this.auctionProvider, (Provider) ExecutorFactory.create());
    this.reporterClickListenersProvider =
        new ReporterClickListenersFactory(viewModule, this.signalReporterProvider);
    // builder(2, 2) counts the device and auction click bindings, plus the external and reporter
    // collections.
    SetFactoryBuilder clickListenersBuilder = SetFactory.builder(2, 2);
    clickListenersBuilder.addCollectionProvider(AdsComponent2.clickListenersProvider(contextModule));
    clickListenersBuilder.addProvider(this.deviceClickBinding);
    clickListenersBuilder.addProvider(this.auctionClickBinding);
    clickListenersBuilder.addCollectionProvider(this.reporterClickListenersProvider);
    this.clickListenersProvider = clickListenersBuilder.build();
    // Impression is an unwrapped factory over the click listener set. It feeds the click handler
    // together with the viewability set.
    this.impressionProvider = new ImpressionFactory(this.clickListenersProvider);
    this.loaderViewabilityBinding =
        DoubleCheck.provider(
            new LoaderViewabilityBindingFactory(
                this.signalSetProvider, (Provider) ExecutorFactory.create(), this.loaderProvider));
    SetFactoryBuilder viewabilityBuilder = SetFactory.builder(1, 0);
    viewabilityBuilder.addProvider(this.loaderViewabilityBinding);
    this.viewabilityBindingsProvider = viewabilityBuilder.build();
    this.clickHandlerProvider =
        DoubleCheck.provider(
            new ClickHandlerFactory(
                this.impressionProvider,
                this.viewabilityBindingsProvider,
                (Provider) ExecutorFactory.create(),
                AppModule.loggerProvider(appModule)));
    // This chain runs from AdRequest to the request observer, its binding set, the observer
    // registry and then the scheduler monitor, which is returned by loadSettings.
    this.requestObserverProvider =
        DoubleCheck.provider(new RequestObserverFactory(this.adRequestProvider));
    this.requestObserverBindingsProvider =
        new RequestObserverSetFactory(this.requestObserverProvider);
    SetFactoryBuilder requestObserversBuilder = SetFactory.builder(0, 1);
    requestObserversBuilder.addCollectionProvider(this.requestObserverBindingsProvider);
    this.requestObserversProvider = requestObserversBuilder.build();
    this.observerRegistryProvider =
        DoubleCheck.provider(new ObserverRegistryFactory(this.requestObserversProvider));
    this.schedulerMonitorProvider =
        DoubleCheck.provider(
            new SchedulerMonitorFactory(this.schedulerProvider, this.observerRegistryProvider));
    this.flagPageListenersProvider =
        DoubleCheck.provider(
            new FlagPageListenersFactory(
                this.flagManagerProvider,
                (Provider) ExecutorFactory.create(),
                this.jsonConfigProvider));
    // builder(0, 2): two collections (external and flag) and no individual bindings.
    SetFactoryBuilder pageListenersBuilder = SetFactory.builder(0, 2);
    pageListenersBuilder.addCollectionProvider(AdsComponent2.pageListenersProvider(contextModule));
    pageListenersBuilder.addCollectionProvider(this.flagPageListenersProvider);
    this.pageListenersProvider = pageListenersBuilder.build();
    this.pageListenerRegistryProvider =
        DoubleCheck.provider(
            new PageListenerRegistryFactory(
                AdsComponent2.contextProvider(contextModule),
                this.pageListenersProvider,
                this.settingsProvider));
    // The consent manager is created before the event logger because the logger takes it as an
    // input. Both read the context from AdsComponent2.
    this.consentManagerProvider =
        DoubleCheck.provider(
            new ConsentManagerFactory(
                this.consentHolder,
                AdsComponent2.contextProvider(contextModule),
                AppModule.clockProvider(appModule),
                this.settingsProvider,
                AppModule.preferencesProvider(appModule)));
    this.eventLoggerProvider =
        DoubleCheck.provider(
            new EventLoggerFactory(
                this.eventHolder,
                AdsComponent2.contextProvider(contextModule),
                this.consentManagerProvider));
    // The pixel binding joins the external pixel collection, and the filter built from that set is
    // passed to Assets.
    this.pixelBinding = new PixelBindingFactory(viewModule, AppModule.executorProvider(appModule));
    SetFactoryBuilder pixelsBuilder = SetFactory.builder(1, 1);
    pixelsBuilder.addCollectionProvider(AdsComponent2.pixelsProvider(contextModule));
    pixelsBuilder.addProvider(this.pixelBinding);
    this.pixelsProvider = pixelsBuilder.build();
    this.filterProvider = DoubleCheck.provider(new FilterFactory(this.pixelsProvider));
    // The last and widest consumer. Seventeen inputs span config, keys, scheduler, page listeners,
    // flags, logging, consent, the filter, the app-module I/O providers and the dispatcher.
    this.assetsProvider =
        DoubleCheck.provider(
            new AssetsFactory(
                this.adConfigProvider,
                this.keysProvider,
                AdsComponent2.assetSourceProvider(contextModule),
                this.schedulerProvider,
                AdsComponent2.adSignalsProvider(contextModule),
                AppModule.executorProvider(appModule),
                this.pageListenerRegistryProvider,
                this.flagManagerProvider,
                this.eventLoggerProvider,
                this.consentManagerProvider,
                AppModule.localeProvider(appModule),
                this.filterProvider,
                AppModule.networkProvider(appModule),
                AppModule.requestQueueProvider(appModule),
                AppModule.fileProvider(appModule),
                AppModule.displayProvider(appModule),
                this.dispatcherProvider));
  }

  @Override
  public final AdConfig adConfig() {
    // Returns the component's AdConfig through its DoubleCheck-wrapped provider.
    return adConfigProvider.get();
  }

  @Override
  public final SignalCollector signalCollector() {
    return signalCollectorProvider.get();
  }

  @Override
  public final AdRequest adRequest() {
    return adRequestProvider.get();
  }

  @Override
  public final HookRegistry hookRegistry() {
    return hookRegistryProvider.get();
  }

  /**
   * Collects ten objects. Nine come from providers held in this component, and AdSignals is
   * fetched from AdsComponent2 on each call and cast.
   */
  @Override
  public final PageData createPageData() {
    return new PageData(
        adConfigProvider.get(),
        dispatcherProvider.get(),
        signalCollectorProvider.get(),
        keysProvider.get(),
        sizeProvider.get(),
        (AdSignals) AdsComponent2.adSignalsProvider(contextModule).get(),
        schedulerProvider.get(),
        urlProvider.get(),
        fetcherProvider.get(),
        clickHandlerProvider.get());
  }

  @Override
  public final PageDataCopy createPageDataCopy() {
    // Takes the same ten arguments in the same order as createPageData, so a change to one
    // method's argument list must be mirrored in the other.
    return new PageDataCopy(
        adConfigProvider.get(),
        dispatcherProvider.get(),
        signalCollectorProvider.get(),
        keysProvider.get(),
        sizeProvider.get(),
        (AdSignals) AdsComponent2.adSignalsProvider(contextModule).get(),
        schedulerProvider.get(),
        urlProvider.get(),
        fetcherProvider.get(),
        clickHandlerProvider.get());
  }

  @Override
  public final Scheduler webViewProvider() {
    // Despite the method name, this returns the shared Scheduler.
    return schedulerProvider.get();
  }

  @Override
  public final Adapter createAds() {
    // Config and settings are required: checkNotNull throws a NullPointerException before any
    // provider below is touched if either is missing.
    Config config = this.sessionHolder.config();
    Preconditions.checkNotNull(config);
    Settings settings = this.sessionHolder.settings();
    Preconditions.checkNotNull(settings);
    AdRequest adRequest = this.adRequestProvider.get();
    Size size = sizeProvider.get();
    RequestSettings requestSettings =
        AdsComponent2.requestSettingsSource(contextModule).requestSettings();
    // Settings are read from the session holder a second time and checked again for Params. The
    // name and identity are not checked.
    Settings paramsSettings = this.sessionHolder.settings();
    Preconditions.checkNotNull(paramsSettings);
    String name = this.sessionHolder.name();
    RequestEncoder requestEncoder =
        (RequestEncoder) AdsComponent2.requestEncoderProvider(contextModule).get();
    Identity identity = this.sessionHolder.identity();
    Params params = new Params(paramsSettings, name, requestEncoder, identity);
    Device device = deviceProvider.get();
    // Expected size 2 is only a sizing hint, because the UserAgent result is added as a whole
    // collection before the default strategy. Being an ImmutableSet, it drops duplicates.
    ImmutableSetBuilder strategies = ImmutableSet.builderWithExpectedSize(2);
    strategies.addAll(UserAgent.create(AdsComponent2.requestSettingsSource(contextModule)));
    strategies.add(AdsComponent2.defaultStrategy(contextModule));
    StrategySet strategySet = Strategies.create(strategies.build());
    AdsCore core =
        new AdsCore(config, settings, adRequest, size, requestSettings, params, device, strategySet);
    Context context = (Context) AdsComponent2.contextProvider(contextModule).get();
    Client client = viewModule.provideClient();
    ImmutableSetBuilder handlers = ImmutableSet.builderWithExpectedSize(2);
    // Handlers are the reporter-derived renderer set, which must not be null, plus the view
    // watcher wrapped by ViewModule.
    Set<ProvidedBinding<Handler>> reporterHandlers =
        viewModule.provideRendererSet(signalReporterProvider.get());
    Preconditions.checkNotNull(reporterHandlers);
    handlers.addAll(reporterHandlers);
    handlers.add(ViewModule.wrapViews(viewWatcherProvider.get()));
    ImmutableSet handlerSet = handlers.build();
    Dependencies dependencies = new Dependencies(handlerSet);
    ViewKeys keys = viewModule.provideKeys();
    Preconditions.checkNotNull(keys);
    // The adapter receives the core, the context, the client, the handler dependencies, the view
    // keys, Media, the app lifecycle and the shared click handler.
    return AdsFactory.create(
        core,
        context,
        client,
        dependencies,
        keys,
        mediaProvider.get(),
        (AppLifecycle) AppModule.appLifecycleProvider(appModule).get(),
        clickHandlerProvider.get());
  }

  @Override
  public final SchedulerMonitor loadSettings() {
    // Despite its name, this returns the scheduler monitor built on the Scheduler and the observer
    // registry.
    return schedulerMonitorProvider.get();
  }

  @Override
  public final Assets loadAccounts() {
    // Returns the Assets object, which needs the largest part of the graph.
    return assetsProvider.get();
  }
}
