/*
 * Checks the recorder gate of the controller from getInstance. canStart is true until a recording
 * starts, stays false through beforeStop, and turns true after afterStop. Meanwhile a listener
 * registered for a screen hears each change, and destroying that screen must drop the listener.
 */
package app.modules.record.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordControllerTest {

    @Test
    public void recorderIsTakenUntilStoppedAndListenersGoWithTheirScreen() {
        RecordController controller = RecordController.getInstance();
        // release() runs before registering so the controller begins from the state release
        // leaves, in which canStart() is expected to be true.
        controller.release();
        List<String> heard = new ArrayList<>();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.register(screen.get(), new RecordController.Listener() {
            @Override
            public void onAvailable() {
                heard.add("available");
            }

            @Override
            public void onUnavailable() {
                heard.add("unavailable");
            }

            @Override
            public void onChanged() {
                heard.add("changed");
            }

            @Override
            public void onRestored() {
                heard.add("restored");
            }
        });
        assertTrue(controller.canStart());
        controller.onRecordStarted();
        assertFalse(controller.canStart());
        controller.beforeStop();
        assertFalse(controller.canStart());
        controller.afterStop();
        assertTrue(controller.canStart());
        // Across the three calls the listener hears unavailable, changed and available in that
        // order; onRestored is never expected here.
        assertEquals(List.of("unavailable", "changed", "available"), heard);

        // Once the registering screen is destroyed, release() must reach no listener, so heard
        // stays at three entries.
        screen.pause().stop().destroy();
        controller.release();
        assertEquals(3, heard.size());
    }
}
