/*
 * Host of the README's start command (not a test: nothing runs it but its main). It starts the stub
 * server, points the app at it (vr.server) and runs the app in Robolectric as Android starts it
 * from the launcher entry of the manifest: every activity the app starts is created on top, every
 * one that finishes is taken away, and a permission the app asks for is granted, as by a user who
 * allows it. Where the first start waits for the user (the welcome pages), it taps as the
 * user would and says so. At the end it writes target/app-start.png (Robolectric's native
 * graphics) and prints the texts on screen.
 */
package com.beltero.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The server starts first, so that the application already sees vr.server when it is created. */
    public static void main(String[] args) {
        StubServer server = StubServer.start();
        System.setProperty("vr.server", server.url());
        System.out.println("stub server at " + server.url());
        Result result = new JUnitCore().run(AppStart.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, entry.activityInfo.name);
        launch(launcher);
        runUntilSettled();
        Activity main = top();
        waitForContent();
        File png = new File("target", "app-start.png");
        screenshot(main, png);
        System.out.println("screen of " + main.getClass().getSimpleName() + " written to " + png.getPath());
        System.out.println("texts on screen:");
        printTexts(main.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over it:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start " + type.getSimpleName());
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Android's part: start what the activities start, remove what finishes, answer permission requests. */
    private void runUntilSettled() throws Exception {
        for (int round = 0; round < 200; round++) {
            idle(Duration.ofMillis(100));
            boolean changed = false;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                Intent next;
                while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(c.get().getPackageName())) {
                        launch(next);
                        changed = true;
                    } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                        String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                        shadowOf(app()).grantPermissions(asked);
                        int[] results = new int[asked.length];
                        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                        System.out.println("[user] allows " + String.join(",", asked));
                        c.get().onRequestPermissionsResult(shadowOf(c.get()).getLastRequestedPermission().requestCode, asked, results);
                        changed = true;
                    }
                }
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    System.out.println("finish " + c.get().getClass().getSimpleName());
                    boolean top = i == stack.size() - 1;
                    (top ? c.pause().stop() : c).destroy();
                    stack.remove(i);
                    if (top) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed && actAsUser(top())) {
                changed = true;
            }
            if (!changed && stack.size() == 1 && round > 10) {
                return;
            }
        }
    }

    /** The welcome pages wait for the user: page to the last one and tap its enter button. */
    private boolean actAsUser(Activity activity) {
        if (!activity.getClass().getSimpleName().equals("WelcomeActivity")) {
            return false;
        }
        ViewPager pager = (ViewPager) findByType(activity.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(Duration.ofMillis(100));
        View enter = activity.findViewById(activity.getResources().getIdentifier("btn_enter", "id", activity.getPackageName()));
        System.out.println("[user] pages through the welcome pages and taps enter");
        enter.performClick();
        return true;
    }

    /** Lets the server's answers and pictures arrive. */
    private void waitForContent() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static View findByType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByType(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
