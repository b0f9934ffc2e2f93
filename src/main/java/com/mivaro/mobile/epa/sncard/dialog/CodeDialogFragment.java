/*
 * Shows a code image with a formatted order number in a full-screen, landscape dialog that closes
 * when its layout is tapped. newInstance puts the bitmap and order number into the fragment
 * arguments, and onCreate copies them into fields. onCreateView then inflates the layout and fills
 * its views from those fields. onActivityCreated switches the host activity to landscape and full
 * screen, and onDestroyView clears the full-screen flag and forces portrait. refreshCode swaps the
 * image and text on the existing view, and show and dismiss suppress exceptions from late
 * transactions.
 */
package com.mivaro.mobile.epa.sncard.dialog;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.util.CardHelper;

public class CodeDialogFragment extends DialogFragment {

    private String orderNo;
    private Bitmap bitmap;
    private View rootView;

    /**
     * Values travel in the argument Bundle rather than fields so they are restored if the system
     * recreates the fragment.
     */
    public static CodeDialogFragment newInstance(Bitmap bitmap, String orderNo) {
        CodeDialogFragment dialogFragment = new CodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putParcelable("bitmap", bitmap);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before the
        // layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.sncard_dialog_code, container);
        bindViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (null != window) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Taking the larger side as width gives landscape dimensions even if the metrics still
            // report portrait, e.g. 1080x1920 becomes a 1920x1080 layout.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            window.setLayout(Math.max(width, height), Math.min(width, height));
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * Without arguments, orderNo and bitmap keep their previous values, null on a new instance.
     */
    protected void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            bitmap = bundle.getParcelable("bitmap");
        }
    }

    private void bindViews() {
        TextView companySn = (TextView) rootView.findViewById(R.id.dialog_code_scan_text);
        ImageView codeScan = (ImageView) rootView.findViewById(R.id.dialog_code_scan_img);
        rootView.findViewById(R.id.dialog_code_scan_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }

                });
        companySn.setVisibility(View.VISIBLE);
        companySn.setText(CardHelper.formatCardNo(orderNo));
        // Displays the image at 1.4 times its pixel size with truncation, e.g. a 201x201 bitmap
        // gets 281x281.
        codeScan.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (bitmap.getWidth() * 1.4), (int) (1.4 * bitmap.getHeight())));
        codeScan.setImageBitmap(bitmap);
    }

    /**
     * Requires onCreateView to have set rootView; it keeps the existing image size and leaves the
     * stored fields unchanged.
     */
    public void refreshCode(Bitmap bitmap, String orderNo) {
        TextView companySn = (TextView) rootView.findViewById(R.id.dialog_code_scan_text);
        ImageView codeScan = (ImageView) rootView.findViewById(R.id.dialog_code_scan_img);
        codeScan.setImageBitmap(bitmap);
        companySn.setText(CardHelper.formatCardNo(orderNo));
    }

    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // Removing first, then adding only when not attached, lets a repeat call on an added
        // dialog run as a remove; commitAllowingStateLoss permits committing after state is saved.
        ft.remove(this);
        if (!isAdded()) {
            ft.add(this, this.getClass().getSimpleName());
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when there is no activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses onActivityCreated by clearing the full-screen flag on the activity window, then
        // forces portrait instead of the earlier orientation.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attributes);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
