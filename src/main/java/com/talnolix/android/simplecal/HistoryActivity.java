/*
 * Shows saved calculations from TB_EXPRESSION_RECORD in a list, pinned rows first, with the
 * toolbar and status bar coloured from values stored in TB_SET_BSC. Tapping a row hands its
 * expression and result back to the calling activity through setResult and closes; a long press
 * copies "expression = result" to the clipboard. The menu action deletes all unpinned rows after a
 * confirmation dialog. onCreate must run setTheme before onResume calls setListviewData, because
 * the adapter is built from the colours setTheme reads. The static mContext lets HistoryAdapter's
 * pin buttons reload this list.
 */
package com.talnolix.android.simplecal;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HistoryActivity extends AppCompatActivity {

    /**
     * Set to the running instance in onCreate; HistoryAdapter casts it back to HistoryActivity to
     * call setListviewData after a pin change.
     */
    public static Context mContext;

    Toolbar toolbar;
    Dialog deleteConfirmDialog;
    ListView xml_listview;
    RelativeLayout xml_relative_layout;
    final int REQ_CTGR = 1;
    /**
     * Days from the stored install date to today; stays 0 if Common.getDayCnt throws.
     */
    long installElpsDayCnt;
    /**
     * Becomes "Y" once the footer is added, so later reloads (onResume, delete, pin toggles) don't
     * stack extra footers.
     */
    String listviewFooterYN = "N";

    private AdView adView;

    /**
     * Loaded by setTheme: color0 equal to "Dark" selects a fixed dark colour; otherwise color1 and
     * color2 must be strings Color.parseColor accepts.
     */
    String color0, color1, color2;
    /**
     * Format code "0" to "5" read from preferences; "0" leaves stored strings as they are (see
     * applyDecimalSeparator).
     */
    String decimalSeparator = "0";
    /**
     * "Y" suppresses the banner ad; read from the same preferences file as decimalSeparator.
     */
    String inappPurchaseYN = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);

        // Assigned first so adapter callbacks fired later reach this instance.
        mContext = this;

        DBHelper dbHelper;
        SQLiteDatabase db;
        Cursor cursor;


        // In-App 구매여부 가져오기
        SharedPreferences prefs = getSharedPreferences("SimpleCal_prefs", MODE_PRIVATE);
        inappPurchaseYN = prefs.getString("inappPurchaseYN", "N");


        // ToolBar 관련
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.activity_history));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // Non-null after setSupportActionBar; the back arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.button_back);


        // 소수점 구분자 가져오기
        decimalSeparator = prefs.getString("decimalSeparator", "0");


        // View 객체 선언
        xml_listview = findViewById(R.id.xml_listview);
        xml_relative_layout = findViewById(R.id.xml_relative_layout);


        // 테마설정
        setTheme();


        // 설치 후 경과일수 구하기
        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();
        // Requires the INSTALL_DATE row to exist; on an empty cursor getString(0) throws.
        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'", null);
        cursor.moveToFirst();
        String installDate = cursor.getString(0);
        cursor.close();
        String todayDT = Common.getCurrentDT();

        // A parse failure leaves installElpsDayCnt at its previous value, which is 0 on a fresh
        // instance.
        try { installElpsDayCnt = Common.getDayCnt(installDate, todayDT); } catch (Exception ignored) { }

        db.close();


        // 배너광고 설정
        if (!inappPurchaseYN.equals("Y")) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

            // Full width, content height, pinned to the bottom centre of the root relative layout.
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            adView.setLayoutParams(params);
            xml_relative_layout.addView(adView);

            loadBanner();
        }


        // ListView Click 리스너 추가
        xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The footer row added in setListviewData carries no data object, so tapping it
                // gives null and is ignored.
                TdsExrc data = (TdsExrc)parent.getItemAtPosition(position);


                // 예외처리
                if (data == null) {
                    return;
                }


                Intent intent = new Intent();
                // "expression" carries the raw stored EXPRESSION text, while "result_value" has
                // already been through applyDecimalSeparator.
                intent.putExtra("expression",data.get_original_expression());
                intent.putExtra("result_value",data.get_result_value());
                setResult(RESULT_OK, intent);
                // finish only schedules the close; the code below still runs in this call.
                finish();


                // 공지일 및 광고팝업일 조회 (조회값은 사용하지 않음)
                // ----------------------------------------------------------------
                DBHelper dbHelper = new DBHelper(HistoryActivity.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'NOTICE_DATE'", null);
                cursor.moveToFirst();
                String noticeDate = cursor.getString(0);
                cursor.close();
                db.close();

                SharedPreferences prefs = getSharedPreferences("SimpleCal_prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                String fullAdNoticeDate = prefs.getString("fullAdNoticeDate2", "00010101"); // 광고팝업일
                // ----------------------------------------------------------------
            }
        });

        // ListView LongClick 리스너 추가
        xml_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // As with a tap, the footer row yields null here.
                TdsExrc data = (TdsExrc)parent.getItemAtPosition(position);


                // 예외처리
                if (data == null) {
                    // Returning true consumes the long press even when nothing is copied.
                    return true;
                }


                // 수식 만들기 (수식 = 계산결과값)
                String exprToCopy = data.get_expression() + " = " + data.get_result_value();


                // 클립보드에 복사하기
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The clip label is left empty; only the text matters to paste targets.
                ClipData clip = ClipData.newPlainText("", exprToCopy);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.toast_copy_clipboard));

                return true;
            }
        });


    } // End onCreate()


    /**
     * Reads COLOR0, COLOR1 and COLOR2 in turn, one query each; every row must exist or
     * getString(0) throws. The strings are kept in fields because setListviewData hands them to
     * each new HistoryAdapter. "Dark" paints toolbar and status bar the same fixed colour;
     * otherwise color1 goes to the toolbar and color2 to the status bar.
     */
    public void setTheme() {
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;


        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'", null);
        cursor.moveToFirst();
        color0 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'", null);
        cursor.moveToFirst();
        color1 = cursor.getString(0);
        cursor.close();

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'", null);
        cursor.moveToFirst();
        color2 = cursor.getString(0);
        cursor.close();


        // Safe to close here because the colour strings are already copied into fields.
        db.close();


        // 툴바 및 상태바 배경색 설정
        if (color0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B"));
            getWindow().setStatusBarColor(Color.parseColor("#22262B"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(color1));
            getWindow().setStatusBarColor(Color.parseColor(color2));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // The home arrow goes through onBackPressed so it follows the same path as the back key,
        // without setting a result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Counts rows first so an empty table gives a toast instead of a confirmation dialog.
            case R.id.action_settings1:

                // 데이터 존재여부 판단
                DBHelper dbHelper = new DBHelper(getApplicationContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Pinned rows are counted too: with only pinned rows the dialog still opens and
                // deleteData removes nothing.
                String sql = "SELECT COUNT(*)  FROM TB_EXPRESSION_RECORD";
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                int cnt = cursor.getInt(0);
                cursor.close();


                if (cnt == 0) {
                    showToast(getString(R.string.notice_NoData));

                } else {
                    dialogDeleteConfirm();
                }

                // The dialog is already showing; deleteData opens its own connection when
                // confirmed.
                db.close();

                return true;

            default:
                return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 데이터 설정
        setListviewData();

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the lookups below still run in this call.
        super.onBackPressed();

        // 공지일 및 광고팝업일 조회 (조회값은 사용하지 않음)
        // ----------------------------------------------------------------
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;

        cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'NOTICE_DATE'", null);
        cursor.moveToFirst();
        String noticeDate = cursor.getString(0);
        cursor.close();
        db.close();

        SharedPreferences prefs = getSharedPreferences("SimpleCal_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String fullAdNoticeDate = prefs.getString("fullAdNoticeDate2", "00010101"); // 광고팝업일
        // ----------------------------------------------------------------


    }


    private void showToast(String msg) {
        Toast.makeText(HistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    // 배너광고 세팅용 메소드 (start) -----------------------------------------------------------------
    private void loadBanner() {
        // The size must be set on the AdView before loadAd.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp and truncates, e.g. 1080 px at density 2.75 gives 392.7, then 392.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    // 배너광고 세팅용 메소드 (end) -------------------------------------------------------------------


    private void _unmuteSound() {
        // Unmutes the music stream through the application context's AudioManager.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }


    private void _muteSound() {
        // Mutes the music stream through the application context's AudioManager.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }




    // 기록데이터 삭제확인 팝업창  -------------------------------------------------------
    public void dialogDeleteConfirm() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.notice_delete_confirm));
        // Only the positive button has a listener; the negative one just dismisses.
        builder.setPositiveButton(getString(R.string.notice_OK),dialogListener);
        builder.setNegativeButton(getString(R.string.notice_cancel),null);
        // Stored so dialogListener can check that the click came from this dialog.
        deleteConfirmDialog = builder.create();
        deleteConfirmDialog.show();
    }


    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Ignores clicks from any dialog other than the latest delete confirmation.
            if (dialog == deleteConfirmDialog) {

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteData();
                }
            }
        }
    };
    // -----------------------------------------------------------------------------------------


    // 기록데이터 삭제하기 (핀고정 안된것)  ---------------------------------------------------------------
    public void deleteData() {

        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 기록 데이터 삭제하기
        db.execSQL("DELETE FROM TB_EXPRESSION_RECORD WHERE RSRV01 = 'N' OR RSRV01 IS NULL");

        // 기록 데이터 삭제 후 테이블 용량사이즈 최적화 하기
        db.execSQL("VACUUM");

        // Database 닫기
        db.close();

        // ListView 데이터 설정하기
        setListviewData();

    } // deleteData() 끝
    // -----------------------------------------------------------------------------------------


    // ListView 데이터 설정하기
    public void setListviewData() {

        // 객체 선언 (History List 관련) ---------------------------------------------------------
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;
        // color0 to color2 must already be set by setTheme; getView parses color1 for each row.
        HistoryAdapter adapter = new HistoryAdapter(color0, color1, color2);


        // DB에서 리스트 데이터 가져와서 ListView에 추가하기 -------------------------------------
        String sql = "";
        // EXPRESSION is selected twice: column 2 stays raw as the original expression, column 3 is
        // converted for display. IFNULL turns a NULL pin flag into 'N', so the adapter never sees
        // null there.
        sql += "SELECT REG_SQNO, OCU_DTM, EXPRESSION, EXPRESSION, RESULT_VALUE, IFNULL(RSRV01,'N') ";
        sql += " FROM TB_EXPRESSION_RECORD ";
        // 'Y' sorts before 'N' in DESC order, then newest first; pin toggles rewrite OCU_DTM to
        // now, so a toggled row goes to the top of its group.
        sql += "ORDER BY IFNULL(RSRV01,'N') DESC, OCU_DTM DESC ";
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {


            // 수식 및 결과값은 decimalSeparator 변환적용
            adapter.addItem(cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            applyDecimalSeparator(cursor.getString(3)),
                            applyDecimalSeparator(cursor.getString(4)),
                            cursor.getString(5)
            );

        }
        xml_listview.setAdapter(adapter);


        // 리스트 자료여부에 따른 구분처리
        TextView xml_no_data = findViewById(R.id.xml_no_data);
        // getCount still works after the loop because the cursor is closed only below.
        if (cursor.getCount() == 0) {
            xml_listview.setVisibility(View.INVISIBLE);
            xml_no_data.setVisibility(View.VISIBLE);
        } else {
            xml_listview.setVisibility(View.VISIBLE);
            xml_no_data.setVisibility(View.INVISIBLE);
        }


        // ListView Footer 추가
        if (listviewFooterYN.equals("N") && cursor.getCount() != 0) {
            View listFooterView = getLayoutInflater().inflate(R.layout.common_listview_footer, null, false);
            xml_listview.addFooterView(listFooterView);
            listviewFooterYN = "Y";
        }


        // Database 닫기
        cursor.close();
        db.close();

    }


    // 소수점 구분자 변환적용하기
    public String applyDecimalSeparator(String str) {
        String result = str;

        if (!decimalSeparator.equals("0")) {
            // 1.23456789,12345 으로 변환
            if (decimalSeparator.equals("1")) {
                // The space is a placeholder so grouping commas aren't confused with the decimal
                // commas made next: "1,234.5" becomes "1 234.5", then "1 234,5", then "1.234,5".
                result = result.replaceAll(",", " ");        // 1,23456789.12345 -> 1 23456789.12345
                result = result.replaceAll("\\.", ",");      // 1 23456789.12345 -> 1 23456789,12345
                result = result.replaceAll(" ", ".");        // 1 23456789,12345 -> 1.23456789,12345

                // 1 23456789.12345 으로 변환
            } else if (decimalSeparator.equals("2")) {
                result = result.replaceAll(",", " ");        // 1,23456789.12345 -> 1 23456789.12345
            } else if (decimalSeparator.equals("3")) {
                result = result.replaceAll(",", " ");        // 1,23456789.12345 -> 1 23456789.12345
                // E.g. "1,234.5" ends as "1 234,5".
                result = result.replaceAll("\\.", ",");      // 1 23456789.12345 -> 1 23456789,12345

                // Swiss Format 적용
                // 1'23456789.12345 으로 변환
            } else if (decimalSeparator.equals("4")) {
                // E.g. "1,234.5" becomes "1'234.5".
                result = result.replaceAll(",", "'");

                // 1'23456789,12345 으로 변환
            } else if (decimalSeparator.equals("5")) {
                result = result.replaceAll(",", "'");        // 1,23456789.12345 -> 1'23456789.12345
                result = result.replaceAll("\\.", ",");      // 1'23456789.12345 -> 1'23456789,12345
            }
        }

        return result;
    }


}
