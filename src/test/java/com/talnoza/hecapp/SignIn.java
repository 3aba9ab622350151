package com.talnoza.hecapp;

import android.content.Intent;
import android.widget.EditText;

import com.talnoza.hecapp.common.activity.LoginActivity;
import com.talnoza.hecapp.common.activity.MainTabActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Signs in through LoginActivity's own form at the server stand-in and starts the MainTabActivity it opens. */
public class SignIn {

    public static MainTabActivity toMain(String phone, String password) throws Exception {
        return UserSteps.follow(login(phone, password), MainTabActivity.class);
    }

    /** Only the sign-in: LoginActivity stores the user; returns the screen it opens next, not started. */
    public static Intent login(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }
}
