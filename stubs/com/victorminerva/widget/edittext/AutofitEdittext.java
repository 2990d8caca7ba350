// Replacement for the autofit EditText library, which no registry here serves: it shrinks the
// text size so that the text fits the field's width, and grows it back, up to the size the layout
// sets, when the text gets shorter.
package com.victorminerva.widget.edittext;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class AutofitEdittext extends AppCompatEditText {
    private float maxTextSize;

    public AutofitEdittext(Context context) {
        super(context);
        init();
    }

    public AutofitEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutofitEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText();
    }

    private void refitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (maxTextSize == 0 || width <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        paint.setTextSize(maxTextSize);
        float textWidth = paint.measureText(getText().toString());
        float size = textWidth > width ? maxTextSize * width / textWidth : maxTextSize;
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
