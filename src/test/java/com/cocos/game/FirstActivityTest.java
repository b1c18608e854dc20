/*
 * Drives FirstActivity under Robolectric as the first screen a user sees. On a first launch it
 * shows the privacy dialog, and the tests tap its agree or decline button and check what is stored
 * and what starts next. A stored "privacy" value of "1" in the FILE_NAME preferences skips the
 * dialog on later launches. The same activity also serves as a small typed preference store and an
 * asset reader, so two tests check those parts alone.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import n2.a_2;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the consent flag straight from the preferences; null means nothing was ever stored.
     */
    private String storedPrivacy() {
        return context.getSharedPreferences(FirstActivity.FILE_NAME, Context.MODE_PRIVATE).getString("privacy", null);
    }

    @Test
    public void firstLaunchShowsAnUncancellableDialogWithBothLinks() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog width is 90% of the display width, cut to an int; a 1080 px display gives
        // 972.
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals((int) (displayWidth * 0.9), dialog.getWindow().getAttributes().width);
        assertEquals("《隐私政策》", ((TextView) dialog.findViewById(a_2.b_2.h)).getText().toString());
        assertEquals("《用户协议》", ((TextView) dialog.findViewById(a_2.b_2.g)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(a_2.b_2.a)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(a_2.b_2.b)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeStoresTheFlagAndStartsTheGame() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Id a is the agree button; clicking it must close the dialog, store "1", start
        // AppActivity and finish the gate.
        dialog.findViewById(a_2.b_2.a).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", storedPrivacy());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineStoresNothingAndCloses() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.findViewById(a_2.b_2.b).performClick();

        assertFalse(dialog.isShowing());
        assertNull(storedPrivacy());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToTheGame() {
        // commit writes synchronously, so the flag is in place before the activity's onCreate
        // reads it.
        context.getSharedPreferences(FirstActivity.FILE_NAME, Context.MODE_PRIVATE).edit().putString("privacy", "1").commit();

        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferenceStoreRoundTripsEachTypeByTheDefaultsType() {
        // Built without setup, so onCreate never runs and no dialog appears; the instance is used
        // only as a preference store.
        FirstActivity store = Robolectric.buildActivity(FirstActivity.class).get();
        store.put(context, "b", true);
        store.put(context, "f", 1.5f);
        store.put(context, "i", 7);
        store.put(context, "l", 8L);
        store.put(context, "s", "x");

        assertEquals(true, store.get(context, "b", false));
        assertEquals(1.5f, store.get(context, "f", 0f));
        assertEquals(7, store.get(context, "i", 0));
        assertEquals(8L, store.get(context, "l", 0L));
        assertEquals("x", store.get(context, "s", ""));
        assertEquals("d", store.get(context, "missing", "d"));
        // The default's type picks how the key is read, and a Double default gives null here
        // rather than either the stored 7 or the default.
        assertNull(store.get(context, "i", 0.0d));
        assertEquals(5, store.getAll(context).size());
        assertTrue(store.contains(context, "s"));
        assertFalse(store.isKeep(context, "s", "x"));

        store.remove(context, "s");
        assertFalse(store.contains(context, "s"));
        store.clear(context);
        assertTrue(store.getAll(context).isEmpty());
    }

    @Test
    public void assetsAreReadWithLinesJoinedAndMissingOnesGiveNull() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

        String text = activity.initAssets("privacy.txt");

        assertTrue(text.startsWith("个人信息隐私本游戏"));
        assertFalse(text.contains("\n"));
        assertNull(activity.initAssets("missing.txt"));
        // Lines are joined with nothing between them, so "a\nb\n" gives "ab" and the trailing
        // newline adds nothing.
        assertEquals("ab", FirstActivity.getString(new ByteArrayInputStream("a\nb\n".getBytes(StandardCharsets.UTF_8))));
    }
}
