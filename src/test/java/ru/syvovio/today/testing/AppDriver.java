/*
 * Runs the app under Robolectric from a steps file, playing the system's and the user's parts.
 * run() creates the manifest's content providers, starts the launcher (or -Dactivity) activity,
 * then takes each step line, acts on it, lets the clock run and prints the visible view tree. The
 * field stack mirrors the system's back stack: start() pushes onto it or reuses an entry by launch
 * mode, and settle() pops finishing activities and starts what the app asked for. When the app
 * calls System.exit, settle() empties the stack and sets processEnded, so the next start() runs
 * Application.onCreate again. The security manager that turns exits into ProcessExit is installed
 * before the first activity and removed in allowExit().
 */
package ru.syvovio.today.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The start command: runs the app as Android would (its manifest's launcher activity, with the real Application),
 * against stubs/server (started by {@link Backend}), then the steps of -Dsteps=FILE, printing the screen after each.
 * It plays the host's part only: the system's activity stack, touches and keys, links, push messages, time.
 * Run by: mvn -B test -Dtest=AppDriver -Dsteps=stubs/steps/example.steps (see README.md, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi", shadows = {AppDriver.PlayServices.class, AppDriver.AudioClock.class})
public class AppDriver {
    /** -Dplay=true: the device has Google Play services (the app's update check runs only then). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Boolean.getBoolean reads the "play" system property on every call and is true only
            // for the text "true" in any case, so an absent or other value reports
            // SERVICE_MISSING.
            return Boolean.getBoolean("play") ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
        }
    }

    /** The device's audio output: a track plays what was written to it as the clock moves, not all at once. */
    @Implements(AudioTrack.class)
    public static class AudioClock extends ShadowAudioTrack {
        /**
         * The AudioTrack behind this shadow, read for its play state, sample rate, buffer size and
         * frame format.
         */
        @RealObject private AudioTrack track;
        /**
         * played is the count of frames heard so far, never above written(); at is the
         * elapsedRealtime in ms when played was last brought up to date.
         */
        private long played, at;

        @Implementation
        protected int getPlaybackHeadPosition() {
            // Frames advance by elapsed ms times sample rate over 1000, and only while playing: at
            // 48000 Hz, 20 ms adds 960 frames.
            long now = SystemClock.elapsedRealtime();
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) played += (now - at) * track.getSampleRate() / 1000;
            // at moves on even when paused or stopped, so time spent not playing is never counted
            // later.
            at = now;
            // The cap keeps the head from passing what was written: with 6000 written and 7000
            // earned by the clock, 6000 is returned and kept.
            return (int) (played = Math.min(played, written()));
        }

        /** The frames written to the track so far. */
        private long written() {
            // The base shadow's head position is taken as the written count; the mask reads its
            // int as unsigned, so a count past Integer.MAX_VALUE stays positive.
            return super.getPlaybackHeadPosition() & 0xffffffffL;
        }

        /** The track takes no more than its buffer holds beyond what has played, as a device's does. */
        @Implementation
        protected int native_write_native_bytes(java.nio.ByteBuffer data, int position, int size, int format, boolean blocking) {
            // Free space in frames is the buffer size less frames written but not yet played:
            // buffer 4800, written 6000, played 2000 leaves 800. Calling getPlaybackHeadPosition
            // here also brings played up to date first.
            long free = track.getBufferSizeInFrames() - (written() - getPlaybackHeadPosition());
            // size is in bytes, so free frames are turned into bytes by the frame size (800 frames
            // of 4 bytes is 3200) and a negative free space is clamped to 0, making the write
            // accept nothing.
            return super.native_write_native_bytes(data, position, (int) Math.min(size, Math.max(0, free) * track.getFormat().getFrameSizeInBytes()), format, blocking);
        }

        @Implementation
        protected void play() {
            super.play();
            // The clock starts at play, so time before it is not counted as played.
            at = SystemClock.elapsedRealtime();
        }

        @Implementation
        protected void flush() {
            super.flush();
            // After a flush the count of played frames starts again from zero; it is still capped
            // by written().
            played = 0;
        }
    }

    /** Thrown where the app ends its process (Runtime.exit): the driver plays the system's part and starts it again. */
    static class ProcessExit extends SecurityException {
    }

    // Index 0 is the bottom of the back stack and the last element the foreground activity; every
    // removal runs pause, stop and destroy in that order.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private Intent google; // the Google sign-in activity the app asked for a result, until `google EMAIL` answers it
    // The activity that was on top when sign-in was asked for; google() delivers the result to it.
    private Activity googleCaller;
    // Set when the app's process has ended; start() clears it and runs Application.onCreate again
    // before launching anything.
    private boolean processEnded;

    @Test
    public void run() throws Exception {
        // The Application that Robolectric built from the manifest; the package manager and
        // notification lookups below go through it.
        app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p); // the manifest's, as Android creates them
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity"); // the system's share sheet
        // The chooser gets an ACTION_CHOOSER filter in the DEFAULT category, so package manager
        // queries for a chooser intent find an activity to hand it to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        android.content.IntentFilter share = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, share);
        // A relative path is taken from the working directory.
        File steps = new File(System.getProperty("steps", "stubs/steps/example.steps"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An explicit class from -Dactivity replaces the launcher; it need not be in the manifest,
        // and start() then treats it as a standard activity.
        if (System.getProperty("activity") != null) launch = new Intent().setClassName(app, System.getProperty("activity"));
        if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
        ShadowChoreographer.setPaused(true); // animations run as the clock moves, as on a device
        // Installed before any activity starts, so a System.exit from app code throws ProcessExit
        // instead of ending the test JVM; the permission checks accept everything, so only exit is
        // refused.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkPermission(java.security.Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new ProcessExit(); }
        });
        // NEW_TASK as a launcher sends it; start() acts only on CLEAR_TASK, CLEAR_TOP and
        // SINGLE_TOP.
        start(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The first screen gets 1500 ms to settle, each step after it 1000 ms unless it is a timed
        // wait.
        settle(1500);
        print("start");
        // Blank lines and lines starting with # are skipped; the first word names the step and the
        // rest, spaces kept, is its argument: "tap Sign in#2" gives tap and "Sign in#2".
        for (String line : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "tap": touch(find(arg)); break;
                case "click": clickable(find(arg)).performClick(); break;
                case "press": press(find(arg)); break;
                case "type": type(arg); break;
                case "back": {  // the key goes to a dialog's window when one is showing
                    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    // With no dialog showing, top() throws if no activity is open.
                    if (dialog != null && dialog.isShowing()) dialog.onBackPressed(); else top().onBackPressed();
                    break;
                }
                case "swipe": swipe(arg); break;
                // A link as a browser sends it; start() resolves it only among the app's own
                // activities and otherwise prints it as outside the app.
                case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
                // Each push builds a new service instance and hands it a message whose data comes
                // from pairs(arg).
                case "push": messagingService().onMessageReceived(new RemoteMessage.Builder("app@gcm.googleapis.com").setData(pairs(arg)).build()); break;
                case "token": messagingService().onNewToken(arg); break;
                case "notification": notification(arg); break;
                // "fail PART STATUS" needs both words; STATUS 0 clears the failure for PART.
                case "fail": Backend.fail(arg.split(" ")[0], Integer.parseInt(arg.split(" ")[1])); break;
                case "network": network(app, arg.equals("on")); break;
                case "web": web(arg); break;
                case "google": google(arg); break;
                // wait does nothing itself; its number only sets how long settle runs below.
                case "wait": break;
                case "shot": shot(arg); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            // "wait 3000" settles for 3000 ms (60 slices of 50); a bare wait and every other step
            // get 1000 ms.
            settle(w[0].equals("wait") && !arg.isEmpty() ? Long.parseLong(arg) : 1000);
            print(line);
        }
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
    }

    @After
    public void allowExit() {
        // Runs after run() even when it throws, so the JVM can exit normally once the test is
        // over.
        System.setSecurityManager(null);
    }

    // ---- the system's part: activities, time, the network ----

    /** The device's network comes back (each registered callback hears it) or goes away. */
    public static void network(Context app, boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State state = on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED;
        // The active network becomes a Wi-Fi NetworkInfo in the CONNECTED or DISCONNECTED state,
        // which is what getActiveNetworkInfo callers see.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(on ? android.net.NetworkInfo.DetailedState.CONNECTED
                : android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, on, state));
        // Each callback registered with the shadow gets onAvailable or onLost for the same
        // Network, id 1.
        for (android.net.ConnectivityManager.NetworkCallback c : shadowOf(cm).getNetworkCallbacks())
            if (on) c.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1)); else c.onLost(org.robolectric.shadows.ShadowNetwork.newInstance(1));
    }

    private void start(Intent intent) throws Exception {
        // An explicit component skips resolution; otherwise the intent is resolved only within the
        // app's own package.
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        // An intent nothing in the app handles is printed and dropped; no activity changes.
        if (intent.getComponent() == null && info == null) { System.out.println("-> outside the app: " + intent); return; }
        ComponentName name = intent.getComponent() != null ? intent.getComponent() : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        // Google's sign-in activity is not started: the intent and the current top are kept until
        // the google step answers, and a second request replaces the first.
        if (name.getClassName().startsWith("com.google.android.gms.auth.api.signin.")) { // Google's sign-in: answered by `google EMAIL`
            google = intent;
            googleCaller = top();
            System.out.println("-> Google sign-in (answer with: google EMAIL)");
            return;
        }
        if (processEnded) { // a new process: the manifest's Application starts again, with what was saved
            processEnded = false;
            app.onCreate();
            System.out.println("-> the app's process starts");
        }
        // LAUNCH_MULTIPLE stays when the activity has no manifest entry, so each start creates a
        // new instance.
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(name, 0).launchMode;
        } catch (Exception e) {
            // not in the manifest (-Dactivity): a standard activity
        }
        // CLEAR_TASK destroys the whole stack first, so the new activity starts alone.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
        // single reuses a matching instance anywhere in the stack (singleTask, singleInstance or
        // CLEAR_TOP); singleTop reuses only one already on top.
        boolean single = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // The search runs from the top down and the first eligible match wins: with [Main, Detail,
        // Settings] and Main singleTask, Detail and Settings are destroyed and Main gets the
        // intent.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().getComponentName().equals(name) || !(single || singleTop && i == stack.size() - 1)) continue;
            boolean stopped = i < stack.size() - 1; // below the top: brought to the front again
            while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
            // A stopped activity is restarted before onNewIntent and resumed after it, the order
            // Android uses; one already on top only gets onNewIntent.
            if (stopped) stack.get(i).restart();
            stack.get(i).newIntent(intent);
            if (stopped) stack.get(i).resume();
            System.out.println("-> " + name.getShortClassName() + " (new intent)");
            return;
        }
        // The old top is paused and stopped but stays on the stack, so back or finishing can bring
        // it back.
        if (!stack.isEmpty()) top(stack).pause().stop();
        Class<? extends Activity> type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        // The intent is given the resolved component, and setup runs the activity through create,
        // start, resume and becoming visible.
        stack.add(Robolectric.buildActivity(type, intent.setComponent(name)).setup());
        System.out.println("-> " + name.getShortClassName());
    }

    /** Runs the main looper in step with the clock for ms, letting background threads work; starts what the app started,
     *  turns the screen to the orientation the top activity asks for and restarts a process the app ended. */
    private void settle(long ms) throws Exception {
        // The clock runs in 50 ms slices, rounded up: 1000 ms is 20 slices, 120 ms is 3.
        for (long t = 0; t < ms; t += 50) {
            try {
                // Advances the main looper's clock by 50 ms and runs every main-thread task due by
                // then, including paused choreographer frames.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Real time passes as well, so background threads can finish work and post back to
                // the main thread.
                Thread.sleep(50);
                // Each shown window is walked so scrolls in progress move on with the clock.
                for (View root : windows()) frame(root);
                // Activities the app started are taken one at a time until none are left, each
                // through start() with its flags and launch mode.
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) start(next);
            } catch (Throwable e) {
                // ProcessExit may arrive wrapped in other exceptions, so the cause chain is
                // searched; any other failure is thrown on and ends the run.
                Throwable c = e;
                while (c != null && !(c instanceof ProcessExit)) c = c.getCause();
                if (c == null) throw e;
                System.out.println("-> the app's process has ended");
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                // A showing dialog is dismissed so its window no longer counts among the shown
                // windows.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
                // Activities are destroyed without a new onCreate; the next start(), from a link,
                // notification or push, restarts the process.
                processEnded = true;
                // The rest of the slice is skipped since the stack is empty; the remaining slices
                // still run the clock.
                continue;
            }
            // Only the top activity's requested orientation can turn the screen.
            if (!stack.isEmpty()) rotate(top(stack));
            // Only the top is checked, so when several activities finish at once they are popped
            // one per slice.
            if (!stack.isEmpty() && top().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (stack.isEmpty()) System.out.println("-> the app has closed");
                else top(stack).restart().resume();
            }
        }
    }

    /** The device draws a frame: a scroll in progress (a pager settling on its page) moves on as its view is drawn. */
    public static void frame(View v) {
        // Invisible views and everything under them are skipped; computeScroll runs on a parent
        // before its children.
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** The device turns to the orientation the activity requests: the configuration and the screen change, and it is told. */
    private void rotate(ActivityController<? extends Activity> c) throws Exception {
        // asked is the activity's requested orientation, now the current configuration's
        // orientation.
        int asked = c.get().getRequestedOrientation(), now = app.getResources().getConfiguration().orientation;
        boolean land = ActivityInfo.isFixedOrientationLandscape(asked), port = ActivityInfo.isFixedOrientationPortrait(asked);
        // Only a fixed landscape or portrait request that differs from the current one turns the
        // screen; unspecified or sensor requests change nothing.
        if (!(land && now != Configuration.ORIENTATION_LANDSCAPE || port && now != Configuration.ORIENTATION_PORTRAIT)) return;
        // "+land" and "+port" add to the current qualifiers, so size and density stay as
        // configured.
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        // The controller gives the new configuration to the activity.
        c.configurationChange();
        // Each window's root is told it was resized, so it lays out again for the turned screen.
        for (View root : windows()) if (root.getViewRootImpl() != null) ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callDispatchResized();
        System.out.println("-> the screen turns to " + (land ? "landscape" : "portrait"));
    }

    private Activity top() {
        // A step that needs an activity fails with this message when the stack is empty.
        if (stack.isEmpty()) throw new IllegalStateException("no activity is open");
        return top(stack).get();
    }

    // The last element of the list; it throws on an empty list.
    private static <T> T top(List<T> list) {
        return list.get(list.size() - 1);
    }

    // ---- the user's part: finding views, touches, keys ----

    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal's private mViews holds the root view of every window added to the
        // window manager; it is read by reflection since the class has no public accessor.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        // Only shown roots are kept, in the list's order; callers take the last as the front
        // window, such as a dialog over its activity.
        for (View v : (List<View>) views.get(instance)) if (v.isShown()) out.add(v);
        return out;
    }

    /** "@id" or a text (or content description), exact or else contained; "#n" at the end takes the n-th match. */
    private View find(String target) throws Exception {
        // "OK#2" gives nth 2 and target "OK"; text before the # keeps any trailing space, so "Item
        // #3" searches for "Item ".
        int nth = 1;
        if (target.matches(".*#\\d+")) {
            nth = Integer.parseInt(target.substring(target.lastIndexOf('#') + 1));
            target = target.substring(0, target.lastIndexOf('#'));
        }
        // Two passes: exact matches first, and only when there are fewer than nth of them, a
        // case-insensitive contains search over all views.
        for (boolean exact : new boolean[]{true, false}) {
            List<View> hits = new ArrayList<>();
            List<View> roots = windows();
            // Windows are searched front first, so a dialog's views are matched before the
            // activity's behind it.
            for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), target, exact, hits);
            if (hits.size() >= nth) return hits.get(nth - 1);
        }
        throw new IllegalArgumentException("nothing on screen matches " + target);
    }

    // Adds matching views in pre-order: a parent before its children, children in index order.
    private void collect(View v, String target, boolean exact, List<View> hits) {
        // A view that is not visible or lies wholly off screen is skipped along with its subtree.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        // An "@" target is compared with "@" plus the view's resource entry name; any other target
        // with its text or content description.
        String label = target.startsWith("@") ? "@" + id(v) : text(v);
        if (label != null && (exact ? label.equals(target) : label.toLowerCase().contains(target.toLowerCase()))) hits.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), target, exact, hits);
    }

    // Walks from the view up through its parents to the first clickable one, itself included; with
    // none it returns the view itself.
    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p.isClickable()) return p;
        return v;
    }

    // A down and an up at the view's centre; drag sends no moves when the points are equal.
    private void touch(View v) {
        int[] at = center(v);
        drag(v.getRootView(), at[0], at[1], at[0], at[1]);
    }

    // The centre in window coordinates, the space the root view's touch events use.
    private static int[] center(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return new int[]{xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2};
    }

    // Events go to the root view in window coordinates, all sharing the down time so they form one
    // gesture.
    private void drag(View root, int x0, int y0, int x1, int y1) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves, each after 10 ms on the clock: dragging from y 500 to 200 moves 30 px per
        // step over 100 ms.
        for (int i = 1; i <= 10 && (x0 != x1 || y0 != y1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** "press target": a finger held on the view past the long-press time. */
    private void press(View v) {
        int[] at = center(v);
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The clock runs 100 ms past the long-press timeout, so the long-press callback fires
        // before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** "swipe up|down|left|right [target]": a finger drag across the target (else the screen); up moves content up. */
    private void swipe(String arg) throws Exception {
        String[] w = arg.split("\\s+", 2);
        // With no target the whole front window is swiped.
        View v = w.length > 1 ? find(w[1]) : top(windows());
        int[] c = center(v);
        // The drag spans four fifths of the view: a view 1000 px tall gives dy 400, so up drags
        // from 400 px below its centre to 400 px above.
        int dx = v.getWidth() * 2 / 5, dy = v.getHeight() * 2 / 5;
        switch (w[0]) {
            case "up": drag(v.getRootView(), c[0], c[1] + dy, c[0], c[1] - dy); break;
            case "down": drag(v.getRootView(), c[0], c[1] - dy, c[0], c[1] + dy); break;
            case "left": drag(v.getRootView(), c[0] + dx, c[1], c[0] - dx, c[1]); break;
            case "right": drag(v.getRootView(), c[0] - dx, c[1], c[0] + dx, c[1]); break;
            default: throw new IllegalArgumentException("swipe up|down|left|right [target]");
        }
    }

    /** "type [@id] text": into the field (else the focused or first field), as a keyboard would. */
    private void type(String arg) throws Exception {
        View field = arg.startsWith("@") ? find(arg.split("\\s+", 2)[0]) : top().getCurrentFocus();
        // When that is not an EditText, the first shown EditText of the front window takes the
        // text.
        if (!(field instanceof EditText)) field = first(top(windows()), EditText.class);
        // The text is what follows the id, or the whole argument without one; a bare "@id" sets
        // empty text, clearing the field.
        String text = arg.startsWith("@") ? (arg.contains(" ") ? arg.split("\\s+", 2)[1] : "") : arg;
        // Focus comes first so the field's focus listeners run as with a keyboard; the cursor is
        // then put after the text.
        field.requestFocus();
        ((EditText) field).setText(text);
        ((EditText) field).setSelection(text.length());
    }

    /** "web [URL]": the WebView engine's part: the shown page goes to URL (a form the user sends), else loads what the app
     *  asked; a redirect is a navigation offered to the app's WebViewClient, a page that loads ends with onPageFinished. */
    private void web(String url) throws Exception {
        // The first WebView found depth-first in the top activity's window, shown or not.
        WebView view = (WebView) any(top().getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // With a URL, last holds the page loaded now, so the loop runs only if this navigation
        // loads something new; without one, last is null and the loop starts from what the app
        // loaded.
        String last = url.isEmpty() ? null : shadowOf(view).getLastLoadedUrl();
        // The app's client may take the navigation over; returning true means nothing loads here.
        if (!url.isEmpty() && !client.shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
        // Follows at most 10 hops and stops once no new URL has been loaded since the previous
        // hop.
        for (int i = 0; i < 10 && (url = shadowOf(view).getLastLoadedUrl()) != null && !url.equals(last); i++) {
            last = url;
            // A real request through the JVM's HTTP stack; with redirects not followed,
            // getHeaderField sends it and exposes the Location header.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            String next = c.getHeaderField("Location");
            c.disconnect();
            System.out.println("-> web " + url + (next != null ? " -> " + next : ""));
            if (next == null) client.onPageFinished(view, url);
            else if (!client.shouldOverrideUrlLoading(view, URI.create(url).resolve(next).toString())) view.loadUrl(URI.create(url).resolve(next).toString());
        }
    }

    /** "google EMAIL": Google's sign-in activity returns RESULT_OK to the app's request with that account and an id token made
     *  from EMAIL, as GoogleSignIn.getSignedInAccountFromIntent reads it. */
    private void google(String email) {
        // Only a request held by start() can be answered.
        if (google == null) throw new IllegalStateException("the app has not asked Google to sign in");
        // The id token is a header and a payload, each base64url-encoded without padding, joined
        // by dots with an empty third part.
        String idToken = Base64.getUrlEncoder().withoutPadding().encodeToString(("{\"alg\":\"none\"}").getBytes(StandardCharsets.UTF_8)) + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(("{\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
        GoogleSignInAccount account = GoogleSignInAccount.zaa(Integer.toString(Math.abs(email.hashCode())), idToken, email, email.replaceAll("@.*", ""),
                null, null, null, Long.MAX_VALUE / 1000, email, new HashSet<>());
        // The result carries a success status and the account under the extra keys the sign-in
        // result is read from.
        Intent result = new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account);
        // The result goes to the activity that asked, paired with its original request intent.
        shadowOf(googleCaller).receiveResult(google, Activity.RESULT_OK, result);
        // Cleared, so a second google step without a new request throws.
        google = null;
    }

    // Returns the first view of the type in depth-first order, shown or not, or null when there is
    // none.
    private static View any(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = any(((ViewGroup) v).getChildAt(i), type);
            if (hit != null) return hit;
        }
        return null;
    }

    // Like any(), but only a shown view counts, so hidden fields are passed over.
    private static View first(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = first(((ViewGroup) v).getChildAt(i), type);
            if (hit != null) return hit;
        }
        return null;
    }

    // ---- push: the messaging service the manifest names, as the push library hands it a message ----

    private com.google.firebase.messaging.FirebaseMessagingService messagingService() throws Exception {
        // The service is found by the messaging action within the app's package, as the manifest
        // declares it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no com.google.firebase.MESSAGING_EVENT service");
        // The first service found is used when more than one declares the action.
        Class<?> type = Class.forName(found.get(0).serviceInfo.name);
        // A new instance is created, with onCreate run, on every push or token step; it is not
        // destroyed.
        return (com.google.firebase.messaging.FirebaseMessagingService) Robolectric.buildService(type.asSubclass(android.app.Service.class)).create().get();
    }

    private static Map<String, String> pairs(String arg) {
        Map<String, String> map = new HashMap<>();
        // The split happens only at whitespace followed by a word and '=', so values keep their
        // spaces: "title=Hello there kind=news" gives title "Hello there" and kind "news". Pieces
        // with no '=' are dropped and a repeated key keeps its last value.
        for (String kv : arg.split("\\s+(?=\\w+=)")) if (kv.contains("=")) map.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return map;
    }

    /** "notification [n]": taps the n-th (else the latest) posted notification, sending its content intent. */
    private void notification(String arg) throws Exception {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // n counts from 1 in the list's order; with no argument the last one posted is taken, and
        // a number out of range throws.
        Notification n = all.get(arg.isEmpty() ? all.size() - 1 : Integer.parseInt(arg) - 1);
        // Sending the content intent starts what it names; settle() then picks up a started
        // activity through getNextStartedActivity.
        n.contentIntent.send();
    }

    // ---- output: the screen as text and as PNG ----

    private void print(String step) throws Exception {
        // The header names the step and, when an activity is open, the top activity's class.
        StringBuilder out = new StringBuilder("\n== " + step + (stack.isEmpty() ? "" : "  [" + top().getClass().getSimpleName() + "]") + "\n");
        // Windows are printed in the same order windows() returns them.
        for (View root : windows()) dump(root, 0, out);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Each posted notification is listed by its title and text extras.
        for (Notification n : posted) out.append("  notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        System.out.print(out);
    }

    private void dump(View v, int depth, StringBuilder out) {
        // Hidden, zero-sized or wholly off-screen views are skipped together with their subtrees.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(new Rect())) return;
        String id = id(v), text = text(v);
        // Views with neither id nor text are not printed but their children are, at the same
        // depth, so indentation follows printed ancestors only.
        boolean shown = id != null || text != null;
        if (shown) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(v.getClass().getSimpleName());
            if (id != null) out.append(" @").append(id);
            // Newlines are escaped so each view stays on one output line.
            if (text != null) out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (v instanceof EditText && ((EditText) v).getHint() != null) out.append(" hint=\"").append(((EditText) v).getHint()).append('"');
            if (v instanceof Checkable) out.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
            if (v.isSelected()) out.append(" [selected]");
            if (!v.isEnabled()) out.append(" [disabled]");
            out.append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), shown ? depth + 1 : depth, out);
    }

    private static String id(View v) {
        try {
            // Only positive ids are looked up; an id with no resource entry throws a
            // RuntimeException, which gives null.
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(View v) {
        // A TextView's own text wins when it is non-empty; otherwise the content description is
        // used.
        CharSequence t = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : v.getContentDescription();
        // Empty text gives null, so such a view has no label for find() or dump().
        return t == null || t.length() == 0 ? null : t.toString().trim();
    }

    private void shot(String name) throws Exception {
        // The front window only, drawn at its own size.
        View root = top(windows());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Saved as target/steps/NAME.png, or screen.png with no name; a file of the same name is
        // overwritten.
        File file = new File("target/steps", (name.isEmpty() ? "screen" : name) + ".png");
        // The directory is created on first use.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("screenshot: " + file);
    }
}
