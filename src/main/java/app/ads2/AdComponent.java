/*
 * Builds a graph of providers for one ad request and hands out what it produces. The constructor
 * wires each factory to the app, session, request and view modules and to providers assigned
 * earlier. It groups listener pairs for each event kind into a set provider and wraps each set in
 * an emitter factory. The monitor, the event forwarder, the server notifier and logger, and the
 * config manager each feed several event kinds, and one SessionStore backs the click, failure and
 * app-event pairs. buildAdManager also reads the request and view modules directly and combines
 * those values with the click and failure emitters and the monitor.
 */
package app.ads2;

import android.view.View;

import core.TrackerBridge;
import events.AppEventListener;
import overlay.OverlayHost;

import java.util.Set;

import org.json.JSONObject;

public final class AdComponent extends BaseAdComponent {
  public final AdComponent self = this;

  /**
   * Session-wide module; the constructor reads many providers from it through static SessionConfig
   * accessors, and buildAdManager takes the ping client and reporter from it.
   */
  public final SessionConfig sessionConfig;

  /**
   * App-level module; listener collections, context, config endpoint and SDK version come from it
   * through static AppModule accessors.
   */
  public final AppModule appModule;

  /**
   * Created here, not passed in; the same instance goes to ClickPairFactory, FailurePairFactory
   * and AppEventPairFactory, so all three share one store.
   */
  public final SessionStore sessionStore;

  /**
   * The RequestModule passed in; buildAdManager reads target, config, ad unit id and params from
   * it directly, and RequestConfigFactory, RequestTargetFactory and RequestParamsFactory take it
   * as their source.
   */
  public final RequestModule clock;

  public final ViewModule viewModule;

  /**
   * Used only by TrackerBridgeFactory, just as dispatcher is used only by TrackerFactory; both are
   * new instances for each component.
   */
  public final EventBus eventBus;

  public final Dispatcher dispatcher;

  /**
   * Not wrapped in CachingProvider.of; it is passed to twelve factories, from the listener source
   * and config source through to the open, ready and tracker factories.
   */
  public final Provider<RequestConfig> requestConfigProvider;

  /**
   * Declared with a raw Provider type; it feeds both ClickPairFactory and FailurePairFactory
   * together with sessionStore.
   */
  public final Provider listenerSourceProvider;

  public final Provider<ListenerPair<ClickListener>> clickPairProvider;

  public final Provider<AdSettings> adSettingsProvider;

  public final Provider<JSONObject> jsonConfigProvider;

  public final Provider<ConfigSource> configSourceProvider;

  public final Provider<ConfigObserver> configObserverProvider;

  public final Provider<ConfigRefresher> configRefresherProvider;

  /**
   * Combines settings, the config observer, the refresher and the session executor and scheduler;
   * its output feeds the config-driven click, load and ready pair sets and the remote config.
   */
  public final Provider<ConfigManager> configManagerProvider;

  public final Provider<Set<ListenerPair<ClickListener>>> configClickPairsProvider;

  public final Provider<Set<ListenerPair<ClickListener>>> clickPairsProvider;

  public final Provider<ClickEmitter> clickEmitterProvider;

  public final Provider<Monitor> monitorProvider;

  public final Provider<ListenerPair<ImpressionListener>> monitorImpressionPairProvider;

  public final Provider<RequestTarget> requestTargetProvider;

  public final Provider<RequestParams> requestParamsProvider;

  public final Provider<RequestReporter> requestReporterProvider;

  public final Provider<View> viewProvider;

  /**
   * The forwarder supplies the impression, visibility, load, failure and leave pairs, each through
   * its own pair factory that is not wrapped in CachingProvider.of.
   */
  public final Provider<EventForwarder> eventForwarderProvider;

  public final Provider<ListenerPair<ImpressionListener>> forwarderImpressionPairProvider;

  public final Provider<Set<ListenerPair<ImpressionListener>>> impressionPairsProvider;

  public final Provider<ImpressionEmitter> impressionEmitterProvider;

  /**
   * serverNotifierProvider and serverLoggerProvider are always passed together to the visibility,
   * load, paid and show notifier pair factories.
   */
  public final Provider<ServerNotifier> serverNotifierProvider;

  public final Provider<ServerLogger> serverLoggerProvider;

  public final Provider<ListenerPair<VisibilityListener>> notifierVisibilityPairProvider;

  public final Provider<ListenerPair<VisibilityListener>> monitorVisibilityPairProvider;

  public final Provider<ListenerPair<VisibilityListener>> forwarderVisibilityPairProvider;

  public final Provider<Set<ListenerPair<VisibilityListener>>> visibilityPairsProvider;

  public final Provider<VisibilityEmitter> visibilityEmitterProvider;

  public final Provider<ListenerPair<LoadListener>> notifierLoadPairProvider;

  public final Provider<ListenerPair<LoadListener>> monitorLoadPairProvider;

  public final Provider<ListenerPair<OpenListener>> monitorOpenPairProvider;

  public final Provider<Set<ListenerPair<OpenListener>>> openPairsProvider;

  public final Provider<OpenEmitter> openEmitterProvider;

  public final Provider<ListenerPair<LoadListener>> openEmitterLoadPairProvider;

  public final Provider<ListenerPair<LoadListener>> forwarderLoadPairProvider;

  public final Provider<Set<ListenerPair<LoadListener>>> configLoadPairsProvider;

  public final Provider<Set<ListenerPair<LoadListener>>> loadPairsProvider;

  public final Provider<LoadEmitter> loadEmitterProvider;

  public final Provider<RewardTracker> rewardTrackerProvider;

  public final Provider<ListenerPair<RewardTracker>> rewardTrackerPairProvider;

  public final Provider<Set<ListenerPair<RewardTracker>>> rewardPairsProvider;

  public final Provider<RewardEmitter> rewardEmitterProvider;

  public final Provider<ListenerPair<VideoListener>> monitorVideoPairProvider;

  public final Provider<Set<ListenerPair<VideoListener>>> videoPairsProvider;

  public final Provider<VideoEmitter> videoEmitterProvider;

  public final Provider<ListenerPair<CloseListener>> monitorClosePairProvider;

  public final Provider<ListenerPair<CloseListener>> openEmitterClosePairProvider;

  public final Provider<Set<ListenerPair<CloseListener>>> closePairsProvider;

  public final Provider<CloseEmitter> closeEmitterProvider;

  /**
   * Takes the load and close emitters, so it can only be built after both; the view failure and
   * view ready sets in turn depend on it.
   */
  public final Provider<FailureRouter> failureRouterProvider;

  public final Provider<Set<ListenerPair<FailureListener>>> viewFailurePairsProvider;

  public final Provider<ListenerPair<FailureListener>> failurePairProvider;

  public final Provider<ListenerPair<FailureListener>> forwarderFailurePairProvider;

  public final Provider<Set<ListenerPair<FailureListener>>> failurePairsProvider;

  public final Provider<FailureEmitter> failureEmitterProvider;

  public final Provider<ImpressionBridge> impressionBridgeProvider;

  public final Provider<ListenerPair<AppEventListener>> appEventPairProvider;

  public final Provider<ListenerPair<AppEventListener>> monitorAppEventPairProvider;

  public final Provider<Set<ListenerPair<AppEventListener>>> appEventPairsProvider;

  public final Provider<AppEventEmitter> appEventEmitterProvider;

  public final Provider<Set<ListenerPair<OverlayHost.Listener>>> overlayPairsProvider;

  public final Provider<OverlayEmitter> overlayEmitterProvider;

  public final Provider<ListenerPair<PaidListener>> notifierPaidPairProvider;

  public final Provider<Set<ListenerPair<PaidListener>>> paidPairsProvider;

  public final Provider<PaidEmitter> paidEmitterProvider;

  public final Provider<ListenerPair<LeaveListener>> monitorLeavePairProvider;

  public final Provider<ListenerPair<LeaveListener>> forwarderLeavePairProvider;

  public final Provider<Set<ListenerPair<LeaveListener>>> leavePairsProvider;

  public final Provider<LeaveEmitter> leaveEmitterProvider;

  public final Provider<ListenerPair<ShowListener>> notifierShowPairProvider;

  public final Provider<Set<ListenerPair<ShowListener>>> showPairsProvider;

  public final Provider<ShowEmitter> showEmitterProvider;

  public final Provider<Set<ListenerPair<ReadyListener>>> viewReadyPairsProvider;

  public final Provider<Set<ListenerPair<ReadyListener>>> configReadyPairsProvider;

  public final Provider<Set<ListenerPair<ReadyListener>>> readyPairsProvider;

  public final Provider<ReadyEmitter> readyEmitterProvider;

  public final Provider<Tracker> trackerProvider;

  public final Provider<TrackerBridge> trackerBridgeProvider;

  public final Provider<Set<ListenerPair<MetadataListener>>> metadataPairsProvider;

  public final Provider<MetadataEmitter> metadataEmitterProvider;

  public final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Each provider is assigned before any statement that reads it, because the fields are final and
   * read by simple name; moving an assignment below its first use would not compile.
   */
  public AdComponent(SessionConfig sessionConfig, AppModule appModule, RequestModule clock, ViewModule viewModule, ComponentOptions options) {
    this.sessionConfig = sessionConfig;
    this.appModule = appModule;
    this.sessionStore = new SessionStore();
    this.clock = clock;
    this.viewModule = viewModule;
    this.eventBus = new EventBus();
    this.dispatcher = new Dispatcher();
    // A bare factory over the clock argument; requestTargetProvider and requestParamsProvider are
    // built the same way further down.
    this.requestConfigProvider = new RequestConfigFactory(clock);
    this.listenerSourceProvider =
        CachingProvider.of(
            new ListenerSourceFactory(
                AppModule.contextProvider(appModule),
                requestConfigProvider,
                SessionConfig.appContextProvider(sessionConfig)));
    // Click pair built from the shared session store and listener source; failurePairProvider
    // takes the same two inputs.
    this.clickPairProvider =
        CachingProvider.of(
            new ClickPairFactory(
                sessionStore,
                listenerSourceProvider));
    // Reads settings from the session config; both the refresher and the manager take this
    // provider.
    this.adSettingsProvider =
        CachingProvider.of(new AdSettingsFactory(SessionConfig.settingsSourceProvider(sessionConfig)));
    // JSON config derived from the request config; it feeds the config source and the three
    // config-driven pair factories for click, load and ready.
    this.jsonConfigProvider =
        CachingProvider.of(
            new JsonConfigFactory(
                requestConfigProvider));
    // The config source combines request config, the session's config store, the JSON config and
    // ConfigDefaultsFactory.create(); the observer and refresher both read from it, and the
    // manager needs both, which fixes this order.
    this.configSourceProvider =
        CachingProvider.of(
            new ConfigSourceFactory(
                requestConfigProvider,
                SessionConfig.configStoreProvider(sessionConfig),
                jsonConfigProvider,
                ConfigDefaultsFactory.create()));
    this.configObserverProvider =
        CachingProvider.of(
            new ConfigObserverFactory(
                AppModule.configEndpointProvider(appModule),
                configSourceProvider));
    this.configRefresherProvider =
        CachingProvider.of(
            new ConfigRefresherFactory(
                configSourceProvider,
                adSettingsProvider,
                BackgroundExecutorFactory.create()));
    this.configManagerProvider =
        CachingProvider.of(
            new ConfigManagerFactory(
                adSettingsProvider,
                configObserverProvider,
                SessionConfig.executorProvider(sessionConfig),
                configRefresherProvider,
                SessionConfig.schedulerProvider(sessionConfig)));
    // Config click pairs arrive as a whole collection built from the config manager, a listener
    // executor and the JSON config; the load and ready sets get their config pairs the same way.
    this.configClickPairsProvider =
        CachingProvider.of(
            new ConfigClickPairsFactory(
                configManagerProvider,
                ListenerExecutorFactory.create(),
                jsonConfigProvider));
    // Every SetProviderBuilder here is sized by the calls that follow: the first argument equals
    // the number of add calls and the second the number of addCollection calls. Here one add
    // (clickPairProvider) and three addCollection calls give builder(1, 3).
    SetProviderBuilder clickBuilder = SetProviders.builder(1, 3);
    clickBuilder.addCollection(AppModule.appClickListeners(appModule));
    clickBuilder.addCollection(AppModule.mediationClickListeners(appModule));
    clickBuilder.add(clickPairProvider);
    clickBuilder.addCollection(configClickPairsProvider);
    this.clickPairsProvider = clickBuilder.build();
    this.clickEmitterProvider =
        CachingProvider.of(
            new ClickEmitterFactory(
                clickPairsProvider));
    // One monitor feeds eight pair factories (impression, visibility, load, open, video, close,
    // app event, leave) and is also read directly in buildAdManager.
    this.monitorProvider = CachingProvider.of(MonitorFactory.create());
    this.monitorImpressionPairProvider =
        CachingProvider.of(
            new MonitorImpressionPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    this.requestTargetProvider = new RequestTargetFactory(clock);
    this.requestParamsProvider = new RequestParamsFactory(clock);
    this.requestReporterProvider =
        CachingProvider.of(
            new RequestReporterFactory(
                SessionConfig.timeProvider(sessionConfig),
                SessionConfig.eventLoggerProvider(sessionConfig),
                requestConfigProvider,
                requestParamsProvider));
    // Factory over the view module, not wrapped in CachingProvider.of; its only consumer is the
    // event forwarder.
    this.viewProvider =
        new ViewFactory(
            viewModule);
    // Takes twelve inputs, mixing app, session and request providers with the listener executor,
    // the session executor and the UI executor.
    this.eventForwarderProvider =
        CachingProvider.of(
            new EventForwarderFactory(
                AppModule.configEndpointProvider(appModule),
                ListenerExecutorFactory.create(),
                SessionConfig.executorProvider(sessionConfig),
                SessionConfig.uiExecutorProvider(sessionConfig),
                requestTargetProvider,
                requestConfigProvider,
                AppModule.formatProvider(appModule),
                requestReporterProvider,
                viewProvider,
                SessionConfig.flagsProvider(sessionConfig),
                AppModule.sessionIdProvider(appModule),
                SessionConfig.featureFlagsProvider(sessionConfig)));
    this.forwarderImpressionPairProvider =
        new ForwarderImpressionPairFactory(
            eventForwarderProvider,
            ListenerExecutorFactory.create());
    // App, monitor and forwarder pairs are added singly, and mediation and custom listeners as
    // collections, giving builder(3, 2).
    SetProviderBuilder impressionBuilder = SetProviders.builder(3, 2);
    impressionBuilder.add(AppModule.appImpressionListener(appModule));
    impressionBuilder.addCollection(AppModule.mediationImpressionListeners(appModule));
    impressionBuilder.addCollection(AppModule.customImpressionListeners(appModule));
    impressionBuilder.add(monitorImpressionPairProvider);
    impressionBuilder.add(forwarderImpressionPairProvider);
    this.impressionPairsProvider = impressionBuilder.build();
    this.impressionEmitterProvider =
        CachingProvider.of(new ImpressionEmitterFactory(impressionPairsProvider));
    // Notifier and logger share endpoint, server URL, request target, request config and time;
    // only the notifier takes the ping client, and only the logger takes the reporter and client
    // info.
    this.serverNotifierProvider =
        CachingProvider.of(
            new ServerNotifierFactory(
                AppModule.configEndpointProvider(appModule),
                SessionConfig.serverUrlProvider(sessionConfig),
                SessionConfig.pingClientProvider(sessionConfig),
                requestTargetProvider,
                requestConfigProvider,
                SessionConfig.timeProvider(sessionConfig)));
    this.serverLoggerProvider =
        CachingProvider.of(
            new ServerLoggerFactory(
                AppModule.configEndpointProvider(appModule),
                SessionConfig.serverUrlProvider(sessionConfig),
                requestTargetProvider,
                requestConfigProvider,
                SessionConfig.timeProvider(sessionConfig),
                SessionConfig.reporterProvider(sessionConfig),
                AppModule.clientInfoProvider(appModule)));
    this.notifierVisibilityPairProvider =
        CachingProvider.of(
            new NotifierVisibilityPairFactory(
                serverNotifierProvider,
                ListenerExecutorFactory.create(),
                serverLoggerProvider));
    this.monitorVisibilityPairProvider =
        CachingProvider.of(
            new MonitorVisibilityPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    this.forwarderVisibilityPairProvider =
        new ForwarderVisibilityPairFactory(
            eventForwarderProvider,
            ListenerExecutorFactory.create());
    // Five single pairs (app, mediation, notifier, monitor, forwarder) and two collections
    // (custom, native) give builder(5, 2).
    SetProviderBuilder visibilityBuilder = SetProviders.builder(5, 2);
    visibilityBuilder.add(AppModule.appVisibilityListener(appModule));
    visibilityBuilder.add(AppModule.mediationVisibilityListener(appModule));
    visibilityBuilder.addCollection(AppModule.customVisibilityListeners(appModule));
    visibilityBuilder.addCollection(AppModule.nativeVisibilityListeners(appModule));
    visibilityBuilder.add(notifierVisibilityPairProvider);
    visibilityBuilder.add(monitorVisibilityPairProvider);
    visibilityBuilder.add(forwarderVisibilityPairProvider);
    this.visibilityPairsProvider = visibilityBuilder.build();
    this.visibilityEmitterProvider =
        CachingProvider.of(new VisibilityEmitterFactory(visibilityPairsProvider));
    this.notifierLoadPairProvider =
        CachingProvider.of(
            new NotifierLoadPairFactory(
                serverNotifierProvider,
                ListenerExecutorFactory.create(),
                serverLoggerProvider));
    this.monitorLoadPairProvider =
        CachingProvider.of(
            new MonitorLoadPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    this.monitorOpenPairProvider =
        CachingProvider.of(
            new MonitorOpenPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    // Open pairs come only from the app's collection and the monitor; the resulting emitter is
    // then wrapped again as a load pair and a close pair.
    SetProviderBuilder openBuilder = SetProviders.builder(1, 1);
    openBuilder.addCollection(AppModule.openListeners(appModule));
    openBuilder.add(monitorOpenPairProvider);
    this.openPairsProvider = openBuilder.build();
    this.openEmitterProvider =
        CachingProvider.of(
            new OpenEmitterFactory(
                openPairsProvider,
                requestConfigProvider));
    // Feeds the open emitter into the load set built next; the close set receives it the same way
    // through openEmitterClosePairProvider.
    this.openEmitterLoadPairProvider =
        new OpenEmitterLoadPairFactory(
            openEmitterProvider,
            ListenerExecutorFactory.create());
    this.forwarderLoadPairProvider =
        new ForwarderLoadPairFactory(
            eventForwarderProvider,
            ListenerExecutorFactory.create());
    this.configLoadPairsProvider =
        CachingProvider.of(
            new ConfigLoadPairsFactory(
                configManagerProvider,
                ListenerExecutorFactory.create(),
                jsonConfigProvider));
    // Six singles (app, mediation, notifier, monitor, open emitter, forwarder) and three
    // collections (custom, native, config) give builder(6, 3).
    SetProviderBuilder loadBuilder = SetProviders.builder(6, 3);
    loadBuilder.add(AppModule.appLoadListener(appModule));
    loadBuilder.add(AppModule.mediationLoadListener(appModule));
    loadBuilder.addCollection(AppModule.customLoadListeners(appModule));
    loadBuilder.addCollection(AppModule.nativeLoadListeners(appModule));
    loadBuilder.add(notifierLoadPairProvider);
    loadBuilder.add(monitorLoadPairProvider);
    loadBuilder.add(openEmitterLoadPairProvider);
    loadBuilder.add(forwarderLoadPairProvider);
    loadBuilder.addCollection(configLoadPairsProvider);
    this.loadPairsProvider = loadBuilder.build();
    this.loadEmitterProvider =
        CachingProvider.of(
            new LoadEmitterFactory(
                loadPairsProvider));
    this.rewardTrackerProvider =
        CachingProvider.of(
            new RewardTrackerFactory(
                requestConfigProvider,
                SessionConfig.eventLoggerProvider(sessionConfig)));
    this.rewardTrackerPairProvider =
        new RewardTrackerPairFactory(
            rewardTrackerProvider,
            ListenerExecutorFactory.create());
    // The component's own reward tracker is added as one pair next to the app-supplied trackers,
    // giving builder(1, 1).
    SetProviderBuilder rewardBuilder = SetProviders.builder(1, 1);
    rewardBuilder.addCollection(AppModule.rewardTrackers(appModule));
    rewardBuilder.add(rewardTrackerPairProvider);
    this.rewardPairsProvider = rewardBuilder.build();
    this.rewardEmitterProvider =
        CachingProvider.of(
            new RewardEmitterFactory(
                rewardPairsProvider));
    this.monitorVideoPairProvider =
        CachingProvider.of(
            new MonitorVideoPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    SetProviderBuilder videoBuilder = SetProviders.builder(1, 1);
    videoBuilder.addCollection(AppModule.videoListeners(appModule));
    videoBuilder.add(monitorVideoPairProvider);
    this.videoPairsProvider = videoBuilder.build();
    this.videoEmitterProvider =
        CachingProvider.of(
            new VideoEmitterFactory(
                videoPairsProvider));
    this.monitorClosePairProvider =
        CachingProvider.of(
            new MonitorClosePairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    this.openEmitterClosePairProvider =
        new OpenEmitterClosePairFactory(
            openEmitterProvider,
            ListenerExecutorFactory.create());
    // Close pairs are the app's collection plus the monitor and open-emitter pairs, hence
    // builder(2, 1).
    SetProviderBuilder closeBuilder = SetProviders.builder(2, 1);
    closeBuilder.addCollection(AppModule.closeListeners(appModule));
    closeBuilder.add(monitorClosePairProvider);
    closeBuilder.add(openEmitterClosePairProvider);
    this.closePairsProvider = closeBuilder.build();
    this.closeEmitterProvider =
        CachingProvider.of(
            new CloseEmitterFactory(
                closePairsProvider));
    // Built after the load and close emitters because it takes both; viewFailurePairsProvider and
    // viewReadyPairsProvider both depend on it.
    this.failureRouterProvider =
        CachingProvider.of(
            new FailureRouterFactory(
                requestConfigProvider,
                loadEmitterProvider,
                closeEmitterProvider));
    this.viewFailurePairsProvider =
        new ViewFailurePairsFactory(
            viewModule,
            failureRouterProvider);
    this.failurePairProvider =
        CachingProvider.of(
            new FailurePairFactory(
                sessionStore,
                listenerSourceProvider));
    this.forwarderFailurePairProvider =
        new ForwarderFailurePairFactory(
            eventForwarderProvider,
            ListenerExecutorFactory.create());
    // Six singles (app, mediation, custom, native, failure pair, forwarder) and four collections
    // (app, mediation, custom, view) give builder(6, 4).
    SetProviderBuilder failureBuilder = SetProviders.builder(6, 4);
    failureBuilder.add(AppModule.appFailureListener(appModule));
    failureBuilder.add(AppModule.mediationFailureListener(appModule));
    failureBuilder.add(AppModule.customFailureListener(appModule));
    failureBuilder.addCollection(AppModule.appFailureListeners(appModule));
    failureBuilder.addCollection(AppModule.mediationFailureListeners(appModule));
    failureBuilder.addCollection(AppModule.customFailureListeners(appModule));
    failureBuilder.add(AppModule.nativeFailureListener(appModule));
    failureBuilder.addCollection(viewFailurePairsProvider);
    failureBuilder.add(failurePairProvider);
    failureBuilder.add(forwarderFailurePairProvider);
    this.failurePairsProvider = failureBuilder.build();
    this.failureEmitterProvider =
        CachingProvider.of(
            new FailureEmitterFactory(
                failurePairsProvider));
    // The impression bridge wraps the impression emitter, and together with the session store it
    // becomes the app-event pair, so the app-event set includes a pair built from the impression
    // emitter.
    this.impressionBridgeProvider = CachingProvider.of(new ImpressionBridgeFactory(impressionEmitterProvider));
    this.appEventPairProvider =
        new AppEventPairFactory(
            sessionStore,
            impressionBridgeProvider);
    this.monitorAppEventPairProvider =
        CachingProvider.of(
            new MonitorAppEventPairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    SetProviderBuilder appEventBuilder = SetProviders.builder(2, 1);
    appEventBuilder.addCollection(AppModule.appEventListeners(appModule));
    appEventBuilder.add(appEventPairProvider);
    appEventBuilder.add(monitorAppEventPairProvider);
    this.appEventPairsProvider = appEventBuilder.build();
    this.appEventEmitterProvider =
        CachingProvider.of(
            new AppEventEmitterFactory(
                appEventPairsProvider));
    // Overlay and metadata sets take only the app's collection and no built-in pair, so both use
    // builder(0, 1).
    SetProviderBuilder overlayBuilder = SetProviders.builder(0, 1);
    overlayBuilder.addCollection(AppModule.overlayListeners(appModule));
    this.overlayPairsProvider = overlayBuilder.build();
    this.overlayEmitterProvider =
        CachingProvider.of(
            new OverlayEmitterFactory(
                overlayPairsProvider));
    this.notifierPaidPairProvider =
        CachingProvider.of(
            new NotifierPaidPairFactory(
                serverNotifierProvider,
                ListenerExecutorFactory.create(),
                serverLoggerProvider));
    // The paid and show sets each hold only their notifier pair, hence builder(1, 0).
    SetProviderBuilder paidBuilder = SetProviders.builder(1, 0);
    paidBuilder.add(notifierPaidPairProvider);
    this.paidPairsProvider = paidBuilder.build();
    this.paidEmitterProvider =
        CachingProvider.of(
            new PaidEmitterFactory(
                paidPairsProvider));
    this.monitorLeavePairProvider =
        CachingProvider.of(
            new MonitorLeavePairFactory(
                monitorProvider,
                SessionConfig.executorProvider(sessionConfig)));
    this.forwarderLeavePairProvider =
        new ForwarderLeavePairFactory(
            eventForwarderProvider,
            ListenerExecutorFactory.create());
    SetProviderBuilder leaveBuilder = SetProviders.builder(2, 1);
    leaveBuilder.addCollection(AppModule.leaveListeners(appModule));
    leaveBuilder.add(monitorLeavePairProvider);
    leaveBuilder.add(forwarderLeavePairProvider);
    this.leavePairsProvider = leaveBuilder.build();
    // Unlike the other emitters, this one is not wrapped in CachingProvider.of; ShowEmitterFactory
    // consumes it.
    this.leaveEmitterProvider =
        new LeaveEmitterFactory(
            leavePairsProvider);
    this.notifierShowPairProvider =
        CachingProvider.of(
            new NotifierShowPairFactory(
                serverNotifierProvider,
                ListenerExecutorFactory.create(),
                serverLoggerProvider));
    SetProviderBuilder showBuilder = SetProviders.builder(1, 0);
    showBuilder.add(notifierShowPairProvider);
    this.showPairsProvider = showBuilder.build();
    // The show emitter takes the leave emitter along with the show pairs and both the listener
    // executor and the UI executor.
    this.showEmitterProvider =
        CachingProvider.of(
            new ShowEmitterFactory(
                leaveEmitterProvider,
                showPairsProvider,
                ListenerExecutorFactory.create(),
                SessionConfig.uiExecutorProvider(sessionConfig)));
    // Like viewFailurePairsProvider, this is built directly from viewModule and the failure router
    // and contributes a whole collection.
    this.viewReadyPairsProvider =
        new ViewReadyPairsFactory(
            viewModule,
            failureRouterProvider);
    this.configReadyPairsProvider =
        CachingProvider.of(
            new ConfigReadyPairsFactory(
                configManagerProvider,
                ListenerExecutorFactory.create(),
                jsonConfigProvider));
    // No single pairs: the app, view and config collections give builder(0, 3).
    SetProviderBuilder readyBuilder = SetProviders.builder(0, 3);
    readyBuilder.addCollection(AppModule.readyListeners(appModule));
    readyBuilder.addCollection(viewReadyPairsProvider);
    readyBuilder.addCollection(configReadyPairsProvider);
    this.readyPairsProvider = readyBuilder.build();
    this.readyEmitterProvider =
        CachingProvider.of(
            new ReadyEmitterFactory(
                AppModule.contextProvider(appModule),
                readyPairsProvider,
                requestConfigProvider));
    // The tracker is built before the bridge because TrackerBridgeFactory takes trackerProvider
    // along with eventBus and the context.
    this.trackerProvider =
        CachingProvider.of(
            new TrackerFactory(
                dispatcher,
                AppModule.contextProvider(appModule),
                SessionConfig.configStoreProvider(sessionConfig),
                requestConfigProvider,
                SessionConfig.trackingUrlProvider(sessionConfig)));
    this.trackerBridgeProvider =
        CachingProvider.of(
            new TrackerBridgeFactory(
                eventBus,
                AppModule.contextProvider(appModule),
                trackerProvider));
    SetProviderBuilder metadataBuilder = SetProviders.builder(0, 1);
    metadataBuilder.addCollection(AppModule.metadataListeners(appModule));
    this.metadataPairsProvider = metadataBuilder.build();
    this.metadataEmitterProvider =
        CachingProvider.of(
            new MetadataEmitterFactory(
                metadataPairsProvider));
    // Last assignment: its factory takes seventeen inputs, six of them emitters, plus the config
    // manager, tracker and tracker bridge, so each of these must already be set.
    this.remoteConfigProvider =
        CachingProvider.of(
            new RemoteConfigFactory(
                visibilityEmitterProvider,
                impressionEmitterProvider,
                AppModule.adUnitProvider(appModule),
                appEventEmitterProvider,
                AppModule.layoutProvider(appModule),
                SessionConfig.executorProvider(sessionConfig),
                readyEmitterProvider,
                configManagerProvider,
                trackerBridgeProvider,
                trackerProvider,
                SessionConfig.flagsProvider(sessionConfig),
                metadataEmitterProvider,
                SessionConfig.timeProvider(sessionConfig),
                SessionConfig.eventLoggerProvider(sessionConfig),
                SessionConfig.pingClientProvider(sessionConfig),
                SessionConfig.reporterProvider(sessionConfig),
                videoEmitterProvider));
  }

  @Override
  public final RemoteConfig getRemoteConfig() {
    return remoteConfigProvider.get();
  }

  @Override
  public final LoadEmitter getAdsConfig() {
    return loadEmitterProvider.get();
  }

  @Override
  public final AdManager buildAdManager() {
    RequestTarget target = clock.target();
    ProvisionChecks.checkNotNull(target);
    RequestConfig config = clock.config();
    ProvisionChecks.checkNotNull(config);
    ClickEmitter clickEmitter = clickEmitterProvider.get();
    FailureEmitter failureEmitter = failureEmitterProvider.get();
    // The SDK version source is used twice: provide() gives the value here, and the source itself
    // is wrapped as a signal below.
    SdkVersion sdkVersion = AppModule.sdkVersionSource(appModule).provide();
    // The config is fetched again for the snapshot instead of reusing config, so the snapshot
    // holds whatever clock.config() returns at this point.
    RequestConfig snapshotConfig = clock.config();
    ProvisionChecks.checkNotNull(snapshotConfig);
    String adUnitId = clock.adUnitId();
    // get() is cast to AppParams, so a provider yielding another type throws ClassCastException
    // here.
    AppParams appParams = (AppParams) AppModule.appParamsProvider(appModule).get();
    RequestParams params = clock.params();
    RequestSnapshot snapshot = new RequestSnapshot(snapshotConfig, adUnitId, appParams, params);
    Monitor monitor = monitorProvider.get();
    // Sized 2 for its two entries: the SDK version signal and the device info source.
    SignalListBuilder signalBuilder = SignalLists.builder(2);
    signalBuilder.add(SdkVersionSignal.from(AppModule.sdkVersionSource(appModule)));
    signalBuilder.addSource(AppModule.deviceInfoSource(appModule));
    SignalSource signals = SignalSources.of(signalBuilder.build());
    AdEnvironment environment =
        new AdEnvironment(target, config, clickEmitter, failureEmitter, sdkVersion, snapshot, monitor, signals);
    // View values come straight from viewModule, not through viewProvider, which only the event
    // forwarder uses.
    View view = this.viewModule.view();
    ViewTracker viewTracker = this.viewModule.viewTracker();
    ViewFormat viewFormat = this.viewModule.viewFormat();
    int index = this.viewModule.index();
    boolean primary = this.viewModule.isPrimary();
    boolean enabled = this.viewModule.isEnabled();
    // The ping client and reporter are taken from the session config with casts, and reportTarget
    // is a fresh clock.target() call checked like the first.
    PingClient pingClient = (PingClient) SessionConfig.pingClientProvider(this.sessionConfig).get();
    RequestTarget reportTarget = clock.target();
    ProvisionChecks.checkNotNull(reportTarget);
    Reporter reporter = (Reporter) SessionConfig.reporterProvider(this.sessionConfig).get();
    return AdManagerFactory.create(environment, view, viewTracker, viewFormat, index, primary, enabled,
        new ViewReporting(pingClient, reportTarget, reporter));
  }
}
