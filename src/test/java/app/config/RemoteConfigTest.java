/*
 * Tests RemoteConfig's fetch gates and UpdateConfig's version rule against a LocalServer that
 * serves config.json and update.json from temporary files and records each request by path. setUp
 * starts the server, points the ServerJobsTest URLs at it, resets stored state and records the
 * HTTP threads already running. settle() waits until no thread outside that set remains and then
 * drains the main looper, so a test can assert that no request was made. Elapsed time is faked by
 * moving static timestamps backwards.
 */
package app.config;

import static com.jalnotec.pkgname.ServerJobsTest.await;
import static com.jalnotec.pkgname.ServerJobsTest.deadUrl;
import static com.jalnotec.pkgname.ServerJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ApplicationYolo;
import com.jalnotec.pkgname.ServerJobsTest;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.ServerUrls;
import server.LocalServer;

/**
 * The rules of the remote config and the update config against the local server stand-in: when they ask, what they
 * keep, and what the getters give.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    private File configFile;
    private File updateFile;
    private String[] savedUrls;
    /**
     * settle() compares against this set, so it waits only for threads started during this test.
     */
    private final Set<Thread> earlierThreads = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        configFile = tmp.newFile("config.json");
        updateFile = tmp.newFile("update.json");
        // Port 0 is passed, and the port actually used is read back through getPort() when the
        // URLs are built.
        server = new LocalServer(0, tmp.newFolder("data"), configFile, updateFile).start();
        savedUrls = ServerJobsTest.urls();
        ServerJobsTest.pointAt("http://127.0.0.1:" + server.getPort());
        ServerJobsTest.resetState(app);
        // Recorded last, so threads left over from earlier setup steps are not waited for.
        earlierThreads.addAll(ServerJobsTest.httpThreads());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        ServerJobsTest.restore(savedUrls);
        ServerJobsTest.resetState(app);   // leaves no fetched value behind for the next test
    }

    @Test
    public void configIsFetchedAtMostOnceAnHourAndKeptAcrossARestart() throws Exception {
        write(configFile, "{\"p_g_i_t\": 900, \"p_g_i_a\": \"soon\", \"p_g_a_e\": false}");
        // lastConfigFetchTime becomes non-zero only once an answer has been stored, which is what
        // the await waits for.
        RemoteConfig.fetchConfigIfDue(app);
        await(() -> RemoteConfig.lastConfigFetchTime != 0);
        assertEquals(900, RemoteConfig.getTimerInterval(app));
        assertEquals(12000, RemoteConfig.getAlarmInterval(app));   // a mistyped value keeps the default
        assertFalse(RemoteConfig.isAppGuardReady(app));

        RemoteConfig.lastRequestTime -= 16_000;   // past the 15-second gate, not the hour
        RemoteConfig.fetchConfigIfDue(app);
        settle();
        // Still one request: the 15-second request gate is open, but the hour since the last
        // answer has not passed.
        assertEquals(1, server.received("/config").size());

        // Both timestamps are moved back 61 minutes, so both the request gate and the hour gate
        // let the next call through.
        RemoteConfig.lastRequestTime -= 61 * 60_000L;
        RemoteConfig.lastConfigFetchTime -= 61 * 60_000L;
        RemoteConfig.fetchConfigIfDue(app);
        await(() -> count("/config") == 2);

        ServerJobsTest.resetState(app);   // a new process reads what was stored
        assertEquals(900, RemoteConfig.getTimerInterval(app));
        // The stored p_g_a_e value of false is read back after the reset.
        assertFalse(RemoteConfig.getAppEnabled(app));
    }

    @Test
    public void withoutAnAnswerGettersGiveDefaultsAndTheRequestIsRepeatedAfter15Seconds() throws Exception {
        // A URL with no answer lets the test see the failure path.
        ServerUrls.CONFIG_URL = deadUrl("/config");
        RemoteConfig.fetchConfigIfDue(app);
        settle();
        // A failed request leaves lastConfigFetchTime at 0, so the hour gate stays open and only
        // the 15-second gate applies.
        assertEquals(0, RemoteConfig.lastConfigFetchTime);
        assertEquals(2000, RemoteConfig.getHeartbeatInterval(app));
        assertEquals(667, RemoteConfig.getTimerInterval(app));
        assertEquals(7200, RemoteConfig.getUpdateNotifyCooldownSeconds(app));
        assertEquals("", RemoteConfig.getTipLabelName(app));
        assertTrue(RemoteConfig.isAppGuardReady(app));

        ServerUrls.CONFIG_URL = server.url("/config");
        RemoteConfig.fetchConfigIfDue(app);
        settle();
        // Within 15 s of the failed attempt, even a working URL gets no request, because
        // lastRequestTime was set by the attempt itself.
        assertEquals(0, count("/config"));
        RemoteConfig.lastRequestTime -= 16_000;
        RemoteConfig.fetchConfigIfDue(app);
        await(() -> count("/config") == 1);
    }

    @Test
    public void updateConfigIsAskedForAfterAgreementAndReplacedOnlyByAHigherVersion() throws Exception {
        UpdateConfig config = UpdateConfig.init(app);
        write(updateFile, "{\"conf_v\": 2, \"pop_en\": true, \"pop_tte\": \"Two\", \"pop_sw_lmt_times\": 5}");
        config.checkUpdate();
        settle();
        assertEquals(0, count("/update"));   // not before the user agreed

        ApplicationYolo.acceptAgreement(app);
        config.checkUpdate();
        await(() -> config.getConfigVersion() == 2);
        assertTrue(config.isPopEnabled());
        assertEquals("Two", config.getPopTitle());
        assertEquals(5, config.getPopSwLmtTimes());
        // This opens the 15-second gate only; the two hours since the last answer have not passed,
        // so no second request follows.
        UpdateConfig.lastUpdateRequestTime -= 16_000;
        config.checkUpdate();
        settle();
        assertEquals(1, count("/update"));   // two hours between answers

        // Calls fetchUpdate() directly, skipping checkUpdate's gates. An answer with the same
        // conf_v as the stored one is ignored.
        fetch(config, "{\"conf_v\": 2, \"pop_tte\": \"Again\"}");
        assertEquals("Two", config.getPopTitle());

        // A higher conf_v replaces the whole stored config: missing keys go back to their
        // defaults, and values of the wrong type are not taken.
        fetch(config, "{\"conf_v\": 3, \"pop_sw_lmt_times\": 1.5, \"pop_tte\": 7}");
        assertEquals(3, config.getConfigVersion());
        assertFalse(config.isPopEnabled());   // absent from version 3: back to its default
        assertEquals(3, config.getPopSwLmtTimes());   // mistyped values are not taken
        assertEquals(app.getString(R.string.update_pop_title), config.getPopTitle());

        config.prefCache.clear();   // a new process reads what was stored
        assertEquals(3, config.getConfigVersion());
        assertEquals(3, config.getPopSwLmtTimes());
    }

    private void fetch(UpdateConfig config, String json) throws Exception {
        write(updateFile, json);
        // Cleared first, so the await sees this answer's time and not the previous one's.
        UpdateConfig.lastUpdateResponseTime = 0;
        config.fetchUpdate();
        await(() -> UpdateConfig.lastUpdateResponseTime != 0);
    }

    /**
     * The IOException is wrapped as an AssertionError so count() can be called inside await
     * lambdas, which cannot throw checked exceptions.
     */
    private int count(String path) {
        try {
            return server.received(path).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void settle() throws InterruptedException {
        // Waits until every HTTP thread alive now was already there before the test, then drains
        // the main looper so callbacks posted by finished requests run.
        await(() -> earlierThreads.containsAll(ServerJobsTest.httpThreads()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
