package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.LoginActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AppStartTest extends PanelTestBase {

    @Test
    public void splashLeadsToLoginThenImportThenDashboard() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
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
        assertEquals("*requried", String.valueOf(pass.getError()));

        pass.setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("InValid username and password", ShadowToast.getTextOfLatestToast());
    }
}
