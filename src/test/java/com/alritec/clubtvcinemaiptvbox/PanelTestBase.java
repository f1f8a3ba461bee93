package com.alritec.clubtvcinemaiptvbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import panel.StandInPanel;

/** Runs the app against the stand-in panel on this machine, as a device would run it against a real one. */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTestBase {
    static {
        // Retrofit delivers callbacks on the main thread on a device ("Dalvik"); do the same here.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static StandInPanel panel;
    protected Context context;

    @Before
    public void pointAppAtPanel() {
        if (panel == null) {
            panel = StandInPanel.start(0, new File("stubs/panel/catalogue.json"));
        }
        context = RuntimeEnvironment.getApplication();
        AppPreferences.setDefaultServerUrl(panel.baseUrl(), context);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
