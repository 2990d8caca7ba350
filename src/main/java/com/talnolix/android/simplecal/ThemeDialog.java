/*
 * Shows a picker for a light or dark theme and fifteen accent swatches, and reports each choice
 * through a ColorDialogListener before closing itself. The field color0 holds the theme name
 * shared by both paths. It starts from the constructor argument, and the radio-group listener
 * overwrites it. A theme pick sends the new theme with placeholder strings, while a swatch click
 * sends the unchanged color0 with that swatch's two hex strings. The views are bound in onCreate,
 * which must run before either handler can fire.
 */
package com.talnolix.android.simplecal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ThemeDialog extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * Theme name, either "White" or "Dark" once set by the radio listener; the constructor may
     * store any string.
     */
    String color0;
    /**
     * Called on every pick without a null check, so a null listener throws on the first choice.
     */
    private ColorDialogListener onColorDialogListener;

    /**
     * Receives the theme name and two hex colour strings; theme changes pass "#######" for both.
     */
    public interface ColorDialogListener {
        public void colorDialogEvent(String color, String hex01, String hex02);
    }

    /**
     * Only stores its arguments; views are found later in onCreate, after setContentView.
     */
    public ThemeDialog(Context context, String color, ColorDialogListener onColorDialogListener) {
        super(context);
        this.context = context;
        color0 = color;
        this.onColorDialogListener = onColorDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_dialog);

        // The radio group and buttons are kept in fields so the checked-change listener can read
        // them later.
        xml_radioGroup = findViewById(R.id.xml_radioGroup);
        xml_radioButton_white = findViewById(R.id.xml_radioButton_white);
        xml_radioButton_dark = findViewById(R.id.xml_radioButton_dark);
        ImageView xml_color_01 = findViewById(R.id.xml_color_01);
        ImageView xml_color_02 = findViewById(R.id.xml_color_02);
        ImageView xml_color_03 = findViewById(R.id.xml_color_03);
        ImageView xml_color_04 = findViewById(R.id.xml_color_04);
        ImageView xml_color_05 = findViewById(R.id.xml_color_05);
        ImageView xml_color_06 = findViewById(R.id.xml_color_06);
        ImageView xml_color_07 = findViewById(R.id.xml_color_07);
        ImageView xml_color_08 = findViewById(R.id.xml_color_08);
        ImageView xml_color_09 = findViewById(R.id.xml_color_09);
        ImageView xml_color_10 = findViewById(R.id.xml_color_10);
        ImageView xml_color_11 = findViewById(R.id.xml_color_11);
        ImageView xml_color_12 = findViewById(R.id.xml_color_12);
        ImageView xml_color_13 = findViewById(R.id.xml_color_13);
        ImageView xml_color_14 = findViewById(R.id.xml_color_14);
        ImageView xml_color_15 = findViewById(R.id.xml_color_15);

        // The listener is attached before the initial check below, so that check() call goes
        // through checkedChangeListener whenever it changes the group's selection.
        xml_radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        xml_color_01.setOnClickListener(this);
        xml_color_02.setOnClickListener(this);
        xml_color_03.setOnClickListener(this);
        xml_color_04.setOnClickListener(this);
        xml_color_05.setOnClickListener(this);
        xml_color_06.setOnClickListener(this);
        xml_color_07.setOnClickListener(this);
        xml_color_08.setOnClickListener(this);
        xml_color_09.setOnClickListener(this);
        xml_color_10.setOnClickListener(this);
        xml_color_11.setOnClickListener(this);
        xml_color_12.setOnClickListener(this);
        xml_color_13.setOnClickListener(this);
        xml_color_14.setOnClickListener(this);
        xml_color_15.setOnClickListener(this);

        // Only the exact string "White" selects the white button; any other value, such as
        // "Light", selects dark, and a null color0 throws here.
        if (color0.equals("White"))
            xml_radioGroup.check(R.id.xml_radioButton_white);
        else
            xml_radioGroup.check(R.id.xml_radioButton_dark);

    }

    /**
     * Assigned in onCreate; the listener dereferences xml_radioGroup, so it must not fire before
     * onCreate has run.
     */
    RadioGroup xml_radioGroup;
    RadioButton xml_radioButton_white, xml_radioButton_dark;

    /**
     * Built during construction, before onCreate, but it reads xml_radioGroup only when invoked,
     * by which time the field is set.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the group's current selection rather than checkedId. If neither button
            // matches, for example -1 after the group is cleared, color0 keeps its old value and
            // that value is still reported.
            int id = xml_radioGroup.getCheckedRadioButtonId();
            if (id == R.id.xml_radioButton_white) {
                color0 = "White";
            } else if (id == R.id.xml_radioButton_dark) {
                color0 = "Dark";
            }
            // a theme change carries placeholder values instead of accent colours
            onColorDialogListener.colorDialogEvent(color0, "#######", "#######");
            // Closing right after the callback means one dialog reports one theme choice.
            dismiss();
        }
    };


    /**
     * Handles taps on the fifteen swatches, all registered with this as the listener.
     */
    @Override
    public void onClick(View v) {
        // Default values are only ever sent if a case assigns them, so an unmatched view id sends
        // nothing and leaves the dialog open.
        String color = "";

        String color01 = "";
        String color02 = "";

        // Each case pairs one swatch with two hex strings and sends them with the current color0.
        // For example, tapping xml_color_08 while the theme is "Dark" calls
        // colorDialogEvent("Dark", "#0097A7", "#00818F"). Choosing an accent therefore never
        // changes the theme.
        switch (v.getId()) {
            case R.id.xml_color_01:
                color01 = "#9E9E9E";
                color02 = "#878787";
                color = color0;
                // The callback runs before dismiss, so the listener sees the choice while the
                // dialog is still showing.
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_02:
                color01 = "#6E6E6E";
                color02 = "#5E5E5E";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_03:
                color01 = "#424242";
                color02 = "#383838";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_04:
                color01 = "#F06292";
                color02 = "#CD547D";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_05:
                color01 = "#BA7E19";
                color02 = "#9F6C15";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_06:
                color01 = "#D15A18";
                color02 = "#B34D14";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_07:
                color01 = "#419644";
                color02 = "#37803A";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_08:
                color01 = "#0097A7";
                color02 = "#00818F";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_09:
                color01 = "#00796B";
                color02 = "#00675B";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_10:
                color01 = "#6488B9";
                color02 = "#55749E";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_11:
                color01 = "#3483DB";
                color02 = "#1D68BB";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_12:
                color01 = "#303F9F";
                color02 = "#222D71";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_13:
                color01 = "#AB47BC";
                color02 = "#923CA1";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            case R.id.xml_color_14:
                color01 = "#DD4B41";
                color02 = "#BD4037";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
            // Last swatch; adding a swatch needs a layout view, a setOnClickListener call in
            // onCreate and a case here.
            case R.id.xml_color_15:
                color01 = "#72523A";
                color02 = "#614631";
                color = color0;
                onColorDialogListener.colorDialogEvent(color, color01, color02);
                dismiss();
                break;
        }
    }


}
