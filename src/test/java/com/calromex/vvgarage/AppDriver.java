package com.calromex.vvgarage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/** Runs the app as Android would under Robolectric: the backend stand-in, the launcher activity,
 *  each activity the app starts, and the main looper driven until the server calls have answered. */
public class AppDriver {
    public final BackendServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver() {
        try {
            // The server comes up before any content provider or activity exists, so their first
            // calls find it.
            server = BackendServer.start(0).pointAppHere();
            // as Android does at the app's start: create the content providers the manifest declares
            for (android.content.pm.ProviderInfo p : context().getPackageManager().getPackageInfo(
                    context().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                @SuppressWarnings("unchecked")
                Class<? extends android.content.ContentProvider> type = (Class<? extends android.content.ContentProvider>) Class.forName(p.name);
                // Passing p gives the provider the authority and other settings its manifest entry
                // declares.
                Robolectric.buildContentProvider(type).create(p);
            }
        } catch (Exception e) {
            // Any failure here, such as a provider class that will not load, fails the test while
            // the driver is being built.
            throw new AssertionError(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the launcher would. */
    public Activity launch() {
        return launch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    public Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume. Its controller is kept
            // so top(), resume() and back() can find it later.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            // The activity's first server calls have answered before the caller looks at it.
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the start, signs in on the login screen as a user would; returns the screen it leads to. */
    public Activity signIn(String user, String password) {
        launch();
        // The launcher activity may open the login screen as an activity of its own, which
        // follow() starts.
        follow();
        type(R.id.fra_login_username_et, user);
        type(R.id.fra_login_password_et, password);
        click(R.id.fra_login_submit_bt);
        // Submitting opens the next screen as a new activity, and that activity is returned.
        return follow();
    }

    /** Drives the main looper until the server has been quiet for a while. */
    public void settle() {
        // A new request or a busy server restarts the 400 ms quiet spell. The wait is capped at 15
        // s, and it returns then even if calls are still running: a request every 300 ms keeps it
        // looping to the cap.
        long quietSince = System.currentTimeMillis();
        long seen = server.requestCount();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            long count = server.requestCount();
            if (count != seen || server.busy()) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            // Polls every 20 ms. An interrupt ends the wait early.
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        // One last idle runs what the final responses posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activities and services the app asked to start since the last call, as the system would;
     *  returns the last activity. */
    public Activity follow() {
        Activity last = top();
        Intent next;
        // Services start first, then activities, each in the order they were asked for. Each
        // intent is consumed here, so use nextStarted() before follow() to inspect one.
        while ((next = shadowOf((android.app.Application) context()).getNextStartedService()) != null) {
            startService(next);
        }
        while ((next = shadowOf((android.app.Application) context()).getNextStartedActivity()) != null) {
            // An intent without a component, such as a calendar insert, is taken off the queue and
            // dropped without a launch.
            if (next.getComponent() == null) continue;
            last = launch(next);
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    public void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            settle();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Activity top() {
        // Finds the newest activity that is neither finishing nor destroyed. If every one has
        // finished it returns the newest anyway, and null only before any launch.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    public static Intent nextStarted() {
        // Peeks without consuming, so a later follow() still launches it.
        return shadowOf((android.app.Application) context()).peekNextStartedActivity();
    }

    /** The root view the user sees: the latest showing dialog, else the top activity's window. */
    public View screen() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. Once it is dismissed, an older dialog still showing
        // is passed over for the activity.
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    public static <T extends View> T view(View root, int id) {
        T v = root.findViewById(id);
        // An absent view fails at once, and the message gives the id as its number.
        if (v == null) throw new AssertionError("no view " + id);
        return v;
    }

    public <T extends View> T view(int id) {
        return view(screen(), id);
    }

    public void type(int id, String text) {
        EditText e = view(id);
        // No settle here: anything the text change posts waits for the next settle().
        e.setText(text);
    }

    public void click(int id) {
        view(id).performClick();
        settle();
    }

    /** Every text shown by a visible view under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field yields its hint instead, so blank inputs still appear in the list.
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (((TextView) v).getHint() != null) out.add(((TextView) v).getHint().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first, children in index order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public String shown() {
        return String.join("\n", texts(screen()));
    }

    public static Fragment fragment(Activity a, Class<? extends Fragment> type) {
        // Only top-level fragments of the support manager are searched, not child fragments. The
        // cast needs a FragmentActivity.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    public void screenshot(String path) throws Exception {
        View root = screen();
        // A view not yet laid out has width or height 0, and createBitmap refuses 0, hence the 1
        // by 1 minimum.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        server.stop();
    }

    /** Starts the activity the top one asked a result of, as the system would, and hands its result back. */
    public Activity followForResult() {
        Activity caller = top();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        // Takes the same intent off the application's queue so a later follow() does not launch it
        // a second time.
        shadowOf((android.app.Application) context()).getNextStartedActivity();
        Activity callee = launch(r.intent);
        // The callee's result is read as soon as its launch settles, so it must have set the
        // result by then.
        shadowOf(caller).receiveResult(r.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
        return caller;
    }

    /** Once the screens above it have finished, brings the activity now on top back to the front as
     *  Android would (its onStop, onStart and onResume run), and returns it. */
    public Activity resume() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                // Runs the full stop-and-restart cycle even when that activity is already resumed.
                c.pause().stop().restart().start().resume();
                settle();
                return c.get();
            }
        }
        return null;
    }

    /** As Android does when activities have finished: hands each one's result to the activity under it
     *  if that one started it for a result, destroys it, and resumes the activity now on top; returns it. */
    public Activity back() {
        // Index 0 is never destroyed here. Destroyed controllers stay in the list and are skipped.
        for (int i = started.size() - 1; i > 0; i--) {
            Activity done = started.get(i).get();
            if (!done.isFinishing() || done.isDestroyed()) continue;
            for (int j = i - 1; j >= 0; j--) {
                Activity under = started.get(j).get();
                // Only the nearest live activity below is tried. It gets the result only if its
                // next pending for-result intent matches the finished one's.
                if (under.isFinishing()) continue;
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(under).getNextStartedActivityForResult();
                if (r != null && r.intent.filterEquals(done.getIntent())) {
                    shadowOf(under).receiveResult(r.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                break;
            }
            started.get(i).pause().stop().destroy();
            settle();
            // After each destroy the scan starts again from the newest, since settling may have
            // finished more activities.
            i = started.size();
        }
        for (ActivityController<? extends Activity> c : started) {
            // The activity now on top runs onPause and onResume again.
            if (c.get() == top()) c.pause().resume();
        }
        settle();
        return top();
    }
}
