package com.talnoza.hecapp.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talnoza.hecapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherEntryStartsWelcomeWithItsLayout() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals(1, entries.size());
        Class<? extends Activity> launcher = Class.forName(entries.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(WelcomeActivity.class, launcher);

        WelcomeActivity activity = (WelcomeActivity) Robolectric.buildActivity(launcher,
                launch.setClassName(RuntimeEnvironment.getApplication(), launcher.getName())).setup().get();
        assertNotNull(activity.findViewById(R.id.loading));
        assertNotNull(activity.loadingView);
    }
}
