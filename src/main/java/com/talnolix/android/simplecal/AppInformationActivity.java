/*
 * Shows the app information screen with a toolbar, theme colours and an optional bottom banner ad.
 * onCreate reads the purchase flag from shared preferences, sets up the toolbar with a back arrow,
 * and calls setTheme. It then reads the INSTALL_DATE row from TB_SET_BSC, works out how many days
 * have passed since install, and uses that count with the flag to load the banner or collapse it.
 * setTheme reads three colour rows from the same table and opens and closes its own database
 * connection.
 */
package com.talnolix.android.simplecal;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

//앱정보를 위한 Activity
public class AppInformationActivity extends AppCompatActivity  {
    Toolbar toolbar;
    ListView xml_listview;
    RelativeLayout xml_relative_layout;
    Dialog deleteConfirmDialog;
    private AdView adView; //배너 광고

    String listviewFooterYN = "N";
    String decimalSeparator = "0";
    String inappPurchaseYN = "N"; //인앱결제여부
    final int REQ_CTGR = 1;
    long installElpsDayCnt = 0; //설치후 경과일수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_information_activity); //메인레이아웃 지정

        //기본설정정보 셋팅
        SharedPreferences pref = getSharedPreferences("SimpleCal_prefs", MODE_PRIVATE);
        // A missing key reads as "N", so the ad can show unless a purchase was stored as "Y".
        inappPurchaseYN = pref.getString("inappPurchaseYN" , "N");

        // Toolbar 생성
        toolbar = findViewById(R.id.app_toolbar);
        toolbar.setTitle(getString(R.string.activity_app_information));
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF")); //글자색
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //뒤로가기 버튼 만들기(화살표)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.button_back); //@drawable/button_back(메인화면이 아닐때는 뒤로가기화살표로 표시)

        //개체선언
        xml_listview = findViewById(R.id.xml_listview);
        xml_relative_layout = findViewById(R.id.xml_relative_layout);

        // Runs after the toolbar has been found and set as the action bar, because setTheme
        // colours that toolbar directly.
        setTheme(); //화면 Theme 적용

        //DB 오픈 및 설치후 경과일수 구하기
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //설치일자 조회
        String sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'INSTALL_DATE'";
        Cursor cursor = db.rawQuery(sql, null);
        // Only the first row's KEY_VAL is read, so the INSTALL_DATE row must exist for getString
        // to return a value.
        cursor.moveToFirst();
        String installDate = cursor.getString(0); //설치일자
        cursor.close();
        String nowDT = Common.getCurrentDT(); //현재일자시간

        try {
            installElpsDayCnt = Common.getDayCnt(installDate, nowDT); //설치후 경과일수 구하기
        } catch (Exception e) {
            // Any failure while computing the day count gives 0, which is below the ad threshold,
            // so the banner is then hidden.
            installElpsDayCnt = 0; //설치후 경과일수 오류발생 시 0으로 처리
        }

        db.close();

        //배너광고 로드하기
        adView = findViewById(R.id.xml_bottom_ad);
        // For example, flag "N" with 3 elapsed days loads an ad; flag "Y", or flag "N" with 1 day,
        // takes the else branch.
        if (!inappPurchaseYN.equals("Y") && installElpsDayCnt >= 2) {
            //배너광고 표시
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }else{
            //배너광고 비공개일 경우 높이 0으로 처리
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            // Setting the height to 0 keeps the view in the layout but frees its space on screen.
            params.height = 0;
            adView.setLayoutParams(params);
        }
    }

    //설정의 Theme를 적용
    public void setTheme(){
        String colorValue0 = "";
        String colorValue1 = "";
        String colorValue2 = "";

        DBHelper dbHelper;
        SQLiteDatabase db;
        String sql;

        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();
        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR0'";
        Cursor cursor0 = db.rawQuery(sql, null);
        cursor0.moveToFirst();
        colorValue0 = cursor0.getString(0);
        cursor0.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR1'";
        Cursor cursor1 = db.rawQuery(sql, null);
        cursor1.moveToFirst();
        colorValue1 = cursor1.getString(0);
        cursor1.close();

        sql = "SELECT KEY_VAL FROM TB_SET_BSC WHERE KEY_NM = 'COLOR2'";
        Cursor cursor2 = db.rawQuery(sql, null);
        cursor2.moveToFirst();
        colorValue2 = cursor2.getString(0);
        cursor2.close();
        db.close();

        // "Dark" ignores the stored COLOR1 and COLOR2 and uses one fixed colour for both bars.
        // Otherwise COLOR1 colours the toolbar and COLOR2 the status bar, and Color.parseColor
        // throws IllegalArgumentException if a stored value is not a valid colour string.
        if (colorValue0.equals("Dark")) {
            toolbar.setBackgroundColor(Color.parseColor("#22262B")); //배경색
            getWindow().setStatusBarColor(Color.parseColor("#22262B")); //알림 상태바
        } else {
            toolbar.setBackgroundColor(Color.parseColor(colorValue1)); //배경색
            getWindow().setStatusBarColor(Color.parseColor(colorValue2)); //알림 상태바
        }
    }

    //옵션메뉴 만들기
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_app_information, menu);
        return true;
    }

    //옵션메뉴 클릭 시 이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate, and it behaves like the system back
            // button.
            case android.R.id.home: //뒤로가기 버튼
                onBackPressed();
                return true;
        }
        // Returning false for any other item leaves it to the default menu handling.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //Toast 메세지 출력
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
