package com.alritec.clubtvcinemaiptvbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.LoginActivity;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.BackdropCache;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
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
    public void pointAppAtPanel() throws Exception {
        // AppState, the caches and ButterKnife's click debouncer are process-wide; a new app
        // process starts with them empty (a test that ends right after a click leaves clicks off).
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        AppState.selectedTab = 5;
        AppState.settingsChanged = false;
        BackdropCache.getInstance().setBackdropItems(null);
        CacheManager.getInstance().setData(null);
        ResetStore.getInstance().setSeriesCategories(null);
        // the playlist popup keeps its database helper in a static field; each test has its own files
        Field playlistDb = AppUtils.class.getDeclaredField("playlistDb");
        playlistDb.setAccessible(true);
        playlistDb.set(null, null);
        if (panel == null) {
            panel = StandInPanel.start(0, new File("stubs/panel/catalogue.json"));
        }
        context = RuntimeEnvironment.getApplication();
        AppPreferences.setDefaultServerUrl(panel.baseUrl(), context);
    }

    /** Logs in as demo/demo123 through LoginActivity and imports the catalogue through ImportActivity. */
    protected void loginAndImport() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
        shadowOf(importer).getNextStartedActivity();
    }

    /** Pulls a SwipeRefreshLayout down, as a finger would. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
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
