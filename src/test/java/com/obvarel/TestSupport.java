package com.obvarel;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvarel.commonlib.net.ApiClient;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the backend replacement on the port of the base url setting, the host's
 * media framework, and waiting for work of other threads.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The host's media framework: every source plays as a one second clip.
     */
    public static void installMediaPlayer() {
        // Duration 1000 ms and no preparation delay, for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The port comes from ApiClient's base url, so the app reaches the server without changes.
     * jobMillis is passed on unchanged.
     */
    public static BackendServer startBackend(long jobMillis) throws Exception {
        installMediaPlayer();
        // Uri.getPort is -1 when the base url names no port.
        BackendServer server = new BackendServer(Uri.parse(ApiClient.getBaseUrl()).getPort(), jobMillis);
        server.start();
        return server;
    }

    /**
     * The first view under root showing the text.
     */
    public static View findByText(View root, String text) {
        // Depth first. contentEquals also matches styled text. Returns null when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is on the wall clock, 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The main looper's clock moves with real time, so delayed work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Gives other threads time between passes. The condition is still checked once after
            // the deadline has passed.
            Thread.sleep(20);
        }
    }
}
