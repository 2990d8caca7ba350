/*
 * Robolectric tests of the history screen. Each test seeds TB_EXPRESSION_RECORD and shared
 * preferences, then drives the list, the row pin buttons, a long press, the delete menu and its
 * dialog. Rows are read back through the list adapter, and the one footer view is subtracted from
 * the count. Together they pin down ordering (pinned rows first, then newest OCU_DTM), the
 * decimal-separator display against the value returned to the caller, clipboard copy, pin
 * toggling, delete keeping pinned rows, and the banner.
 */
package com.talnolix.android.simplecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    // Stores a row as the start screen does.
    private void insert(String ocuDtm, String expression, String resultValue, String rsrv01) {
        new DBHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO TB_EXPRESSION_RECORD (OCU_DTM, EXPRESSION, RESULT_VALUE, RSRV01) VALUES (?, ?, ?, ?)",
                new Object[]{ocuDtm, expression, resultValue, rsrv01});
    }

    /**
     * The pinned row is the oldest, and the two unpinned rows are inserted out of time order. The
     * list must therefore sort by OCU_DTM, not by insertion order.
     */
    private void insertThreeRowsOnePinned() {
        insert("20240101090000", "1+1", "2", "Y");
        insert("20240301090000", "1234.5*2.5", "3,086.25", "N");
        insert("20240201090000", "2*3", "6", "N");
    }

    private void save(String key, String value) {
        app.getSharedPreferences("SimpleCal_prefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private ListView list(HistoryActivity activity) {
        return activity.findViewById(R.id.xml_listview);
    }

    /**
     * getItemAtPosition returns the adapter's TdsExrc model for that row.
     */
    private TdsExrc row(HistoryActivity activity, int position) {
        return (TdsExrc) list(activity).getItemAtPosition(position);
    }

    private View rowView(HistoryActivity activity, int position) {
        ListView list = list(activity);
        // Passing a null convertView builds a fresh row view, so each call reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private int rowCount(HistoryActivity activity) {
        ListView list = list(activity);
        // getCount includes the footer view, and subtracting it leaves only the data rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    private String pinOf(String expression) {
        Cursor cursor = new DBHelper(app).getReadableDatabase().rawQuery(
                "SELECT RSRV01, OCU_DTM FROM TB_EXPRESSION_RECORD WHERE EXPRESSION = ?", new String[]{expression});
        cursor.moveToFirst();
        // Also checks that the row's date part is today, so a pin toggle must rewrite OCU_DTM.
        // moveToFirst takes the first match, so the expressions must be unique.
        assertEquals(Common.getCurrentDT(), cursor.getString(1).substring(0, 8));
        return cursor.getString(0);
    }

    @Test
    public void emptyHistoryShowsNoDataAndHidesTheList() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.xml_no_data).getVisibility());
        // The list is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xml_listview).getVisibility());
    }

    @Test
    public void listShowsPinnedRowFirstThenNewestWithOneFooter() {
        insertThreeRowsOnePinned();
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // A second load after setup must give the same rows and still exactly one footer.
        activity.setListviewData();

        assertEquals(3, rowCount(activity));
        assertEquals(1, list(activity).getFooterViewsCount());
        assertEquals("1+1", row(activity, 0).get_expression());
        // The March row is newer than the February row, so it comes first among the unpinned rows.
        assertEquals("1234.5*2.5", row(activity, 1).get_expression());
        assertEquals("2*3", row(activity, 2).get_expression());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xml_no_data).getVisibility());

        View pinned = rowView(activity, 0);
        assertEquals("1+1", ((TextView) pinned.findViewById(R.id.xml_expression)).getText().toString());
        assertEquals("= 2", ((TextView) pinned.findViewById(R.id.xml_result_value)).getText().toString());
        // The expected date text comes from the same getTzdateYmd helper with mode 1, not from a
        // fixed literal.
        assertEquals(Common.getTzdateYmd("20240101090000", 1), ((TextView) pinned.findViewById(R.id.xml_ocu_dtm)).getText().toString());
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.xml_img_pin_yes_linear).getVisibility());
        assertEquals(View.GONE, pinned.findViewById(R.id.xml_img_pin_no_linear).getVisibility());
        // PorterDuffColorFilter equality compares both colour and mode, so the pinned icon must be
        // tinted #3483DB with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#3483DB"), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) pinned.findViewById(R.id.xml_img_pin_yes)).getColorFilter());
        assertEquals(View.VISIBLE, rowView(activity, 1).findViewById(R.id.xml_img_pin_no_linear).getVisibility());
    }

    @Test
    public void savedDecimalSeparatorConvertsTheShownRowButNotTheReturnedExpression() {
        insert("20240301090000", "1234.5*2.5", "3,086.25", "N");
        // Code "1" stands for dot grouping with a comma decimal.
        save("decimalSeparator", "1");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        View view = rowView(activity, 0);
        // The comma and the dot swap: 1234.5 shows as 1234,5, and 3,086.25 shows as 3.086,25.
        assertEquals("1234,5*2,5", ((TextView) view.findViewById(R.id.xml_expression)).getText().toString());
        assertEquals("= 3.086,25", ((TextView) view.findViewById(R.id.xml_result_value)).getText().toString());

        list(activity).performItemClick(view, 0, 0);
        assertTrue(activity.isFinishing());
        // The expression goes back in its stored form, while the result goes back converted.
        assertEquals("1234.5*2.5", shadowOf(activity).getResultIntent().getStringExtra("expression"));
        assertEquals("3.086,25", shadowOf(activity).getResultIntent().getStringExtra("result_value"));
    }

    @Test
    public void eachDecimalSeparatorConvertsAsItsCommentSays() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // Input is always in the stored US form. Code 0 leaves it unchanged. Codes 2 and 3 group
        // with spaces, and codes 4 and 5 group with apostrophes. Codes 2 and 4 keep the dot
        // decimal, and codes 3 and 5 use a comma.
        String[][] cases = {
                {"0", "1,234,567.89"}, {"2", "1 234 567.89"}, {"3", "1 234 567,89"},
                {"4", "1'234'567.89"}, {"5", "1'234'567,89"}};
        for (String[] c : cases) {
            activity.decimalSeparator = c[0];
            // The first argument is the failure message, so a failing case names its code.
            assertEquals(c[0], c[1], activity.applyDecimalSeparator("1,234,567.89"));
        }
    }

    @Test
    public void longPressCopiesExpressionAndResult() {
        insertThreeRowsOnePinned();
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        ListView list = list(activity);

        // Calls the listener directly at position 1, the 1234.5*2.5 row. The clip joins the stored
        // expression and result as "expression = result".
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(activity, 1), 1, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1234.5*2.5 = 3,086.25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_copy_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinButtonsPinAndUnpinAndMoveTheRow() {
        insertThreeRowsOnePinned();
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        // Position 2 is 2*3. Once pinned, its OCU_DTM becomes now, so it sorts ahead of the older
        // pinned 1+1. Only one footer remains after the reload.
        rowView(activity, 2).findViewById(R.id.xml_img_pin_no_linear).performClick();
        assertEquals("Y", pinOf("2*3"));
        assertEquals("2*3", row(activity, 0).get_expression());
        assertEquals(1, list(activity).getFooterViewsCount());

        // Unpinning leaves 1+1 as the only pinned row on top. 2*3 now carries today's timestamp,
        // so it is the newest unpinned row, ahead of 1234.5*2.5.
        rowView(activity, 0).findViewById(R.id.xml_img_pin_yes_linear).performClick();
        assertEquals("N", pinOf("2*3"));
        assertEquals("1+1", row(activity, 0).get_expression());
        assertEquals("2*3", row(activity, 1).get_expression());
    }

    @Test
    public void deleteWithNoRowsOnlyTellsSo() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        shadowOf(activity).clickMenuItem(R.id.action_settings1);
        assertEquals(app.getString(R.string.notice_NoData), ShadowToast.getTextOfLatestToast());
        // With no rows, only a toast appears and no confirmation dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteConfirmKeepsPinnedRowsAndCancelKeepsAll() {
        insertThreeRowsOnePinned();
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        shadowOf(activity).clickMenuItem(R.id.action_settings1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the button click before anything is checked.
        ShadowLooper.idleMainLooper();
        // Reloading proves that cancel deleted nothing.
        activity.setListviewData();
        assertEquals(3, rowCount(activity));

        shadowOf(activity).clickMenuItem(R.id.action_settings1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rowCount(activity));
        assertEquals("1+1", row(activity, 0).get_expression());
        Cursor cursor = new DBHelper(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TB_EXPRESSION_RECORD", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
    }

    @Test
    public void bannerIsAddedUnlessPurchased() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // The banner is added as the last child of the root RelativeLayout.
        assertTrue(lastChild(activity) instanceof AdView);

        save("inappPurchaseYN", "Y");
        // A new activity is needed because the purchase flag is read while the screen starts.
        activity = Robolectric.setupActivity(HistoryActivity.class);
        assertTrue(!(lastChild(activity) instanceof AdView));
    }

    private View lastChild(HistoryActivity activity) {
        RelativeLayout layout = activity.findViewById(R.id.xml_relative_layout);
        return layout.getChildAt(layout.getChildCount() - 1);
    }
}
