package com.talnolix.android.simplecal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows the exit confirmation as a fully expanded bottom sheet that can carry a native ad; tapping
 * the finish row finishes the host Activity. onCreateDialog forces the expanded state once the
 * dialog is shown. onCreateView then inflates the layout, wires the finish row, and shows or hides
 * the ad template depending on whether an ad was passed in.
 */
public class ExitBottomSheetFragment extends BottomSheetDialogFragment {
    Activity activity;
    NativeAd nativeAd;
    /**
     * The Activity and ad are held in fields, not in arguments, so they are lost if the fragment
     * is recreated after a configuration change. The framework then uses the no-argument
     * constructor: the sheet shows no ad and finishes its new host Activity.
     */
    public ExitBottomSheetFragment(Activity activity,NativeAd nativeAd) {
        this.activity=activity;
        this.nativeAd=nativeAd;
    }

    public ExitBottomSheetFragment() {
        this(null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view and its behavior exist only after the dialog is shown, so the state is
        // set in the show listener. Skipping the collapsed state means a downward drag dismisses
        // the sheet instead of leaving it at peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exit_bottom_sheet_fragment, container, false);
        // After recreation the field is null, so the finish row falls back to the current host
        // Activity.
        if (activity == null) activity = requireActivity();

        final LinearLayout appFinishBtn = v.findViewById(R.id.xml_app_finish_layout);
        appFinishBtn.setOnClickListener(v1 -> {
            activity.finish();
        });

        TemplateView template = v.findViewById(R.id.ad_template);
        if(nativeAd==null) {
            // With no ad, GONE removes the template from the layout instead of leaving an empty
            // gap.
            template.setVisibility(View.GONE);
        } else {
            template.setVisibility(View.VISIBLE);
            template.setNativeAd(nativeAd);
        }
        // getDialog is not null here, because DialogFragment builds the dialog before
        // onCreateView; a tap outside dismisses the sheet without finishing the Activity.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }
}
