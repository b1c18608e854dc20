/*
 * Runs the app from its launcher entry as a user would and prints what happens instead of
 * asserting anything. It resolves the launcher activity from the manifest and starts it, then
 * prints every non-empty text on the screen and in any dialog. It taps the button chosen by the
 * tap property, then reports the next activity, whether the gate finished, and the stored consent
 * flag. Finally it sets up the started activity too, so the game's own start-up code runs.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import org.robolectric.shadows.ShadowAlertDialog;

import n2.a_2;

/**
 * The start: plays the launcher and the user. Run with mvn -q test -Dtest=Launch -Dtap=agree|decline.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution to this app's own launcher entry, not one from another
        // installed package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("launcher opens " + info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> gate = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(gate, launcher).setup().get();

        System.out.println("screen:");
        print(activity.getWindow().getDecorView(), "  ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog (" + dialog.getWindow().getAttributes().width + " px wide):");
            print(dialog.getWindow().getDecorView(), "  ");
            // Any value other than "decline" taps the agree button, and agree is the default when
            // the property is unset.
            String tap = System.getProperty("tap", "agree");
            System.out.println("tap " + tap);
            dialog.findViewById(tap.equals("decline") ? a_2.b_2.b : a_2.b_2.a).performClick();
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("gate finished: " + activity.isFinishing());
        System.out.println("stored privacy: " + app.getSharedPreferences(FirstActivity.FILE_NAME, Context.MODE_PRIVATE).getString("privacy", null));
        if (next != null) {
            // Creating the started activity runs its onCreate; for AppActivity that calls
            // SDKHelper.init.
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
    }

    /**
     * Walks the view tree depth first with the same indent at every depth, so the output is a flat
     * list of texts in layout order.
     */
    private static void print(View view, String indent) {
        // A TextView is treated as a leaf, and one with no text prints nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
