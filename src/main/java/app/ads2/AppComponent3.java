/*
 * Builds the ad stack's object graph from five modules and hands out its top-level objects. The
 * constructor turns module outputs into value providers, and each factory receives only providers
 * assigned earlier. The accessor methods then read those providers, or, in adSession(), ask the
 * modules directly. Listeners come from the network module and from internal collaborators: the
 * impression tracker, ad controller, network and cache clients, and reporter. They are merged per
 * callback kind into set providers, and most of those sets are then wrapped as listener sets. The
 * ad manager and its loaders need each other, so the ad manager's provider starts empty and is
 * completed last.
 */
package app.ads2;

import android.view.View;

import app.media.VideoListener;
import app.reward.RewardEvents;

import java.util.Set;

import org.json.JSONObject;

public final class AppComponent3 extends AppComponentBase {
    /**
     * Final and set to this, so it always refers to this same component.
     */
    public final AppComponent3 component = this;

    public final CoreModule coreModule;

    public final NetworkModule networkModule;

    /**
     * One holder, created in the constructor and handed to the session load listener, the session
     * close listener and the forwarder video listener factories, so all three work against the
     * same StateHolder instance.
     */
    public final StateHolder stateHolder;

    public final ProviderModule providerModule;

    public final SettingsModule settingsModule;

    public final ValueProvider<DeviceInfo> deviceInfoProvider;

    public final ValueProvider<AdRequest> adRequestProvider;

    public final ValueProvider<JSONObject> settingsJsonProvider;

    public final ValueProvider<AdConfig> adConfigProvider;

    public final ValueProvider<ConfigHolder> configHolderProvider;

    public final ValueProvider<JSONObject> configJsonProvider;

    public final ValueProvider<SessionInfo> sessionInfoProvider;

    public final ValueProvider<LocationReporter> locationReporterProvider;

    public final ValueProvider<PingSender> pingSenderProvider;

    public final ValueProvider<Reporter> reporterProvider;

    public final ValueProvider<Set<ListenerPair<LoadListener>>> reporterLoadListenersProvider;

    /**
     * Declared with a raw ValueProvider type, so its yielded type is unchecked here; both the
     * session load and session close listener factories read it, each together with stateHolder.
     */
    public final ValueProvider sessionProvider;

    public final ValueProvider<ListenerPair<LoadListener>> sessionLoadListenerProvider;

    public final ValueProvider<Set<ListenerPair<LoadListener>>> loadListenersProvider;

    public final ValueProvider<LoadListenerSet> loadListenerSetProvider;

    public final ValueProvider<ImpressionTracker> impressionTrackerProvider;

    public final ValueProvider<ListenerPair<ClickListener>> trackerClickListenerProvider;

    public final ValueProvider<AdConfiguration> adConfigurationProvider;

    public final ValueProvider<AdResponse> adResponseProvider;

    public final ValueProvider<ResponseParser> responseParserProvider;

    public final ValueProvider<View> adViewProvider;

    public final ValueProvider<AdController> adControllerProvider;

    public final ValueProvider<ListenerPair<ClickListener>> controllerClickListenerProvider;

    public final ValueProvider<Set<ListenerPair<ClickListener>>> clickListenersProvider;

    public final ValueProvider<ClickListenerSet> clickListenerSetProvider;

    public final ValueProvider<NetworkClient> networkClientProvider;

    public final ValueProvider<CacheClient> cacheClientProvider;

    public final ValueProvider<ListenerPair<OpenListener>> networkOpenListenerProvider;

    public final ValueProvider<ListenerPair<OpenListener>> trackerOpenListenerProvider;

    public final ValueProvider<ListenerPair<OpenListener>> controllerOpenListenerProvider;

    public final ValueProvider<Set<ListenerPair<OpenListener>>> openListenersProvider;

    public final ValueProvider<OpenListenerSet> openListenerSetProvider;

    public final ValueProvider<Set<ListenerPair<EventListener>>> reporterEventListenersProvider;

    public final ValueProvider<ListenerPair<EventListener>> networkEventListenerProvider;

    public final ValueProvider<ListenerPair<EventListener>> trackerEventListenerProvider;

    public final ValueProvider<ListenerPair<ErrorListener>> trackerErrorListenerProvider;

    public final ValueProvider<ErrorCollector> errorCollectorProvider;

    public final ValueProvider<ListenerPair<ErrorListener>> collectorErrorListenerProvider;

    public final ValueProvider<Set<ListenerPair<ErrorListener>>> errorListenersProvider;

    public final ValueProvider<ErrorListenerSet> errorListenerSetProvider;

    public final ValueProvider<ListenerPair<EventListener>> errorEventListenerProvider;

    public final ValueProvider<ListenerPair<EventListener>> controllerEventListenerProvider;

    public final ValueProvider<AdFrame> adFrameProvider;

    public final ValueProvider<FrameController> frameControllerProvider;

    public final ValueProvider<ListenerPair<EventListener>> frameEventListenerProvider;

    public final ValueProvider<Set<ListenerPair<EventListener>>> eventListenersProvider;

    public final ValueProvider<EventListenerSet> eventListenerSetProvider;

    public final ValueProvider<VisibilityListener> visibilityListenerProvider;

    public final ValueProvider<ListenerPair<VisibilityListener>> visibilityListenerPairProvider;

    public final ValueProvider<Set<ListenerPair<VisibilityListener>>> visibilityListenersProvider;

    public final ValueProvider<VisibilityListenerSet> visibilityListenerSetProvider;

    public final ValueProvider<ListenerPair<ResumeListener>> trackerResumeListenerProvider;

    public final ValueProvider<Set<ListenerPair<ResumeListener>>> resumeListenersProvider;

    public final ValueProvider<ResumeListenerSet> resumeListenerSetProvider;

    public final ValueProvider<ListenerPair<CloseListener>> sessionCloseListenerProvider;

    public final ValueProvider<ListenerPair<CloseListener>> controllerCloseListenerProvider;

    public final ValueProvider<Set<ListenerPair<CloseListener>>> closeListenersProvider;

    public final ValueProvider<CloseListenerSet> closeListenerSetProvider;

    public final ValueProvider<ClickForwarder> clickForwarderProvider;

    public final ValueProvider<ListenerPair<VideoListener>> forwarderVideoListenerProvider;

    public final ValueProvider<ListenerPair<VideoListener>> trackerVideoListenerProvider;

    public final ValueProvider<Set<ListenerPair<VideoListener>>> videoListenersProvider;

    public final ValueProvider<VideoListenerSet> videoListenerSetProvider;

    public final ValueProvider<Set<ListenerPair<RewardEvents.Listener>>> rewardListenersProvider;

    public final ValueProvider<RewardListenerSet> rewardListenerSetProvider;

    public final ValueProvider<ListenerPair<PurchaseListener>> networkPurchaseListenerProvider;

    public final ValueProvider<Set<ListenerPair<PurchaseListener>>> purchaseListenersProvider;

    public final ValueProvider<PurchaseListenerSet> purchaseListenerSetProvider;

    public final ValueProvider<ListenerPair<DismissListener>> trackerDismissListenerProvider;

    public final ValueProvider<ListenerPair<DismissListener>> controllerDismissListenerProvider;

    public final ValueProvider<Set<ListenerPair<DismissListener>>> dismissListenersProvider;

    public final ValueProvider<DismissListenerSet> dismissListenerSetProvider;

    public final ValueProvider<ListenerPair<ShowListener>> networkShowListenerProvider;

    public final ValueProvider<Set<ListenerPair<ShowListener>>> showListenersProvider;

    public final ValueProvider<ShowCoordinator> showCoordinatorProvider;

    public final ValueProvider<String> adUnitIdProvider;

    public final ValueProvider<LoadSettings> loadSettingsProvider;

    public final ValueProvider<Set<ListenerPair<MetadataListener>>> metadataListenersProvider;

    public final ValueProvider<MetadataListenerSet> metadataListenerSetProvider;

    public final ValueProvider<AdLoader> adLoaderProvider;

    public final ValueProvider<ClientSettings> clientSettingsProvider;

    public final ValueProvider<SettingsStore> settingsStoreProvider;

    public final ValueProvider<Set<ListenerPair<SignalListener>>> reporterSignalListenersProvider;

    public final ValueProvider<Set<ListenerPair<SignalListener>>> signalListenersProvider;

    public final ValueProvider<SignalListenerSet> signalListenerSetProvider;

    public final ValueProvider<LoadPipeline> loadPipelineProvider;

    public final ValueProvider<PipelineHolder> pipelineHolderProvider;

    /**
     * Kept apart from sessionInfoProvider: its factory takes only the app context and a clock,
     * with no ad request or config JSON, and only the cache manager consumes it.
     */
    public final ValueProvider<SessionInfo> cachedSessionInfoProvider;

    public final ValueProvider<CacheManager> cacheManagerProvider;

    public final ValueProvider<LoadRequest> loadRequestProvider;

    public final ValueProvider<RequestTracker> requestTrackerProvider;

    public final ValueProvider<FrameSource> frameSourceProvider;

    public final ValueProvider<FrameSourceCache> frameSourceCacheProvider;

    public final ValueProvider<RequestBuilder> requestBuilderProvider;

    /**
     * Handed to all four loader factories and to the loader registry factory before its delegate
     * exists; adManager() reads it, which relies on the constructor setting the delegate before it
     * returns.
     */
    public final ValueProvider<AdManager> adManagerProvider;

    public final ValueProvider<BannerLoader> bannerLoaderProvider;

    public final ValueProvider<InterstitialLoader> interstitialLoaderProvider;

    public final ValueProvider<RewardedLoader> rewardedLoaderProvider;

    public final ValueProvider<NativeLoader> nativeLoaderProvider;

    public final ValueProvider<LoaderRegistry> loaderRegistryProvider;

    public final ValueProvider<ViewBinder> viewBinderProvider;

    public final ValueProvider<AdPresenter> adPresenterProvider;

    /**
     * Built from only the SDK context and the ad request, without the signal listener set that
     * signalListenerSetProvider uses; only the ad coordinator takes it.
     */
    public final ValueProvider<SignalListenerSet> defaultSignalListenerSetProvider;

    public final ValueProvider<AdCoordinator> adCoordinatorProvider;

    public final ValueProvider<AdRenderer> adRendererProvider;

    /**
     * Assigns every provider in dependency order: a factory only ever receives providers assigned
     * above it, so a new provider must come after everything it is built from. requestModule is
     * not kept as a field; only the factories made from it hold it. The network, provider and
     * settings modules are kept because adSession() calls into them again.
     */
    public AppComponent3(CoreModule coreModule, NetworkModule networkModule, RequestModule requestModule, ProviderModule providerModule, SettingsModule settingsModule, ComponentCreator creator) {
        this.coreModule = coreModule;
        this.networkModule = networkModule;
        this.stateHolder = new StateHolder();
        this.providerModule = providerModule;
        this.settingsModule = settingsModule;
        // Device info depends only on the core module's clock; the ping sender and the reporter
        // both read it.
        this.deviceInfoProvider = Memoizer.memoize(new DeviceInfoFactory(CoreModule.clockProvider(coreModule)));
        this.adRequestProvider = new AdRequestFactory(requestModule);
        this.settingsJsonProvider = new SettingsJsonFactory(settingsModule);
        // Start of the config chain: the ad request and the settings JSON give the ad config,
        // which the settings module turns into a config holder and then into a config JSON. That
        // JSON drives session info and the reporter's load, event and signal listener sets, while
        // the config holder also reaches the frame controller, the request builder and the ad
        // manager.
        this.adConfigProvider = Memoizer.memoize(new AdConfigFactory(this.adRequestProvider, this.settingsJsonProvider));
        this.configHolderProvider = new ConfigHolderFactory(settingsModule, this.adConfigProvider);
        this.configJsonProvider = Memoizer.memoize(new ConfigJsonFactory(settingsModule, this.configHolderProvider));
        // Session info combines the ad request, the app context, the config JSON and a clock from
        // ClockFactory.create(); the location reporter and the ping sender both read it.
        this.sessionInfoProvider = Memoizer.memoize(new SessionInfoFactory(this.adRequestProvider, CoreModule.contextProvider(coreModule), this.configJsonProvider, ClockFactory.create()));
        this.locationReporterProvider = Memoizer.memoize(new LocationReporterFactory(NetworkModule.adFormatProvider(networkModule), this.sessionInfoProvider));
        this.pingSenderProvider = Memoizer.memoize(new PingSenderFactory(this.sessionInfoProvider, this.deviceInfoProvider, BackgroundExecutorFactory.create()));
        // The reporter sits on device info, the location reporter and the ping sender, plus the UI
        // and scheduled executors. It in turn feeds the reporter listener sets for load, event and
        // signal callbacks and the load pipeline.
        this.reporterProvider = Memoizer.memoize(new ReporterFactory(this.deviceInfoProvider, this.locationReporterProvider, CoreModule.uiExecutorProvider(coreModule), this.pingSenderProvider, CoreModule.scheduledExecutorProvider(coreModule)));
        // This factory yields a whole set of load listener pairs, so the builder below takes it
        // with addCollectionProvider rather than addProvider.
        this.reporterLoadListenersProvider = Memoizer.memoize(new ReporterLoadListenerFactory(this.reporterProvider, MainExecutorFactory.create(), this.configJsonProvider));
        this.sessionProvider = Memoizer.memoize(new SessionFactory(NetworkModule.sdkContextProvider(networkModule), this.adRequestProvider, CoreModule.packageInfoProvider(coreModule)));
        this.sessionLoadListenerProvider = Memoizer.memoize(new SessionLoadListenerFactory(this.stateHolder, this.sessionProvider));
        // Each SetBuilder is opened with two counts that equal the number of addProvider and
        // addCollectionProvider calls then made on it. Here that is one single provider (the
        // session listener) and three collection providers. Every builder in this constructor
        // keeps that match, so adding or removing a contributor means changing the matching count
        // too.
        SetBuilder loadListeners = SetProviders.builder(1, 3);
        loadListeners.addCollectionProvider(NetworkModule.sdkLoadListeners(networkModule));
        loadListeners.addCollectionProvider(NetworkModule.appLoadListeners(networkModule));
        loadListeners.addCollectionProvider(this.reporterLoadListenersProvider);
        loadListeners.addProvider(this.sessionLoadListenerProvider);
        this.loadListenersProvider = loadListeners.build();
        // The merged load listener set is wrapped into a LoadListenerSet, which is handed to the
        // ad loader.
        this.loadListenerSetProvider = Memoizer.memoize(new LoadListenerSetFactory(this.loadListenersProvider));
        // One impression tracker backs the tracker listeners for clicks, opens, events, errors,
        // resumes, video and dismissals, and is also passed straight to the ad loader.
        this.impressionTrackerProvider = Memoizer.memoize(ImpressionTrackerFactory.create());
        // Tracker listeners are built with the core module's UI executor. The controller, network,
        // reporter, error, collector and visibility listener pairs instead get an executor from
        // MainExecutorFactory.create().
        this.trackerClickListenerProvider = Memoizer.memoize(new TrackerClickListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        // Like adRequestProvider, the ad configuration and ad response come straight from the
        // request module without Memoizer.memoize.
        this.adConfigurationProvider = new AdConfigurationFactory(requestModule);
        this.adResponseProvider = new AdResponseFactory(requestModule);
        this.responseParserProvider = Memoizer.memoize(new ResponseParserFactory(CoreModule.applicationProvider(coreModule), CoreModule.backgroundExecutorProvider(coreModule), this.adRequestProvider, this.adResponseProvider));
        this.adViewProvider = new AdViewFactory(providerModule);
        // The ad controller draws the ad format, size and debug signals from the network module,
        // timing, version and debug flags from the core module, and the configuration, request,
        // response parser and ad view from above. Five listener factories below wrap it, for
        // clicks, opens, events, closes and dismissals.
        this.adControllerProvider = Memoizer.memoize(new AdControllerFactory(NetworkModule.adFormatProvider(networkModule), MainExecutorFactory.create(), CoreModule.uiExecutorProvider(coreModule), CoreModule.timeSourceProvider(coreModule), this.adConfigurationProvider, this.adRequestProvider, NetworkModule.adSizeProvider(networkModule), this.responseParserProvider, this.adViewProvider, CoreModule.versionInfoProvider(coreModule), NetworkModule.debugSignalsProvider(networkModule), CoreModule.debugFlagsProvider(coreModule)));
        // Unlike the tracker click listener before it, this controller listener factory is not
        // wrapped in Memoizer.memoize.
        this.controllerClickListenerProvider = new ControllerClickListenerFactory(this.adControllerProvider, MainExecutorFactory.create());
        // Click listeners come from the network module (one single listener plus SDK and app
        // sets), the impression tracker and the ad controller. The merged set later feeds the
        // click forwarder as well as the presenter and the renderer.
        SetBuilder clickListeners = SetProviders.builder(3, 2);
        clickListeners.addProvider(NetworkModule.sdkClickListener(networkModule));
        clickListeners.addCollectionProvider(NetworkModule.sdkClickListeners(networkModule));
        clickListeners.addCollectionProvider(NetworkModule.appClickListeners(networkModule));
        clickListeners.addProvider(this.trackerClickListenerProvider);
        clickListeners.addProvider(this.controllerClickListenerProvider);
        this.clickListenersProvider = clickListeners.build();
        this.clickListenerSetProvider = Memoizer.memoize(new ClickListenerSetFactory(this.clickListenersProvider));
        // The network and cache clients share the ad format, request queue, ad configuration,
        // request and application. The cache client adds the core cache and the network module's
        // cache policy. The two are always handed together to the network listeners for opens,
        // events, purchases and shows.
        this.networkClientProvider = Memoizer.memoize(new NetworkClientFactory(NetworkModule.adFormatProvider(networkModule), CoreModule.requestQueueProvider(coreModule), CoreModule.userAgentProvider(coreModule), this.adConfigurationProvider, this.adRequestProvider, CoreModule.applicationProvider(coreModule)));
        this.cacheClientProvider = Memoizer.memoize(new CacheClientFactory(NetworkModule.adFormatProvider(networkModule), CoreModule.requestQueueProvider(coreModule), this.adConfigurationProvider, this.adRequestProvider, CoreModule.applicationProvider(coreModule), CoreModule.cacheProvider(coreModule), NetworkModule.cachePolicyProvider(networkModule)));
        this.networkOpenListenerProvider = Memoizer.memoize(new NetworkOpenListenerFactory(this.networkClientProvider, MainExecutorFactory.create(), this.cacheClientProvider));
        this.trackerOpenListenerProvider = Memoizer.memoize(new TrackerOpenListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        this.controllerOpenListenerProvider = new ControllerOpenListenerFactory(this.adControllerProvider, MainExecutorFactory.create());
        // Opens draw on the widest mix of sources: single SDK and app listeners, SDK and app sets,
        // and listeners built on the network clients, the impression tracker and the ad
        // controller. The resulting set goes to the load pipeline, the presenter and the renderer.
        SetBuilder openListeners = SetProviders.builder(5, 2);
        openListeners.addProvider(NetworkModule.sdkOpenListener(networkModule));
        openListeners.addProvider(NetworkModule.appOpenListener(networkModule));
        openListeners.addCollectionProvider(NetworkModule.sdkOpenListeners(networkModule));
        openListeners.addCollectionProvider(NetworkModule.appOpenListeners(networkModule));
        openListeners.addProvider(this.networkOpenListenerProvider);
        openListeners.addProvider(this.trackerOpenListenerProvider);
        openListeners.addProvider(this.controllerOpenListenerProvider);
        this.openListenersProvider = openListeners.build();
        this.openListenerSetProvider = Memoizer.memoize(new OpenListenerSetFactory(this.openListenersProvider));
        // Like the reporter's load and signal listeners, these event listeners form a set added
        // whole and are built with the config JSON.
        this.reporterEventListenersProvider = Memoizer.memoize(new ReporterEventListenerFactory(this.reporterProvider, MainExecutorFactory.create(), this.configJsonProvider));
        this.networkEventListenerProvider = Memoizer.memoize(new NetworkEventListenerFactory(this.networkClientProvider, MainExecutorFactory.create(), this.cacheClientProvider));
        this.trackerEventListenerProvider = Memoizer.memoize(new TrackerEventListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        this.trackerErrorListenerProvider = Memoizer.memoize(new TrackerErrorListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        // The error collector factory takes no inputs; the collector gets an error listener on the
        // next line and is also passed to the ad manager.
        this.errorCollectorProvider = Memoizer.memoize(ErrorCollectorFactory.create());
        this.collectorErrorListenerProvider = new CollectorErrorListenerFactory(this.errorCollectorProvider, MainExecutorFactory.create());
        SetBuilder errorListeners = SetProviders.builder(2, 1);
        errorListeners.addCollectionProvider(NetworkModule.appErrorListeners(networkModule));
        errorListeners.addProvider(this.trackerErrorListenerProvider);
        errorListeners.addProvider(this.collectorErrorListenerProvider);
        this.errorListenersProvider = errorListeners.build();
        // The error listener set also takes the ad request, and the next line wraps that set as an
        // event listener, so the error listener set is itself one of the event listeners merged
        // below.
        this.errorListenerSetProvider = Memoizer.memoize(new ErrorListenerSetFactory(this.errorListenersProvider, this.adRequestProvider));
        this.errorEventListenerProvider = new ErrorEventListenerFactory(this.errorListenerSetProvider, MainExecutorFactory.create());
        this.controllerEventListenerProvider = new ControllerEventListenerFactory(this.adControllerProvider, MainExecutorFactory.create());
        this.adFrameProvider = new AdFrameFactory(providerModule);
        // The frame controller reads the ad frame and the config holder; the settings module then
        // turns it into the frame event listener.
        this.frameControllerProvider = Memoizer.memoize(new FrameControllerFactory(this.adFrameProvider, this.configHolderProvider));
        this.frameEventListenerProvider = new FrameEventListenerFactory(settingsModule, this.frameControllerProvider);
        // Event listeners gather seven single providers (SDK, app, network, tracker, error,
        // controller and frame) and three sets (SDK, app and reporter); the merged set goes to the
        // load pipeline.
        SetBuilder eventListeners = SetProviders.builder(7, 3);
        eventListeners.addProvider(NetworkModule.sdkEventListener(networkModule));
        eventListeners.addProvider(NetworkModule.appEventListener(networkModule));
        eventListeners.addCollectionProvider(NetworkModule.sdkEventListeners(networkModule));
        eventListeners.addCollectionProvider(NetworkModule.appEventListeners(networkModule));
        eventListeners.addCollectionProvider(this.reporterEventListenersProvider);
        eventListeners.addProvider(this.networkEventListenerProvider);
        eventListeners.addProvider(this.trackerEventListenerProvider);
        eventListeners.addProvider(this.errorEventListenerProvider);
        eventListeners.addProvider(this.controllerEventListenerProvider);
        eventListeners.addProvider(this.frameEventListenerProvider);
        this.eventListenersProvider = eventListeners.build();
        this.eventListenerSetProvider = Memoizer.memoize(new EventListenerSetFactory(this.eventListenersProvider));
        // The visibility listener itself is built with the background executor, while its pair on
        // the next line gets an executor from MainExecutorFactory.create().
        this.visibilityListenerProvider = Memoizer.memoize(new VisibilityListenerFactory(this.adRequestProvider, CoreModule.backgroundExecutorProvider(coreModule)));
        this.visibilityListenerPairProvider = new VisibilityListenerPairFactory(this.visibilityListenerProvider, MainExecutorFactory.create());
        SetBuilder visibilityListeners = SetProviders.builder(1, 1);
        visibilityListeners.addCollectionProvider(NetworkModule.appVisibilityListeners(networkModule));
        visibilityListeners.addProvider(this.visibilityListenerPairProvider);
        this.visibilityListenersProvider = visibilityListeners.build();
        this.visibilityListenerSetProvider = Memoizer.memoize(new VisibilityListenerSetFactory(this.visibilityListenersProvider));
        this.trackerResumeListenerProvider = Memoizer.memoize(new TrackerResumeListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        SetBuilder resumeListeners = SetProviders.builder(1, 1);
        resumeListeners.addCollectionProvider(NetworkModule.appResumeListeners(networkModule));
        resumeListeners.addProvider(this.trackerResumeListenerProvider);
        this.resumeListenersProvider = resumeListeners.build();
        // The resume listener set is consumed twice, by the load pipeline and by the renderer.
        this.resumeListenerSetProvider = Memoizer.memoize(new ResumeListenerSetFactory(this.resumeListenersProvider));
        this.sessionCloseListenerProvider = Memoizer.memoize(new SessionCloseListenerFactory(this.stateHolder, this.sessionProvider));
        this.controllerCloseListenerProvider = new ControllerCloseListenerFactory(this.adControllerProvider, MainExecutorFactory.create());
        // Close listeners combine three single network-module listeners (SDK, app, overlay), their
        // three matching sets, a reward close listener, and the session and controller close
        // listeners; the wrapped set goes to the ad loader.
        SetBuilder closeListeners = SetProviders.builder(6, 3);
        closeListeners.addProvider(NetworkModule.sdkCloseListener(networkModule));
        closeListeners.addProvider(NetworkModule.appCloseListener(networkModule));
        closeListeners.addProvider(NetworkModule.overlayCloseListener(networkModule));
        closeListeners.addCollectionProvider(NetworkModule.sdkCloseListeners(networkModule));
        closeListeners.addCollectionProvider(NetworkModule.appCloseListeners(networkModule));
        closeListeners.addCollectionProvider(NetworkModule.overlayCloseListeners(networkModule));
        closeListeners.addProvider(NetworkModule.rewardCloseListener(networkModule));
        closeListeners.addProvider(this.sessionCloseListenerProvider);
        closeListeners.addProvider(this.controllerCloseListenerProvider);
        this.closeListenersProvider = closeListeners.build();
        this.closeListenerSetProvider = Memoizer.memoize(new CloseListenerSetFactory(this.closeListenersProvider));
        // The click forwarder wraps the click listener set. The video listener built from it also
        // takes stateHolder, which ties the video listener set to the same click listener set that
        // the presenter and renderer receive.
        this.clickForwarderProvider = Memoizer.memoize(new ClickForwarderFactory(this.clickListenerSetProvider));
        this.forwarderVideoListenerProvider = new ForwarderVideoListenerFactory(this.stateHolder, this.clickForwarderProvider);
        this.trackerVideoListenerProvider = Memoizer.memoize(new TrackerVideoListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        SetBuilder videoListeners = SetProviders.builder(2, 1);
        videoListeners.addCollectionProvider(NetworkModule.appVideoListeners(networkModule));
        videoListeners.addProvider(this.forwarderVideoListenerProvider);
        videoListeners.addProvider(this.trackerVideoListenerProvider);
        this.videoListenersProvider = videoListeners.build();
        this.videoListenerSetProvider = Memoizer.memoize(new VideoListenerSetFactory(this.videoListenersProvider));
        // Reward listeners come only from the network module's app set, hence counts 0 and 1.
        // Purchase and show listeners below are the reverse case: one internal listener and no
        // set.
        SetBuilder rewardListeners = SetProviders.builder(0, 1);
        rewardListeners.addCollectionProvider(NetworkModule.appRewardListeners(networkModule));
        this.rewardListenersProvider = rewardListeners.build();
        this.rewardListenerSetProvider = Memoizer.memoize(new RewardListenerSetFactory(this.rewardListenersProvider));
        this.networkPurchaseListenerProvider = Memoizer.memoize(new NetworkPurchaseListenerFactory(this.networkClientProvider, MainExecutorFactory.create(), this.cacheClientProvider));
        SetBuilder purchaseListeners = SetProviders.builder(1, 0);
        purchaseListeners.addProvider(this.networkPurchaseListenerProvider);
        this.purchaseListenersProvider = purchaseListeners.build();
        this.purchaseListenerSetProvider = Memoizer.memoize(new PurchaseListenerSetFactory(this.purchaseListenersProvider));
        this.trackerDismissListenerProvider = Memoizer.memoize(new TrackerDismissListenerFactory(this.impressionTrackerProvider, CoreModule.uiExecutorProvider(coreModule)));
        this.controllerDismissListenerProvider = new ControllerDismissListenerFactory(this.adControllerProvider, MainExecutorFactory.create());
        SetBuilder dismissListeners = SetProviders.builder(2, 1);
        dismissListeners.addCollectionProvider(NetworkModule.appDismissListeners(networkModule));
        dismissListeners.addProvider(this.trackerDismissListenerProvider);
        dismissListeners.addProvider(this.controllerDismissListenerProvider);
        this.dismissListenersProvider = dismissListeners.build();
        // The dismiss listener set is not wrapped in Memoizer.memoize. The show coordinator
        // receives it together with the merged show listener set itself rather than a wrapped one.
        this.dismissListenerSetProvider = new DismissListenerSetFactory(this.dismissListenersProvider);
        this.networkShowListenerProvider = Memoizer.memoize(new NetworkShowListenerFactory(this.networkClientProvider, MainExecutorFactory.create(), this.cacheClientProvider));
        SetBuilder showListeners = SetProviders.builder(1, 0);
        showListeners.addProvider(this.networkShowListenerProvider);
        this.showListenersProvider = showListeners.build();
        this.showCoordinatorProvider = Memoizer.memoize(new ShowCoordinatorFactory(this.dismissListenerSetProvider, this.showListenersProvider, MainExecutorFactory.create(), CoreModule.timeSourceProvider(coreModule)));
        this.adUnitIdProvider = new AdUnitIdFactory(requestModule);
        // Load settings combine the ad request, the ad unit id, custom targeting from the network
        // module and the ad response.
        this.loadSettingsProvider = new LoadSettingsFactory(this.adRequestProvider, this.adUnitIdProvider, NetworkModule.customTargetingProvider(networkModule), this.adResponseProvider);
        SetBuilder metadataListeners = SetProviders.builder(1, 1);
        metadataListeners.addCollectionProvider(NetworkModule.appMetadataListeners(networkModule));
        metadataListeners.addProvider(NetworkModule.sdkMetadataListener(networkModule));
        this.metadataListenersProvider = metadataListeners.build();
        // Metadata listeners come entirely from the network module, an app set and one SDK
        // listener, and this set is not passed through Memoizer.memoize.
        this.metadataListenerSetProvider = new MetadataListenerSetFactory(this.metadataListenersProvider);
        // The ad loader gathers the load, close and metadata listener sets, ad choices, load
        // settings and the impression tracker; the ad manager factory takes it in turn.
        this.adLoaderProvider = new AdLoaderFactory(this.adConfigurationProvider, this.adRequestProvider, this.loadListenerSetProvider, this.closeListenerSetProvider, NetworkModule.adChoicesProvider(networkModule), this.loadSettingsProvider, this.impressionTrackerProvider, this.metadataListenerSetProvider);
        this.clientSettingsProvider = new ClientSettingsFactory(settingsModule);
        // The settings store pairs the client settings with the scheduled executor and is consumed
        // only by the load pipeline.
        this.settingsStoreProvider = Memoizer.memoize(new SettingsStoreFactory(this.clientSettingsProvider, CoreModule.scheduledExecutorProvider(coreModule)));
        this.reporterSignalListenersProvider = Memoizer.memoize(new ReporterSignalListenerFactory(this.reporterProvider, MainExecutorFactory.create(), this.configJsonProvider));
        SetBuilder signalListeners = SetProviders.builder(0, 2);
        signalListeners.addCollectionProvider(NetworkModule.appSignalListeners(networkModule));
        signalListeners.addCollectionProvider(this.reporterSignalListenersProvider);
        this.signalListenersProvider = signalListeners.build();
        // Signal listeners are the app set plus the reporter's set; the wrapped set also takes the
        // SDK context and the ad request and goes to the load pipeline.
        this.signalListenerSetProvider = Memoizer.memoize(new SignalListenerSetFactory(NetworkModule.sdkContextProvider(networkModule), this.signalListenersProvider, this.adRequestProvider));
        // The load pipeline is the widest consumer here. It takes the event, open, resume and
        // signal listener sets, the reporter, the settings store and three executors. The settings
        // module wraps it into the pipeline holder used by the load request and the ad manager.
        this.loadPipelineProvider = Memoizer.memoize(new LoadPipelineFactory(NetworkModule.sdkContextProvider(networkModule), NetworkModule.requestIdProvider(networkModule), this.settingsJsonProvider, this.clientSettingsProvider, this.adFrameProvider, CoreModule.versionInfoProvider(coreModule), this.eventListenerSetProvider, this.openListenerSetProvider, this.resumeListenerSetProvider, this.adRequestProvider, CoreModule.contextProvider(coreModule), NetworkModule.serverParametersProvider(networkModule), this.reporterProvider, this.settingsStoreProvider, CoreModule.scheduledExecutorProvider(coreModule), this.signalListenerSetProvider, CoreModule.backgroundExecutorProvider(coreModule)));
        this.pipelineHolderProvider = new PipelineHolderFactory(settingsModule, this.loadPipelineProvider);
        this.cachedSessionInfoProvider = Memoizer.memoize(new CachedSessionInfoFactory(CoreModule.contextProvider(coreModule), ClockFactory.create()));
        this.cacheManagerProvider = Memoizer.memoize(new CacheManagerFactory(this.cachedSessionInfoProvider, CoreModule.uiExecutorProvider(coreModule), NetworkModule.sdkContextProvider(networkModule), CoreModule.scheduledExecutorProvider(coreModule)));
        // The load request and the request tracker share the network module's load timeout and the
        // client settings; the load request also needs the cache manager and the pipeline holder,
        // and both feed the request builder.
        this.loadRequestProvider = new LoadRequestFactory(NetworkModule.loadTimeoutProvider(networkModule), this.clientSettingsProvider, this.cacheManagerProvider, this.pipelineHolderProvider);
        this.requestTrackerProvider = new RequestTrackerFactory(NetworkModule.loadTimeoutProvider(networkModule), this.clientSettingsProvider);
        this.frameSourceProvider = new FrameSourceFactory(this.adFrameProvider);
        // The frame source cache is built on the frame source and is passed to the request builder
        // and the ad manager.
        this.frameSourceCacheProvider = Memoizer.memoize(new FrameSourceCacheFactory(this.frameSourceProvider));
        this.requestBuilderProvider = new RequestBuilderFactory(NetworkModule.mediationProvider(networkModule), NetworkModule.serverParametersProvider(networkModule), this.configHolderProvider, this.adFrameProvider, this.loadRequestProvider, this.requestTrackerProvider, CoreModule.uiExecutorProvider(coreModule), MainExecutorFactory.create(), this.frameSourceCacheProvider);
        // The loaders below need the ad manager before it can be built; its delegate is set once they exist.
        this.adManagerProvider = new SetProducer<>();
        // The banner, interstitial and rewarded loaders take the ad unit id, the not yet completed
        // ad manager provider and the ad frame; the native loader takes the same minus the ad unit
        // id.
        this.bannerLoaderProvider = Memoizer.memoize(new BannerLoaderFactory(this.adUnitIdProvider, this.adManagerProvider, this.adFrameProvider));
        this.interstitialLoaderProvider = Memoizer.memoize(new InterstitialLoaderFactory(this.adUnitIdProvider, this.adManagerProvider, this.adFrameProvider));
        this.rewardedLoaderProvider = Memoizer.memoize(new RewardedLoaderFactory(this.adUnitIdProvider, this.adManagerProvider, this.adFrameProvider));
        this.nativeLoaderProvider = Memoizer.memoize(new NativeLoaderFactory(this.adManagerProvider, this.adFrameProvider));
        // The registry also holds the ad manager provider and the request builder; adSession()
        // reaches it through Memoizer.lazy.
        this.loaderRegistryProvider = Memoizer.memoize(new LoaderRegistryFactory(NetworkModule.adFormatProvider(networkModule), this.adFrameProvider, this.requestBuilderProvider, this.adManagerProvider));
        this.viewBinderProvider = new ViewBinderFactory(providerModule, NetworkModule.adFormatProvider(networkModule), NetworkModule.serverParametersProvider(networkModule));
        // The delegate's factory takes all four loaders and the registry, each of which already
        // holds adManagerProvider, which closes the cycle. The lines above only pass
        // adManagerProvider along and never call get() on it.
        SetProducer.setDelegate(this.adManagerProvider,
                Memoizer.memoize(new AdManagerFactory(this.adLoaderProvider, CoreModule.uiExecutorProvider(coreModule), this.adFrameProvider, this.pipelineHolderProvider, this.requestBuilderProvider, this.configHolderProvider, NetworkModule.requestIdProvider(networkModule), this.bannerLoaderProvider, this.interstitialLoaderProvider, this.rewardedLoaderProvider, this.nativeLoaderProvider, this.loaderRegistryProvider, this.viewBinderProvider, CoreModule.versionInfoProvider(coreModule), CoreModule.contextProvider(coreModule), NetworkModule.adFormatProvider(networkModule), this.frameSourceCacheProvider,
                this.errorCollectorProvider, CoreModule.lifecycleProvider(coreModule))));
        // The presenter and renderer share their first five inputs: the open, click and video
        // listener sets and the network module's render and presentation options. The presenter
        // adds the ad request and response, and the renderer adds the resume listener set.
        this.adPresenterProvider = Memoizer.memoize(new AdPresenterFactory(this.openListenerSetProvider, this.clickListenerSetProvider, NetworkModule.renderOptionsProvider(networkModule), this.videoListenerSetProvider, NetworkModule.presentationOptionsProvider(networkModule), this.adRequestProvider, this.adResponseProvider));
        this.defaultSignalListenerSetProvider = Memoizer.memoize(new DefaultSignalListenerSetFactory(NetworkModule.sdkContextProvider(networkModule), this.adRequestProvider));
        // The coordinator uses the cache manager and the default signal listener set, not the set
        // that feeds the load pipeline.
        this.adCoordinatorProvider = Memoizer.memoize(new AdCoordinatorFactory(CoreModule.uiExecutorProvider(coreModule), this.cacheManagerProvider, this.defaultSignalListenerSetProvider));
        this.adRendererProvider = Memoizer.memoize(new AdRendererFactory(this.openListenerSetProvider, this.clickListenerSetProvider, NetworkModule.renderOptionsProvider(networkModule), this.videoListenerSetProvider, NetworkModule.presentationOptionsProvider(networkModule), this.resumeListenerSetProvider));
    }

    @Override
    public final AdManager adManager() {
        // Reads the producer whose delegate was set at the end of the constructor.
        return this.adManagerProvider.get();
    }

    @Override
    public final AdCoordinator adCoordinator() {
        return this.adCoordinatorProvider.get();
    }

    /**
     * Unlike the other accessors, this builds a new AdSession on each call. It asks the network,
     * provider and settings modules afresh for the session store, ad frame and client settings,
     * and passes each through Checks.checkNotNull before use.
     */
    @Override
    public final AdSession adSession() {
        SessionStore sessionStore = NetworkModule.sessionStoreModule(this.networkModule).provideSessionStore();
        Checks.checkNotNull(sessionStore);
        AdFrame adFrame = this.providerModule.provideAdFrame();
        Checks.checkNotNull(adFrame);
        ClientSettings clientSettings = this.settingsModule.provideClientSettings();
        Checks.checkNotNull(clientSettings);
        // The session gets a LazyValue over the registry provider rather than a registry taken
        // from it here.
        LazyValue loaderRegistry = Memoizer.lazy(this.loaderRegistryProvider);
        return new AdSession(sessionStore, adFrame, clientSettings, loaderRegistry);
    }

    @Override
    public final AdPresenter adPresenter() {
        return this.adPresenterProvider.get();
    }

    @Override
    public final AdRenderer adRenderer() {
        return this.adRendererProvider.get();
    }

    @Override
    public final LoadListenerSet loadListenerSet() {
        throw null;
    }

    @Override
    public final AssetMapper assetMapper() {
        throw null;
    }

    @Override
    public final AssetRenderer assetRenderer() {
        throw null;
    }
}
