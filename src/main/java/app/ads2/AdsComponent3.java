/*
 * Builds and holds a large graph of provider objects for banner ad loading, signal gathering and
 * rendering, then hands out a few top-level results through the i31 overrides and exposes selected
 * providers through static accessors. The constructor is the only place where state is set. It
 * creates each provider after the ones it depends on, wraps many of them in qs3.b, and gathers
 * related providers into sets with dt3 builders and into string- or enum-keyed maps with vs3 and
 * ys3 builders. Values from the parent component come from sx0 static methods applied to
 * component. The component itself is handed back into the graph through ss3.a so that nested
 * objects can reach it.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;
import java.util.Set;

/**
 * Every field is final and is assigned once in the constructor. The i31 overrides and the static
 * accessors only read fields, so the references this object holds do not change after
 * construction.
 */
public final class AdsComponent3 extends i31 {
    /**
     * Parent component passed to sx0's static methods throughout the constructor and forwarded,
     * together with self, to every object that a and b create.
     */
    public final sx0 component;
    /**
     * Always refers to this same instance. It is assigned first in the constructor and is passed
     * to the objects built by a and b.
     */
    public final AdsComponent3 self;
    /**
     * Nine providers are built from this module together with hostProvider and ss2.a(); each of
     * them yields a set that is either merged into a builder or exposed through a static accessor.
     */
    public final xt1 xtModule;
    /**
     * Feeds many single-argument providers in the constructor, as well as resultProvider and
     * bidLoader2; the static getCeModule returns it as is.
     */
    public final ce1 ceModule;
    /**
     * Source for adHostProvider, viewContext, cacheKey, bundleProvider, viewSettings and
     * viewOptions; the static getViewModule returns it as is.
     */
    public final v71 viewModule;
    /**
     * Source for appStateProvider, gateProvider and miModuleProvider; the static getMiModule
     * returns it as is.
     */
    public final mi1 miModule;
    /**
     * Built from contextModule and a value from the parent component, without a qs3.b wrapper. It
     * is one of the most widely shared inputs, reaching loaders, signal providers, the privacy
     * provider and the lifecycle provider.
     */
    public final ft3<Context> appContext;
    public final ft3<ul0> dispatcherProvider;
    /**
     * Combines appContext and dispatcherProvider. Both are assigned before it, and eventProvider
     * later reads it as well.
     */
    public final ft3<wq2> loaderSource;
    public final ft3<vf1<m81>> loaderProvider;
    /**
     * Derived from appContext alone and passed to requestProvider and requestInfoProvider.
     */
    public final ft3<String> adUnitId;
    public final ft3<String> userAgent;
    /**
     * Shared by adapterProvider, adRequestProvider and adClientProvider, so those three draw on
     * one provider object.
     */
    public final ft3<aq> requestProvider;
    public final ft3<xm2> clockProvider;
    /**
     * Input to six providers: signalProvider, validatorProvider, dispatchHandler,
     * overlayHandlerProvider, audioHandlerProvider and eventSinkProvider. Each of them also
     * receives ss2.a().
     */
    public final ft3<es1> adapterProvider;
    public final ft3<vf1<m81>> signalProvider;
    public final ft3<ft1> queueProvider;
    /**
     * Built from queueProvider and a parent value. Four providers pair it with ss2.a() and
     * trackingSource: bannerProvider, bidLoader, listenerProvider and eventStreamProvider.
     */
    public final ft3<ws1> workerProvider;
    public final ft3<iu2> agentInfoProvider;
    public final ft3<j02> trackingSource;
    public final ft3<vf1<m81>> bannerProvider;
    /**
     * Built from two parent values and handed to each of the nine xtModule-based set providers.
     */
    public final ft3<hu1> hostProvider;
    /**
     * A collection contribution that the loader builder adds with a(), as opposed to the
     * single-element providers it adds with b().
     */
    public final ft3<Set<vf1<m81>>> moduleEventSet;
    public final ft3<Set<vf1<m81>>> scriptSetProvider;
    public final ft3<xp2> adHostProvider;
    /**
     * Wrapped in qs3.b over a parent value and adHostProvider. sessionProvider,
     * clockHelperProvider and pendingProvider each pair it with ss2.a(), and createAdLoader reads
     * it.
     */
    public final ft3<vv1> viewStateProvider;
    public final ft3<vf1<m81>> sessionProvider;
    public final ft3<rs1> signalsEntry;
    public final ft3<rs1> rendererEntry;
    /**
     * Two-entry map keyed by the st2.SIGNALS and st2.RENDERER constants. adRequestProvider reads
     * it together with requestProvider.
     */
    public final ft3<Map<st2, rs1>> signalsMap;
    public final ft3<ss1> adRequestProvider;
    public final ft3<Set<vf1<au2>>> listenerSetProvider;
    /**
     * Raw-typed set holding the single element et1.a(); scheduleProvider consumes it along with
     * queueProvider and a parent value.
     */
    public final ft3 interceptorSet;
    public final ft3<nt1> scheduleProvider;
    /**
     * Raw-typed set holding the single element o02.a(); prefetchProvider consumes it along with
     * agentInfoProvider.
     */
    public final ft3 scheduleSource;
    public final ft3<q02> prefetchProvider;
    public final ft3<vf1<au2>> preloadProvider;
    public final ft3<Set<vf1<au2>>> preloadSetProvider;
    public final ft3<e12> counterProvider;
    public final ft3<h12> counterWrapper;
    public final ft3<vf1<au2>> trackerProvider;
    public final ft3<Set<vf1<au2>>> trackerSetProvider;
    /**
     * Raw-typed wrapper over trackerSetProvider; resultSetProvider consumes it.
     */
    public final ft3 trackerSource;
    /**
     * Consumed by stringsProvider, requestInfoProvider, several banner renderers, mediatorProvider
     * and adPipeline. A change in how it is built therefore reaches most of the rendering path.
     */
    public final ft3<zt2> resultSetProvider;
    /**
     * Built from viewModule and appContext. applicationInfo, packageInfo and many signal providers
     * derive their context from it rather than from appContext.
     */
    public final ft3<Context> viewContext;
    public final ft3<ApplicationInfo> applicationInfo;
    public final ft3<PackageInfo> packageInfo;
    public final ft3<j93<String>> stringsProvider;
    public final ft3<y7.s1_2> logProvider;
    /**
     * Taken from containerModule and given to bidderProvider, viewabilityProvider and
     * recursiveBannerRenderer.
     */
    public final ft3<ViewGroup> container;
    public final ft3<ya2> bidderProvider;
    /**
     * One-element set holding o31.a(). It is read by viewabilityProvider, keywordSignalProvider
     * and storageProvider.
     */
    public final ft3<Set<String>> keywordSetProvider;
    public final ft3<be2> viewabilityProvider;
    public final ft3<kl0> cacheProvider;
    /**
     * Built over cacheProvider. Eight providers read it: cacheKey, eventProvider, policyProvider,
     * dispatchSource, adSizeProvider, overlayProvider, eventHandlerProvider and
     * eventListenerProvider.
     */
    public final ft3<z51> cacheHolder;
    public final ft3<String> cacheKey;
    public final ft3<mc2> eventProvider;
    public final ft3<kb2> viewTracker;
    public final ft3<bb2> metricsProvider;
    public final ft3<ze2> keywordSignalProvider;
    public final ft3<rb2> beaconProvider;
    public final ft3<pd2> stateProvider;
    /**
     * Raw-typed provider built from keywordSetProvider alone. It is one of the 34 contributions to
     * signalSourceSet.
     */
    public final ft3 storageProvider;
    public final ft3<Bundle> bundleProvider;
    public final ft3<if2> consentProvider;
    public final ft3<md2> urlProvider;
    public final ft3<ef2> configLoader;
    public final ft3<og2> loggerProvider;
    public final ft3<zb2> gatewayProvider;
    public final ft3<pc2> contextSignalProvider;
    public final ft3<j93<String>> asyncStringProvider;
    public final ft3<hb2> tokenStore;
    public final ft3<kg2> errorProvider;
    public final ft3<gh2> eventQueueProvider;
    public final ft3<ke2> flagSignalProvider;
    public final ft3<fg2> httpProvider;
    public final ft3<td2> deviceProvider;
    public final ft3<oe2> tagProvider;
    public final ft3<fc2> adSettingsProvider;
    public final ft3<q82> settingsCache;
    public final ft3<uf2> mediaProvider;
    public final ft3<sg2> trackerHolderProvider;
    public final ft3<xl2> configInstance;
    public final ft3<xc2> resourceProvider;
    public final ft3<String> deviceString;
    public final ft3<lf2> nameProvider;
    public final ft3<cd2> sessionStateProvider;
    public final ft3<ge2> displaySignalProvider;
    public final ft3<bg2> hostSignalProvider;
    public final ft3<xd2> zoneProvider;
    public final ft3<ic2> screenSetProvider;
    /**
     * Thirty-four single contributions, each a signal provider built earlier in the constructor or
     * taken from the parent component. taskProvider reads this set.
     */
    public final ft3<Set<vg2<? extends ug2<Bundle>>>> signalSourceSet;
    public final ft3<yg2<Bundle>> taskProvider;
    /**
     * Gathers ten inputs, among them resultSetProvider, applicationInfo, packageInfo,
     * stringsProvider, userAgent and taskProvider. rendererFactory and adPipeline both read it.
     */
    public final ft3<o71> requestInfoProvider;
    public final ft3<w02> ctxProvider;
    public final ft3<a12> tagFactory;
    public final ft3<l12> rendererFactory;
    public final ft3<c12> adFetchProvider;
    public final ft3<vf1<m81>> fetcherProvider;
    public final ft3<Set<vf1<m81>>> loaderSetProvider;
    /**
     * Built from ceModule and the seven-contribution loaderSetProvider. e() returns its value, and
     * it also feeds firstPartyDelayRenderer and mediatorProvider.
     */
    public final ft3<l81> resultProvider;
    public final ft3<vf1<hb1>> policyProvider;
    public final ft3<vf1<hb1>> validatorProvider;
    public final ft3<a71> placementProvider;
    public final ft3<vf1<hb1>> renderHelperProvider;
    public final ft3<vf1<hb1>> bidLoader;
    public final ft3<Set<vf1<hb1>>> helperSetProvider;
    public final ft3<Set<vf1<hb1>>> helperSetAux;
    public final ft3<vf1<hb1>> clockHelperProvider;
    public final ft3 clockSource;
    public final ft3<vf1<hb1>> loggingHelperProvider;
    /**
     * Holds the eight-contribution set assembled from the helper builder: six single providers and
     * two collections. loopProvider is built over it.
     */
    public final ft3<Set<vf1<hb1>>> loggingHelperSet;
    /**
     * Shared by privacyProvider and sessionHolder, so both work against the same helper set.
     */
    public final ft3<fb1> loopProvider;
    public final ft3<vf1<lb1>> listenerProvider;
    public final ft3<Set<vf1<lb1>>> listenerSet;
    public final ft3<jb1> listenerHolder;
    public final ft3<cy1> privacyProvider;
    public final ft3 npaSetter;
    /**
     * One entry, under the key "setAppMeasurementNPA". optionsHolder reads it alongside setterMap.
     */
    public final ft3<Map<String, dz0>> npaSetterMap;
    public final ft3<tz0> cookieSetter;
    public final ft3<pz0> renderBrowserSetter;
    public final ft3<ez0> contentUrlSetter;
    public final ft3<gz0> verticalSetter;
    public final ft3<nz0> consentConfigSetter;
    public final ft3<iz0> inspectorSetter;
    public final ft3<vz0> testModeSetter;
    public final ft3<kz0> policySetter;
    /**
     * Eight setter entries keyed by their string names. optionsHolder combines it with
     * npaSetterMap, so a key added here must match what its reader looks up.
     */
    public final ft3<Map<String, cz0>> setterMap;
    public final ft3<az0> optionsHolder;
    public final ft3<f62> bidRequestFactory;
    public final ft3<s22> timeSource;
    public final ft3<e62> bidLoader2;
    public final ft3<sp2> viewSettings;
    public final ft3<lv2> adMonitor;
    /**
     * Wraps this component with ss3.a. componentLoader, adManagerProvider,
     * firstPartyDelayRenderer, thirdPartyLoader and customRenderer receive it, which lets them
     * reach back into the graph.
     */
    public final ft3<i31> selfProvider;
    public final ft3<a42> componentLoader;
    public final ft3<l72> dataStore;
    public final ft3<n22<k21>> rtbBannerRenderer;
    public final ft3<y00> lifecycleProvider;
    public final ft3<bb1> moduleFlags;
    public final ft3<sq1> adClientProvider;
    public final ft3<l13<ep2, y7.x_2>> resultCache;
    public final ft3<p32> adManagerProvider;
    public final ft3<j42> firstPartyDelayRenderer;
    public final ft3<n22<k21>> firstPartyRendererProvider;
    /**
     * Built from adHostProvider alone. rendererSwitcher pairs it with the recursive and
     * third-party banner renderers.
     */
    public final ft3<Boolean> flagProvider;
    public final ft3<t71> viewOptions;
    public final ft3<h82> rendererOptions;
    public final ft3<ce1> ceModuleProvider;
    public final ft3<mi1> miModuleProvider;
    public final ft3<w52> recursiveBannerRenderer;
    public final ft3<t32> thirdPartyLoader;
    public final ft3<s72<k21, nq2, l42>> thirdPartyBannerRenderer;
    public final ft3<n22<k21>> rendererSwitcher;
    public final ft3<u00> customOptions;
    public final ft3<a82> customRenderer;
    /**
     * Seven renderers keyed by string name. dynamicRenderer is built over this map, so each name
     * used for lookup must be one of these seven keys.
     */
    public final ft3<Map<String, n22<k21>>> rendererMap;
    public final ft3<n41<k21>> dynamicRenderer;
    /**
     * Combines the dynamic renderer with bidLoader2, resultProvider, adMonitor and timeSource.
     * adPipeline consumes it.
     */
    public final ft3<j62<k21>> mediatorProvider;
    public final ft3<vf1<vd1>> dispatchSource;
    public final ft3<vf1<vd1>> dispatchHandler;
    public final ft3<Set<vf1<vd1>>> dispatchSet;
    public final ft3<td1> reportProvider;
    public final ft3<qp2> pairProvider;
    public final ft3<ny1> contextInfoProvider;
    public final ft3<zz1> processorProvider;
    public final ft3<hz1> filterProvider;
    public final ft3<fy1> localInfoProvider;
    public final ft3<ww1> storageProvider1;
    public final ft3<wx1> networkProvider;
    /**
     * Built with ys3 rather than vs3. Its values are the providers themselves, and the single key
     * is "Network".
     */
    public final ft3<Map<String, ft3<wy1>>> networkMap;
    public final ft3<uy1> sessionHolder;
    /**
     * Built with qs3.b over twelve inputs, including privacy, options, mediation, reporting,
     * filtering, request info and session pieces. d() returns its value.
     */
    public final ft3<p51<k21>> adPipeline;
    public final ft3<Set<vf1<f91>>> signalSetProvider;
    public final ft3<Set<vf1<f91>>> adSetProvider;
    public final ft3<vf1<j81>> adSizeProvider;
    public final ft3<Set<vf1<j81>>> adSizeSetProvider;
    public final ft3<Set<vf1<j81>>> adSizeSetAux;
    public final ft3<vf1<yt>> overlayProvider;
    public final ft3<vf1<yt>> overlayHandlerProvider;
    public final ft3<Set<vf1<yt>>> overlaySetProvider;
    public final ft3<Set<vf1<yt>>> overlayHandlerSet;
    public final ft3<vf1<e91>> eventHandlerProvider;
    public final ft3<vf1<e91>> audioHandlerProvider;
    public final ft3<Set<vf1<e91>>> audioSetProvider;
    public final ft3<Set<vf1<e91>>> audioSetExtra;
    public final ft3<Set<vf1<xa1>>> consentSetProvider;
    public final ft3<Set<vf1<hg1>>> bidderSetProvider;
    public final ft3<Set<vf1<dg1>>> interstitialSetProvider;
    public final ft3<vf1<z91>> eventListenerProvider;
    public final ft3<vf1<z91>> eventSinkProvider;
    public final ft3<vf1<z91>> eventStreamProvider;
    public final ft3<vf1<z91>> adEventSetProvider;
    public final ft3<Set<vf1<ka1>>> analyticsProvider;
    public final ft3<Set<vf1<yd_2>>> trackingSetProvider;
    public final ft3<Set<vf1<yd_2>>> trackingSetAux;
    /**
     * Built only from collection contributions, one from xtModule and one from ceModule.
     * auctionProvider reads it.
     */
    public final ft3<Set<vf1<yd_2>>> trackingSetMerged;
    public final ft3<ld1> auctionProvider;
    public final ft3<Set<vf1<x7.q_2>>> analyticsSetProvider;
    public final ft3<Set<vf1<r7.u_2.a_2>>> inAppSetProvider;
    public final ft3<Set<vf1<a91>>> privacySetProvider;
    public final ft3<tv> appStateProvider;
    public final ft3<Set<vf1<z91>>> pendingSetProvider;
    public final ft3<Set<vf1<z91>>> eventHandlerSet;
    public final ft3<Set<vf1<z91>>> eventHandlerSetExtra;
    public final ft3<nm2> eventHandlerSetMerged;
    public final ft3<Set<vf1<da1>>> sessionSource;
    public final ft3<vf1<da1>> pendingProvider;
    public final ft3<qk1> gateProvider;
    public final ft3<Set<vf1<ay2>>> reportSetProvider;
    public final ft3<Set<vf1<ay2>>> reportSetExtra;
    /**
     * Built with qs3.b over reportSetExtra, which holds just one collection contribution.
     */
    public final ft3<fa1> gateSetProvider;
    public final ft3<Set<vf1<hn>>> bannerSetProvider;
    public final ft3<Set<vf1<ed1>>> additionalSetProvider;

    // Wires the whole provider graph; sets and maps are assembled from single and collection contributions.
    public AdsComponent3(
            sx0 component,
            h21 containerModule,
            mi1 miModule,
            r51 cacheModule,
            uq2 loaderModule,
            c71 placementModule,
            xt1 xtModule,
            ce1 ceModule,
            v71 viewModule,
            yq2 contextModule,
            h82 rendererModule,
            f41 flagsModule,
            qp2 pairModule,
            xm2 clock,
            xl2 config,
            vv0 marker) {
        // self is assigned before anything else, so every later step that reads it sees this
        // instance.
        this.self = this;
        this.component = component;
        this.xtModule = xtModule;
        this.ceModule = ceModule;
        this.viewModule = viewModule;
        this.miModule = miModule;
        // appContext and dispatcherProvider come first because loaderSource, requestProvider and
        // many later providers take them as inputs. Moving a consumer above its input would pass a
        // field that has not been assigned yet.
        this.appContext = new ar2(contextModule, sx0.e0(component));
        this.dispatcherProvider = new br2(contextModule, sx0.b0(component));
        this.loaderSource = qs3.b(new xq2(this.appContext, this.dispatcherProvider));
        this.loaderProvider = new vq2(loaderModule, this.loaderSource);
        this.adUnitId = new kx1(this.appContext);
        this.userAgent = qs3.b(nx1.a());
        this.requestProvider = qs3.b(new or1(sx0.e0(component), this.adUnitId, sx0.w0(component), m31.a(), this.userAgent));
        // The clock, config and pairModule constructor arguments are wrapped with ss3.b so that
        // they fit into the graph the same way as the built providers.
        this.clockProvider = ss3.b(clock);
        this.adapterProvider = qs3.b(new fs1(this.requestProvider, this.clockProvider));
        this.signalProvider = qs3.b(new qr1(this.adapterProvider, ss2.a()));
        this.queueProvider = qs3.b(new gt1(sx0.Q(component), this.dispatcherProvider));
        this.workerProvider = qs3.b(new xs1(this.queueProvider, sx0.Q(component)));
        this.agentInfoProvider = qs3.b(new ox1(this.userAgent));
        this.trackingSource = qs3.b(new k02(this.agentInfoProvider, sx0.k0(component), this.dispatcherProvider));
        this.bannerProvider = qs3.b(new at1(this.workerProvider, ss2.a(), this.trackingSource));
        this.hostProvider = qs3.b(new iu1(sx0.R(component), sx0.H(component)));
        this.moduleEventSet = new zt1(xtModule, this.hostProvider, ss2.a());
        this.scriptSetProvider = new je1(ceModule);
        this.adHostProvider = new a81(viewModule);
        this.viewStateProvider = qs3.b(new zv1(sx0.h0(component), this.adHostProvider));
        this.sessionProvider = new yv1(this.viewStateProvider, ss2.a());
        this.signalsEntry = qs3.b(wr1.a());
        this.rendererEntry = qs3.b(yr1.a());
        // The 2 passed to vs3.b matches the two entries added next.
        us3 signalsBuilder = vs3.b(2);
        signalsBuilder.b(st2.SIGNALS, this.signalsEntry);
        signalsBuilder.b(st2.RENDERER, this.rendererEntry);
        this.signalsMap = signalsBuilder.c();
        this.adRequestProvider = new ts1(this.requestProvider, this.signalsMap);
        this.listenerSetProvider = qs3.b(new zr1(ss2.a(), this.adRequestProvider));
        // The arguments of dt3.a match the counts that follow. Here there is one b call for a
        // single element and no a call for a collection.
        ct3 interceptorBuilder = dt3.a(1, 0);
        interceptorBuilder.b(et1.a());
        this.interceptorSet = interceptorBuilder.c();
        this.scheduleProvider = qs3.b(new ot1(this.queueProvider, this.interceptorSet, sx0.d0(component)));
        ct3 scheduleBuilder = dt3.a(1, 0);
        scheduleBuilder.b(o02.a());
        this.scheduleSource = scheduleBuilder.c();
        this.prefetchProvider = qs3.b(new r02(this.scheduleSource, this.agentInfoProvider));
        this.preloadProvider = qs3.b(new ct1(this.scheduleProvider, ss2.a(), this.prefetchProvider));
        this.preloadSetProvider = new gu1(xtModule, this.hostProvider, ss2.a());
        this.counterProvider = qs3.b(g12.a());
        this.counterWrapper = new i12(this.counterProvider);
        this.trackerProvider = qs3.b(new v02(this.counterWrapper, ss2.a()));
        // dt3.a(2, 2) matches the two single providers added with b (preloadProvider and
        // trackerProvider) and the two set providers added with a (listenerSetProvider and
        // preloadSetProvider).
        ct3 trackerBuilder = dt3.a(2, 2);
        trackerBuilder.a(this.listenerSetProvider);
        trackerBuilder.b(this.preloadProvider);
        trackerBuilder.a(this.preloadSetProvider);
        trackerBuilder.b(this.trackerProvider);
        this.trackerSetProvider = trackerBuilder.c();
        this.trackerSource = new cu2(this.trackerSetProvider);
        this.resultSetProvider = qs3.b(new bu2(ss2.a(), sx0.r0(component), this.trackerSource));
        // viewContext must exist before applicationInfo, packageInfo and stringsProvider, which
        // all take it.
        this.viewContext = qs3.b(new w71(viewModule, this.appContext));
        this.applicationInfo = new ex1(this.viewContext);
        this.packageInfo = qs3.b(new jx1(this.viewContext, this.applicationInfo));
        this.stringsProvider = qs3.b(new cx1(this.resultSetProvider, this.viewContext));
        // logProvider is built from the same parent value as dispatcherProvider, but through zq2.
        // Later, rendererFactory, adFetchProvider, placementProvider and two setters read it.
        this.logProvider = new zq2(contextModule, sx0.b0(component));
        this.container = new i21(containerModule);
        this.bidderProvider = new ab2(sx0.j0(component), this.appContext, this.adHostProvider, this.container);
        ct3 keywordBuilder = dt3.a(1, 0);
        keywordBuilder.b(o31.a());
        this.keywordSetProvider = keywordBuilder.c();
        this.viewabilityProvider = new de2(ss2.a(), this.container, this.viewContext, this.keywordSetProvider);
        this.cacheProvider = qs3.b(new y51(sx0.d0(component), this.dispatcherProvider, this.adHostProvider));
        this.cacheHolder = qs3.b(new a61(sx0.d0(component), this.cacheProvider));
        this.cacheKey = new y71(viewModule, this.cacheHolder);
        this.eventProvider = new nc2(this.cacheKey, sx0.v0(component), this.cacheHolder, this.loaderSource, this.adHostProvider);
        this.viewTracker = new mb2(sx0.K(component), this.adHostProvider, this.appContext, sx0.b0(component));
        this.metricsProvider = new eb2(sx0.d0(component), this.adHostProvider);
        this.keywordSignalProvider = new bf2(ss2.a(), this.appContext, this.keywordSetProvider);
        this.beaconProvider = new xb2(ss2.a(), sx0.S(component), sx0.F(component), sx0.G(component));
        this.stateProvider = new rd2(this.viewContext, ss2.a());
        this.storageProvider = new pb2(this.keywordSetProvider);
        this.bundleProvider = new x71(viewModule);
        this.consentProvider = new kf2(ss2.a(), this.bundleProvider);
        this.urlProvider = new nd2(this.appContext, ss2.a());
        this.configLoader = new ff2(this.applicationInfo, this.packageInfo);
        this.loggerProvider = new pg2(this.clockProvider);
        this.gatewayProvider = new bc2(ss2.a(), this.adHostProvider, sx0.w0(component), this.dispatcherProvider);
        this.contextSignalProvider = new rc2(ss2.a(), this.appContext);
        this.asyncStringProvider = qs3.b(new bx1(sx0.g0(component), this.appContext, ss2.a()));
        this.tokenStore = new ib2(this.asyncStringProvider, ss2.a());
        this.errorProvider = new mg2(ss2.a(), this.appContext, sx0.w0(component));
        this.eventQueueProvider = new hh2(ss2.a(), this.appContext);
        this.flagSignalProvider = new me2(ss2.a());
        this.httpProvider = new ig2(sx0.s0(component), ss2.a(), this.appContext);
        this.deviceProvider = new vd2(ss2.a());
        this.tagProvider = new qe2(ss2.a(), sx0.n0(component));
        this.adSettingsProvider = new gc2(ss2.a(), sx0.b0(component));
        this.settingsCache = qs3.b(new r82(sx0.S(component)));
        this.mediaProvider = new wf2(ss2.a(), sx0.r0(component), o31.a(), sx0.y0(component), this.viewContext, this.adHostProvider, this.settingsCache, sx0.S(component));
        this.trackerHolderProvider = new tg2(ss2.a(), this.appContext);
        this.configInstance = ss3.b(config);
        this.resourceProvider = new yc2(this.configInstance);
        this.deviceString = qs3.b(ix1.a());
        this.nameProvider = new nf2(this.userAgent, this.deviceString);
        this.sessionStateProvider = new fd2(ss2.a(), sx0.N(component), this.adHostProvider, o31.a());
        this.displaySignalProvider = new ie2(ss2.a(), sx0.h0(component));
        this.hostSignalProvider = new dg2(ss2.a(), sx0.r0(component), o31.a(), this.viewContext, this.adHostProvider, sx0.H(component));
        this.zoneProvider = new zd2(ss2.a(), this.adHostProvider);
        this.screenSetProvider = new kc2(this.appContext);
        // dt3.a(34, 0): thirty-four b calls follow, one per signal provider, and no collection
        // contributions. The parent-supplied providers sx0.K and sx0.J are added directly
        // alongside the locally built ones.
        ct3 signalBuilder = dt3.a(34, 0);
        signalBuilder.b(this.bidderProvider);
        signalBuilder.b(this.viewabilityProvider);
        signalBuilder.b(this.eventProvider);
        signalBuilder.b(this.viewTracker);
        signalBuilder.b(this.metricsProvider);
        signalBuilder.b(this.keywordSignalProvider);
        signalBuilder.b(this.beaconProvider);
        signalBuilder.b(this.stateProvider);
        signalBuilder.b(this.storageProvider);
        signalBuilder.b(this.consentProvider);
        signalBuilder.b(this.urlProvider);
        signalBuilder.b(this.configLoader);
        signalBuilder.b(this.loggerProvider);
        signalBuilder.b(this.gatewayProvider);
        signalBuilder.b(this.contextSignalProvider);
        signalBuilder.b(this.tokenStore);
        signalBuilder.b(this.errorProvider);
        signalBuilder.b(sx0.K(component));
        signalBuilder.b(this.eventQueueProvider);
        signalBuilder.b(sx0.J(component));
        signalBuilder.b(this.flagSignalProvider);
        signalBuilder.b(this.httpProvider);
        signalBuilder.b(this.deviceProvider);
        signalBuilder.b(this.tagProvider);
        signalBuilder.b(this.adSettingsProvider);
        signalBuilder.b(this.mediaProvider);
        signalBuilder.b(this.trackerHolderProvider);
        signalBuilder.b(this.resourceProvider);
        signalBuilder.b(this.nameProvider);
        signalBuilder.b(this.sessionStateProvider);
        signalBuilder.b(this.displaySignalProvider);
        signalBuilder.b(this.hostSignalProvider);
        signalBuilder.b(this.zoneProvider);
        signalBuilder.b(this.screenSetProvider);
        this.signalSourceSet = signalBuilder.c();
        // taskProvider can only be built once the complete signal set exists, and
        // requestInfoProvider in turn needs taskProvider.
        this.taskProvider = new zg2<>(ss2.a(), this.signalSourceSet);
        this.requestInfoProvider = new p71(this.resultSetProvider, sx0.w0(component), this.applicationInfo, this.adUnitId, gx1.a(), this.packageInfo, this.stringsProvider, this.logProvider, this.userAgent, this.taskProvider);
        this.ctxProvider = new x02(this.appContext);
        this.tagFactory = new b12(this.ctxProvider, sx0.X(component));
        this.rendererFactory = new m12(this.appContext, this.requestInfoProvider, this.counterProvider, this.tagFactory, this.logProvider);
        this.adFetchProvider = qs3.b(new d12(this.rendererFactory, this.logProvider));
        this.fetcherProvider = qs3.b(new t02(this.adFetchProvider, ss2.a()));
        // dt3.a(5, 2): five single providers (loader, signal, banner, session and fetcher) and two
        // collections (moduleEventSet and scriptSetProvider).
        ct3 loaderBuilder = dt3.a(5, 2);
        loaderBuilder.b(this.loaderProvider);
        loaderBuilder.b(this.signalProvider);
        loaderBuilder.b(this.bannerProvider);
        loaderBuilder.a(this.moduleEventSet);
        loaderBuilder.a(this.scriptSetProvider);
        loaderBuilder.b(this.sessionProvider);
        loaderBuilder.b(this.fetcherProvider);
        this.loaderSetProvider = loaderBuilder.c();
        // resultProvider is built after loaderSetProvider has been completed, because it consumes
        // that set directly.
        this.resultProvider = qs3.b(new de1(ceModule, this.loaderSetProvider));
        this.policyProvider = new w51(cacheModule, this.cacheHolder);
        this.validatorProvider = qs3.b(new ur1(this.adapterProvider, ss2.a()));
        this.placementProvider = qs3.b(new b71(this.appContext, this.adHostProvider, sx0.w0(component), this.logProvider, sx0.F(component)));
        this.renderHelperProvider = qs3.b(new d71(placementModule, this.placementProvider));
        this.bidLoader = qs3.b(new ys1(this.workerProvider, ss2.a(), this.trackingSource));
        this.helperSetProvider = new cu1(xtModule, this.hostProvider, ss2.a());
        this.helperSetAux = new se1(ceModule);
        this.clockHelperProvider = new xv1(this.viewStateProvider, ss2.a());
        this.clockSource = new ry1(this.appContext, sx0.s0(component));
        this.loggingHelperProvider = qs3.b(new dx1(this.clockSource, ss2.a()));
        // dt3.a(6, 2): six single providers (policy, validator, render helper, bidLoader, clock
        // helper and logging helper) and two collections (helperSetProvider and helperSetAux).
        ct3 helperBuilder = dt3.a(6, 2);
        helperBuilder.b(this.policyProvider);
        helperBuilder.b(this.validatorProvider);
        helperBuilder.b(this.renderHelperProvider);
        helperBuilder.b(this.bidLoader);
        helperBuilder.a(this.helperSetProvider);
        helperBuilder.a(this.helperSetAux);
        helperBuilder.b(this.clockHelperProvider);
        helperBuilder.b(this.loggingHelperProvider);
        this.loggingHelperSet = helperBuilder.c();
        this.loopProvider = new gb1(this.loggingHelperSet);
        this.listenerProvider = qs3.b(new zs1(this.workerProvider, ss2.a(), this.trackingSource));
        ct3 listenerBuilder = dt3.a(1, 0);
        listenerBuilder.b(this.listenerProvider);
        this.listenerSet = listenerBuilder.c();
        this.listenerHolder = new kb1(this.listenerSet);
        // privacyProvider needs both loopProvider and listenerHolder, so the helper and listener
        // sets are assembled above it.
        this.privacyProvider = new dy1(sx0.H(component), this.appContext, sx0.w0(component), this.adHostProvider, ss2.a(), o31.a(), this.loopProvider, this.listenerHolder);
        this.npaSetter = new sz0(sx0.I(component));
        // vs3.b(1) matches the single "setAppMeasurementNPA" entry added next.
        us3 npaBuilder = vs3.b(1);
        npaBuilder.b("setAppMeasurementNPA", this.npaSetter);
        this.npaSetterMap = npaBuilder.c();
        this.cookieSetter = new uz0(this.viewContext);
        this.renderBrowserSetter = new qz0(sx0.n0(component));
        this.contentUrlSetter = qs3.b(new fz0(this.logProvider));
        this.verticalSetter = new hz0(this.logProvider);
        this.consentConfigSetter = new oz0(this.appContext);
        this.inspectorSetter = new jz0(sx0.h0(component));
        this.testModeSetter = new wz0(sx0.h0(component));
        this.policySetter = new mz0(sx0.h0(component));
        // vs3.b(8) matches the eight named setters added next; changing the entries without
        // changing the count breaks that match.
        us3 setterBuilder = vs3.b(8);
        setterBuilder.b("setCookie", this.cookieSetter);
        setterBuilder.b("setRenderInBrowser", this.renderBrowserSetter);
        setterBuilder.b("contentUrlOptedOutSetting", this.contentUrlSetter);
        setterBuilder.b("contentVerticalOptedOutSetting", this.verticalSetter);
        setterBuilder.b("setAppMeasurementConsentConfig", this.consentConfigSetter);
        setterBuilder.b("setInspectorGesture", this.inspectorSetter);
        setterBuilder.b("setTestMode", this.testModeSetter);
        setterBuilder.b("setPolicyViolations", this.policySetter);
        this.setterMap = setterBuilder.c();
        this.optionsHolder = new bz0(this.npaSetterMap, this.setterMap);
        this.bidRequestFactory = new g62(sx0.T(component), sx0.M(component), sx0.P(component), sx0.k0(component));
        this.timeSource = qs3.b(v22.a());
        // bidLoader2 combines ceModule with bidRequestFactory, timeSource and two parent values.
        // adMonitor and mediatorProvider both read it.
        this.bidLoader2 = qs3.b(new af1(ceModule, sx0.d0(component), this.bidRequestFactory, this.timeSource, sx0.z0(component)));
        this.viewSettings = new z71(viewModule);
        this.adMonitor = qs3.b(new mv2(this.bidLoader2, sx0.w0(component), this.cacheKey, sx0.v0(component), this.viewContext, this.viewSettings, sx0.d0(component), sx0.g0(component)));
        // selfProvider is created here, before the first objects that need it: componentLoader,
        // adManagerProvider and the renderers that come after it.
        this.selfProvider = ss3.a(this);
        this.componentLoader = new b42(this.viewContext, this.selfProvider);
        this.dataStore = new m72(this.settingsCache);
        this.rtbBannerRenderer = new r31(this.resultSetProvider, sx0.j0(component), this.componentLoader, this.dataStore);
        this.lifecycleProvider = qs3.b(new z00(this.appContext, sx0.r0(component), sx0.f0(component)));
        this.moduleFlags = new g41(flagsModule);
        // adClientProvider pulls together lifecycleProvider, requestProvider and moduleFlags, so
        // these three have to be built first.
        this.adClientProvider = qs3.b(new uq1(my0.a(), this.viewContext, sx0.g0(component), this.lifecycleProvider, sx0.w0(component), sx0.a0(component), this.requestProvider, this.moduleFlags));
        this.resultCache = qs3.b(new f71(this.viewContext, sx0.w0(component), this.adHostProvider));
        this.adManagerProvider = new q32(this.selfProvider, this.viewContext, sx0.L(component), this.adClientProvider, this.adHostProvider, this.resultCache);
        this.firstPartyDelayRenderer = new k42(this.selfProvider, this.adManagerProvider, this.resultProvider, sx0.r0(component), ss2.a());
        this.firstPartyRendererProvider = new j31(this.adHostProvider, this.firstPartyDelayRenderer, this.adManagerProvider);
        this.flagProvider = new s31(this.adHostProvider);
        this.viewOptions = new b81(viewModule);
        this.rendererOptions = new j82(rendererModule);
        this.ceModuleProvider = new ve1(ceModule);
        this.miModuleProvider = new oi1(miModule);
        this.recursiveBannerRenderer = new y52(sx0.H(component), this.viewOptions, this.rendererOptions, this.ceModuleProvider, this.miModuleProvider, this.moduleFlags, this.container);
        this.thirdPartyLoader = new u32(this.viewContext, this.selfProvider, sx0.L(component));
        this.thirdPartyBannerRenderer = new t72<>(this.resultSetProvider, sx0.j0(component), sx0.l0(component), this.thirdPartyLoader);
        this.rendererSwitcher = new k31(this.flagProvider, this.recursiveBannerRenderer, this.thirdPartyBannerRenderer);
        this.customOptions = new i82(rendererModule);
        this.customRenderer = new c82(this.viewContext, this.selfProvider, this.resultSetProvider, sx0.j0(component), this.customOptions);
        // vs3.b(7) matches the seven renderer names registered next. Each value is a renderer
        // provider built above, and the same provider can also be used elsewhere, for example
        // thirdPartyBannerRenderer also feeds rendererSwitcher.
        us3 rendererBuilder = vs3.b(7);
        rendererBuilder.b("RtbRendererBanner", this.rtbBannerRenderer);
        rendererBuilder.b("FirstPartyRendererBanner", this.firstPartyRendererProvider);
        rendererBuilder.b("RecursiveRendererSwitcher", this.rendererSwitcher);
        rendererBuilder.b("ThirdPartyRendererBanner", this.thirdPartyBannerRenderer);
        rendererBuilder.b("FirstPartyDelayBannerRenderer", this.firstPartyDelayRenderer);
        rendererBuilder.b("CustomRenderer", this.customRenderer);
        rendererBuilder.b("RecursiveRendererBanner", this.recursiveBannerRenderer);
        this.rendererMap = rendererBuilder.c();
        // dynamicRenderer is assembled only after all seven renderers are in the map, and
        // mediatorProvider then takes it.
        this.dynamicRenderer = qs3.b(new p41<>(this.rendererMap));
        this.mediatorProvider = new k62<>(this.resultSetProvider, this.bidLoader2, this.resultProvider, this.adMonitor, sx0.z0(component), this.dynamicRenderer, ss2.a(), sx0.r0(component), this.timeSource);
        this.dispatchSource = new x51(cacheModule, this.cacheHolder);
        this.dispatchHandler = qs3.b(new sr1(this.adapterProvider, ss2.a()));
        // dt3.a(2, 0): two single providers, one based on the cache and one based on the adapter,
        // and no collections.
        ct3 dispatchBuilder = dt3.a(2, 0);
        dispatchBuilder.b(this.dispatchSource);
        dispatchBuilder.b(this.dispatchHandler);
        this.dispatchSet = dispatchBuilder.c();
        this.reportProvider = qs3.b(new ud1(this.dispatchSet));
        this.pairProvider = ss3.b(pairModule);
        this.contextInfoProvider = new oy1(sx0.e0(component));
        this.processorProvider = new a02(sx0.e0(component), sx0.L(component), ru0.a(), sx0.u0(component), sx0.i0(component), sx0.c0(component), ou0.a());
        this.filterProvider = new iz1(ss2.a(), this.contextInfoProvider, this.processorProvider);
        this.localInfoProvider = new lx1(this.viewContext);
        this.storageProvider1 = new xw1(xs2.a(), ss2.a(), this.localInfoProvider, this.processorProvider);
        this.networkProvider = new xx1(this.adHostProvider, this.storageProvider1, ss2.a(), sx0.r0(component), this.counterProvider);
        // ys3.b(1) matches the single "Network" entry.
        xs3 networkBuilder = ys3.b(1);
        networkBuilder.b("Network", this.networkProvider);
        this.networkMap = networkBuilder.c();
        this.sessionHolder = new vy1(this.networkMap, ss2.a(), this.loopProvider);
        // adPipeline is the last consumer in the main chain. Every one of its twelve inputs is
        // assigned above it.
        this.adPipeline = qs3.b(new q51<>(this.privacyProvider, this.adHostProvider, this.resultSetProvider, this.optionsHolder, this.mediatorProvider, this.reportProvider, this.pairProvider, this.filterProvider, this.requestInfoProvider, ss2.a(), this.sessionHolder, this.timeSource));
        this.signalSetProvider = new au1(xtModule, this.hostProvider, ss2.a());
        this.adSetProvider = new ee1(ceModule);
        this.adSizeProvider = new t51(cacheModule, this.cacheHolder);
        this.adSizeSetProvider = new yt1(xtModule, this.hostProvider, ss2.a());
        this.adSizeSetAux = new me1(ceModule);
        this.overlayProvider = new s51(cacheModule, this.cacheHolder);
        this.overlayHandlerProvider = qs3.b(new pr1(this.adapterProvider, ss2.a()));
        this.overlaySetProvider = new eu1(xtModule, this.hostProvider, ss2.a());
        this.overlayHandlerSet = new ie1(ceModule);
        this.eventHandlerProvider = new u51(cacheModule, this.cacheHolder);
        this.audioHandlerProvider = qs3.b(new rr1(this.adapterProvider, ss2.a()));
        this.audioSetProvider = new fu1(xtModule, this.hostProvider, ss2.a());
        this.audioSetExtra = new le1(ceModule);
        this.consentSetProvider = new re1(ceModule);
        this.bidderSetProvider = new xe1(ceModule);
        this.interstitialSetProvider = new ue1(ceModule);
        this.eventListenerProvider = qs3.b(new v51(cacheModule, this.cacheHolder));
        this.eventSinkProvider = qs3.b(new tr1(this.adapterProvider, ss2.a()));
        this.eventStreamProvider = qs3.b(new bt1(this.workerProvider, ss2.a(), this.trackingSource));
        this.adEventSetProvider = qs3.b(new u02(this.adFetchProvider, ss2.a()));
        this.analyticsProvider = new qe1(ceModule);
        this.trackingSetProvider = new du1(xtModule, this.hostProvider, ss2.a());
        this.trackingSetAux = new te1(ceModule);
        // dt3.a(0, 2): only collection contributions, the xtModule set and the ceModule set.
        ct3 trackingBuilder = dt3.a(0, 2);
        trackingBuilder.a(this.trackingSetProvider);
        trackingBuilder.a(this.trackingSetAux);
        this.trackingSetMerged = trackingBuilder.c();
        this.auctionProvider = qs3.b(new md1(this.trackingSetMerged));
        this.analyticsSetProvider = new ge1(ceModule);
        this.inAppSetProvider = new bf1(ceModule);
        this.privacySetProvider = new ke1(ceModule);
        this.appStateProvider = new ni1(miModule);
        this.pendingSetProvider = new bu1(xtModule, this.hostProvider, ss2.a());
        this.eventHandlerSet = new ne1(ceModule);
        this.eventHandlerSetExtra = new fe1(ceModule);
        this.eventHandlerSetMerged = new ze1(ceModule);
        this.sessionSource = new oe1(ceModule);
        this.pendingProvider = new wv1(this.viewStateProvider, ss2.a());
        this.gateProvider = new pi1(miModule);
        this.reportSetProvider = new pe1(ceModule);
        // dt3.a(0, 1): one collection contribution and nothing else. gateSetProvider then wraps
        // the result.
        ct3 reportBuilder = dt3.a(0, 1);
        reportBuilder.a(this.reportSetProvider);
        this.reportSetExtra = reportBuilder.c();
        this.gateSetProvider = qs3.b(new ga1(this.reportSetExtra));
        this.bannerSetProvider = new we1(ceModule);
        this.additionalSetProvider = new he1(ceModule);
    }

    /**
     * Reads the current value of viewStateProvider with A() and pairs it with the executor sm0.a
     * in a new vf1, so each call builds a fresh vf1. zs3.b is applied to the executor before it is
     * used.
     */
    public static vf1 createAdLoader(AdsComponent3 adsComponent3) {
        vv1 viewState = adsComponent3.viewStateProvider.A();
        k93 executor = sm0.a;
        zs3.b(executor);
        return new vf1<>(viewState, executor);
    }

    /**
     * Reads hostProvider with A() and passes the result to the static xt1.d together with sm0.a,
     * then applies zs3.b to the resulting set before returning it. The value comes from
     * hostProvider rather than from the stored xtModule instance.
     */
    public static Set collectViewSet(AdsComponent3 adsComponent3) {
        hu1 host = adsComponent3.hostProvider.A();
        k93 executor = sm0.a;
        zs3.b(executor);
        Set<vf1<z91>> set = xt1.d(host, executor);
        zs3.b(set);
        return set;
    }

    /**
     * Each call builds a new sv0 from the parent component, this component and the two arguments.
     * The final argument is always null.
     */
    @Override // i31
    public final l21 a(b51 settings, s21 module) {
        return new sv0(this.component, this.self, settings, module, null);
    }

    /**
     * Works like a but builds an ew0, again with null as its last argument.
     */
    @Override // i31
    public final w31 b(b51 settings, x31 module) {
        return new ew0(this.component, this.self, settings, module, null);
    }

    /**
     * Returns the value read from dynamicRenderer with A(). That provider was built with qs3.b
     * over p41, which is fed by the seven-entry rendererMap.
     */
    @Override // i31
    public final o41<k21> c() {
        return this.dynamicRenderer.A();
    }

    /**
     * Returns the value read from adPipeline with A(), which draws on the twelve inputs wired in
     * the constructor.
     */
    @Override // i31
    public final p51<k21> d() {
        return this.adPipeline.A();
    }

    /**
     * Returns the value read from resultProvider with A(), which is derived from ceModule and the
     * seven-contribution loader set.
     */
    @Override // i31
    public final l81 e() {
        return this.resultProvider.A();
    }

    /**
     * This static accessor and the ones after it return the field's provider object itself without
     * reading it through A(). A caller that needs the value calls A() on it.
     */
    public static ft3 getBidderSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.bidderSetProvider;
    }

    /**
     * Built from ceModule alone, like most of the set providers exposed further down.
     */
    public static ft3 getEventHandlerSetMerged(AdsComponent3 adsComponent3) {
        return adsComponent3.eventHandlerSetMerged;
    }

    /**
     * Built from flagsModule. adClientProvider and recursiveBannerRenderer read the same provider.
     */
    public static ft3 getModuleFlags(AdsComponent3 adsComponent3) {
        return adsComponent3.moduleFlags;
    }

    /**
     * The same provider that feeds requestProvider, agentInfoProvider, nameProvider and
     * requestInfoProvider.
     */
    public static ft3 getUserAgent(AdsComponent3 adsComponent3) {
        return adsComponent3.userAgent;
    }

    /**
     * Built from viewModule alone and shared with many signal providers, the cache, both renderer
     * paths and adPipeline.
     */
    public static ft3 getAdHostProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.adHostProvider;
    }

    public static ft3 getInAppSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.inAppSetProvider;
    }

    /**
     * Combines bidLoader2, cacheKey, viewContext, viewSettings and parent values. mediatorProvider
     * reads the same provider.
     */
    public static ft3 getAdMonitor(AdsComponent3 adsComponent3) {
        return adsComponent3.adMonitor;
    }

    /**
     * Returns the module itself rather than a provider.
     */
    public static v71 getViewModule(AdsComponent3 adsComponent3) {
        return adsComponent3.viewModule;
    }

    /**
     * Returns the module itself rather than a provider.
     */
    public static ce1 getCeModule(AdsComponent3 adsComponent3) {
        return adsComponent3.ceModule;
    }

    /**
     * Returns the module itself rather than a provider.
     */
    public static mi1 getMiModule(AdsComponent3 adsComponent3) {
        return adsComponent3.miModule;
    }

    /**
     * Built over a set that holds only the ceModule-based reportSetProvider contribution.
     */
    public static ft3 getGateSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.gateSetProvider;
    }

    /**
     * The same provider is shared by bidLoader2, mediatorProvider and adPipeline.
     */
    public static ft3 getTimeSource(AdsComponent3 adsComponent3) {
        return adsComponent3.timeSource;
    }

    /**
     * Built over trackingSetMerged, the set made of two collection contributions.
     */
    public static ft3 getAuctionProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.auctionProvider;
    }

    /**
     * One of the nine providers built from xtModule, hostProvider and ss2.a().
     */
    public static ft3 getAdSizeSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.adSizeSetProvider;
    }

    /**
     * One of the nine providers built from xtModule, hostProvider and ss2.a().
     */
    public static ft3 getSignalSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.signalSetProvider;
    }

    /**
     * One of the nine providers built from xtModule, hostProvider and ss2.a().
     */
    public static ft3 getPendingSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.pendingSetProvider;
    }

    public static ft3 getOverlaySetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.overlaySetProvider;
    }

    public static ft3 getAudioSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.audioSetProvider;
    }

    /**
     * Reads cacheHolder through cacheModule, like adSizeProvider and eventHandlerProvider.
     */
    public static ft3 getOverlayProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.overlayProvider;
    }

    public static ft3 getAdSizeProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.adSizeProvider;
    }

    public static ft3 getEventHandlerProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.eventHandlerProvider;
    }

    /**
     * Unlike the other cacheModule-based providers here, this one is wrapped in qs3.b.
     */
    public static ft3 getEventListenerProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.eventListenerProvider;
    }

    /**
     * Built with qs3.b from appContext and two parent values; adClientProvider reads it as well.
     */
    public static ft3 getLifecycleProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.lifecycleProvider;
    }

    public static ft3 getAdSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.adSetProvider;
    }

    public static ft3 getEventHandlerSetExtra(AdsComponent3 adsComponent3) {
        return adsComponent3.eventHandlerSetExtra;
    }

    /**
     * Built from viewStateProvider and ss2.a(), the same inputs used for sessionProvider and
     * clockHelperProvider.
     */
    public static ft3 getPendingProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.pendingProvider;
    }

    public static ft3 getAnalyticsSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.analyticsSetProvider;
    }

    public static ft3 getAdditionalSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.additionalSetProvider;
    }

    /**
     * Returns the appContext provider itself, the one most of the graph is built on.
     */
    public static ft3 getAppContext(AdsComponent3 adsComponent3) {
        return adsComponent3.appContext;
    }

    /**
     * One of the six adapter-based providers, each wrapped in qs3.b or, for the two outside this
     * group, given to a builder.
     */
    public static ft3 getOverlayHandlerProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.overlayHandlerProvider;
    }

    public static ft3 getAudioHandlerProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.audioHandlerProvider;
    }

    public static ft3 getEventSinkProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.eventSinkProvider;
    }

    /**
     * Returns viewContext, which is derived from viewModule and appContext rather than taken from
     * the parent component.
     */
    public static ft3 getViewContext(AdsComponent3 adsComponent3) {
        return adsComponent3.viewContext;
    }

    /**
     * One of the four workerProvider-based providers that also take trackingSource.
     */
    public static ft3 getEventStreamProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.eventStreamProvider;
    }

    public static ft3 getOverlayHandlerSet(AdsComponent3 adsComponent3) {
        return adsComponent3.overlayHandlerSet;
    }

    public static ft3 getPrivacySetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.privacySetProvider;
    }

    public static ft3 getAudioSetExtra(AdsComponent3 adsComponent3) {
        return adsComponent3.audioSetExtra;
    }

    public static ft3 getAdSizeSetAux(AdsComponent3 adsComponent3) {
        return adsComponent3.adSizeSetAux;
    }

    public static ft3 getEventHandlerSet(AdsComponent3 adsComponent3) {
        return adsComponent3.eventHandlerSet;
    }

    public static ft3 getSessionSource(AdsComponent3 adsComponent3) {
        return adsComponent3.sessionSource;
    }

    public static ft3 getAnalyticsProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.analyticsProvider;
    }

    public static ft3 getConsentSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.consentSetProvider;
    }

    public static ft3 getInterstitialSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.interstitialSetProvider;
    }

    public static ft3 getAppStateProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.appStateProvider;
    }

    public static ft3 getGateProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.gateProvider;
    }

    /**
     * Built over adFetchProvider with ss2.a(), the same inputs used for fetcherProvider, which
     * goes into the loader set.
     */
    public static ft3 getAdEventSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.adEventSetProvider;
    }

    /**
     * The last of the static accessors. Like the other ceModule-backed sets, it is built from
     * ceModule alone.
     */
    public static ft3 getBannerSetProvider(AdsComponent3 adsComponent3) {
        return adsComponent3.bannerSetProvider;
    }
}
