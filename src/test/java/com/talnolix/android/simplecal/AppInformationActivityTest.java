/*
 * Robolectric tests of the app information screen. Settings rows are written straight into
 * TB_SET_BSC before each activity is set up, because the screen reads them while starting. One
 * test covers the title, the stored toolbar and status bar colours, the Dark override and the home
 * arrow. The other covers how the bottom banner's height depends on install date and on the
 * purchase flag in shared preferences.
 */
package com.talnolix.android.simplecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInformationActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void setKey(String key, String value) {
        // UPDATE only changes an existing row, so a key that is missing from the table is left
        // unset.
        new DBHelper(app).getWritableDatabase().execSQL(
                "UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = ?", new Object[]{value, key});
    }

    private void assertColours(AppInformationActivity activity, String toolbarColor, String statusBarColor) {
        Toolbar toolbar = activity.findViewById(R.id.app_toolbar);
        assertEquals(app.getString(R.string.activity_app_information), toolbar.getTitle().toString());
        // The cast assumes the screen set a plain colour background on the toolbar.
        assertEquals(Color.parseColor(toolbarColor), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.parseColor(statusBarColor), activity.getWindow().getStatusBarColor());
    }

    private int bannerHeight() {
        // A fresh activity on each call, so the current database and preferences are read.
        AppInformationActivity activity = Robolectric.setupActivity(AppInformationActivity.class);
        return activity.findViewById(R.id.xml_bottom_ad).getLayoutParams().height;
    }

    @Test
    public void opensTitledInTheStoredThemeAndTheHomeArrowFinishes() {
        setKey("COLOR1", "#419644");
        setKey("COLOR2", "#37803A");
        AppInformationActivity activity = Robolectric.setupActivity(AppInformationActivity.class);
        assertColours(activity, "#419644", "#37803A");

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // COLOR1 and COLOR2 still hold the green pair here, yet Dark must replace both with
        // #22262B.
        setKey("COLOR0", "Dark");
        assertColours(Robolectric.setupActivity(AppInformationActivity.class), "#22262B", "#22262B");
    }

    @Test
    public void bannerLoadsOnlyFromTheSecondDayAfterInstallWithoutPurchase() {
        // With the install date as the new database holds it, the banner height is 0.
        assertEquals(0, bannerHeight());

        // Moves the install date back two days by applying getBeforeDT twice. The banner then
        // takes WRAP_CONTENT height.
        setKey("INSTALL_DATE", Common.getBeforeDT(Common.getBeforeDT(Common.getCurrentDT())));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight());

        // commit writes synchronously, so the next activity already sees the purchase flag.
        app.getSharedPreferences("SimpleCal_prefs", Context.MODE_PRIVATE).edit().putString("inappPurchaseYN", "Y").commit();
        assertEquals(0, bannerHeight());
    }
}
