/*
 * Backs the history ListView with an in-memory list of TdsExrc rows that addItem fills in query
 * order; getItem returns the row object HistoryActivity's click handlers read. getView shows each
 * row's expression, "= result" and formatted time, plus a pin or unpin control chosen by the flag
 * "Y". Tapping that control writes the new flag and the current time to TB_EXPRESSION_RECORD, then
 * calls setListviewData on the activity in HistoryActivity.mContext. That builds a fresh adapter,
 * so this instance is replaced after every toggle.
 */
package com.talnolix.android.simplecal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Holds rows in insertion order, which is the SQL ORDER BY order.
     */
    private ArrayList<TdsExrc> arrayList;

    String color0, color1, color2;

    public HistoryAdapter(String color0, String color1, String color2) {
        arrayList = new ArrayList<TdsExrc>();

        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public int getCount() { return arrayList.size(); }


    @Override
    public Object getItem(int position) { return arrayList.get(position); }


    /**
     * The id is the list position, not REG_SQNO.
     */
    @Override
    public long getItemId(int position) { return position; }


    /**
     * Parameter order matches the column order read in setListviewData.
     */
    public void addItem(int _reg_sqno, String _ocu_dtm, String _original_expression, String _expression, String _result_value, String _rsrv01) {

        TdsExrc item = new TdsExrc();
        item.set_reg_sqno(_reg_sqno);
        item.set_ocu_dtm(_ocu_dtm);
        item.set_original_expression(_original_expression);
        item.set_expression(_expression);
        item.set_result_value(_result_value);
        item.set_rsrv01(_rsrv01);
        arrayList.add(item);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final TdsExrc tdsExrc = arrayList.get(position);


        // Reuses a recycled row view when given; the findViewById lookups below run on every call
        // either way.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.history_listview, parent, false);
        }


        LinearLayout xml_img_pin_no_linear = convertView.findViewById(R.id.xml_img_pin_no_linear);
        LinearLayout xml_img_pin_yes_linear = convertView.findViewById(R.id.xml_img_pin_yes_linear);
        ImageView xml_img_pin_yes = convertView.findViewById(R.id.xml_img_pin_yes);
        TextView xml_expression = convertView.findViewById(R.id.xml_expression);
        TextView xml_result_value = convertView.findViewById(R.id.xml_result_value);
        TextView xml_ocu_dtm = convertView.findViewById(R.id.xml_ocu_dtm);


        // color1 must be a string Color.parseColor accepts or this throws.
        xml_img_pin_yes.setColorFilter(Color.parseColor(color1));


        // Pin state: show either the "pin" or the "unpin" button
        if (tdsExrc.get_rsrv01().equals("Y")) {
            xml_img_pin_no_linear.setVisibility(View.GONE);
            xml_img_pin_yes_linear.setVisibility(View.VISIBLE);
        } else {
            xml_img_pin_no_linear.setVisibility(View.VISIBLE);
            xml_img_pin_yes_linear.setVisibility(View.GONE);
        }


        xml_expression.setText(tdsExrc.get_expression());
        xml_result_value.setText("= "+ tdsExrc.get_result_value());
        xml_ocu_dtm.setText(Common.getTzdateYmd(tdsExrc.get_ocu_dtm(),1));


        // Pin the record and refresh the list
        xml_img_pin_no_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Fixed-width 14-digit local time, so string order equals time order and ORDER BY
                // OCU_DTM DESC puts this row first among pinned rows.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date time = new Date();
                String timeStamp = timeStampFormat.format(time);


                DBHelper dbHelper = new DBHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Row is found by REG_SQNO, the value addItem stored from column 0.
                db.execSQL("UPDATE TB_EXPRESSION_RECORD SET RSRV01 = 'Y', OCU_DTM = '" + timeStamp + "' WHERE REG_SQNO = " + tdsExrc.get_reg_sqno());
                db.close();


                ((HistoryActivity) HistoryActivity.mContext).setListviewData();

            }
        });



        // Unpin the record and refresh the list
        xml_img_pin_yes_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date time = new Date();
                String timeStamp = timeStampFormat.format(time);


                DBHelper dbHelper = new DBHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Unpinning also stamps the current time, so the row moves to the top of the
                // unpinned group.
                db.execSQL("UPDATE TB_EXPRESSION_RECORD SET RSRV01 = 'N', OCU_DTM = '" + timeStamp + "' WHERE REG_SQNO = " + tdsExrc.get_reg_sqno());
                db.close();


                ((HistoryActivity) HistoryActivity.mContext).setListviewData();

            }
        });



        return convertView;
    }


}
