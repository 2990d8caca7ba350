/*
 * Main calculator screen. onCreate finds the toolbar, input and result views, sends the equals
 * button to calculate(true) and then colours the screen through setTheme. calculate evaluates the
 * input text with exp4j, formats the value with US grouping, shows it, and on request inserts a
 * row into TB_EXPRESSION_RECORD. A paste evaluates the text without storing it. The theme dialog
 * callback writes COLOR0 to COLOR2 and then re-reads them through setTheme, which also keeps
 * COLOR0 in color0 for the next dialog. History opens for a result that flows back through
 * onActivityResult, and back press opens an exit sheet.
 */
package com.talnolix.android.simplecal;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.nativead.NativeAd;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//계산기 시작화면 Activity
public class MainActivity extends AppCompatActivity implements ThemeDialog.ColorDialogListener, AutofitEdittext2.OnCutCopyPasteListener {
    Toolbar toolbar;
    AutofitEdittext2 xml_display;
    TextView xml_result;
    NativeAd nativeAd; //종료 팝업의 네이티브 광고 (광고 stand-in은 광고를 주지 않으므로 null)
    /**
     * Request code for the history screen. onActivityResult only acts on a result that carries
     * this code and RESULT_OK.
     */
    final int REQ_HISTORY = 1;
    /**
     * Holds the last COLOR0 value read by setTheme and is handed to ThemeDialog as the current
     * choice. "White" applies only until setTheme runs at the end of onCreate.
     */
    String color0 = "White";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity); //메인레이아웃 지정

        // Toolbar 생성
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF")); //글자색
        setSupportActionBar(toolbar);

        //개체선언
        xml_display = findViewById(R.id.xml_display);
        xml_result = findViewById(R.id.xml_result);
        xml_display.setOnCutCopyPasteListener(this);
        // Only the equals button stores a history row. A paste goes through onPaste and calls
        // calculate(false).
        findViewById(R.id.xml_equal).setOnClickListener(v -> calculate(true));

        // Must come after the toolbar is found and set as the action bar, because setTheme colours
        // that toolbar.
        setTheme(); //화면 Theme 적용
    }

    //설정의 Theme를 적용 (COLOR0, COLOR1, COLOR2 순서로 조회)
    public void setTheme() {
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // KEY_NM sorts as COLOR0, COLOR1, COLOR2, so cursor positions 0, 1 and 2 map to those keys
        // in that order. Reading by position relies on all three rows being present.
        Cursor cursor = db.rawQuery("SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM IN ('COLOR0', 'COLOR1', 'COLOR2') ORDER BY KEY_NM", null);
        cursor.moveToPosition(0);
        color0 = cursor.getString(0);
        cursor.moveToPosition(1);
        String color1 = cursor.getString(0);
        cursor.moveToPosition(2);
        String color2 = cursor.getString(0);
        cursor.close();
        db.close();

        // Dark overrides only what is shown and leaves the stored COLOR1 and COLOR2 alone.
        // Switching back to a light theme therefore shows the saved pair again.
        if (color0.equals("Dark")) {
            color1 = color2 = "#22262B";
        }
        toolbar.setBackgroundColor(Color.parseColor(color1)); //배경색
        getWindow().setStatusBarColor(Color.parseColor(color2)); //알림 상태바
    }

    //Theme 선택 시 저장 (테마 변경은 색상 대신 "#######"를 전달하므로 색상은 그대로 둔다)
    @Override
    public void colorDialogEvent(String color, String hex01, String hex02) {
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR0'", new Object[]{color});
        if (!hex01.equals("#######")) {
            db.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR1'", new Object[]{hex01});
            db.execSQL("UPDATE TB_SET_BSC SET KEY_VAL = ? WHERE KEY_NM = 'COLOR2'", new Object[]{hex02});
        }
        db.close();
        // The values are re-read after the writes are closed, so the toolbar and status bar always
        // show what is now stored.
        setTheme();
    }

    //입력칸의 수식을 계산하여 결과 표시 (store가 true이면 기록 저장)
    public void calculate(boolean store) {
        String expression = xml_display.getText().toString();
        // Empty input returns silently, with no toast, no change to the result and no row.
        if (expression.isEmpty()) {
            return;
        }

        String resultValue;
        try {
            // Malformed input such as "1+", or a division by zero such as "1/0", makes exp4j throw
            // a RuntimeException. The pattern adds thousands grouping and keeps up to ten fraction
            // digits without trailing zeros. US symbols fix the separators whatever the device
            // locale is. Examples: 1234.5*2 gives 2469.0, shown as "2,469"; 1/8-1000 gives
            // "-999.875".
            double value = new ExpressionBuilder(expression).build().evaluate();
            // 천단위 쉼표, 소수점은 점 (HistoryActivity.applyDecimalSeparator가 변환하는 형식)
            resultValue = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (RuntimeException e) {
            // Returning here skips both the result text and the insert, so the previous result
            // stays shown and nothing is stored.
            showToast(getString(R.string.toast_invalid_expression));
            return;
        }
        xml_result.setText(resultValue);

        // The formatted string is stored, not the double. RSRV01 'N' marks the row as unpinned,
        // and history pins a row by setting 'Y'.
        if (store) {
            DBHelper dbHelper = new DBHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("INSERT INTO TB_EXPRESSION_RECORD (OCU_DTM, EXPRESSION, RESULT_VALUE, RSRV01) VALUES (?, ?, ?, 'N')",
                    new Object[]{Common.getCurrentDateTime(), expression, resultValue});
            db.close();
        }
    }

    @Override
    public void onCut() {
        // Cut and copy show the same clipboard toast.
        showToast(getString(R.string.toast_copy_clipboard));
    }

    @Override
    public void onCopy() {
        showToast(getString(R.string.toast_copy_clipboard));
    }

    @Override
    public void onPaste() {
        // The pasted text is evaluated at once but kept out of history.
        calculate(false);
    }

    //옵션메뉴 만들기
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //옵션메뉴 클릭 시 이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_history:
                // Started for a result, so a row picked in history comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, HistoryActivity.class), REQ_HISTORY);
                return true;
            case R.id.action_theme:
                // The activity is passed twice: once as the context and once as the
                // ColorDialogListener that receives colorDialogEvent.
                new ThemeDialog(this, color0, this).show();
                return true;
            case R.id.action_app_information:
                startActivity(new Intent(this, AppInformationActivity.class));
                return true;
            default:
                return false;
        }
    }

    //기록화면에서 선택한 수식과 결과값 표시
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_HISTORY && resultCode == RESULT_OK) {
            // Both extras are shown exactly as returned. The result value may already carry the
            // decimal separator chosen in history.
            xml_display.setText(data.getStringExtra("expression"));
            xml_result.setText(data.getStringExtra("result_value"));
        }
    }

    //뒤로가기 시 종료 팝업 표시
    @Override
    public void onBackPressed() {
        // Back press does not finish the activity here. The sheet tagged "exit" decides, and it
        // receives nativeAd as it stands.
        new ExitBottomSheetFragment(this, nativeAd).show(getSupportFragmentManager(), "exit");
    }

    //Toast 메세지 출력
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
