/*
 * Robolectric tests of the start screen, opened through the package's launch intent so that the
 * manifest launcher entry and the application class are also exercised. Before each test, the
 * controller, the input display and the result view are kept. Tests cover equals and its stored
 * rows, refused input, autofit sizing, paste and copy, the history round trip, the theme dialog,
 * the back-press exit sheet across recreation, and the crash handler that restarts the app.
 */
package com.talnolix.android.simplecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AutofitEdittext2 display;
    private TextView result;

    @Before
    public void openFromTheLaunchIntent() {
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume, and the controller is kept
        // for recreate().
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        display = activity.findViewById(R.id.xml_display);
        result = activity.findViewById(R.id.xml_result);
    }

    private void calculate(String expression) {
        display.setText(expression);
        activity.findViewById(R.id.xml_equal).performClick();
    }

    private Cursor query(String sql) {
        return new DBHelper(app).getReadableDatabase().rawQuery(sql, null);
    }

    private String setting(String key) {
        // The key is joined straight into the SQL, and only constant keys are passed here.
        Cursor cursor = query("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = '" + key + "'");
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    private int toolbarColor() {
        Toolbar toolbar = activity.findViewById(R.id.app_toolbar);
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    @Test
    public void launchIntentOpensMainActivityWithTheCrashHandlerInstalled() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof AppApplication);
        // The handler held by AppApplication must be the process default once the app has started.
        assertSame(((AppApplication) app).getUncaughtExceptionHandler(), Thread.getDefaultUncaughtExceptionHandler());
        // #3483DB is the toolbar colour a fresh database gives.
        assertEquals(Color.parseColor("#3483DB"), toolbarColor());
    }

    @Test
    public void equalsShowsTheGroupedResultAndStoresARow() {
        calculate("1234.5*2");
        // 2469.0 shows without a fraction, while 1/8-1000 keeps its three decimals.
        assertEquals("2,469", result.getText().toString());
        calculate("1/8-1000");
        assertEquals("-999.875", result.getText().toString());

        // Ordering by REG_SQNO returns the rows in insertion order.
        Cursor cursor = query("SELECT OCU_DTM, EXPRESSION, RESULT_VALUE, RSRV01 FROM TB_EXPRESSION_RECORD ORDER BY REG_SQNO");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(Common.getCurrentDT(), cursor.getString(0).substring(0, 8));
        // OCU_DTM is 14 characters long and starts with today's date.
        assertEquals(14, cursor.getString(0).length());
        assertEquals("1234.5*2", cursor.getString(1));
        assertEquals("2,469", cursor.getString(2));
        assertEquals("N", cursor.getString(3));
        cursor.moveToNext();
        assertEquals("1/8-1000", cursor.getString(1));
        assertEquals("-999.875", cursor.getString(2));
    }

    @Test
    public void emptyOrRefusedExpressionsStoreNothing() {
        calculate("");
        // Empty input shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        // "1+" is malformed and "1/0" divides by zero. Both show the invalid-expression toast,
        // leave the result empty and store no row.
        for (String refused : new String[]{"1+", "1/0"}) {
            calculate(refused);
            assertEquals(app.getString(R.string.toast_invalid_expression), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", result.getText().toString());
        assertEquals(0, query("SELECT * FROM TB_EXPRESSION_RECORD").getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayShrinksForLongTextAndPasteEvaluatesWithoutStoring() {
        display.setText("1+2");
        float shortSize = display.getTextSize();
        display.setText("123456789+123456789+123456789+123456789");
        assertTrue(display.getTextSize() < shortSize);
        display.setText("1+2");
        assertEquals(shortSize, display.getTextSize(), 0.01f);

        display.setText("");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "6*7"));
        // The paste goes through the context-menu path, so AutofitEdittext2 calls onPaste. The
        // result shows 42, and no row is stored.
        display.onTextContextMenuItem(android.R.id.paste);
        assertEquals("42", result.getText().toString());
        assertEquals(0, query("SELECT * FROM TB_EXPRESSION_RECORD").getCount());

        display.selectAll();
        display.onTextContextMenuItem(android.R.id.copy);
        assertEquals(app.getString(R.string.toast_copy_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedHistoryRowComesBackIntoTheDisplay() {
        calculate("1234.5*2");
        display.setText("");
        result.setText("");

        shadowOf(activity).clickMenuItem(R.id.action_history);
        // HistoryActivity is built from the very intent the main screen started. Row 0 is picked,
        // and its result is then handed back through receiveResult.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        ListView list = history.findViewById(R.id.xml_listview);
        shadowOf(list).performItemClick(0);
        assertTrue(history.isFinishing());

        shadowOf(activity).receiveResult(started, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("1234.5*2", display.getText().toString());
        assertEquals("2,469", result.getText().toString());
    }

    @Test
    public void themeSwatchAndThemeChangeAreStoredAndColourTheToolbar() {
        shadowOf(activity).clickMenuItem(R.id.action_theme);
        // Swatch 07 stores the green pair while COLOR0 stays White.
        ShadowDialog.getLatestDialog().findViewById(R.id.xml_color_07).performClick();
        assertEquals("White", setting("COLOR0"));
        assertEquals("#419644", setting("COLOR1"));
        assertEquals("#37803A", setting("COLOR2"));
        assertEquals(Color.parseColor("#419644"), toolbarColor());

        shadowOf(activity).clickMenuItem(R.id.action_theme);
        // The dialog can be opened again after a swatch pick.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dark radio button writes only COLOR0, so the green pair stays stored while the
        // toolbar shows #22262B.
        ShadowDialog.getLatestDialog().findViewById(R.id.xml_radioButton_dark).performClick();
        assertEquals("Dark", setting("COLOR0"));
        assertEquals("#419644", setting("COLOR1"));
        assertEquals("#37803A", setting("COLOR2"));
        assertEquals(Color.parseColor("#22262B"), toolbarColor());
    }

    @Test
    public void backShowsTheExpandedExitSheetWhoseExitRowFinishes() {
        activity.onBackPressed();
        // show() commits the fragment asynchronously, so idling the looper runs the transaction.
        ShadowLooper.idleMainLooper();
        ExitBottomSheetFragment sheet = (ExitBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertNotNull(sheet);
        View bottomSheet = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheet).getState());
        // With no native ad, the ad template is GONE.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.ad_template).getVisibility());

        // After recreation, the fragment manager restores the sheet under the same tag, still
        // showing, and the activity is not finishing.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        sheet = (ExitBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(!activity.isFinishing());

        sheet.getView().findViewById(R.id.xml_app_finish_layout).performClick();
        assertTrue(activity.isFinishing());

        // Any non-null ad makes the template VISIBLE.
        ExitBottomSheetFragment withAd = new ExitBottomSheetFragment(activity, new NativeAd() { });
        withAd.show(activity.getSupportFragmentManager(), "withAd");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, withAd.getView().findViewById(R.id.ad_template).getVisibility());
    }

    @Test
    public void anUncaughtExceptionQueuesARestartAndIsPassedOnToTheDefaultHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = new Throwable[1];
        // This handler throws, much as the default handler ends the process, and the catch below
        // absorbs that.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            passedOn[0] = ex;
            throw new IllegalStateException("the default handler ends the process");
        });
        RuntimeException crash = new RuntimeException("crash");
        try {
            // Calling onCreate again installs the app's handler on top of the lambda, so it must
            // pass the same throwable on to the lambda.
            app.onCreate();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } catch (IllegalStateException expected) {
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertSame(crash, passedOn[0]);
        // The restart must target MainActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
