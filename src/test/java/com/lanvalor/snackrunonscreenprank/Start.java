/*
 * Smoke run that resolves the launcher activity from the merged manifest, the way a home screen
 * would, and prints the text it shows. The only assertion is that a MAIN/LAUNCHER entry exists.
 * Otherwise the run fails only if starting the activity throws.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** The start run: opens the launcher activity as Android would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for this package's MAIN/LAUNCHER entry. The result is null when
        // the manifest declares none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // Passing the launch intent means the activity sees the same action and categories as it
        // would at a real launch.
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", showing:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the view tree depth first and prints only TextViews and their subclasses, such as
     * Button and EditText. The indent is passed through unchanged, so the output is a flat list in
     * drawing order.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            // For example, a Button reading Start prints as: Button "Start".
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
