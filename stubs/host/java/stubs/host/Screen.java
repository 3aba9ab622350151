/*
 * Stands in for the phone's display and touch screen under Robolectric (used by AppHost): lists the
 * views a user sees in a window, finds one by its id name or text, and draws windows into a PNG.
 */
package stubs.host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class Screen {

    /** The display's frame buffer, drawn anew each frame. */
    private static Bitmap frame;

    /** The visible views of a window, in drawing order. */
    static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /** One line per visible text, field and button; views without text that take a tap by their id. */
    static List<String> texts(View root) {
        List<String> lines = new ArrayList<>();
        for (View view : views(root)) {
            String id = idName(view);
            String name = id == null ? "" : " #" + id;
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                boolean hidden = field.getTransformationMethod() instanceof PasswordTransformationMethod;
                CharSequence hint = field.getHint() == null ? "" : field.getHint();
                lines.add("EditText" + name + ": " + (field.length() == 0 ? "<" + hint + ">" : hidden ? field.getText().toString().replaceAll(".", "•") : field.getText()));
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                lines.add((view instanceof Button ? "Button" : "Text") + name + ": "
                        + ((TextView) view).getText().toString().replace("\n", "↵"));
            } else if (id != null && (view.isClickable() || view instanceof ImageView && tap(view) != null)) {
                lines.add(view.getClass().getSimpleName() + name);
            }
        }
        return lines;
    }

    /** The first (or with name:n the n-th) visible view with this id name (the app's ids, then android's), or null. */
    static View findId(View root, String name) {
        int skip = name.matches(".*:\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf(':') + 1)) - 1 : 0;
        name = name.replaceFirst(":\\d+$", "");
        Resources resources = root.getResources();
        int id = resources.getIdentifier(name, "id", root.getContext().getPackageName());
        if (id == 0) {
            id = resources.getIdentifier(name, "id", "android");
        }
        for (View view : views(root)) {
            if (id != 0 && view.getId() == id && skip-- == 0) {
                return view;
            }
        }
        return null;
    }

    /** The visible text equal to this one, else one that contains it; one a finger can tap comes first. */
    static View findText(View root, String text) {
        View found = null;
        int best = 4;
        for (View view : views(root)) {
            String shown = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
            int rank = (shown.equals(text) ? 0 : !text.isEmpty() && shown.contains(text) ? 2 : 4)
                    + (tap(view) == null ? 1 : 0);
            if (rank < best) {
                found = view;
                best = rank;
            }
        }
        return found;
    }

    /** What a finger on the view does: a click on it or its nearest clickable parent, or a list item click. */
    static Runnable tap(View view) {
        for (View target = view; ; target = (View) target.getParent()) {
            if (target.isClickable()) {
                final View clicked = target;
                return clicked.isEnabled() ? () -> clicked.performClick() : null;
            }
            if (target.getParent() instanceof AdapterView) {
                final View item = target;
                final AdapterView<?> list = (AdapterView<?>) target.getParent();
                final int position = list.getPositionForView(item);
                return () -> list.performItemClick(item, position, list.getItemIdAtPosition(position));
            }
            if (!(target.getParent() instanceof View)) {
                return null;
            }
        }
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Lays the windows out on the display, bottom first, and writes them as a PNG. */
    static void png(List<Window> windows, File file) throws IOException {
        Bitmap bitmap = draw(windows);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One frame of the display: the windows drawn over each other, bottom first, into the one frame buffer. */
    static Bitmap draw(List<Window> windows) {
        DisplayMetrics metrics = windows.get(0).getContext().getResources().getDisplayMetrics();
        Rect display = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        if (frame == null || frame.getWidth() != display.width() || frame.getHeight() != display.height()) {
            frame = Bitmap.createBitmap(display.width(), display.height(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        for (Window window : windows) {
            WindowManager.LayoutParams params = window.getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            View decor = window.getDecorView();
            //the frame's time, which a view's running animation is drawn at (ViewRootImpl sets it before each draw)
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            decor.measure(spec(params.width, display.width()), spec(params.height, display.height()));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            Rect frame = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, decor.getMeasuredWidth(),
                    decor.getMeasuredHeight(), display, params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            decor.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    private static int spec(int size, int display) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(display,
                size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}
