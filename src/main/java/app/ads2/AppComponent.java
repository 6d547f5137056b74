/*
 * Wires the ad object graph by hand. The constructor turns the plugin, app, request and framework
 * modules into providers, and each provider is built only from providers assigned before it.
 * Listener bindings of each kind (config, task, ad event, state, interaction, render, load,
 * visibility, playback, video callback, adapter, impression, reporter, click, cache, session) are
 * gathered into sets. Each set is handed to exactly one factory, such as a dispatcher, manager or
 * tracker. Module-supplied bindings sit in those sets beside bindings built here around shared
 * services like the listener registry, presenter, mediation runner and store manager. The
 * accessors read from these providers, while adController assembles a controller from module
 * values plus a few providers on every call.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

import adclient.PlaybackListener;
import adoverlay.OverlayKey;
import ads.VideoPlayer;

/**
 * A component class for an application
 */
@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public final class AppComponent extends BaseAdComponent {

    public final AppComponent self = this;
    // The module fields are kept after wiring because adController reads appModule, pluginModule,
    // requestModule, frameworkFactory and pluginFactory again on each call.
    public final AppModule appModule;
    public final PluginModule pluginModule;
    // Created by the constructor rather than passed in; it is combined with listenerSource for the
    // config and visibility bindings and with timerProvider for the playback binding.
    public final ListenerModule listenerModule;
    public final RequestModule requestModule;
    public final FrameworkModule frameworkFactory;
    // In this class only index() is read from it, as the integer handed to AdControllerFactory.
    public final PluginSettings pluginFactory;
    // Both are created by the constructor. overlayModule feeds only the OverlayKey factory and
    // mediaModule only the MediaLoader factory.
    public final OverlayModule overlayModule;
    public final MediaModule mediaModule;
    // Assigned first and not passed through CachedProvider.wrap. Most factories below take it,
    // including those for the store, presenter, mediation, layout, bridge, click and media.
    public final Provider<ResponseConfig> config;
    // Raw-typed provider shared by the source config binding and the source visibility binding.
    public final Provider listenerSource;
    public final Provider<ListenerBinding<ConfigListener>> configSet;
    public final Provider<ConfigObserver> configListener;
    // JSON built from config. It is shared by the AdStore factory and by the store listener sets
    // for config, ad events and clicks.
    public final Provider<JSONObject> cacheObject;
    // Store chain: the AdStore feeds both the reader and the writer, and those two feed the
    // StoreManager, so these four must be assigned in this order.
    public final Provider<AdStore> dbProvider;
    public final Provider<StoreReader> storeReader;
    public final Provider<StoreWriter> storeWriter;
    // The store manager backs the store config, event and click listener sets and is also passed
    // to the task pipeline.
    public final Provider<StoreManager> storeManager;
    public final Provider<Set<ListenerBinding<ConfigListener>>> storeConfigListeners;
    public final Provider<Set<ListenerBinding<ConfigListener>>> configListeners;
    // Consumes the merged configListeners set. It is also read by adController and by the session
    // listener factory.
    public final Provider<ConfigManager> configManager;
    // One registry sits behind seven bindings, for task, event, state, interaction, load, playback
    // and impression. Each of them is built with PluginModule.executorProvider.
    public final Provider<ListenerRegistry> listenerRegistry;
    public final Provider<ListenerBinding<TaskListener>> registryTaskListener;
    // These two read straight from the request module and are not passed through
    // CachedProvider.wrap.
    public final Provider<RequestContext> contextProvider;
    public final Provider<ResponseInfo> responseInfo;
    public final Provider<WorkQueue> workParts;

    public final Provider<View> view;
    // The presenter sits behind five bindings, for task, event, interaction, visibility and
    // impression. All of them use InlineExecutorProvider and none are wrapped.
    public final Provider<AdPresenter> adPresenter;
    public final Provider<ListenerBinding<TaskListener>> presenterTaskListener;
    // The mediation runner and the TaskRunner are passed together to the mediation event,
    // interaction, adapter and impression reporter bindings.
    public final Provider<MediationRunner> mediationRunner;
    public final Provider<TaskRunner> taskManagerFactory;
    public final Provider<ListenerBinding<AdEventListener>> adConfigProvider;
    public final Provider<ListenerBinding<AdEventListener>> registryEventListener;
    public final Provider<ListenerBinding<StateListener>> createResultProvider;
    public final Provider<Set<ListenerBinding<StateListener>>> stateListeners;
    public final Provider<StateDispatcher> stateDispatcher;
    public final Provider<ListenerBinding<AdEventListener>> stateEventListener;
    public final Provider<ListenerBinding<AdEventListener>> presenterEventListener;
    public final Provider<Set<ListenerBinding<AdEventListener>>> storeEventListeners;
    public final Provider<Set<ListenerBinding<AdEventListener>>> adEventListeners;
    // LayoutMonitor takes this emitter, so the ad event set has to be complete before layout is
    // built.
    public final Provider<AdEventEmitter> adEventEmitter;
    // Layout monitor that feeds the framework-side task, adapter and impression listener sets.
    public final Provider<LayoutMonitor> layout;
    public final Provider<Set<ListenerBinding<TaskListener>>> layoutTaskListeners;
    public final Provider<AdWebView> adWebView;
    public final Provider<View> frameworkView;
    public final Provider<ViewBinder> viewBinder;
    public final Provider<ListenerBinding<TaskListener>> binderTaskListener;
    public final Provider<Set<ListenerBinding<TaskListener>>> taskListeners;
    // Consumes taskListeners and in turn backs the AdTimer, which links task handling to playback.
    public final Provider<TaskManager> taskManagerProvider;
    public final Provider<ListenerBinding<InteractionListener>> mediationInteractionListener;
    public final Provider<ListenerBinding<InteractionListener>> registryInteractionListener;
    public final Provider<ListenerBinding<InteractionListener>> presenterInteractionListener;
    public final Provider<Set<ListenerBinding<InteractionListener>>> interactionListeners;
    public final Provider<InteractionDispatcher> interactionDispatcher;
    public final Provider<RenderListener> renderListener;
    public final Provider<ListenerBinding<RenderListener>> renderListenerBinding;
    public final Provider<Set<ListenerBinding<RenderListener>>> renderListeners;
    public final Provider<RenderDispatcher> renderDispatcher;
    public final Provider<ListenerBinding<LoadListener>> registryLoadListener;
    public final Provider<Set<ListenerBinding<LoadListener>>> loadListeners;
    public final Provider<LoadDispatcher> loadDispatcher;
    public final Provider<ListenerBinding<VisibilityListener>> sourceVisibilityListener;
    public final Provider<ListenerBinding<VisibilityListener>> presenterVisibilityListener;
    public final Provider<ViewMonitor> viewMonitor;
    // The framework bridge is shared by the bridge visibility binding and the bridge playback
    // binding.
    public final Provider<FrameworkBridge> frameworkProvider;
    public final Provider<ListenerBinding<VisibilityListener>> bridgeVisibilityListener;
    public final Provider<ListenerBinding<VisibilityListener>> frameworkVisibilityListener;
    public final Provider<Set<ListenerBinding<VisibilityListener>>> visibilityListeners;
    // Despite the name, this holds the VisibilityDispatcher that adController passes into
    // ControllerDependencies.
    public final Provider<VisibilityDispatcher> frameworkCacheProvider;
    public final Provider<AdTimer> timerProvider;
    public final Provider<ListenerBinding<PlaybackListener>> timerPlaybackListener;
    public final Provider<ListenerBinding<PlaybackListener>> registryPlaybackListener;
    public final Provider<ListenerBinding<PlaybackListener>> bridgePlaybackListener;
    public final Provider<Set<ListenerBinding<PlaybackListener>>> playbackListeners;
    public final Provider<PlaybackDispatcher> playbackDispatcher;
    public final Provider<Set<ListenerBinding<VideoPlayer.Callbacks>>> videoCallbacks;
    public final Provider<VideoCallbackDispatcher> videoCallbackDispatcher;
    public final Provider<ListenerBinding<AdapterListener>> mediationAdapterListener;
    public final Provider<Set<ListenerBinding<AdapterListener>>> layoutAdapterListeners;
    public final Provider<Set<ListenerBinding<AdapterListener>>> adapterListeners;
    public final Provider<AdapterDispatcher> adapterDispatcher;
    public final Provider<ListenerBinding<ImpressionListener>> registryImpressionListener;
    public final Provider<ListenerBinding<ImpressionListener>> presenterImpressionListener;
    public final Provider<Set<ListenerBinding<ImpressionListener>>> layoutImpressionListeners;
    public final Provider<Set<ListenerBinding<ImpressionListener>>> impressionListeners;
    // Unlike most dispatchers here it is a bare factory, not passed through CachedProvider.wrap.
    // Its only consumer is the ImpressionTracker factory.
    public final Provider<ImpressionDispatcher> impressionDispatcher;
    public final Provider<ListenerBinding<ImpressionReporter>> mediationImpressionReporter;
    public final Provider<Set<ListenerBinding<ImpressionReporter>>> impressionReporters;
    public final Provider<ImpressionTracker> impressionTracker;
    public final Provider<Set<ListenerBinding<ClickListener>>> storeClickListeners;
    public final Provider<Set<ListenerBinding<ClickListener>>> clickListeners;
    public final Provider<ClickDispatcher> clickDispatcher;
    // The media loader feeds both the OverlayKey factory and the task pipeline.
    public final Provider<MediaLoader> mediaLoader;
    public final Provider<OverlayKey> key;
    public final Provider<ListenerBinding<CacheListener>> cacheListener;
    public final Provider<Set<ListenerBinding<CacheListener>>> cacheListeners;
    public final Provider<CacheDispatcher> cacheProvider;
    public final Provider<TaskPipeline> taskPipeline;
    public final Provider<SessionListener> sessionListener;
    public final Provider<Set<ListenerBinding<SessionListener>>> sessionListenerBindings;
    public final Provider<Set<ListenerBinding<SessionListener>>> sessionListeners;
    // Session dispatcher that, together with the playback dispatcher, backs the overlay
    // coordinator.
    public final Provider<SessionDispatcher> md;
    public final Provider<OverlayCoordinator> overlayCoordinator;

    @Override
    public final OverlayCoordinator overlayCoordinator() {
        // The accessors only call get on the matching provider. Whether repeated calls return the
        // same object is decided by CachedProvider.wrap.
        return this.overlayCoordinator.get();
    }

    @Override
    public final AdEventEmitter adEventEmitter() {
        return this.adEventEmitter.get();
    }

    @Override
    public final TaskPipeline taskPipeline() {
        return this.taskPipeline.get();
    }

    @Override
    public final AdController adController() {
        // requestContext() and responseConfig() are each fetched twice from the module. The first
        // fetches go into ControllerDependencies; later fetches go into ResponseDetails and
        // SignalBundle. Every fetch is passed through Checks.checkNotNull.
        RequestContext context = this.requestModule.requestContext();
        Checks.checkNotNull(context);
        ResponseConfig args = this.requestModule.responseConfig();
        Checks.checkNotNull(args);
        ConfigManager manager = this.configManager.get();
        VisibilityDispatcher visibility = this.frameworkCacheProvider.get();
        AdapterInfo adapterInfo = AppModule.adapterSource(appModule).info();
        ResponseConfig responseConfig = this.requestModule.responseConfig();
        Checks.checkNotNull(responseConfig);
        String requestString = this.requestModule.requestString();
        // The AdState and, later, the Context, SignalCollector and ClientInfo come from raw module
        // providers, hence the casts.
        AdState in = (AdState) AppModule.adStateProvider(appModule).get();
        // ResponseInfo is read from the module directly, not through the responseInfo provider
        // field.
        ResponseInfo p = this.requestModule.responseInfo();
        ResponseDetails details = new ResponseDetails(responseConfig, requestString, in, p);
        ListenerRegistry registry = this.listenerRegistry.get();
        // Sized 2 for the two calls that follow: one add of the adapter listener, then one include
        // of the app module's extra adapter collection.
        CollectionBuilder groupBuilder = CollectionBuilders.withCapacity(2);
        groupBuilder.add(AdapterListeners.from(AppModule.adapterSource(appModule)));
        groupBuilder.include(AppModule.adapterExtras(appModule));
        ListenerGroup group = ListenerGroups.of(groupBuilder.build());
        ControllerDependencies dependencies = new ControllerDependencies(context, args, manager, visibility, adapterInfo, details, registry, group);
        Context left = (Context) AppModule.contextProvider(appModule).get();
        // The view monitor and overlay controller come straight from frameworkFactory, not through
        // the viewMonitor provider field. Only the overlay controller is null-checked.
        ViewMonitor monitor = this.frameworkFactory.viewMonitor();
        int u = this.pluginFactory.index();
        SignalCollector collector = (SignalCollector) PluginModule.signalProvider(pluginModule).get();
        RequestContext requestContext = this.requestModule.requestContext();
        Checks.checkNotNull(requestContext);
        ClientInfo clientInfo = (ClientInfo) PluginModule.clientInfoProvider(pluginModule).get();
        SignalBundle signals = new SignalBundle(collector, requestContext, clientInfo);
        OverlayController overlay = this.frameworkFactory.overlayController();
        Checks.checkNotNull(overlay);
        // Only four provider fields reach the controller: configManager, frameworkCacheProvider,
        // listenerRegistry and impressionTracker. The rest is built fresh from module values on
        // each call.
        return AdControllerFactory.create(dependencies, left, monitor, u, signals, overlay, this.impressionTracker.get());
    }

    // The assignment order is forced by dependencies. Each factory receives provider fields that
    // must already hold values, and Java rejects reading a blank final field by simple name before
    // it is assigned.
    public AppComponent(PluginModule _pluginModule, AppModule _contextModule, RequestModule factory, FrameworkModule _frameworkFactory, PluginSettings pluginFactory, AppComponentToken _appModule) {
        this.pluginModule = _pluginModule;
        this.appModule = _contextModule;
        this.listenerModule = new ListenerModule();
        this.requestModule = factory;
        this.frameworkFactory = _frameworkFactory;
        this.pluginFactory = pluginFactory;
        this.overlayModule = new OverlayModule();
        this.mediaModule = new MediaModule();
        // config comes first because the listener source, JSON cache, store, work queue and many
        // later factories take it.
        this.config = new ResponseConfigProvider(factory);
        this.listenerSource = CachedProvider.wrap(new ListenerSourceFactory(AppModule.contextProvider(_contextModule), config, PluginModule.databaseProvider(_pluginModule)));
        configSet = CachedProvider.wrap(new SourceConfigListenerFactory(listenerModule, listenerSource));
        configListener = CachedProvider.wrap(new ConfigObserverFactory(PluginModule.pathProvider(_pluginModule)));
        cacheObject = CachedProvider.wrap(new JsonConfigFactory(config));
        dbProvider = CachedProvider.wrap(new AdStoreFactory(config, PluginModule.schedulerProvider(_pluginModule), cacheObject, StoreOptions.instance()));
        storeReader = CachedProvider.wrap(new StoreReaderFactory(AppModule.appInfoProvider(_contextModule), dbProvider));
        // The writer also depends on the config observer, so configListener is assigned before it.
        storeWriter = CachedProvider.wrap(new StoreWriterFactory(dbProvider, configListener, (Provider) StoreExecutorProvider.instance()));
        storeManager = CachedProvider.wrap(new StoreManagerFactory(configListener, storeReader, PluginModule.executorProvider(_pluginModule), storeWriter, PluginModule.flagsProvider(_pluginModule)));
        storeConfigListeners = CachedProvider.wrap(new StoreConfigListenerSetFactory(storeManager, (Provider) InlineExecutorProvider.instance(), cacheObject));
        // Counts 1 and 3 match the one addProvider and three addCollectionProvider calls below.
        // Keep them in step when contributions change.
        ListBuilder setBuilder = SetProducer.createBuilder(1, 3);
        setBuilder.addCollectionProvider(AppModule.configListenerSet(_contextModule));
        setBuilder.addCollectionProvider(AppModule.extraConfigListenerSet(_contextModule));
        setBuilder.addProvider(configSet);
        setBuilder.addCollectionProvider(storeConfigListeners);
        configListeners = setBuilder.build();
        this.configManager = CachedProvider.wrap(new ConfigManagerFactory(configListeners));
        listenerRegistry = CachedProvider.wrap(ListenerRegistryFactory.instance());
        // This is the first of seven registry bindings that pair the shared registry with the
        // plugin executor.
        registryTaskListener = CachedProvider.wrap(new RegistryTaskListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        contextProvider = new RequestContextProvider(factory);
        responseInfo = new ResponseInfoProvider(factory);
        // The work queue needs responseInfo, which is why the request-module providers are
        // assigned just above it.
        workParts = CachedProvider.wrap(new WorkQueueFactory(PluginModule.timeSourceProvider(_pluginModule), PluginModule.sdkInfoProvider(_pluginModule), config, responseInfo));
        view = new ContainerViewFactory(_frameworkFactory);
        // The presenter needs view and workParts, so both are assigned before it.
        adPresenter = CachedProvider.wrap(new AdPresenterFactory(AppModule.appInfoProvider(_contextModule), (Provider) InlineExecutorProvider.instance(),
                PluginModule.executorProvider(_pluginModule), PluginModule.asyncExecutorProvider(_pluginModule), contextProvider, config,
                AppModule.settingsProvider(_contextModule), workParts, view, PluginModule.analyticsProvider(_pluginModule),
                AppModule.adFormatProvider(_contextModule), PluginModule.reporterProvider(_pluginModule)));
        presenterTaskListener = new PresenterTaskListenerFactory(adPresenter, (Provider) InlineExecutorProvider.instance());
        mediationRunner = CachedProvider.wrap(new MediationRunnerFactory(AppModule.appInfoProvider(_contextModule), PluginModule.connectionProvider(_pluginModule), PluginModule.signalProvider(_pluginModule), contextProvider, config, PluginModule.timeSourceProvider(_pluginModule)));
        taskManagerFactory = CachedProvider.wrap(new TaskRunnerFactory(AppModule.appInfoProvider(_contextModule), PluginModule.connectionProvider(_pluginModule), contextProvider, config, PluginModule.timeSourceProvider(_pluginModule), PluginModule.clientInfoProvider(_pluginModule), AppModule.deviceInfoProvider(_contextModule)));
        // This is the first of four mediation bindings, each built from mediationRunner, the
        // inline executor and the TaskRunner.
        adConfigProvider = CachedProvider.wrap(new MediationEventListenerFactory(mediationRunner, (Provider) InlineExecutorProvider.instance(), taskManagerFactory));
        registryEventListener = CachedProvider.wrap(new RegistryEventListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        createResultProvider = CachedProvider.wrap(new RegistryStateListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        // Counts 1 and 1: the app module's state set plus the registry state binding.
        ListBuilder builder = SetProducer.createBuilder(1, 1);
        builder.addCollectionProvider(AppModule.stateListenerSet(_contextModule));
        builder.addProvider(createResultProvider);
        stateListeners = builder.build();
        // The state dispatcher is built before the ad event set because stateEventListener wraps
        // it.
        stateDispatcher = CachedProvider.wrap(new StateDispatcherFactory(stateListeners, config));
        stateEventListener = new StateEventListenerFactory(stateDispatcher, (Provider) InlineExecutorProvider.instance());
        presenterEventListener = new PresenterEventListenerFactory(adPresenter, (Provider) InlineExecutorProvider.instance());
        storeEventListeners = CachedProvider.wrap(new StoreEventListenerSetFactory(storeManager, (Provider) InlineExecutorProvider.instance(), cacheObject));
        // Counts 6 and 3: two app module listeners plus four bindings built here, and three
        // collections (two app module sets and the store event set).
        ListBuilder factoryMethodBuilder = SetProducer.createBuilder(6, 3);
        factoryMethodBuilder.addProvider(AppModule.adEventListener(_contextModule));
        factoryMethodBuilder.addProvider(AppModule.extraAdEventListener(_contextModule));
        factoryMethodBuilder.addCollectionProvider(AppModule.adEventListenerSet(_contextModule));
        factoryMethodBuilder.addCollectionProvider(AppModule.extraAdEventListenerSet(_contextModule));
        factoryMethodBuilder.addProvider(adConfigProvider);
        factoryMethodBuilder.addProvider(registryEventListener);
        factoryMethodBuilder.addProvider(stateEventListener);
        factoryMethodBuilder.addProvider(presenterEventListener);
        factoryMethodBuilder.addCollectionProvider(storeEventListeners);
        adEventListeners = factoryMethodBuilder.build();
        adEventEmitter = CachedProvider.wrap(new AdEventEmitterFactory(adEventListeners));
        // This must come after adEventEmitter, which in turn needs the whole ad event set. Moving
        // it earlier would leave the emitter unassigned.
        layout = CachedProvider.wrap(new LayoutMonitorFactory(adEventEmitter, config, PluginModule.asyncExecutorProvider(_pluginModule), (Provider) InlineExecutorProvider.instance()));
        layoutTaskListeners = new LayoutTaskListenerSetFactory(_frameworkFactory, layout);
        adWebView = new AdWebViewFactory(_frameworkFactory, AppModule.appInfoProvider(_contextModule), AppModule.adViewProvider(_contextModule));
        frameworkView = new FrameworkViewFactory(_frameworkFactory);
        // The view binder combines the ad web view and the framework view, both assigned just
        // above.
        viewBinder = CachedProvider.wrap(new ViewBinderFactory(adWebView, AppModule.appInfoProvider(_contextModule), PluginModule.workerProvider(_pluginModule), frameworkView, ViewOptions.instance()));
        binderTaskListener = new BinderTaskListenerFactory(_frameworkFactory, viewBinder, (Provider) InlineExecutorProvider.instance());
        // Counts 4 and 3: single bindings from the app module, registry, presenter and binder, and
        // collections from two app module sets plus the layout task set.
        ListBuilder taskBuilder = SetProducer.createBuilder(4, 3);
        taskBuilder.addProvider(AppModule.taskListener(_contextModule));
        taskBuilder.addCollectionProvider(AppModule.taskListenerSet(_contextModule));
        taskBuilder.addCollectionProvider(AppModule.extraTaskListenerSet(_contextModule));
        taskBuilder.addProvider(registryTaskListener);
        taskBuilder.addProvider(presenterTaskListener);
        taskBuilder.addCollectionProvider(layoutTaskListeners);
        taskBuilder.addProvider(binderTaskListener);
        taskListeners = taskBuilder.build();
        taskManagerProvider = CachedProvider.wrap(new TaskManagerFactory(taskListeners));
        mediationInteractionListener = CachedProvider.wrap(new MediationInteractionListenerFactory(mediationRunner, (Provider) InlineExecutorProvider.instance(), taskManagerFactory));
        registryInteractionListener = CachedProvider.wrap(new RegistryInteractionListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        presenterInteractionListener = new PresenterInteractionListenerFactory(adPresenter, (Provider) InlineExecutorProvider.instance());
        // Counts 5 and 2: two app module listeners plus the mediation, registry and presenter
        // bindings, and two app module sets.
        ListBuilder interactionBuilder = SetProducer.createBuilder(5, 2);
        interactionBuilder.addProvider(AppModule.interactionListener(_contextModule));
        interactionBuilder.addProvider(AppModule.extraInteractionListener(_contextModule));
        interactionBuilder.addCollectionProvider(AppModule.interactionListenerSet(_contextModule));
        interactionBuilder.addCollectionProvider(AppModule.extraInteractionListenerSet(_contextModule));
        interactionBuilder.addProvider(mediationInteractionListener);
        interactionBuilder.addProvider(registryInteractionListener);
        interactionBuilder.addProvider(presenterInteractionListener);
        interactionListeners = interactionBuilder.build();
        interactionDispatcher = CachedProvider.wrap(new InteractionDispatcherFactory(interactionListeners));
        renderListener = CachedProvider.wrap(new RenderListenerFactory(config, PluginModule.sdkInfoProvider(_pluginModule)));
        renderListenerBinding = new RenderListenerBindingFactory(renderListener, (Provider) InlineExecutorProvider.instance());
        // Counts 1 and 1: the app module's render set plus the render listener binding.
        ListBuilder renderBuilder = SetProducer.createBuilder(1, 1);
        renderBuilder.addCollectionProvider(AppModule.renderListenerSet(_contextModule));
        renderBuilder.addProvider(renderListenerBinding);
        renderListeners = renderBuilder.build();
        renderDispatcher = CachedProvider.wrap(new RenderDispatcherFactory(renderListeners));
        registryLoadListener = CachedProvider.wrap(new RegistryLoadListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        // Counts 1 and 1: the app module's load set plus the registry load binding.
        ListBuilder loadBuilder = SetProducer.createBuilder(1, 1);
        loadBuilder.addCollectionProvider(AppModule.loadListenerSet(_contextModule));
        loadBuilder.addProvider(registryLoadListener);
        loadListeners = loadBuilder.build();
        loadDispatcher = CachedProvider.wrap(new LoadDispatcherFactory(loadListeners));
        sourceVisibilityListener = CachedProvider.wrap(new SourceVisibilityListenerFactory(listenerModule, listenerSource));
        presenterVisibilityListener = new PresenterVisibilityListenerFactory(adPresenter, (Provider) InlineExecutorProvider.instance());
        viewMonitor = new ViewMonitorFactory(_frameworkFactory);
        // The bridge needs the viewMonitor provider assigned on the previous line.
        this.frameworkProvider = CachedProvider.wrap(new FrameworkBridgeFactory(AppModule.appInfoProvider(_contextModule), viewMonitor, config, PluginModule.schedulerProvider(_pluginModule), ViewOptions.instance()));
        this.bridgeVisibilityListener = new BridgeVisibilityListenerFactory(_frameworkFactory, this.frameworkProvider);
        frameworkVisibilityListener = new FrameworkVisibilityListenerFactory(_frameworkFactory, AppModule.contextProvider(_contextModule), PluginModule.schedulerProvider(_pluginModule), config, AppModule.adViewProvider(_contextModule));
        // Counts 8 and 3: four single app module listeners plus the source, presenter, bridge and
        // framework bindings, and three app module sets.
        ListBuilder visibilityBuilder = SetProducer.createBuilder(8, 3);
        visibilityBuilder.addProvider(AppModule.visibilityListener(_contextModule));
        visibilityBuilder.addProvider(AppModule.appVisibilityListener(_contextModule));
        visibilityBuilder.addProvider(AppModule.viewVisibilityListener(_contextModule));
        visibilityBuilder.addCollectionProvider(AppModule.visibilityListenerSet(_contextModule));
        visibilityBuilder.addCollectionProvider(AppModule.appVisibilityListenerSet(_contextModule));
        visibilityBuilder.addCollectionProvider(AppModule.viewVisibilityListenerSet(_contextModule));
        visibilityBuilder.addProvider(AppModule.extraVisibilityListener(_contextModule));
        visibilityBuilder.addProvider(sourceVisibilityListener);
        visibilityBuilder.addProvider(presenterVisibilityListener);
        visibilityBuilder.addProvider(bridgeVisibilityListener);
        visibilityBuilder.addProvider(frameworkVisibilityListener);
        visibilityListeners = visibilityBuilder.build();
        frameworkCacheProvider = CachedProvider.wrap(new VisibilityDispatcherFactory(visibilityListeners));
        // The timer depends on taskManagerProvider, so the whole task set must be finished before
        // playback wiring starts.
        timerProvider = CachedProvider.wrap(new AdTimerFactory(taskManagerProvider));
        timerPlaybackListener = new TimerPlaybackListenerFactory(listenerModule, timerProvider);
        registryPlaybackListener = CachedProvider.wrap(new RegistryPlaybackListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        bridgePlaybackListener = new BridgePlaybackListenerFactory(_frameworkFactory, frameworkProvider);
        // Counts 3 and 1: the timer, registry and bridge bindings, plus the app module's playback
        // set.
        ListBuilder playbackBuilder = SetProducer.createBuilder(3, 1);
        playbackBuilder.addCollectionProvider(AppModule.playbackListenerSet(_contextModule));
        playbackBuilder.addProvider(timerPlaybackListener);
        playbackBuilder.addProvider(registryPlaybackListener);
        playbackBuilder.addProvider(bridgePlaybackListener);
        playbackListeners = playbackBuilder.build();
        playbackDispatcher = CachedProvider.wrap(new PlaybackDispatcherFactory(playbackListeners));
        // Counts 0 and 1: video callbacks come only from the app module's set.
        ListBuilder videoBuilder = SetProducer.createBuilder(0, 1);
        videoBuilder.addCollectionProvider(AppModule.videoCallbackSet(_contextModule));
        videoCallbacks = videoBuilder.build();
        videoCallbackDispatcher = CachedProvider.wrap(new VideoCallbackDispatcherFactory(videoCallbacks));
        mediationAdapterListener = CachedProvider.wrap(new MediationAdapterListenerFactory(mediationRunner, (Provider) InlineExecutorProvider.instance(), taskManagerFactory));
        layoutAdapterListeners = new LayoutAdapterListenerSetFactory(_frameworkFactory, layout);
        // Counts 1 and 1: the mediation adapter binding plus the layout adapter set.
        ListBuilder adapterBuilder = SetProducer.createBuilder(1, 1);
        adapterBuilder.addProvider(mediationAdapterListener);
        adapterBuilder.addCollectionProvider(layoutAdapterListeners);
        adapterListeners = adapterBuilder.build();
        adapterDispatcher = CachedProvider.wrap(new AdapterDispatcherFactory(adapterListeners));
        registryImpressionListener = CachedProvider.wrap(new RegistryImpressionListenerFactory(listenerRegistry, PluginModule.executorProvider(_pluginModule)));
        presenterImpressionListener = new PresenterImpressionListenerFactory(adPresenter, (Provider) InlineExecutorProvider.instance());
        layoutImpressionListeners = new LayoutImpressionListenerSetFactory(_frameworkFactory, layout);
        // Counts 2 and 2: the registry and presenter bindings, plus the app module set and the
        // layout impression set.
        ListBuilder impressionBuilder = SetProducer.createBuilder(2, 2);
        impressionBuilder.addCollectionProvider(AppModule.impressionListenerSet(_contextModule));
        impressionBuilder.addProvider(registryImpressionListener);
        impressionBuilder.addProvider(presenterImpressionListener);
        impressionBuilder.addCollectionProvider(layoutImpressionListeners);
        impressionListeners = impressionBuilder.build();
        impressionDispatcher = new ImpressionDispatcherFactory(impressionListeners);
        mediationImpressionReporter = CachedProvider.wrap(new MediationImpressionReporterFactory(mediationRunner, (Provider) InlineExecutorProvider.instance(), taskManagerFactory));
        // Counts 1 and 0: the mediation reporter is the only contribution.
        ListBuilder reporterBuilder = SetProducer.createBuilder(1, 0);
        reporterBuilder.addProvider(mediationImpressionReporter);
        impressionReporters = reporterBuilder.build();
        // The tracker combines the impression dispatcher with the reporter set, using both the
        // inline and the async executor.
        impressionTracker = CachedProvider.wrap(new ImpressionTrackerFactory(impressionDispatcher, impressionReporters, (Provider) InlineExecutorProvider.instance(), PluginModule.asyncExecutorProvider(_pluginModule)));
        storeClickListeners = CachedProvider.wrap(new StoreClickListenerSetFactory(storeManager, (Provider) InlineExecutorProvider.instance(), cacheObject));
        // Counts 0 and 2: the app module's click set plus the store click set.
        ListBuilder clickBuilder = SetProducer.createBuilder(0, 2);
        clickBuilder.addCollectionProvider(AppModule.clickListenerSet(_contextModule));
        clickBuilder.addCollectionProvider(storeClickListeners);
        clickListeners = clickBuilder.build();
        clickDispatcher = CachedProvider.wrap(new ClickDispatcherFactory(AppModule.contextProvider(_contextModule), clickListeners, config));
        mediaLoader = CachedProvider.wrap(new MediaLoaderFactory(mediaModule, AppModule.contextProvider(_contextModule), PluginModule.schedulerProvider(_pluginModule), config, PluginModule.sessionProvider(_pluginModule)));
        // The overlay key needs the media loader, so mediaLoader is assigned first.
        key = CachedProvider.wrap(new OverlayKeyFactory(overlayModule, AppModule.contextProvider(_contextModule), mediaLoader));
        cacheListener = new FrameworkCacheListenerFactory(_frameworkFactory, PluginModule.executorProvider(_pluginModule));
        // Counts 1 and 1: the app module's cache set plus the framework cache binding.
        ListBuilder cacheBuilder = SetProducer.createBuilder(1, 1);
        cacheBuilder.addCollectionProvider(AppModule.cacheListenerSet(_contextModule));
        cacheBuilder.addProvider(cacheListener);
        cacheListeners = cacheBuilder.build();
        cacheProvider = CachedProvider.wrap(new CacheDispatcherFactory(cacheListeners));
        // This factory has the widest fan-in. It takes the interaction, playback, click, cache and
        // load dispatchers plus the task manager, store manager, overlay key and media loader, so
        // it comes after all of them.
        taskPipeline = CachedProvider.wrap(new TaskPipelineFactory(interactionDispatcher, taskManagerProvider,
                AppModule.requestProvider(_contextModule), playbackDispatcher, AppModule.slotProvider(_contextModule),
                PluginModule.executorProvider(_pluginModule), clickDispatcher, storeManager, key, mediaLoader,
                PluginModule.analyticsProvider(_pluginModule), cacheProvider, PluginModule.timeSourceProvider(_pluginModule),
                PluginModule.sdkInfoProvider(_pluginModule), PluginModule.signalProvider(_pluginModule),
                PluginModule.clientInfoProvider(_pluginModule), loadDispatcher));
        // The session chain runs from configManager to the session listener, its binding set, and
        // then the session dispatcher.
        sessionListener = CachedProvider.wrap(new SessionListenerFactory(configManager));
        sessionListenerBindings = new SessionListenerSetFactory(sessionListener);
        ListBuilder sessionBuilder = SetProducer.createBuilder(0, 1);
        sessionBuilder.addCollectionProvider(sessionListenerBindings);
        sessionListeners = sessionBuilder.build();
        md = CachedProvider.wrap(new SessionDispatcherFactory(sessionListeners));
        // The overlay coordinator is assigned last because it needs both the playback dispatcher
        // and the session dispatcher.
        overlayCoordinator = CachedProvider.wrap(new OverlayCoordinatorFactory(playbackDispatcher, md));
    }
}
