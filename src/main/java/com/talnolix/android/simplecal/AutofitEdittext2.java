/*
 * Extends the autofit edit text so that cut, copy and paste chosen from the text context menu are
 * reported to one optional listener. onTextContextMenuItem lets the superclass perform the action
 * first, then calls the matching hook, and each hook forwards only when a listener is set.
 */
package com.talnolix.android.simplecal;

import android.content.Context;
import android.util.AttributeSet;

import com.victorminerva.widget.edittext.AutofitEdittext;

//입력칸의 너비를 넘어가는 글자크기 자동조정(https://github.com/VictorMinerva/autofitedittext)
//잘라내기/복사/붙여넣기 메뉴 선택 시 리스너에 알림
public class AutofitEdittext2 extends AutofitEdittext {
    private OnCutCopyPasteListener mOnCutCopyPasteListener;

    public interface OnCutCopyPasteListener{
        public void onCut();
        public void onCopy();
        public void onPaste();
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null turns
     * notifications off.
     */
    public void setOnCutCopyPasteListener(OnCutCopyPasteListener listener){
        this.mOnCutCopyPasteListener = listener;
    }

    //Constructors
    public AutofitEdittext2(Context context) {
        super(context);
    }

    public AutofitEdittext2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitEdittext2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass acts first, so the listener sees the text after the cut or paste. Its
        // consumed result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.cut:
                onCut();
                break;
            case android.R.id.copy:
                onCopy();
                break;
            case android.R.id.paste:
                onPaste();
                break;

        }
        return consumed;
    }

    /**
     * Calling these hooks directly notifies the listener without performing any clipboard action.
     */
    public void onCut(){
        if (mOnCutCopyPasteListener != null) {
            mOnCutCopyPasteListener.onCut();
        }
    }
    public void onCopy(){
        if (mOnCutCopyPasteListener != null) {
            mOnCutCopyPasteListener.onCopy();
        }
    }
    public void onPaste(){
        if (mOnCutCopyPasteListener != null) {
            mOnCutCopyPasteListener.onPaste();
        }
    }
}
