/*
 * Robolectric tests that drive the startup screens the way a user would: splash to login, login to
 * import, and import to dashboard. Each test builds activities, fills in and clicks views, then
 * either runs the main looper or waits until one screen has started another. It then checks the
 * next intent, toasts, field errors or stored preferences. One test serves a fixed login reply
 * from a local HttpServer, and another records lifecycle events to see which screen was paused
 * last.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alritec.clubtvcinemaiptvbox.activities.AccountInfoActivity;
import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.LoginActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.SplashActivity;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends PanelTestBase {

    @Test
    public void splashLeadsToLoginThenImportThenDashboard() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper two seconds ahead lets the splash's delayed step fire, after
        // which it must have started the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        // The login reply arrives asynchronously, so the test waits until login has started
        // another activity before reading that intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toImport = shadowOf(login).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), toImport.getComponent().getClassName());

        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class, toImport).setup().get();
        waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(importer).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(NewDashboardActivity.class).setup();
    }

    @Test
    public void wrongPasswordAndEmptyFieldGiveTheirMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_username);
        EditText pass = login.findViewById(R.id.et_password);
        user.setText("demo");
        login.findViewById(R.id.bt_login).performClick();
        // The error is checked right after the click with no waiting, so the empty-password check
        // happens on the screen itself.
        assertEquals("*requried", String.valueOf(pass.getError()));

        pass.setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        // A wrong password does go through the login call, so its toast comes later and has to be
        // waited for.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("InValid username and password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeepsAnHttpsAddressAndTakesAReplyWithoutServerInfo() throws Exception {
        AppPreferences.setDefaultServerUrl("https://127.0.0.1:1", context);   // nothing listens there
        login("demo", "demo123");
        assertEquals("https://127.0.0.1:1/", AccountPrefs.getBaseUrl(context));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // Port 0 binds any free local port; the handler answers every path with only a user_info
        // object and no server_info part.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            byte[] reply = ("{\"user_info\":{\"username\":\"demo\",\"password\":\"demo123\",\"auth\":1,\"status\":\"Active\","
                    + "\"exp_date\":\"1893456000\",\"is_trial\":\"0\",\"created_at\":\"1609459200\",\"max_connections\":\"2\","
                    + "\"allowed_output_formats\":[\"ts\"]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        bare.start();
        try {
            // The address is built from the port actually bound, with a trailing slash, so the
            // stored base URL can be compared with it unchanged.
            String address = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
            AppPreferences.setDefaultServerUrl(address, context);
            LoginActivity login = login("demo", "demo123");
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(ImportActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals(address, AccountPrefs.getBaseUrl(context));
        } finally {
            // Stopping with no delay inside finally shuts the server down even when an assertion
            // above fails.
            bare.stop(0);
        }
    }

    @Test
    public void loginImportAndAccountScreensStayPausedWhenLeft() {
        // Only resume and pause events are recorded, as "Name resumed" or "Name paused", so the
        // last entry shows the most recent transition.
        List<String> events = new ArrayList<>();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { events.add(a.getClass().getSimpleName() + " resumed"); }
            public void onActivityPaused(Activity a) { events.add(a.getClass().getSimpleName() + " paused"); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        AppPreferences.setMovieImportStatus("1", context);     // nothing left to import
        AppPreferences.setSeriesImportStatus("1", context);
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, ImportActivity.class, AccountInfoActivity.class)) {
            // Setup resumes each screen and pause() then pauses it; after idling, the last event
            // must still be that screen's own pause, so nothing it posted resumed it again.
            Robolectric.buildActivity(screen).setup().pause();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getSimpleName() + " paused", events.get(events.size() - 1));
        }
    }

    /**
     * Fills both fields and clicks login without waiting; callers wait for the toast or the next
     * activity themselves.
     */
    private static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }
}
