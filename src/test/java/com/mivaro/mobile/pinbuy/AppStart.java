/*
 * Only reports what it sees: the single test asserts nothing and passes unless building or
 * starting the launcher throws.
 */
package com.mivaro.mobile.pinbuy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the app under Robolectric: the Application class of the manifest, then its launcher activity,
 * and prints which screen shows with its texts. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A MAIN plus LAUNCHER query limited to the app's own package finds the manifest's
        // launcher entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // With no launcher entry there is nothing to build, so the run just prints a note and
        // stops.
        if (found.isEmpty()) {
            System.out.println("The manifest declares no launcher activity yet.");
            return;
        }
        // Points the intent at the first match, so the built activity receives the same explicit
        // intent that a launch would give it.
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Runs posted main-looper tasks, so work the launcher defers, such as starting a following
        // screen, happens before the report.
        ShadowLooper.idleMainLooper();
        Activity shown = activity;
        // Robolectric only records a started activity and does not build it, so the screen that is
        // printed stays the launcher itself.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("Launcher: " + activity.getClass().getName());
        if (next != null && next.getComponent() != null) {
            System.out.println("It starts: " + next.getComponent().getClassName());
        }
        System.out.println("Screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        printTexts(shown.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so any of them with non-empty text is
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent is passed unchanged, so nested texts print flat, in depth-first
                // order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
