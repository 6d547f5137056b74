/*
 * Wires the ad object graph: the constructor creates every provider in dependency order from the
 * root component, the module and two configuration modules, and the getters pull finished objects
 * out of it. Listener contributions are gathered per event type into sets through
 * ProviderSetBuilder, each set feeds one emitter, and those emitters end up in the event bundles,
 * the controller and the privacy tracker. A provider passed to a later factory must already be
 * assigned, or that factory would receive null. getAdController and buildSignalEmitter assemble
 * their objects directly from current values instead of through the stored providers.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzcjf;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import client.ResultController;
import common.Analytics;
import events.ApplyListener;

public final class AdsComponent extends AdsSubcomponent {
    public final AdsComponent self = this;
    public final AdsRootComponent component;
    public final AdsComponent3 module;
    /**
     * Created here rather than injected; this single ListenerModule goes to
     * AdLoaderListenerFactory and, through the local aliases listenerModule and
     * loadListenerModule, to LoadListenerFactory and ApplyHelperListenerFactory.
     */
    public final ListenerModule signalCacheProvider;
    public final PrivacyModule privacyProvider;
    public final AdConfigModule adConfigProvider;
    public final ClientSettingsModule clientSettings;
    public final EventRouterModule eventRouterProvider;
    public final RequestTrackerModule requestTrackerProvider;
    /**
     * Supplies the AdConfiguration built from clientSettings; it is the input most widely shared
     * across the factories in the constructor.
     */
    public final Provider<AdConfiguration> contextProvider;
    public final Provider httpClientProvider;
    public final Provider<ExecutorListener<AdListener>> adLoaderProvider;
    public final Provider<AdCache> cacheProvider;
    public final Provider<JSONObject> jsonProvider;
    public final Provider<WebViewHolder> webViewProvider;
    public final Provider<AssetLoader> assetProvider;
    public final Provider<NetworkLoader> networkProvider;
    public final Provider<AdState> adStateProvider;
    /**
     * From here on the fields follow one pattern per listener type: single ExecutorListener
     * providers, a Set provider that merges them with sets from the module, and the emitter built
     * from that set.
     */
    public final Provider<Set<ExecutorListener<AdListener>>> adStateListenerSetProvider;
    public final Provider<Renderer> rendererProvider;
    public final Provider<Token> tokenProvider;
    public final Provider<ExecutorListener<AdListener>> loaderProvider;
    public final Provider<Set<ExecutorListener<AdListener>>> adSetProvider;
    public final Provider<AdListenerEmitter> viewProvider;
    public final Provider<Scheduler> scheduleProvider;
    public final Provider<ExecutorListener<EventHandler>> interstitialProvider;
    public final Provider<SessionInfo> sessionInfoProvider;
    public final Provider<SessionState> sessionHelperProvider;
    public final Provider<MeasurementSession> measurementProvider;
    public final Provider<View> adConfigHolderProvider;
    public final Provider<EventDispatcher> eventProvider;
    public final Provider<ExecutorListener<EventHandler>> eventHandlerProvider;
    public final Provider<Set<ExecutorListener<EventHandler>>> eventHandlerSetProvider;
    public final Provider<EventHandlerEmitter> renderHelperProvider;
    public final Provider<RequestHandler> requestProvider;
    public final Provider<AdLoadHandler> adLoadProvider;
    public final Provider<ExecutorListener<BeaconListener>> trackerProvider;
    public final Provider<ExecutorListener<BeaconListener>> loggerProvider;
    public final Provider<ExecutorListener<BeaconListener>> beaconProvider;
    public final Provider<Set<ExecutorListener<BeaconListener>>> beaconSetProvider;
    public final Provider<BeaconEmitter> consentProvider;
    public final Provider<AdResponseHandler> adResponseProvider;
    public final Provider<ExecutorListener<OverlayListener>> clickHelperProvider;
    public final Provider<ExecutorListener<OverlayListener>> impressionProvider;
    public final Provider<ExecutorListener<OverlayListener>> signalSourceProvider;
    public final Provider<ExecutorListener<AdSizeListener>> adSizeProvider;
    public final Provider<Set<ExecutorListener<AdSizeListener>>> adSizeSetProvider;
    public final Provider<AdSizeEmitter> adSizeHelperProvider;
    public final Provider<ExecutorListener<OverlayListener>> gateProvider;
    public final Provider<ExecutorListener<OverlayListener>> loaderHelperProvider;
    public final Provider<Set<ExecutorListener<OverlayListener>>> overlaySetProvider;
    public final Provider<Set<ExecutorListener<OverlayListener>>> overlaySetExtraProvider;
    public final Provider<OverlayEmitter> adGroupProvider;
    public final Provider<AudioListener> fetchProvider;
    public final Provider<ExecutorListener<AudioListener>> audioProvider;
    public final Provider<Set<ExecutorListener<AudioListener>>> audioSetProvider;
    public final Provider<AudioEmitter> bidderProvider;
    public final Provider<ExecutorListener<InventoryListener>> inventoryProvider;
    public final Provider<Set<ExecutorListener<InventoryListener>>> inventorySetProvider;
    public final Provider<InventoryEmitter> auctionProvider;
    public final Provider<ExecutorListener<ConfigListener>> interstitialListenerProvider;
    public final Provider<ExecutorListener<ConfigListener>> gateHelperProvider2;
    public final Provider<Set<ExecutorListener<ConfigListener>>> configSetProvider;
    public final Provider<ConfigEmitter> configHolderProvider;
    public final Provider<ResponseTracker> responseProvider;
    public final Provider<ExecutorListener<SignalListener>> onLoadProvider;
    public final Provider<RenderListener> loadingProvider;
    public final Provider<ExecutorListener<ApplyListener>> applyHelperProvider;
    public final Provider<ExecutorListener<ApplyListener>> applyProvider;
    public final Provider<Set<ExecutorListener<ApplyListener>>> applySetProvider;
    public final Provider<ApplyEmitter> fetchHelperProvider;
    /**
     * The result set has no listener of its own; it is built only from the module's collection,
     * hence builder(0, 1).
     */
    public final Provider<Set<ExecutorListener<ResultController.Callback>>> resultSetProvider;
    public final Provider<ResultEmitter> resultProvider;
    public final Provider<ExecutorListener<LoadingListener>> loadingListenerProvider;
    public final Provider<Set<ExecutorListener<LoadingListener>>> loadingSetProvider;
    public final Provider<LoadingEmitter> loaderHolderProvider;
    public final Provider<ExecutorListener<LoadCompleteListener>> loadCompleteListenerProvider;
    public final Provider<ExecutorListener<LoadCompleteListener>> onAdLoadProvider;
    public final Provider<Set<ExecutorListener<LoadCompleteListener>>> loadCompleteSetProvider;
    /**
     * Holds the load-complete emitter, not an error emitter; ErrorEmitterFactory later takes it
     * together with the error listener set.
     */
    public final Provider<LoadCompleteEmitter> errorProvider;
    public final Provider<ExecutorListener<ErrorListener>> errorHandlerProvider;
    public final Provider<Set<ExecutorListener<ErrorListener>>> errorSetProvider;
    public final Provider<ErrorEmitter> errorHolderProvider;
    /**
     * A set provider rather than a single listener, so it is added to the signal set with
     * addCollectionProvider.
     */
    public final Provider<Set<ExecutorListener<SignalListener>>> formatProvider;
    public final Provider<ExecutorListener<SignalListener>> signalBuilderProvider;
    public final Provider<ExecutorListener<SignalListener>> gateHelperProvider;
    public final Provider<ExecutorListener<SignalListener>> gateExtraProvider;
    public final Provider<Set<ExecutorListener<SignalListener>>> signalSourceSetProvider;
    /**
     * The signal emitter built from signalSourceSetProvider; it feeds AdRequestStateFactory, while
     * getAdController uses buildSignalEmitter instead.
     */
    public final Provider<SignalEmitter> contextProvider2;
    public final Provider<String> stringHelperProvider;
    public final Provider<RequestInfo> requestInfoProvider;
    public final Provider<Set<ExecutorListener<LoaderListener>>> loaderListenerSetProvider;
    public final Provider<LoaderEmitter> loaderHelperProvider2;
    public final Provider<AdRequestState> configHelperProvider;
    public final Provider<AdFormat> adFormatProvider;
    public final Provider<SignalHandler> signalHandlerProvider;
    /**
     * A ForwardingProvider whose target is only set near the end of the constructor, after the
     * controller factories that depend on it exist.
     */
    public final Provider<AdManager> adManagerProvider;
    public final Provider managerProvider;
    public final Provider<AdController> adManagerHolderProvider;
    public final Provider<Set<ExecutorListener<StatsListener>>> adProvider;
    public final Provider<WebContent> adConfigHelperProvider;
    public final Provider<WebContentLoader> adStateLoaderProvider;
    public final Provider<ExecutorListener<StatsListener>> adStateLoaderSetProvider;
    public final Provider<Set<ExecutorListener<StatsListener>>> statsSetProvider;
    public final Provider<Set<ExecutorListener<StatsListener>>> statsSetProvider2;
    public final Provider<StatsEmitter> statsHandlerProvider;
    public final Provider<Validator> validatorProvider;
    public final Provider<Analytics> analyticsProvider;
    public final Provider<ExecutorListener<ConsentListener>> consentHelperProvider;
    public final Provider<Set<ExecutorListener<ConsentListener>>> consentSetProvider;
    public final Provider<ConsentEmitter> loggerProvider2;
    public final Provider<PrivacyTracker> privacyHelperProvider;

    /**
     * Runs in one pass with no separate init step, so every getter depends on all final provider
     * fields having been assigned here.
     */
    public AdsComponent(AdsRootComponent component, AdsComponent3 module, ClientSettingsModule clientSettings,
            AdConfigModule adConfigProvider, AdsComponentBuilder builder) {
        this.component = component;
        this.module = module;
        // These four modules are created here rather than passed in, so each component instance
        // has its own.
        this.signalCacheProvider = new ListenerModule();
        privacyProvider = new PrivacyModule();
        this.adConfigProvider = adConfigProvider;
        this.clientSettings = clientSettings;
        this.eventRouterProvider = new EventRouterModule();
        this.requestTrackerProvider = new RequestTrackerModule();
        contextProvider = new AdConfigurationFactory(clientSettings);
        Provider contextSource = AdsComponent3.getContextProvider(module);
        Provider connectionSource = AdsRootComponent.getConnectionSource(component);
        // The HTTP client combines the module's context, the configuration from clientSettings and
        // the root component's connection source.
        this.httpClientProvider = CachingProvider.of(new HttpClientFactory(contextSource, contextProvider, connectionSource));
        adLoaderProvider = CachingProvider.of(new AdLoaderListenerFactory(this.signalCacheProvider, this.httpClientProvider));
        Provider cacheSource = AdsRootComponent.getCacheSource(component);
        cacheProvider = CachingProvider.of(new AdCacheFactory(cacheSource));
        this.jsonProvider = CachingProvider.of(new JsonFactory(contextProvider));
        Provider backgroundExecutor = AdsRootComponent.getBackgroundExecutor(component);
        EmptyOptionsFactory emptyOptions = EmptyOptionsFactory.create();
        this.webViewProvider = CachingProvider.of(new WebViewHolderFactory(contextProvider, backgroundExecutor, this.jsonProvider, emptyOptions));
        Provider appContext = AdsComponent3.getAppContext(module);
        assetProvider = CachingProvider.of(new AssetLoaderFactory(appContext, this.webViewProvider));
        LoaderExecutorFactory loaderExecutor = LoaderExecutorFactory.create();
        networkProvider = CachingProvider.of(new NetworkLoaderFactory(this.webViewProvider, cacheProvider, (Provider) loaderExecutor));
        Provider mainExecutor = AdsRootComponent.getMainExecutor(component);
        Provider adStateSource = AdsRootComponent.getAdStateSource(component);
        Provider adState;
        // The chained assignment keeps a raw-typed local alias, adState, that is handed to
        // PrivacyTrackerFactory at the end of the constructor.
        this.adStateProvider = adState = CachingProvider.of(new AdStateFactory(cacheProvider, assetProvider, mainExecutor, networkProvider, adStateSource));
        ListenerExecutorFactory adStateExecutor = ListenerExecutorFactory.create();
        adStateListenerSetProvider = CachingProvider.of(new AdStateListenerSetFactory(this.adStateProvider, (Provider) adStateExecutor, this.jsonProvider));
        // Renderer, token and token listener form a chain built from adConfigProvider and
        // privacyProvider, none of them wrapped in CachingProvider.of.
        this.rendererProvider = new RendererFactory(adConfigProvider);
        tokenProvider = new TokenFactory(this.rendererProvider);
        loaderProvider = new TokenListenerFactory(privacyProvider, tokenProvider);
        EventRouterModule eventRouter = this.eventRouterProvider;
        // The two sizes count the addProvider and addCollectionProvider calls that follow: here 2
        // single providers (adLoaderProvider, loaderProvider) and 3 collections; every builder
        // below keeps this match, so adding a contribution means updating the matching count.
        ProviderSetBuilder adListeners = ProviderSetFactory.builder(2, 3);
        adListeners.addCollectionProvider(AdsComponent3.getSignalSetProvider(module));
        adListeners.addCollectionProvider(AdsComponent3.getAdSetProvider(module));
        adListeners.addProvider(adLoaderProvider);
        adListeners.addCollectionProvider(adStateListenerSetProvider);
        adListeners.addProvider(loaderProvider);
        // The ad listener set merges two module sets, the ad-state listener set and two single
        // listeners; the emitter below is built from it.
        adSetProvider = adListeners.build();
        this.viewProvider = CachingProvider.of(new AdListenerEmitterFactory(adSetProvider));
        // One scheduler is shared by the interstitial, logger, signal-source, ad-size, inventory,
        // config, apply and load-complete listener factories, each paired with the root
        // component's main executor.
        this.scheduleProvider = CachingProvider.of(SchedulerFactory.create());
        Provider interstitialExecutor = AdsRootComponent.getMainExecutor(component);
        interstitialProvider = CachingProvider.of(new InterstitialListenerFactory(this.scheduleProvider, interstitialExecutor));
        sessionInfoProvider = new SessionInfoFactory(clientSettings);
        sessionHelperProvider = new SessionStateFactory(clientSettings);
        Provider clock = AdsRootComponent.getClockProvider(component);
        // Local variables such as sessionInfo, requestTracker and eventRouter are only aliases of
        // fields and refer to the same provider objects.
        Provider<SessionInfo> sessionInfo = sessionInfoProvider;
        Provider measurementSource = AdsRootComponent.getMeasurementSource(component);
        RequestTrackerModule requestTracker = this.requestTrackerProvider;
        measurementProvider = CachingProvider.of(new MeasurementSessionFactory(clock, measurementSource, contextProvider, sessionHelperProvider));
        adConfigHolderProvider = new AdViewFactory(adConfigProvider);
        Provider dispatcherContext = AdsComponent3.getAppContext(module);
        ListenerExecutorFactory dispatcherExecutor = ListenerExecutorFactory.create();
        Provider dispatcherMainExecutor = AdsRootComponent.getMainExecutor(component);
        Provider lightweightExecutor = AdsRootComponent.getLightweightExecutor(component);
        Provider gate = AdsComponent3.getGateProvider(module);
        Provider scheduledExecutor = AdsRootComponent.getScheduledExecutor(component);
        Provider eventSink = AdsComponent3.getEventSinkProvider(module);
        Provider eventSource = AdsRootComponent.getEventSource(component);
        Provider<AdListenerEmitter> adListenerEmitter = this.viewProvider;
        Provider<SessionState> sessionState = sessionHelperProvider;
        Provider<SessionInfo> sessionInfoSource;
        Provider<View> adView;
        // The dispatcher takes twelve inputs; the inline assignments set the aliases
        // sessionInfoSource and adView, which later lines read, so this statement must stay ahead
        // of them for the locals to be definitely assigned.
        eventProvider = CachingProvider.of(new EventDispatcherFactory(dispatcherContext, (Provider) dispatcherExecutor, dispatcherMainExecutor,
                lightweightExecutor, sessionInfoSource = sessionInfo, contextProvider, gate, measurementProvider,
                adView = adConfigHolderProvider, scheduledExecutor, eventSink, eventSource));
        ListenerExecutorFactory eventHandlerExecutor = ListenerExecutorFactory.create();
        // The event dispatcher feeds the event-handler, beacon, loader-helper, ad-load and
        // gate-extra listener factories, and buildSignalEmitter also wraps it directly.
        eventHandlerProvider = new EventHandlerListenerFactory(eventProvider, (Provider) eventHandlerExecutor);
        ProviderSetBuilder eventHandlers = ProviderSetFactory.builder(3, 2);
        eventHandlers.addProvider(AdsComponent3.getOverlayProvider(module));
        eventHandlers.addCollectionProvider(AdsComponent3.getEventHandlerProvider(module));
        eventHandlers.addCollectionProvider(AdsComponent3.getAdInfoProvider(module));
        eventHandlers.addProvider(interstitialProvider);
        eventHandlers.addProvider(eventHandlerProvider);
        eventHandlerSetProvider = eventHandlers.build();
        Provider eventHandlerEmitter;
        // The alias eventHandlerEmitter is kept raw for PrivacyTrackerFactory; the typed alias
        // eventHandlerEmitterSource below goes to RenderListenerFactory.
        renderHelperProvider = eventHandlerEmitter = CachingProvider.of(new EventHandlerEmitterFactory(eventHandlerSetProvider));
        Provider requestContext = AdsComponent3.getAppContext(module);
        Provider requestAppInfo = AdsRootComponent.getAppInfoSource(component);
        Provider requestSource = AdsRootComponent.getRequestSource(component);
        Provider requestClock = AdsRootComponent.getClockProvider(component);
        // The request and ad-load handlers share context, app info, session info, configuration
        // and clock; the tracker, impression, loading and error listener factories each take both
        // of them.
        requestProvider = CachingProvider.of(new RequestHandlerFactory(requestContext, requestAppInfo, requestSource, sessionInfoSource, contextProvider, requestClock));
        Provider adLoadContext = AdsComponent3.getAppContext(module);
        Provider adLoadAppInfo = AdsRootComponent.getAppInfoSource(component);
        Provider adLoadClock = AdsRootComponent.getClockProvider(component);
        Provider loadExecutor = AdsRootComponent.getLoadExecutor(component);
        Provider userAgent = AdsComponent3.getUserAgent(module);
        adLoadProvider = CachingProvider.of(new AdLoadHandlerFactory(adLoadContext, adLoadAppInfo, sessionInfoSource, contextProvider, adLoadClock, loadExecutor, userAgent));
        ListenerExecutorFactory trackerExecutor = ListenerExecutorFactory.create();
        trackerProvider = CachingProvider.of(new TrackerListenerFactory(requestProvider, (Provider) trackerExecutor, adLoadProvider));
        Provider loggerExecutor = AdsRootComponent.getMainExecutor(component);
        loggerProvider = CachingProvider.of(new LoggerListenerFactory(this.scheduleProvider, loggerExecutor));
        ListenerExecutorFactory beaconExecutor = ListenerExecutorFactory.create();
        Provider<EventHandlerEmitter> eventHandlerEmitterSource = renderHelperProvider;
        beaconProvider = new BeaconListenerFactory(eventProvider, (Provider) beaconExecutor);
        ListenerModule listenerModule = this.signalCacheProvider;
        // Five single providers (two from the module, tracker, logger, beacon) and two module
        // collections make up the beacon set.
        ProviderSetBuilder beacons = ProviderSetFactory.builder(5, 2);
        beacons.addProvider(AdsComponent3.getOverlayHandlerSet(module));
        beacons.addProvider(AdsComponent3.getInterstitialSetProvider(module));
        beacons.addCollectionProvider(AdsComponent3.getOverlaySetProvider(module));
        beacons.addCollectionProvider(AdsComponent3.getOverlayHandlerCollection(module));
        beacons.addProvider(trackerProvider);
        beacons.addProvider(loggerProvider);
        beacons.addProvider(beaconProvider);
        beaconSetProvider = beacons.build();
        Provider beaconEmitter;
        consentProvider = beaconEmitter = CachingProvider.of(new BeaconEmitterFactory(beaconSetProvider));
        Provider responseContext = AdsComponent3.getAppContext(module);
        Provider responseExecutor = AdsRootComponent.getBackgroundExecutor(component);
        // The ad response handler feeds ClickListenerFactory, SignalBuilderListenerFactory through
        // the alias adResponseHandler, and buildSignalEmitter directly.
        adResponseProvider = CachingProvider.of(new AdResponseHandlerFactory(responseContext, this.rendererProvider, contextProvider, responseExecutor));
        clickHelperProvider = new ClickListenerFactory(adConfigProvider, adResponseProvider);
        ListenerExecutorFactory impressionExecutor = ListenerExecutorFactory.create();
        impressionProvider = CachingProvider.of(new ImpressionListenerFactory(requestProvider, (Provider) impressionExecutor, adLoadProvider));
        Provider signalSourceExecutor = AdsRootComponent.getMainExecutor(component);
        signalSourceProvider = CachingProvider.of(new SignalSourceListenerFactory(this.scheduleProvider, signalSourceExecutor));
        Provider adSizeExecutor = AdsRootComponent.getMainExecutor(component);
        Provider<Renderer> renderer = this.rendererProvider;
        adSizeProvider = CachingProvider.of(new AdSizeListenerFactory(this.scheduleProvider, adSizeExecutor));
        Provider<AdResponseHandler> adResponseHandler = adResponseProvider;
        ProviderSetBuilder adSizeListeners = ProviderSetFactory.builder(1, 1);
        adSizeListeners.addCollectionProvider(AdsComponent3.getAdSizeListenerSet(module));
        adSizeListeners.addProvider(adSizeProvider);
        adSizeSetProvider = adSizeListeners.build();
        // This one ad-size emitter provider feeds two listener factories: gateProvider in the
        // overlay set and gateHelperProvider2 in the config set.
        adSizeHelperProvider = CachingProvider.of(new AdSizeEmitterFactory(adSizeSetProvider, contextProvider));
        ListenerExecutorFactory adSizeGateExecutor = ListenerExecutorFactory.create();
        gateProvider = new AdSizeGateListenerFactory(adSizeHelperProvider, (Provider) adSizeGateExecutor);
        ListenerExecutorFactory loaderHelperExecutor = ListenerExecutorFactory.create();
        loaderHelperProvider = new LoaderHelperListenerFactory(eventProvider, (Provider) loaderHelperExecutor);
        ListenerExecutorFactory overlayStateExecutor = ListenerExecutorFactory.create();
        Provider<EventDispatcher> eventDispatcher = eventProvider;
        // Built from the same three inputs as adStateListenerSetProvider and statsSetProvider (ad
        // state, a listener executor factory and the JSON provider), each for a different listener
        // type.
        overlaySetProvider = CachingProvider.of(new OverlayStateListenerFactory(this.adStateProvider, (Provider) overlayStateExecutor, this.jsonProvider));
        Provider<JSONObject> json = this.jsonProvider;
        // Seven single listeners and three collections: two single providers and two sets from the
        // module, five local listeners and the overlay state set.
        ProviderSetBuilder overlayListeners = ProviderSetFactory.builder(7, 3);
        overlayListeners.addProvider(AdsComponent3.getAudioSetProvider(module));
        overlayListeners.addProvider(AdsComponent3.getAdInfoListenerProvider(module));
        overlayListeners.addCollectionProvider(AdsComponent3.getAudioSetExtra(module));
        overlayListeners.addCollectionProvider(AdsComponent3.getPrivacySetProvider(module));
        overlayListeners.addProvider(clickHelperProvider);
        overlayListeners.addProvider(impressionProvider);
        overlayListeners.addProvider(signalSourceProvider);
        overlayListeners.addProvider(gateProvider);
        overlayListeners.addProvider(loaderHelperProvider);
        overlayListeners.addCollectionProvider(overlaySetProvider);
        overlaySetExtraProvider = overlayListeners.build();
        adGroupProvider = CachingProvider.of(new OverlayEmitterFactory(overlaySetExtraProvider));
        Provider audioMeasurement = AdsRootComponent.getMeasurementSource(component);
        // The audio listener itself; AudioListenerEntryFactory below pairs it with an executor to
        // make the set entry.
        fetchProvider = CachingProvider.of(new AudioListenerFactory(contextProvider, audioMeasurement));
        ListenerExecutorFactory audioExecutor = ListenerExecutorFactory.create();
        audioProvider = new AudioListenerEntryFactory(fetchProvider, (Provider) audioExecutor);
        ProviderSetBuilder audioListeners = ProviderSetFactory.builder(1, 1);
        audioListeners.addCollectionProvider(AdsComponent3.getAudioHandlerProvider(module));
        audioListeners.addProvider(audioProvider);
        audioSetProvider = audioListeners.build();
        // The audio emitter is also passed to AdControllerFactory, getAdController and
        // getEventBundle.
        bidderProvider = CachingProvider.of(new AudioEmitterFactory(audioSetProvider));
        Provider inventoryExecutor = AdsRootComponent.getMainExecutor(component);
        inventoryProvider = CachingProvider.of(new InventoryListenerFactory(this.scheduleProvider, inventoryExecutor));
        ProviderSetBuilder inventoryListeners = ProviderSetFactory.builder(1, 1);
        inventoryListeners.addCollectionProvider(AdsComponent3.getInventoryProvider(module));
        inventoryListeners.addProvider(inventoryProvider);
        inventorySetProvider = inventoryListeners.build();
        Provider inventoryEmitter;
        // The inventory emitter; its raw alias inventoryEmitter is the last argument to
        // PrivacyTrackerFactory.
        auctionProvider = inventoryEmitter = CachingProvider.of(new InventoryEmitterFactory(inventorySetProvider));
        Provider configExecutor = AdsRootComponent.getMainExecutor(component);
        interstitialListenerProvider = CachingProvider.of(new InterstitialConfigListenerFactory(this.scheduleProvider, configExecutor));
        ListenerExecutorFactory adSizeConfigExecutor = ListenerExecutorFactory.create();
        gateHelperProvider2 = new AdSizeConfigListenerFactory(adSizeHelperProvider, (Provider) adSizeConfigExecutor);
        ProviderSetBuilder configListeners = ProviderSetFactory.builder(2, 1);
        configListeners.addCollectionProvider(AdsComponent3.getEventHandlerSetMerged(module));
        configListeners.addProvider(interstitialListenerProvider);
        configListeners.addProvider(gateHelperProvider2);
        configSetProvider = configListeners.build();
        configHolderProvider = CachingProvider.of(new ConfigEmitterFactory(configSetProvider));
        // The response tracker needs both the overlay emitter and the config emitter, so it can
        // only be built after those two sets are complete.
        this.responseProvider = CachingProvider.of(new ResponseTrackerFactory(contextProvider, adGroupProvider, configHolderProvider));
        ListenerModule loadListenerModule;
        // The inline assignment gives loadListenerModule the same ListenerModule, which
        // ApplyHelperListenerFactory then takes.
        onLoadProvider = CachingProvider.of(new LoadListenerFactory(loadListenerModule = listenerModule, this.httpClientProvider));
        loadingProvider = CachingProvider.of(new RenderListenerFactory(eventHandlerEmitterSource));
        applyHelperProvider = new ApplyHelperListenerFactory(loadListenerModule, loadingProvider);
        Provider applyExecutor = AdsRootComponent.getMainExecutor(component);
        applyProvider = CachingProvider.of(new ApplyListenerFactory(this.scheduleProvider, applyExecutor));
        ProviderSetBuilder applyListeners = ProviderSetFactory.builder(2, 1);
        applyListeners.addCollectionProvider(AdsComponent3.getGateSetProvider(module));
        applyListeners.addProvider(applyHelperProvider);
        applyListeners.addProvider(applyProvider);
        applySetProvider = applyListeners.build();
        Provider applyEmitter;
        fetchHelperProvider = applyEmitter = CachingProvider.of(new ApplyEmitterFactory(applySetProvider));
        ProviderSetBuilder resultListeners = ProviderSetFactory.builder(0, 1);
        resultListeners.addCollectionProvider(AdsComponent3.getResultListenerSet(module));
        resultSetProvider = resultListeners.build();
        resultProvider = CachingProvider.of(new ResultEmitterFactory(resultSetProvider));
        ListenerExecutorFactory loadingExecutor = ListenerExecutorFactory.create();
        loadingListenerProvider = CachingProvider.of(new LoadingListenerFactory(requestProvider, (Provider) loadingExecutor, adLoadProvider));
        // The loading set holds only the local loading listener and no module contribution, hence
        // builder(1, 0); the error set below follows the same shape.
        ProviderSetBuilder loadingListeners = ProviderSetFactory.builder(1, 0);
        loadingListeners.addProvider(loadingListenerProvider);
        loadingSetProvider = loadingListeners.build();
        loaderHolderProvider = CachingProvider.of(new LoadingEmitterFactory(loadingSetProvider));
        Provider loadCompleteExecutor = AdsRootComponent.getMainExecutor(component);
        loadCompleteListenerProvider = CachingProvider.of(new LoadCompleteListenerFactory(this.scheduleProvider, loadCompleteExecutor));
        ListenerExecutorFactory adLoadEventExecutor = ListenerExecutorFactory.create();
        Provider<EventDispatcher> eventDispatcherSource;
        // eventDispatcherSource aliases the dispatcher provider again and is reused by
        // GateExtraListenerFactory.
        onAdLoadProvider = new AdLoadEventListenerFactory(eventDispatcherSource = eventDispatcher, (Provider) adLoadEventExecutor);
        ProviderSetBuilder loadCompleteListeners = ProviderSetFactory.builder(2, 1);
        loadCompleteListeners.addCollectionProvider(AdsComponent3.getOutputProvider(module));
        loadCompleteListeners.addProvider(loadCompleteListenerProvider);
        loadCompleteListeners.addProvider(onAdLoadProvider);
        loadCompleteSetProvider = loadCompleteListeners.build();
        // Not wrapped in CachingProvider.of, unlike the error emitter built from it.
        errorProvider = new LoadCompleteEmitterFactory(loadCompleteSetProvider);
        ListenerExecutorFactory errorListenerExecutor = ListenerExecutorFactory.create();
        errorHandlerProvider = CachingProvider.of(new ErrorListenerFactory(requestProvider, (Provider) errorListenerExecutor, adLoadProvider));
        ProviderSetBuilder errorListeners = ProviderSetFactory.builder(1, 0);
        errorListeners.addProvider(errorHandlerProvider);
        errorSetProvider = errorListeners.build();
        ListenerExecutorFactory errorEmitterExecutor = ListenerExecutorFactory.create();
        Provider errorLightweightExecutor = AdsRootComponent.getLightweightExecutor(component);
        // The error emitter combines the load-complete emitter, the error listener set, a listener
        // executor factory and the lightweight executor.
        errorHolderProvider = CachingProvider.of(new ErrorEmitterFactory(errorProvider, errorSetProvider, (Provider) errorEmitterExecutor, errorLightweightExecutor));
        // Both the format listener set and the signal builder listener are derived from
        // adConfigProvider, one paired with the response tracker and one with the response
        // handler.
        formatProvider = new FormatListenerSetFactory(adConfigProvider, this.responseProvider);
        signalBuilderProvider = new SignalBuilderListenerFactory(adConfigProvider, adResponseHandler);
        Provider gateContext = AdsComponent3.getContextProvider(module);
        Provider gateExecutor = AdsRootComponent.getBackgroundExecutor(component);
        Provider gateExtra = AdsComponent3.getEventHandlerSetExtra(module);
        Provider<AdState> adStates = this.adStateProvider;
        Provider<Scheduler> scheduler = this.scheduleProvider;
        Provider<ResponseTracker> responseTracker = this.responseProvider;
        // The gate helper takes the module's extra event-handler set, which the ad manager and web
        // content factories also take below.
        gateHelperProvider = new GateHelperListenerFactory(adConfigProvider, gateContext, gateExecutor, contextProvider, gateExtra);
        ListenerExecutorFactory gateExtraExecutor = ListenerExecutorFactory.create();
        gateExtraProvider = new GateExtraListenerFactory(eventDispatcherSource, (Provider) gateExtraExecutor);
        // Eight single providers and four collections, twelve contributions in all;
        // buildSignalEmitter assembles a set of the same size by hand.
        ProviderSetBuilder signalListeners = ProviderSetFactory.builder(8, 4);
        signalListeners.addProvider(AdsComponent3.getTimeSource(module));
        signalListeners.addProvider(AdsComponent3.getEventListenerProvider(module));
        signalListeners.addProvider(AdsComponent3.getEventSinkListenerProvider(module));
        signalListeners.addCollectionProvider(AdsComponent3.getOverlayHandlerProvider(module));
        signalListeners.addCollectionProvider(AdsComponent3.getAudioTrackProvider(module));
        signalListeners.addCollectionProvider(AdsComponent3.getConsentSetProvider(module));
        signalListeners.addProvider(AdsComponent3.getAnalyticsProvider(module));
        signalListeners.addCollectionProvider(formatProvider);
        signalListeners.addProvider(signalBuilderProvider);
        signalListeners.addProvider(gateHelperProvider);
        signalListeners.addProvider(onLoadProvider);
        signalListeners.addProvider(gateExtraProvider);
        signalSourceSetProvider = signalListeners.build();
        // Signal emitter for AdRequestStateFactory, built by adConfigProvider from the signal set.
        contextProvider2 = new SignalEmitterFactory(adConfigProvider, signalSourceSetProvider);
        // The identifier string comes from clientSettings and feeds RequestInfoFactory.
        stringHelperProvider = new IdentifierFactory(clientSettings);
        Provider auctionInfo = AdsComponent3.getAuctionProvider(module);
        // Takes the same four inputs, in the same order, as the RequestInfo that getAdController
        // constructs directly.
        requestInfoProvider = new RequestInfoFactory(contextProvider, stringHelperProvider, auctionInfo, sessionState);
        ProviderSetBuilder loaderListeners = ProviderSetFactory.builder(1, 1);
        loaderListeners.addCollectionProvider(AdsComponent3.getLoaderListenerSet(module));
        loaderListeners.addProvider(AdsComponent3.getDataSetProvider(module));
        loaderListenerSetProvider = loaderListeners.build();
        loaderHelperProvider2 = new LoaderEmitterFactory(loaderListenerSetProvider);
        Provider requestConfig = AdsComponent3.getRequestConfigProvider(module);
        // The eight inputs line up with the constructor arguments of AdRequestState used in
        // getAdController: session info, configuration, ad listener emitter, signal emitter,
        // request params, request info, scheduler and loader emitter.
        configHelperProvider = new AdRequestStateFactory(sessionInfoSource, contextProvider, adListenerEmitter, contextProvider2, requestConfig,
                requestInfoProvider, scheduler, loaderHelperProvider2);
        adFormatProvider = new AdFormatFactory(adConfigProvider);
        signalHandlerProvider = new SignalHandlerFactory(adConfigProvider);
        // The ad manager and the controller factory depend on each other, so the target is set once both exist.
        adManagerProvider = new ForwardingProvider<>();
        Provider managerContext = AdsComponent3.getContextProvider(module);
        Provider eventStream = AdsComponent3.getEventStreamProvider(module);
        Provider managerExecutor = AdsRootComponent.getMainExecutor(component);
        // adManagerProvider is passed while it still has no target; setTarget below fills it with
        // an AdManagerFactory that in turn takes adManagerHolderProvider, which wraps this
        // controller factory.
        managerProvider = new AdControllerFactory(configHelperProvider, managerContext, adFormatProvider, adView, renderer,
                signalHandlerProvider, eventStream, bidderProvider, adManagerProvider, managerExecutor);
        adManagerHolderProvider = new AdControllerBindingFactory(adConfigProvider, managerProvider);
        Provider delegateContext = AdsComponent3.getContextProvider(module);
        Provider eventStreamHelper = AdsComponent3.getEventStreamHelperProvider(module);
        Provider delegateExtra = AdsComponent3.getEventHandlerSetExtra(module);
        ForwardingProvider.setTarget(adManagerProvider, new AdManagerFactory(delegateContext, eventStreamHelper, delegateExtra, adManagerHolderProvider));
        // Stats listeners derived from the response tracker; the set is added as a collection to
        // the stats set below.
        adProvider = new ResponseStatsListenerSetFactory(adConfigProvider, responseTracker);
        Provider webAppContext = AdsComponent3.getAppContext(module);
        Provider webExtra = AdsComponent3.getEventHandlerSetExtra(module);
        adConfigHelperProvider = new WebContentFactory(adConfigProvider, webAppContext, webExtra);
        adStateLoaderProvider = CachingProvider.of(new WebContentLoaderFactory(adConfigHelperProvider));
        ListenerExecutorFactory webContentExecutor = ListenerExecutorFactory.create();
        adStateLoaderSetProvider = new WebContentStatsListenerFactory(adConfigProvider, adStateLoaderProvider, (Provider) webContentExecutor);
        ListenerExecutorFactory adStateStatsExecutor = ListenerExecutorFactory.create();
        statsSetProvider = CachingProvider.of(new AdStateStatsListenerFactory(adStates, (Provider) adStateStatsExecutor, json));
        // One single listener (web content stats) and three collections (module banner set,
        // response stats, ad-state stats) make up the stats set.
        ProviderSetBuilder statsListeners = ProviderSetFactory.builder(1, 3);
        statsListeners.addCollectionProvider(AdsComponent3.getBannerSetProvider(module));
        statsListeners.addCollectionProvider(adProvider);
        statsListeners.addProvider(adStateLoaderSetProvider);
        statsListeners.addCollectionProvider(statsSetProvider);
        statsSetProvider2 = statsListeners.build();
        Provider statsContext = AdsComponent3.getContextProvider(module);
        Provider statsEmitter;
        statsHandlerProvider = statsEmitter = CachingProvider.of(new StatsEmitterFactory(statsContext, statsSetProvider2, contextProvider));
        Provider validatorContext = AdsComponent3.getContextProvider(module);
        Provider validatorExecutor = AdsRootComponent.getBackgroundExecutor(component);
        Provider validationSource = AdsRootComponent.getValidationSource(component);
        Provider validator;
        // The validator needs the request tracker module, context, background executor,
        // configuration and validation source; the analytics factory below takes it, so it must
        // come first.
        validatorProvider = validator = CachingProvider.of(new ValidatorFactory(requestTracker, validatorContext, validatorExecutor, contextProvider, validationSource));
        Provider analyticsContext = AdsComponent3.getContextProvider(module);
        Provider analytics;
        analyticsProvider = analytics = CachingProvider.of(new AnalyticsFactory(eventRouter, analyticsContext, validatorProvider));
        Provider sessionSource = AdsComponent3.getSessionSource(module);
        consentHelperProvider = new ConsentListenerFactory(adConfigProvider, sessionSource);
        ProviderSetBuilder consentListeners = ProviderSetFactory.builder(1, 1);
        consentListeners.addCollectionProvider(AdsComponent3.getConsentListenerSet(module));
        consentListeners.addProvider(consentHelperProvider);
        consentSetProvider = consentListeners.build();
        Provider consentEmitter;
        // The consent emitter's raw alias consentEmitter is another PrivacyTrackerFactory
        // argument.
        loggerProvider2 = consentEmitter = CachingProvider.of(new ConsentEmitterFactory(consentSetProvider));
        Provider loggingHelpers = AdsComponent3.getLoggingHelperSet(module);
        Provider statusTracker = AdsComponent3.getStatusTrackerProvider(module);
        Provider privacyExecutor = AdsRootComponent.getMainExecutor(component);
        Provider privacyScheduledExecutor = AdsRootComponent.getScheduledExecutor(component);
        Provider privacyClock = AdsRootComponent.getClockProvider(component);
        Provider privacyMeasurement = AdsRootComponent.getMeasurementSource(component);
        Provider privacyRequestSource = AdsRootComponent.getRequestSource(component);
        Provider privacyLoadExecutor = AdsRootComponent.getLoadExecutor(component);
        // Seventeen inputs, most of them the raw aliases kept by chained assignments above, so the
        // privacy tracker depends on emitters from almost every group and has to be built last.
        privacyHelperProvider = CachingProvider.of(new PrivacyTrackerFactory(beaconEmitter, eventHandlerEmitter, loggingHelpers, applyEmitter,
                statusTracker, privacyExecutor, statsEmitter, adState, analytics, validator, privacyScheduledExecutor, consentEmitter,
                privacyClock, privacyMeasurement, privacyRequestSource, privacyLoadExecutor, inventoryEmitter));
    }

    @Override
    public final OverlayEmitter getOverlayEmitter() {
        // Returns the overlay emitter built from the seven-plus-three overlay set.
        return adGroupProvider.get();
    }

    @Override
    public final AdListenerEmitter getAdListenerEmitter() {
        return viewProvider.get();
    }

    @Override
    public final PrimaryEventBundle getPrimaryEventBundle() {
        // Each call builds a fresh signal emitter through buildSignalEmitter, and the status
        // tracker is read from the module provider and cast on every call.
        return new PrimaryEventBundle(consentProvider.get(), auctionProvider.get(), adGroupProvider.get(), renderHelperProvider.get(),
                buildSignalEmitter(), (StatusTracker) AdsComponent3.getStatusTrackerProvider(module).get(), fetchHelperProvider.get(),
                resultProvider.get(), loaderHolderProvider.get(), errorHolderProvider.get());
    }

    @Override
    public final SecondaryEventBundle getSecondaryEventBundle() {
        // Takes the same ten values in the same order as getPrimaryEventBundle, only wrapped in a
        // different bundle type.
        return new SecondaryEventBundle(consentProvider.get(), auctionProvider.get(), adGroupProvider.get(), renderHelperProvider.get(),
                buildSignalEmitter(), (StatusTracker) AdsComponent3.getStatusTrackerProvider(module).get(), fetchHelperProvider.get(),
                resultProvider.get(), loaderHolderProvider.get(), errorHolderProvider.get());
    }

    @Override
    public final AdController getAdController() {
        // The controller is built directly from current values rather than through managerProvider
        // or configHelperProvider; each required value goes through NullChecks.checkNotNull before
        // use.
        SessionInfo sessionInfo = clientSettings.getSessionInfo();
        NullChecks.checkNotNull(sessionInfo);
        AdConfiguration configuration = clientSettings.getConfiguration();
        NullChecks.checkNotNull(configuration);
        AdListenerEmitter adListenerEmitter = this.viewProvider.get();
        SignalEmitter signalEmitter = buildSignalEmitter();
        // Request params come from the banner module, standing in for the module's request config
        // provider used by AdRequestStateFactory.
        AdRequestParams requestParams = AdsComponent3.getBannerModule(module).getParams();
        // The configuration is read from clientSettings again for RequestInfo, separately from the
        // one given to AdRequestState.
        AdConfiguration requestConfiguration = clientSettings.getConfiguration();
        NullChecks.checkNotNull(requestConfiguration);
        String identifier = clientSettings.getIdentifier();
        AuctionInfo auctionInfo = (AuctionInfo) AdsComponent3.getAuctionProvider(module).get();
        SessionState sessionState = clientSettings.getSessionState();
        RequestInfo requestInfo = new RequestInfo(requestConfiguration, identifier, auctionInfo, sessionState);
        Scheduler scheduler = scheduleProvider.get();
        // Expected size 2 matches the two contributions below: the set extracted from the banner
        // module and the single listener from the other module, mirroring builder(1, 1) in the
        // constructor.
        FrozenSetBuilder loaderListeners = FrozenSet.builderWithExpectedSize(2);
        loaderListeners.addAll(ListenerSetExtractor.extract(AdsComponent3.getBannerModule(module)));
        loaderListeners.add(AdsComponent3.getMiModule(module));
        LoaderEmitter loaderEmitter = LoaderEmitterFactory.newEmitter(loaderListeners.build());
        AdRequestState requestState = new AdRequestState(sessionInfo, configuration, adListenerEmitter, signalEmitter, requestParams,
                requestInfo, scheduler, loaderEmitter);
        Context context = (Context) AdsComponent3.getContextProvider(module).get();
        AdFormat adFormat = this.adConfigProvider.getAdFormat();
        NullChecks.checkNotNull(adFormat);
        View view = this.adConfigProvider.getView();
        NullChecks.checkNotNull(view);
        // Unlike the other values read from adConfigProvider, the renderer is passed on without a
        // null check.
        Renderer renderer = this.adConfigProvider.getRenderer();
        SignalHandler signalHandler = this.adConfigProvider.getSignalHandler();
        NullChecks.checkNotNull(signalHandler);
        SignalConfig signalConfig = AdsComponent3.getSignalModule(module).getSignalConfig();
        NullChecks.checkNotNull(signalConfig);
        // The ad manager is handed over through CachingProvider.lazyOf so that getting it is
        // deferred, which the controller and manager cycle requires; the main executor is cast
        // from its raw provider.
        return AdControllerFactory.newController(requestState, context, adFormat, view, renderer, signalHandler, signalConfig,
                bidderProvider.get(), CachingProvider.lazyOf(adManagerProvider), (Executor) AdsRootComponent.getMainExecutor(component).get());
    }

    @Override
    public final StatsEmitter getStatsEmitter() {
        return statsHandlerProvider.get();
    }

    @Override
    public final PrivacyTracker getPrivacyTracker() {
        return privacyHelperProvider.get();
    }

    @Override
    public final EventBundle getEventBundle() {
        // Combines the beacon, overlay and audio emitters with the stats emitter and the current
        // ad state.
        return EventBundleFactory.create(consentProvider.get(), adGroupProvider.get(), bidderProvider.get(), statsHandlerProvider.get(),
                adStateProvider.get());
    }

    /**
     * Eight single listeners and four sets are added, twelve contributions in all, matching the
     * expected size and the builder(8, 4) signal set in the constructor; the set is then handed to
     * adConfigProvider to make the emitter.
     */
    public final SignalEmitter buildSignalEmitter() {
        AdConfigModule adConfig = this.adConfigProvider;
        FrozenSetBuilder signalListeners = FrozenSet.builderWithExpectedSize(12);
        // The module's raw providers are cast to ExecutorListener here; the casts only fail at run
        // time if a provider yields another type.
        signalListeners.add((ExecutorListener) AdsComponent3.getTimeSource(module).get());
        signalListeners.add((ExecutorListener) AdsComponent3.getEventListenerProvider(module).get());
        signalListeners.add((ExecutorListener) AdsComponent3.getEventSinkListenerProvider(module).get());
        signalListeners.addAll(AdsComponent3.collectViewSet(module));
        signalListeners.addAll(AdsComponent3.getBannerModule(module).getListeners());
        // The empty set contributes no listeners but still counts as one of the twelve
        // contributions.
        Set emptySet = Collections.emptySet();
        NullChecks.checkNotNull(emptySet);
        signalListeners.addAll(emptySet);
        signalListeners.add((ExecutorListener) AdsComponent3.getAnalyticsProvider(module).get());
        // Response listeners are derived from the current response tracker instance rather than
        // through formatProvider.
        Set<ExecutorListener<SignalListener>> responseListeners = AdConfigModule.responseListeners(responseProvider.get());
        NullChecks.checkNotNull(responseListeners);
        signalListeners.addAll(responseListeners);
        signalListeners.add(AdConfigModule.responseHandlerListener(adResponseProvider.get()));
        Context context = (Context) AdsComponent3.getContextProvider(module).get();
        // Version info from the root component is required; it is null-checked before the version
        // listener is built.
        zzcjf versionInfo = AdsRootComponent.getVersionInfoSource(this.component).getVersionInfo();
        NullChecks.checkNotNull(versionInfo);
        AdConfiguration configuration = clientSettings.getConfiguration();
        NullChecks.checkNotNull(configuration);
        signalListeners.add(AdConfigModule.versionListener(context, versionInfo, configuration,
                ViewListenerFactory.get(AdsComponent3.getViewModule(module))));
        signalListeners.add((ExecutorListener<SignalListener>) onLoadProvider.get());
        EventDispatcher eventDispatcher = eventProvider.get();
        // The dispatcher is paired with the static default executor here rather than with a
        // listener executor factory as in the constructor.
        TaskExecutor executor = AdExecutors.defaultExecutor;
        NullChecks.checkNotNull(executor);
        signalListeners.add(new ExecutorListener<>(eventDispatcher, executor));
        return adConfig.createSignalEmitter(signalListeners.build());
    }
}
