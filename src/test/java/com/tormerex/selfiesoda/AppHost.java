package com.tormerex.selfiesoda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lemon.faceu.common.core.AppEnv;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsService;
import gateway.GatewayServer;

/**
 * Does the host's part for a test: starts the app's environment, with its server addresses
 * pointed at the gateway stand-in. ApiUrls fixes its URLs once per class loader, so the gateway is
 * started once per class loader too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    private static GatewayServer gateway;
    /**
     * The gateway's data files, a copy that a test may change.
     */
    protected static File gatewayData;

    @Before
    public void startApp() throws Exception {
        if (gateway == null) {
            gatewayData = Files.createTempDirectory("gateway").toFile();
            for (File file : new File("stubs/gateway/data").listFiles()) {
                Files.copy(file.toPath(), new File(gatewayData, file.getName()).toPath());
            }
            gateway = new GatewayServer(gatewayData);
        }
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
        AppEnv.getInstance().getConfigStore().write("beauty_pref_key_ip_list", gateway.getAddress());
        AnalyticsService.events.clear();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static AnalyticsService.Event reported(String name) {
        for (AnalyticsService.Event event : AnalyticsService.events) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        throw new AssertionError(name + " not reported");
    }
}
