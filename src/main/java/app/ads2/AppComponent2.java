/*
 * Builds, for one ad, a graph of providers: the parent session and device components supply shared
 * inputs, and this component adds per-ad factories, listener sets and emitters. The constructor
 * assigns every field in dependency order. For each event type it merges listeners with a
 * SetProducerBuilder and hands the resulting set to an emitter factory. The getters return
 * emitters and trackers from these providers. createAdClient pulls values from configSource,
 * viewBinder and the providers to assemble an AdClientConfig and an InteractionEmitter before
 * calling AdClientFactory.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

import client.ClientStateListener;
import common.PlaybackEvents;
import support.ActivityMonitor;

// Wires the providers and listener sets for one ad and exposes their emitters.
public final class AppComponent2 extends BaseAdComponent {
    public final AppComponent2 selfRef;
    /**
     * Parent component reached only through static accessors such as
     * SessionComponent.clockProvider(sessionContext), which supply session-level inputs: clock,
     * executors, network client, version and package info. createAdClient reads only the task
     * runner from it directly.
     */
    public final SessionComponent sessionContext;
    /**
     * Device-level parent whose static accessors give the Android Context, configuration providers
     * and the device-registered listeners that many listener sets include. createAdClient also
     * reads the request context, device signals and event reporter from it.
     */
    public final DeviceComponent deviceContext;
    /**
     * A single instance made in the constructor and handed to the tracker user-state, show and
     * client-state listener factories, so all three work on the same object.
     */
    public final AdStateTracker adStateTracker;
    /**
     * Made in the constructor and handed only to the bridge user-state listener factory.
     */
    public final SignalsSource signalsSource;
    /**
     * Per-ad input used two ways: the profile, request info and response info factories wrap it
     * for the provider graph, and createAdClient calls its getters directly.
     */
    public final ConfigSource configSource;
    /**
     * Source of the web view, container view, overlay and interaction listeners; many factories
     * take it at construction, including the dispatcher, observer, auth and reward listener
     * factories.
     */
    public final ViewBinder viewBinder;
    /**
     * Shared with ActivityMonitorFactory only.
     */
    public final EventCollector eventCollector;
    /**
     * Shared with VisibilityCheckerFactory only.
     */
    public final VisibilityTracker visibilityTracker;
    /**
     * Not wrapped in Providers.cached; ProfileFactory reads configSource on demand. It is the
     * first provider assigned because the JSON, measurement, tracking, monitor, observer,
     * visibility and many other factories take it.
     */
    public final Provider<AdProfile> profileProvider;
    /**
     * Raw Provider built from the device Context, the profile and the session's ad-state options;
     * the tracker user-state and tracker show listener factories both read it.
     */
    public final Provider adStateHolder;
    public final Provider<ListenerPair<UserStateListener>> trackerUserStateListener;
    /**
     * The measurement providers form a chain in this order: script from the session script source,
     * JSON from the profile, config from profile, background executor, JSON and options, session
     * from configuration and config, loader from config and script, and coordinator from script,
     * session, clock, loader and settings.
     */
    public final Provider<MeasurementScript> measurementScriptProvider;
    public final Provider<JSONObject> jsonProvider;
    public final Provider<MeasurementConfig> measurementConfigProvider;
    public final Provider<MeasurementSession> measurementSessionProvider;
    public final Provider<MeasurementLoader> measurementLoaderProvider;
    public final Provider<MeasurementCoordinator> measurementCoordinatorProvider;
    /**
     * One of four measurement listener sets built from the coordinator, the shared listener
     * executor and the JSON. The others cover signals, client state and messages, and each goes
     * into the matching combined set.
     */
    public final Provider<Set<ListenerPair<UserStateListener>>> measurementUserStateListeners;
    /**
     * Used as a bare factory over viewBinder; the bridge and the web view observer are built from
     * it.
     */
    public final Provider<AdWebView> webViewProvider;
    public final Provider<WebViewBridge> webViewBridgeProvider;
    public final Provider<ListenerPair<UserStateListener>> bridgeUserStateListener;
    /**
     * Combines the device, tracker, measurement and web-view bridge user-state listeners. The
     * user-state emitter built from it also feeds ViewabilityListenerFactory and createAdClient.
     */
    public final Provider<Set<ListenerPair<UserStateListener>>> userStateListeners;
    public final Provider<UserStateEmitter> userStateEmitterProvider;
    /**
     * Wrapped in Providers.cached and handed, with the session clock, to seven recorder listener
     * factories (event state, signals, relay, ad state, click, client state, dismiss).
     * createAdClient also passes it into AdClientConfig.
     */
    public final Provider<StateRecorder> stateRecorderProvider;
    public final Provider<ListenerPair<EventStateListener>> recorderEventStateListener;
    public final Provider<RequestInfo> requestInfoProvider;
    public final Provider<ResponseInfo> responseInfoProvider;
    public final Provider<TrackingInfo> trackingInfoProvider;
    public final Provider<View> viewProvider;
    /**
     * Built from twelve inputs, among them request info, tracking info and the ad View. The
     * event-state, signals, ad-state, show and dismiss monitor listener factories all read it
     * together with the listener executor.
     */
    public final Provider<AdMonitor> adMonitorProvider;
    public final Provider<ListenerPair<EventStateListener>> monitorEventStateListener;
    /**
     * The pinger and the reporter appear together in every use: the signals, ad-state, close and
     * failure tracking listener factories each take both, plus the listener executor.
     */
    public final Provider<TrackingPinger> trackingPingerProvider;
    public final Provider<TrackingReporter> trackingReporterProvider;
    public final Provider<ListenerPair<SignalsListener>> trackingSignalsListener;
    public final Provider<ListenerPair<SignalsListener>> recorderSignalsListener;
    public final Provider<ListenerPair<RelayListener>> recorderRelayListener;
    /**
     * Device relay listeners plus the recorder's relay listener. The SignalsRelay built from this
     * set is in turn wrapped as relaySignalsListener, so the relay sits inside the signals
     * listener set.
     */
    public final Provider<Set<ListenerPair<RelayListener>>> relayListeners;
    public final Provider<SignalsRelay> signalsRelayProvider;
    public final Provider<ListenerPair<SignalsListener>> relaySignalsListener;
    public final Provider<ListenerPair<SignalsListener>> monitorSignalsListener;
    public final Provider<Set<ListenerPair<SignalsListener>>> measurementSignalsListeners;
    /**
     * Combined from nine sources: two single device listeners, the base and extra device sets, the
     * tracking, recorder, relay and monitor listeners, and the measurement set.
     */
    public final Provider<Set<ListenerPair<SignalsListener>>> signalsListeners;
    public final Provider<SignalsEmitter> signalsEmitterProvider;
    /**
     * Wraps the signals emitter with the profile and the scheduled and listener executors. The
     * dispatcher-based event-state, close and dismiss listener sets take it, and so does
     * viewBinder.getInteractionListeners in createAdClient.
     */
    public final Provider<SignalsDispatcher> signalsDispatcherProvider;
    public final Provider<Set<ListenerPair<EventStateListener>>> dispatcherEventStateListeners;
    public final Provider<WebContainer> webContainerProvider;
    public final Provider<View> containerViewProvider;
    /**
     * Built from the web container, its View, display metrics and view settings. It serves as an
     * event-state listener and, in createAdClient, as an interaction binding.
     */
    public final Provider<ViewTracker> viewTrackerProvider;
    public final Provider<ListenerPair<EventStateListener>> viewTrackerEventStateListener;
    public final Provider<Set<ListenerPair<EventStateListener>>> eventStateListeners;
    public final Provider<EventStateEmitter> eventStateEmitterProvider;
    public final Provider<ListenerPair<AdStateListener>> trackingAdStateListener;
    public final Provider<ListenerPair<AdStateListener>> recorderAdStateListener;
    public final Provider<ListenerPair<AdStateListener>> monitorAdStateListener;
    public final Provider<Set<ListenerPair<AdStateListener>>> adStateListeners;
    public final Provider<AdStateEmitter> adStateEmitterProvider;
    /**
     * Built from the profile and package info, then paired with the listener executor as the only
     * per-ad load listener.
     */
    public final Provider<LoadListener> loadListenerProvider;
    public final Provider<ListenerPair<LoadListener>> loadListenerBinding;
    public final Provider<Set<ListenerPair<LoadListener>>> loadListeners;
    public final Provider<LoadEmitter> loadEmitterProvider;
    public final Provider<ListenerPair<ClickListener>> recorderClickListener;
    public final Provider<Set<ListenerPair<ClickListener>>> clickListeners;
    public final Provider<ClickEmitter> clickEmitterProvider;
    public final Provider<ListenerPair<ShowListener>> trackerShowListener;
    public final Provider<ListenerPair<ShowListener>> monitorShowListener;
    /**
     * Built from configuration, webViewProvider, profile, background executor and view settings;
     * the show and client-state observer listener factories both take it.
     */
    public final Provider<WebViewObserver> webViewObserverProvider;
    public final Provider<ListenerPair<ShowListener>> observerShowListener;
    public final Provider<ListenerPair<ShowListener>> contextShowListener;
    public final Provider<Set<ListenerPair<ShowListener>>> showListeners;
    public final Provider<ShowEmitter> showEmitterProvider;
    /**
     * Built from the event-state emitter; it reaches the tracker client-state listener and, in
     * createAdClient, the ad client.
     */
    public final Provider<EventForwarder> eventForwarderProvider;
    public final Provider<ListenerPair<ClientStateListener>> trackerClientStateListener;
    public final Provider<ListenerPair<ClientStateListener>> recorderClientStateListener;
    public final Provider<Set<ListenerPair<ClientStateListener>>> measurementClientStateListeners;
    public final Provider<ListenerPair<ClientStateListener>> observerClientStateListener;
    public final Provider<Set<ListenerPair<ClientStateListener>>> clientStateListeners;
    public final Provider<ClientStateEmitter> clientStateEmitterProvider;
    /**
     * Holds only device-supplied playback listeners, with no per-ad source added.
     */
    public final Provider<Set<ListenerPair<PlaybackEvents.Callback>>> playbackListeners;
    public final Provider<PlaybackEmitter> playbackEmitterProvider;
    public final Provider<ListenerPair<CloseListener>> trackingCloseListener;
    public final Provider<Set<ListenerPair<CloseListener>>> dispatcherCloseListeners;
    public final Provider<Set<ListenerPair<CloseListener>>> closeListeners;
    public final Provider<CloseEmitter> closeEmitterProvider;
    public final Provider<ListenerPair<DismissListener>> recorderDismissListener;
    public final Provider<ListenerPair<DismissListener>> monitorDismissListener;
    public final Provider<Set<ListenerPair<DismissListener>>> dispatcherDismissListeners;
    public final Provider<Set<ListenerPair<DismissListener>>> dismissListeners;
    /**
     * Its only consumer here is FailureEmitterFactory, which takes it alongside the failure
     * listeners.
     */
    public final Provider<DismissEmitter> dismissEmitterProvider;
    public final Provider<ListenerPair<FailureListener>> trackingFailureListener;
    public final Provider<Set<ListenerPair<FailureListener>>> failureListeners;
    public final Provider<FailureEmitter> failureEmitterProvider;
    /**
     * Built from the user-state emitter. ViewabilityListenersFactory turns it into the single
     * collection that forms viewabilityListeners, and the resulting emitter is read only by the
     * request-state tracker.
     */
    public final Provider<ViewabilityListener> viewabilityListenerProvider;
    public final Provider<Set<ListenerPair<ViewabilityListener>>> viewabilityBindings;
    public final Provider<Set<ListenerPair<ViewabilityListener>>> viewabilityListeners;
    public final Provider<ViewabilityEmitter> viewabilityEmitterProvider;
    public final Provider<RequestStateTracker> requestStateTrackerProvider;
    /**
     * Built from the event-state emitter and profile; authMonitorListener returns it as the sole
     * auth-state listener.
     */
    public final Provider<AuthMonitor> authMonitorProvider;
    public final Provider<ListenerPair<AuthStateListener>> authMonitorListener;
    public final Provider<Set<ListenerPair<AuthStateListener>>> authStateListeners;
    public final Provider<AuthStateEmitter> authStateEmitterProvider;
    public final Provider<Set<ListenerPair<MessageListener>>> measurementMessageListeners;
    public final Provider<Set<ListenerPair<MessageListener>>> messageListeners;
    public final Provider<MessageEmitter> messageEmitterProvider;
    /**
     * Read by the activity monitor and by the timing state.
     */
    public final Provider<VisibilityChecker> visibilityCheckerProvider;
    public final Provider<ActivityMonitor> activityMonitorProvider;
    public final Provider<ListenerPair<RewardListener>> rewardListenerBinding;
    public final Provider<Set<ListenerPair<RewardListener>>> rewardListeners;
    public final Provider<RewardEmitter> rewardEmitterProvider;
    /**
     * Assembled from seventeen providers. It is the only consumer here of the message emitter,
     * reward emitter and activity monitor.
     */
    public final Provider<TimingState> timingStateProvider;
    /**
     * Takes the same eleven inputs, in the same order, as the StateSnapshot built by getSnapshot.
     */
    public final Provider<ReportState> reportStateProvider;

    /**
     * Each state getter returns get() of a provider that is also wired into other factories, so
     * outside callers and internal listeners reach the same provider object.
     */
    @Override
    public final AdStateEmitter getAdState() {
        return adStateEmitterProvider.get();
    }

    @Override
    public final SignalsEmitter getSignalsState() {
        return signalsEmitterProvider.get();
    }

    @Override
    public final UserStateEmitter getUserState() {
        return userStateEmitterProvider.get();
    }

    @Override
    public final EventStateEmitter getEventState() {
        return eventStateEmitterProvider.get();
    }

    @Override
    public final ClientStateEmitter getClientState() {
        return clientStateEmitterProvider.get();
    }

    @Override
    public final AuthStateEmitter getAuthState() {
        return authStateEmitterProvider.get();
    }

    /**
     * Built from the client-state and viewability emitters.
     */
    @Override
    public final RequestStateTracker getRequestState() {
        return requestStateTrackerProvider.get();
    }

    /**
     * Works in three stages on each call: an AdClientConfig from request data, emitters, request
     * context, signals info, recorder and request listeners; an InteractionEmitter over the
     * viewBinder's listeners plus the view tracker binding; then AdClientFactory with context,
     * view, overlay, failure emitter, reporter, forwarder, profile and the session task runner.
     */
    @Override
    public final AdClient createAdClient() {
        // Checks.requireNonNull is applied to each config value that later constructors take.
        // getProfile is called and checked three times: once for the config, once for the signals
        // info and once for the factory.
        RequestInfo requestInfo = this.configSource.getRequestInfo();
        Checks.requireNonNull(requestInfo);
        AdProfile profile = this.configSource.getProfile();
        Checks.requireNonNull(profile);
        UserStateEmitter userStateEmitter = this.userStateEmitterProvider.get();
        ShowEmitter showEmitter = showEmitterProvider.get();
        // The request context and its listeners both come from the same requestContextModule of
        // the device component.
        RequestContext requestContext = DeviceComponent.requestContextModule(deviceContext).getRequestContext();
        AdProfile infoProfile = this.configSource.getProfile();
        Checks.requireNonNull(infoProfile);
        String name = this.configSource.getName();
        DeviceSignals deviceSignals = (DeviceSignals) DeviceComponent.deviceSignalsProvider(deviceContext).get();
        ResponseInfo responseInfo = this.configSource.getResponseInfo();
        // Pairs the checked profile with the config name, the current device signals and the
        // response info.
        SignalsInfo signalsInfo = new SignalsInfo(infoProfile, name, deviceSignals, responseInfo);
        StateRecorder recorder = stateRecorderProvider.get();
        // Request-scoped listeners are all of the request context module's listeners plus the
        // device request listener, frozen into a set and wrapped by ListenerGroupFactory.
        FrozenSetBuilder listenerBuilder = FrozenSet.builderWithCapacity(2);
        listenerBuilder.addAll(RequestContextBindings.listeners(DeviceComponent.requestContextModule(deviceContext)));
        listenerBuilder.add(DeviceComponent.requestListener(deviceContext));
        ListenerGroup listenerGroup = ListenerGroupFactory.create(listenerBuilder.build());
        AdClientConfig adClient = new AdClientConfig(requestInfo, profile, userStateEmitter, showEmitter, requestContext, signalsInfo, recorder, listenerGroup);
        Context context = (Context) DeviceComponent.contextProvider(deviceContext).get();
        AdWebView webView = viewBinder.getWebView();
        OverlayController overlay = viewBinder.getOverlayController();
        Checks.requireNonNull(overlay);
        FrozenSetBuilder interactionBuilder = FrozenSet.builderWithCapacity(2);
        // The viewBinder derives these listeners from the signals dispatcher. The set is
        // null-checked, then the view tracker's interaction binding is appended before freezing.
        Set<ListenerPair<InteractionListener>> interactionListeners = viewBinder.getInteractionListeners(signalsDispatcherProvider.get());
        Checks.requireNonNull(interactionListeners);
        interactionBuilder.addAll(interactionListeners);
        interactionBuilder.add(ViewTrackerBindings.interactionBinding(viewTrackerProvider.get()));
        FrozenSet interactionSet = interactionBuilder.build();
        InteractionEmitter interactionEmitter = new InteractionEmitter(interactionSet);
        FailureEmitter failureEmitter = failureEmitterProvider.get();
        EventReporter eventReporter = (EventReporter) DeviceComponent.eventReporterProvider(deviceContext).get();
        EventForwarder eventForwarder = eventForwarderProvider.get();
        AdProfile clientProfile = this.configSource.getProfile();
        Checks.requireNonNull(clientProfile);
        return AdClientFactory.create(adClient, context, webView, overlay, interactionEmitter, failureEmitter, eventReporter, eventForwarder, clientProfile, (TaskRunner) SessionComponent.taskRunnerProvider(this.sessionContext).get());
    }

    @Override
    public final TimingState getTimingState() {
        return timingStateProvider.get();
    }

    @Override
    public final ReportState getReportState() {
        return reportStateProvider.get();
    }

    /**
     * Creates a new StateSnapshot on each call from the providers' current values: eleven emitters
     * and trackers, including the device load tracker.
     */
    @Override
    public final StateSnapshot getSnapshot() {
        return new StateSnapshot(adStateEmitterProvider.get(), clickEmitterProvider.get(), signalsEmitterProvider.get(), eventStateEmitterProvider.get(), showEmitterProvider.get(), failureEmitterProvider.get(), (LoadTracker) DeviceComponent.loadTrackerProvider(deviceContext).get(), playbackEmitterProvider.get(), clientStateEmitterProvider.get(), authStateEmitterProvider.get(), closeEmitterProvider.get());
    }

    /**
     * Each field is assigned before any factory that takes it, because reading a blank final field
     * first would not compile, so a new provider must be placed after all its inputs. Some
     * factories are wrapped in Providers.cached and others are used bare, and later factories
     * receive whichever form the field holds.
     */
    public AppComponent2(SessionComponent sessionComponent, DeviceComponent deviceComponent, ConfigSource configSource, ViewBinder viewBinder, ComponentFactory componentFactory) {
        selfRef = this;
        this.sessionContext = sessionComponent;
        this.deviceContext = deviceComponent;
        // These four plain objects are created once per component and shared by the factories that
        // follow.
        adStateTracker = new AdStateTracker();
        signalsSource = new SignalsSource();
        this.configSource = configSource;
        this.viewBinder = viewBinder;
        eventCollector = new EventCollector();
        visibilityTracker = new VisibilityTracker();
        profileProvider = new ProfileFactory(configSource);
        // Needs profileProvider, so it follows it; the tracker user-state and show listeners then
        // take it.
        adStateHolder = Providers.cached(new AdStateHolderFactory(DeviceComponent.contextProvider(deviceComponent), profileProvider, SessionComponent.adStateOptionsProvider(sessionComponent)));
        trackerUserStateListener = Providers.cached(new TrackerUserStateListenerFactory(adStateTracker, adStateHolder));
        measurementScriptProvider = Providers.cached(new MeasurementScriptFactory(SessionComponent.scriptSourceProvider(sessionComponent)));
        jsonProvider = Providers.cached(new MeasurementJsonFactory(profileProvider));
        measurementConfigProvider = Providers.cached(new MeasurementConfigFactory(profileProvider, SessionComponent.backgroundExecutorProvider(sessionComponent), jsonProvider, DeviceComponent.measurementOptionsProvider(deviceComponent)));
        measurementSessionProvider = Providers.cached(new MeasurementSessionFactory(DeviceComponent.configurationProvider(deviceComponent), measurementConfigProvider));
        measurementLoaderProvider = Providers.cached(new MeasurementLoaderFactory(measurementConfigProvider, measurementScriptProvider, (Provider) TaskExecutorProvider.instance()));
        measurementCoordinatorProvider = Providers.cached(new MeasurementCoordinatorFactory(measurementScriptProvider, measurementSessionProvider, SessionComponent.clockProvider(sessionComponent), measurementLoaderProvider, SessionComponent.measurementSettingsProvider(sessionComponent)));
        measurementUserStateListeners = Providers.cached(new MeasurementUserStateListenersFactory(measurementCoordinatorProvider, (Provider) ListenerExecutorProvider.instance(), jsonProvider));
        webViewProvider = new WebViewFactory(viewBinder);
        webViewBridgeProvider = new WebViewBridgeFactory(webViewProvider);
        bridgeUserStateListener = new BridgeUserStateListenerFactory(signalsSource, webViewBridgeProvider);
        // The two arguments match the number of addProvider and addCollectionProvider calls that
        // follow, 2 and 3 here. Every later builder keeps this pattern, for example (6, 3) for
        // signals, so adding or removing a source changes one of them.
        SetProducerBuilder builder = SetProducer.createBuilder(2, 3);
        builder.addCollectionProvider(DeviceComponent.baseUserStateListeners(deviceComponent));
        builder.addCollectionProvider(DeviceComponent.extraUserStateListeners(deviceComponent));
        builder.addProvider(trackerUserStateListener);
        builder.addCollectionProvider(measurementUserStateListeners);
        builder.addProvider(bridgeUserStateListener);
        userStateListeners = builder.build();
        userStateEmitterProvider = Providers.cached(new UserStateEmitterFactory(userStateListeners));
        stateRecorderProvider = Providers.cached(StateRecorderFactory.create());
        recorderEventStateListener = Providers.cached(new RecorderEventStateListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        requestInfoProvider = new RequestInfoFactory(configSource);
        responseInfoProvider = new ResponseInfoFactory(configSource);
        trackingInfoProvider = Providers.cached(new TrackingInfoFactory(SessionComponent.versionInfoProvider(sessionComponent), SessionComponent.packageInfoProvider(sessionComponent), profileProvider, responseInfoProvider));
        viewProvider = new ViewFactory(viewBinder);
        adMonitorProvider = Providers.cached(new AdMonitorFactory(DeviceComponent.configurationProvider(deviceComponent), (Provider) ListenerExecutorProvider.instance(), SessionComponent.clockProvider(sessionComponent), SessionComponent.scheduledExecutorProvider(sessionComponent), requestInfoProvider, profileProvider, DeviceComponent.monitorOptionsProvider(deviceComponent), trackingInfoProvider, viewProvider, SessionComponent.flagsProvider(sessionComponent), DeviceComponent.monitorSettingsProvider(deviceComponent), SessionComponent.monitorFlagsProvider(sessionComponent)));
        // None of the five monitor listener factories is wrapped in Providers.cached; they all
        // read the wrapped adMonitorProvider.
        monitorEventStateListener = new MonitorEventStateListenerFactory(adMonitorProvider, (Provider) ListenerExecutorProvider.instance());
        trackingPingerProvider = Providers.cached(new TrackingPingerFactory(DeviceComponent.configurationProvider(deviceComponent), SessionComponent.networkClientProvider(sessionComponent), SessionComponent.userAgentProvider(sessionComponent), requestInfoProvider, profileProvider, SessionComponent.versionInfoProvider(sessionComponent)));
        trackingReporterProvider = Providers.cached(new TrackingReporterFactory(DeviceComponent.configurationProvider(deviceComponent), SessionComponent.networkClientProvider(sessionComponent), requestInfoProvider, profileProvider, SessionComponent.versionInfoProvider(sessionComponent), SessionComponent.reportingEndpointProvider(sessionComponent), DeviceComponent.reporterOptionsProvider(deviceComponent)));
        trackingSignalsListener = Providers.cached(new TrackingSignalsListenerFactory(trackingPingerProvider, (Provider) ListenerExecutorProvider.instance(), trackingReporterProvider));
        recorderSignalsListener = Providers.cached(new RecorderSignalsListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        recorderRelayListener = Providers.cached(new RecorderRelayListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        // The relay set must exist before SignalsRelayFactory, and the relay before the signals
        // set that includes it.
        SetProducerBuilder builder2 = SetProducer.createBuilder(1, 1);
        builder2.addCollectionProvider(DeviceComponent.relayListeners(deviceComponent));
        builder2.addProvider(recorderRelayListener);
        relayListeners = builder2.build();
        signalsRelayProvider = Providers.cached(new SignalsRelayFactory(relayListeners, profileProvider));
        relaySignalsListener = new RelaySignalsListenerFactory(signalsRelayProvider, (Provider) ListenerExecutorProvider.instance());
        monitorSignalsListener = new MonitorSignalsListenerFactory(adMonitorProvider, (Provider) ListenerExecutorProvider.instance());
        measurementSignalsListeners = Providers.cached(new MeasurementSignalsListenersFactory(measurementCoordinatorProvider, (Provider) ListenerExecutorProvider.instance(), jsonProvider));
        SetProducerBuilder builder3 = SetProducer.createBuilder(6, 3);
        builder3.addProvider(DeviceComponent.primarySignalsListener(deviceComponent));
        builder3.addProvider(DeviceComponent.secondarySignalsListener(deviceComponent));
        builder3.addCollectionProvider(DeviceComponent.baseSignalsListeners(deviceComponent));
        builder3.addCollectionProvider(DeviceComponent.extraSignalsListeners(deviceComponent));
        builder3.addProvider(trackingSignalsListener);
        builder3.addProvider(recorderSignalsListener);
        builder3.addProvider(relaySignalsListener);
        builder3.addProvider(monitorSignalsListener);
        builder3.addCollectionProvider(measurementSignalsListeners);
        signalsListeners = builder3.build();
        signalsEmitterProvider = Providers.cached(new SignalsEmitterFactory(signalsListeners));
        // Needs the signals emitter, so it follows the signals set. The dispatcher-based
        // event-state, close and dismiss sets come after it.
        signalsDispatcherProvider = Providers.cached(new SignalsDispatcherFactory(signalsEmitterProvider, profileProvider, SessionComponent.scheduledExecutorProvider(sessionComponent), (Provider) ListenerExecutorProvider.instance()));
        dispatcherEventStateListeners = new DispatcherEventStateListenersFactory(viewBinder, signalsDispatcherProvider);
        webContainerProvider = new WebContainerFactory(viewBinder, DeviceComponent.configurationProvider(deviceComponent), DeviceComponent.webSettingsProvider(deviceComponent));
        containerViewProvider = new ContainerViewFactory(viewBinder);
        viewTrackerProvider = Providers.cached(new ViewTrackerFactory(webContainerProvider, DeviceComponent.configurationProvider(deviceComponent), SessionComponent.displayMetricsProvider(sessionComponent), containerViewProvider, DeviceComponent.viewSettingsProvider(deviceComponent)));
        viewTrackerEventStateListener = new ViewTrackerEventStateListenerFactory(viewBinder, viewTrackerProvider, (Provider) ListenerExecutorProvider.instance());
        // Eight sources; the dispatcher and view tracker listeners can only be created once those
        // two providers exist.
        SetProducerBuilder builder5 = SetProducer.createBuilder(5, 3);
        builder5.addProvider(DeviceComponent.primaryEventStateListener(deviceComponent));
        builder5.addCollectionProvider(DeviceComponent.baseEventStateListeners(deviceComponent));
        builder5.addCollectionProvider(DeviceComponent.extraEventStateListeners(deviceComponent));
        builder5.addProvider(DeviceComponent.secondaryEventStateListener(deviceComponent));
        builder5.addProvider(recorderEventStateListener);
        builder5.addProvider(monitorEventStateListener);
        builder5.addCollectionProvider(dispatcherEventStateListeners);
        builder5.addProvider(viewTrackerEventStateListener);
        eventStateListeners = builder5.build();
        eventStateEmitterProvider = Providers.cached(new EventStateEmitterFactory(eventStateListeners));
        // Tracking listeners for ad state, close and failure repeat the signals pattern: pinger,
        // listener executor and reporter.
        trackingAdStateListener = Providers.cached(new TrackingAdStateListenerFactory(trackingPingerProvider, (Provider) ListenerExecutorProvider.instance(), trackingReporterProvider));
        recorderAdStateListener = Providers.cached(new RecorderAdStateListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        monitorAdStateListener = new MonitorAdStateListenerFactory(adMonitorProvider, (Provider) ListenerExecutorProvider.instance());
        SetProducerBuilder builder7 = SetProducer.createBuilder(5, 2);
        builder7.addProvider(DeviceComponent.primaryAdStateListener(deviceComponent));
        builder7.addProvider(DeviceComponent.secondaryAdStateListener(deviceComponent));
        builder7.addCollectionProvider(DeviceComponent.baseAdStateListeners(deviceComponent));
        builder7.addCollectionProvider(DeviceComponent.extraAdStateListeners(deviceComponent));
        builder7.addProvider(trackingAdStateListener);
        builder7.addProvider(recorderAdStateListener);
        builder7.addProvider(monitorAdStateListener);
        adStateListeners = builder7.build();
        adStateEmitterProvider = Providers.cached(new AdStateEmitterFactory(adStateListeners));
        loadListenerProvider = Providers.cached(new LoadListenerFactory(profileProvider, SessionComponent.packageInfoProvider(sessionComponent)));
        loadListenerBinding = new LoadListenerBindingFactory(loadListenerProvider, (Provider) ListenerExecutorProvider.instance());
        SetProducerBuilder builder8 = SetProducer.createBuilder(1, 1);
        builder8.addCollectionProvider(DeviceComponent.loadListeners(deviceComponent));
        builder8.addProvider(loadListenerBinding);
        loadListeners = builder8.build();
        loadEmitterProvider = Providers.cached(new LoadEmitterFactory(loadListeners));
        recorderClickListener = Providers.cached(new RecorderClickListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        SetProducerBuilder builder9 = SetProducer.createBuilder(1, 1);
        builder9.addCollectionProvider(DeviceComponent.clickListeners(deviceComponent));
        builder9.addProvider(recorderClickListener);
        clickListeners = builder9.build();
        clickEmitterProvider = Providers.cached(new ClickEmitterFactory(clickListeners));
        trackerShowListener = Providers.cached(new TrackerShowListenerFactory(adStateTracker, adStateHolder));
        monitorShowListener = new MonitorShowListenerFactory(adMonitorProvider, (Provider) ListenerExecutorProvider.instance());
        webViewObserverProvider = Providers.cached(new WebViewObserverFactory(DeviceComponent.configurationProvider(deviceComponent), webViewProvider, profileProvider, SessionComponent.backgroundExecutorProvider(sessionComponent), DeviceComponent.viewSettingsProvider(deviceComponent)));
        observerShowListener = new ObserverShowListenerFactory(viewBinder, webViewObserverProvider);
        contextShowListener = new ContextShowListenerFactory(viewBinder, DeviceComponent.contextProvider(deviceComponent), SessionComponent.backgroundExecutorProvider(sessionComponent), profileProvider, DeviceComponent.webSettingsProvider(deviceComponent));
        // Eleven sources: four single device listeners, three device collections, and the tracker,
        // monitor, observer and context listeners.
        SetProducerBuilder builder10 = SetProducer.createBuilder(8, 3);
        builder10.addProvider(DeviceComponent.firstShowListener(deviceComponent));
        builder10.addProvider(DeviceComponent.secondShowListener(deviceComponent));
        builder10.addProvider(DeviceComponent.thirdShowListener(deviceComponent));
        builder10.addCollectionProvider(DeviceComponent.baseShowListeners(deviceComponent));
        builder10.addCollectionProvider(DeviceComponent.extraShowListeners(deviceComponent));
        builder10.addCollectionProvider(DeviceComponent.moreShowListeners(deviceComponent));
        builder10.addProvider(DeviceComponent.fourthShowListener(deviceComponent));
        builder10.addProvider(trackerShowListener);
        builder10.addProvider(monitorShowListener);
        builder10.addProvider(observerShowListener);
        builder10.addProvider(contextShowListener);
        showListeners = builder10.build();
        showEmitterProvider = Providers.cached(new ShowEmitterFactory(showListeners));
        // Needs the event-state emitter, so it comes after that set and before the tracker
        // client-state listener that uses it.
        eventForwarderProvider = Providers.cached(new EventForwarderFactory(eventStateEmitterProvider));
        trackerClientStateListener = new TrackerClientStateListenerFactory(adStateTracker, eventForwarderProvider);
        recorderClientStateListener = Providers.cached(new RecorderClientStateListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        measurementClientStateListeners = Providers.cached(new MeasurementClientStateListenersFactory(measurementCoordinatorProvider, (Provider) ListenerExecutorProvider.instance(), jsonProvider));
        observerClientStateListener = new ObserverClientStateListenerFactory(viewBinder, webViewObserverProvider);
        SetProducerBuilder builder11 = SetProducer.createBuilder(3, 2);
        builder11.addCollectionProvider(DeviceComponent.clientStateListeners(deviceComponent));
        builder11.addProvider(trackerClientStateListener);
        builder11.addProvider(recorderClientStateListener);
        builder11.addCollectionProvider(measurementClientStateListeners);
        builder11.addProvider(observerClientStateListener);
        clientStateListeners = builder11.build();
        clientStateEmitterProvider = Providers.cached(new ClientStateEmitterFactory(clientStateListeners));
        // Only the device collection is added, hence (0, 1).
        SetProducerBuilder builder12 = SetProducer.createBuilder(0, 1);
        builder12.addCollectionProvider(DeviceComponent.playbackListeners(deviceComponent));
        playbackListeners = builder12.build();
        playbackEmitterProvider = Providers.cached(new PlaybackEmitterFactory(playbackListeners));
        trackingCloseListener = Providers.cached(new TrackingCloseListenerFactory(trackingPingerProvider, (Provider) ListenerExecutorProvider.instance(), trackingReporterProvider));
        dispatcherCloseListeners = new DispatcherCloseListenersFactory(viewBinder, signalsDispatcherProvider);
        SetProducerBuilder builder13 = SetProducer.createBuilder(1, 1);
        builder13.addProvider(trackingCloseListener);
        builder13.addCollectionProvider(dispatcherCloseListeners);
        closeListeners = builder13.build();
        closeEmitterProvider = Providers.cached(new CloseEmitterFactory(closeListeners));
        recorderDismissListener = Providers.cached(new RecorderDismissListenerFactory(stateRecorderProvider, SessionComponent.clockProvider(sessionComponent)));
        monitorDismissListener = new MonitorDismissListenerFactory(adMonitorProvider, (Provider) ListenerExecutorProvider.instance());
        dispatcherDismissListeners = new DispatcherDismissListenersFactory(viewBinder, signalsDispatcherProvider);
        SetProducerBuilder builder14 = SetProducer.createBuilder(2, 2);
        builder14.addCollectionProvider(DeviceComponent.dismissListeners(deviceComponent));
        builder14.addProvider(recorderDismissListener);
        builder14.addProvider(monitorDismissListener);
        builder14.addCollectionProvider(dispatcherDismissListeners);
        dismissListeners = builder14.build();
        dismissEmitterProvider = new DismissEmitterFactory(dismissListeners);
        trackingFailureListener = Providers.cached(new TrackingFailureListenerFactory(trackingPingerProvider, (Provider) ListenerExecutorProvider.instance(), trackingReporterProvider));
        // A single tracking listener and no collection, hence (1, 0); the auth set follows the
        // same shape.
        SetProducerBuilder builder15 = SetProducer.createBuilder(1, 0);
        builder15.addProvider(trackingFailureListener);
        failureListeners = builder15.build();
        // Takes the dismiss emitter, the failure listeners, the listener executor and the
        // scheduled executor, so the dismiss chain must be built first.
        failureEmitterProvider = Providers.cached(new FailureEmitterFactory(dismissEmitterProvider, failureListeners, (Provider) ListenerExecutorProvider.instance(), SessionComponent.scheduledExecutorProvider(sessionComponent)));
        // Depends on the user-state emitter, which is why the viewability chain sits late in the
        // constructor.
        viewabilityListenerProvider = Providers.cached(new ViewabilityListenerFactory(userStateEmitterProvider));
        viewabilityBindings = new ViewabilityListenersFactory(viewabilityListenerProvider);
        SetProducerBuilder builder16 = SetProducer.createBuilder(0, 1);
        builder16.addCollectionProvider(viewabilityBindings);
        viewabilityListeners = builder16.build();
        viewabilityEmitterProvider = Providers.cached(new ViewabilityEmitterFactory(viewabilityListeners));
        requestStateTrackerProvider = Providers.cached(new RequestStateTrackerFactory(clientStateEmitterProvider, viewabilityEmitterProvider));
        authMonitorProvider = Providers.cached(new AuthMonitorFactory(eventStateEmitterProvider, profileProvider));
        authMonitorListener = new AuthMonitorListenerFactory(viewBinder, authMonitorProvider);
        SetProducerBuilder builder17 = SetProducer.createBuilder(1, 0);
        builder17.addProvider(authMonitorListener);
        authStateListeners = builder17.build();
        authStateEmitterProvider = Providers.cached(new AuthStateEmitterFactory(authStateListeners));
        measurementMessageListeners = Providers.cached(new MeasurementMessageListenersFactory(measurementCoordinatorProvider, (Provider) ListenerExecutorProvider.instance(), jsonProvider));
        // Messages merge only the device and measurement collections, hence (0, 2).
        SetProducerBuilder builder18 = SetProducer.createBuilder(0, 2);
        builder18.addCollectionProvider(DeviceComponent.messageListeners(deviceComponent));
        builder18.addCollectionProvider(measurementMessageListeners);
        messageListeners = builder18.build();
        messageEmitterProvider = Providers.cached(new MessageEmitterFactory(DeviceComponent.contextProvider(deviceComponent), messageListeners, profileProvider));
        visibilityCheckerProvider = Providers.cached(new VisibilityCheckerFactory(visibilityTracker, DeviceComponent.contextProvider(deviceComponent), SessionComponent.backgroundExecutorProvider(sessionComponent), profileProvider, SessionComponent.visibilityOptionsProvider(sessionComponent)));
        // Takes the visibility checker, which itself uses visibilityTracker, so both exist before
        // the timing state.
        activityMonitorProvider = Providers.cached(new ActivityMonitorFactory(eventCollector, DeviceComponent.contextProvider(deviceComponent), visibilityCheckerProvider));
        rewardListenerBinding = new RewardListenerFactory(viewBinder, SessionComponent.clockProvider(sessionComponent));
        SetProducerBuilder builder19 = SetProducer.createBuilder(1, 1);
        builder19.addCollectionProvider(DeviceComponent.rewardListeners(deviceComponent));
        builder19.addProvider(rewardListenerBinding);
        rewardListeners = builder19.build();
        rewardEmitterProvider = Providers.cached(new RewardEmitterFactory(rewardListeners));
        // Depends on emitters from nearly every set above, so it is placed after all of them.
        timingStateProvider = Providers.cached(new TimingStateFactory(adStateEmitterProvider, eventStateEmitterProvider, DeviceComponent.eventReporterProvider(deviceComponent), clientStateEmitterProvider, DeviceComponent.loadTrackerProvider(deviceComponent), SessionComponent.clockProvider(sessionComponent), messageEmitterProvider, measurementCoordinatorProvider, activityMonitorProvider, visibilityCheckerProvider, SessionComponent.flagsProvider(sessionComponent), rewardEmitterProvider, SessionComponent.versionInfoProvider(sessionComponent), SessionComponent.packageInfoProvider(sessionComponent), SessionComponent.userAgentProvider(sessionComponent), SessionComponent.reportingEndpointProvider(sessionComponent), clickEmitterProvider));
        // Same eleven inputs as getSnapshot, but wrapped in Providers.cached, while getSnapshot
        // calls new on each call.
        reportStateProvider = Providers.cached(new ReportStateFactory(adStateEmitterProvider, clickEmitterProvider, signalsEmitterProvider, eventStateEmitterProvider, showEmitterProvider, failureEmitterProvider, DeviceComponent.loadTrackerProvider(deviceComponent), playbackEmitterProvider, clientStateEmitterProvider, authStateEmitterProvider, closeEmitterProvider));
    }
}
