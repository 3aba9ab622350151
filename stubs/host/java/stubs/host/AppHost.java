/*
 * Stands in for the phone when the app runs under Robolectric: Android's activity manager (starts the manifest's
 * launcher activity, then each activity the app starts, keeps the back stack, delivers activity results and
 * permission answers), the user (steps read from standard input, one a line) and the display (frames drawn as the
 * app runs; the texts on screen printed and a PNG written to target/screens after each step). The server stand-in
 * runs in the same JVM. Started by the README's run command through main(); steps: tap <id-name> | tap "<text>" |
 * touch <id-name> <x%> <y%> | press <id-name>|"<text>" | type <id-name> <text> | back |
 * drag <id-name> <x1%> <y1%> <x2%> <y2%> | dialog <positive|negative|neutral|"text"> | grant |
 * deny [always] | pick <file> | network off|wifi|mobile | restart | wait <ms> | quit; an id-name may end in :n
 * for the n-th view with that id.
 */
package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.talnoza.hecapp.ApkSignatures;
import com.talnoza.hecapp.DeviceShadows;
import com.talnoza.hecapp.Gallery;
import com.talnoza.hecapp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ApkSignatures.class, DeviceShadows.ShownSurfaceView.class,
        DeviceShadows.JpegCamera.class, DeviceShadows.FileRecorder.class})
public class AppHost {

    /** One activity on the back stack, with the activity that started it for a result. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    //an app outside this one (settings, gallery, installer) opened for a result; back returns RESULT_CANCELED
    private Entry outside;
    private ShadowActivity.PermissionsRequest answered;
    private Toast shownToast;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[stopped] " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        File[] old = screens.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        //the phone's IMEI (AndPermission's READ_PHONE_STATE check reads it) and its ANDROID_ID (the app's device id)
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        //the app as installed from the signed build the server stand-in serves as its update; public folders
        //on external storage, as on a phone
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = app
                .getPackageManager().getPackageArchiveInfo("target/stubs/hecapp-1.1.0.apk",
                        PackageManager.GET_SIGNATURES).signatures;
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        //the phone on Wi-Fi; its camera delivers a real JPEG, its recorder writes the stand-in's sample video
        DeviceShadows.network(app, "wifi");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        //views animate as on a phone: each frame the display draws moves them on (Robolectric's own runner skips
        //the end callbacks that SwipeRefreshLayout's refresh waits for)
        ShadowView.setUseRealViewAnimations(true);
        DeviceShadows.JpegCamera.jpeg = Gallery.jpeg(640, 480, 0xFF4A90D9);
        DeviceShadows.FileRecorder.video = Files.readAllBytes(Paths.get("stubs/server/files/sample-4.mp4"));
        launchApp();
        show(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        int number = 0;
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String problem = step(line);
            if (problem != null) {
                System.out.println("  ! " + problem);
            }
            run(200);
            show(++number);
        }
        if (stack.isEmpty()) {
            System.out.println("[app closed]");
        }
    }

    /** Does one user step; returns what kept it from being done, or null. */
    private String step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap":
                return click(find(topWindow().getDecorView(), rest), rest);
            case "touch":
            case "press":
            case "drag": {
                //a finger put down on the view (at x% and y% of it, else its middle) and lifted, held, or moved
                String[] point = rest.startsWith("\"") ? new String[]{rest} : rest.split("\\s+");
                View root = topWindow().getDecorView();
                View view = find(root, point[0]);
                if (view == null) {
                    return "no " + point[0] + " on screen";
                }
                boolean drag = words[0].equals("drag");
                if (drag && point.length != 5) {
                    return "drag needs a view and two points";
                }
                float[] from = point(view, point, 1);
                float[] to = drag ? point(view, point, 3) : from;
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
                for (int move = 1; drag && move <= 10; move++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                            from[0] + (to[0] - from[0]) * move / 10, from[1] + (to[1] - from[1]) * move / 10, 0));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words[0].equals("press")
                        ? 2 * ViewConfiguration.getLongPressTimeout() : drag ? 16 : 50));
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                        to[0], to[1], 0));
                return null;
            }
            case "type": {
                String[] field = rest.split("\\s+", 2);
                View view = Screen.findId(topWindow().getDecorView(), field[0]);
                if (!(view instanceof EditText)) {
                    return "no field " + field[0] + " on screen";
                }
                view.requestFocus();
                ((EditText) view).setText(field.length > 1 ? unquote(field[1]) : "");
                return null;
            }
            case "pick": {
                if (outside == null) {
                    return "no gallery open";
                }
                File image = new File(unquote(rest));
                Uri picked = Gallery.add(app, image.getName(), Files.readAllBytes(image.toPath()));
                shadowOf(outside.caller).callOnActivityResult(outside.requestCode, Activity.RESULT_OK,
                        new Intent().setData(picked));
                outside = null;
                return null;
            }
            case "back":
                if (outside != null) {
                    shadowOf(outside.caller).callOnActivityResult(outside.requestCode, Activity.RESULT_CANCELED, null);
                    outside = null;
                    return null;
                }
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    Window window = topWindow();
                    window.getCallback().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                return null;
            case "dialog": {
                List<Dialog> dialogs = dialogs(top().controller.get());
                if (dialogs.isEmpty()) {
                    return "no dialog on screen";
                }
                Dialog dialog = dialogs.get(dialogs.size() - 1);
                int button = Arrays.asList("positive", "negative", "neutral").indexOf(rest);
                int[] buttons = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
                return click(button >= 0 ? dialog.findViewById(buttons[button])
                        : Screen.findText(dialog.getWindow().getDecorView(), unquote(rest)), rest);
            }
            case "grant":
            case "deny":
                return answer(words[0].equals("grant"), rest.equals("always"));
            case "network":
                if (!Arrays.asList("off", "wifi", "mobile").contains(rest)) {
                    return "network needs off, wifi or mobile";
                }
                DeviceShadows.network(app, rest);
                return null;
            case "restart":
                //the app closed (its activities finished, its data kept) and opened again from its launcher icon
                top().controller.pause();
                while (!stack.isEmpty()) {
                    Entry entry = stack.remove(stack.size() - 1);
                    if (!entry.stopped) {
                        entry.controller.stop();
                    }
                    entry.controller.destroy();
                }
                outside = null;
                launchApp();
                return null;
            case "wait":
                if (!rest.matches("\\d+")) {
                    return "wait needs milliseconds";
                }
                run(Long.parseLong(rest));
                return null;
            default:
                return "unknown step " + words[0];
        }
    }

    private void launchApp() throws InterruptedException {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()), null, -1);
        run(200);
    }

    /** The point in the window at x% and y% of the view (args[first], args[first + 1]), else its middle. */
    private static float[] point(View view, String[] args, int first) {
        float x = args.length > first + 1 ? Float.parseFloat(args[first].replace("%", "")) / 100 : 0.5f;
        float y = args.length > first + 1 ? Float.parseFloat(args[first + 1].replace("%", "")) / 100 : 0.5f;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + x * view.getWidth(), at[1] + y * view.getHeight()};
    }

    /** The view a step names: by its id name (else its text), or by the text in quotes. */
    private static View find(View root, String target) {
        View view = target.startsWith("\"") ? null : Screen.findId(root, target);
        return view != null ? view : Screen.findText(root, unquote(target));
    }

    private static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")
                ? text.substring(1, text.length() - 1) : text;
    }

    /** Taps the view as a finger would. */
    private static String click(View view, String what) {
        if (view == null) {
            return "no " + what + " on screen";
        }
        Runnable tap = Screen.tap(view);
        if (tap == null) {
            return what + " does not react to a tap";
        }
        tap.run();
        return null;
    }

    /**
     * The user's answer to the foreground activity's pending permission request; a refusal lets the app ask again
     * unless it is given with "don't ask again" (always).
     */
    private String answer(boolean grant, boolean always) {
        Activity activity = top().controller.get();
        ShadowActivity.PermissionsRequest request = pendingPermissions(activity);
        if (request == null) {
            return "no permission request on screen";
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
            for (String permission : request.requestedPermissions) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !always);
            }
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return null;
    }

    private ShadowActivity.PermissionsRequest pendingPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /** Lets the main looper and the app's worker and network threads run for about this long. */
    private void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) {
                Screen.draw(shownWindows()); //the display draws a frame, which runs the views' animations
            }
            while (launchStarted() | dropFinished()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Starts the activities the app asked for since the last look, in the order it asked. */
    private boolean launchStarted() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        Activity caller = stack.isEmpty() ? null : top().controller.get();
        for (ShadowActivity.IntentForResult next : started) {
            launch(next.intent, caller, next.requestCode);
        }
        return !started.isEmpty();
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; //the system's permission dialog: the grant / deny steps answer it
        }
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("  [outside app] " + intent);
            if (requestCode >= 0) {
                outside = new Entry(null, intent, caller, requestCode);
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.controller.pause();
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent.setClassName(app, type.getName())),
                intent, caller, requestCode);
        stack.add(entry);
        entry.controller.setup();
        if (below != null && !translucent(entry.controller.get())) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Drops finished activities; the one below a finished foreground activity gets its result and resumes. */
    private boolean dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean foreground = i == stack.size() - 1;
            stack.remove(i);
            if (foreground) {
                entry.controller.pause();
            }
            if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isFinishing()) {
                shadowOf(entry.caller).callOnActivityResult(entry.requestCode,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (foreground && !stack.isEmpty()) {
                Entry uncovered = top();
                if (uncovered.stopped) {
                    uncovered.controller.restart();
                    uncovered.stopped = false;
                }
                uncovered.controller.resume();
            }
            if (!entry.stopped) {
                entry.controller.stop();
            }
            entry.controller.destroy();
            dropped = true;
        }
        return dropped;
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    private static boolean translucent(Activity activity) {
        TypedArray style = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return style.getBoolean(0, false);
        } finally {
            style.recycle();
        }
    }

    /** The shown dialogs of an activity, topmost last. */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && dialog.isShowing() && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The window that takes the user's touches and keys: the foreground's topmost dialog, else its own. */
    private Window topWindow() {
        Activity activity = top().controller.get();
        List<Dialog> dialogs = dialogs(activity);
        return dialogs.isEmpty() ? activity.getWindow() : dialogs.get(dialogs.size() - 1).getWindow();
    }

    /** The windows on the display, bottom first: the foreground activity, those it lets show through, their dialogs. */
    private List<Window> shownWindows() {
        int first = stack.size() - 1;
        while (first > 0 && translucent(stack.get(first).controller.get())) {
            first--;
        }
        List<Window> windows = new ArrayList<>();
        for (Entry entry : stack.subList(first, stack.size())) {
            Activity shown = entry.controller.get();
            windows.add(shown.getWindow());
            for (Dialog dialog : dialogs(shown)) {
                windows.add(dialog.getWindow());
            }
        }
        return windows;
    }

    /** Prints what the screen shows and writes it as target/screens/NNN.png. */
    private void show(int number) throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        String name = String.format("%03d", number);
        List<Window> windows = shownWindows();
        StringBuilder names = new StringBuilder();
        for (Window window : windows) {
            if (window.getContext() instanceof Activity) {
                names.append(names.length() == 0 ? "" : " / ").append(window.getContext().getClass().getSimpleName());
            }
        }
        System.out.println("[" + name + "] " + names);
        for (Window window : windows) {
            String prefix = window.getContext() instanceof Activity ? "  " : "  [dialog] ";
            for (String line : Screen.texts(window.getDecorView())) {
                System.out.println(prefix + line);
            }
        }
        Activity activity = top().controller.get();
        ShadowActivity.PermissionsRequest request = pendingPermissions(activity);
        if (request != null) {
            System.out.println("  [permission] " + Arrays.toString(request.requestedPermissions)
                    .replace("android.permission.", "") + " -> grant | deny");
        }
        if (outside != null) {
            System.out.println("  [outside app] " + outside.intent + " -> back");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        File file = new File(screens, name + ".png");
        Screen.png(windows, file);
        System.out.println("  [screen] " + file.getPath());
    }
}
