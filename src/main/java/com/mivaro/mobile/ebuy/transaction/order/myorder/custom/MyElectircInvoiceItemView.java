/*
 * Shows one electronic invoice entry (product name, code, number, optional password and content)
 * and offers download and share actions only when a PDF URL is given. Tapping download does not
 * fetch anything itself. It only passes the code, number and URL to a registered DownloadLisener.
 * The public downloadElec fetches the PDF on a worker thread into an external-cache folder and
 * reports the result through showTip on the UI thread. Sharing builds an Intent for ShareActivity.
 * The view assumes its Context is the base activity type it casts to, because loading views,
 * dialogs and runOnUiThread all depend on that cast.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.share.ShareActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyElectircInvoiceItemView extends LinearLayout {
    private static final String TAG = MyElectircInvoiceItemView.class.getSimpleName();
    private TextView productNameView;
    private TextView invoiceCodeView;
    private TextView invoiceNumView;
    private TextView invoicePasswordView;
    private LinearLayout invoicePasswordLayout;
    private TextView invoiceContentView;
    private TextView textDownloadElec;
    private TextView textShareElec;

    public void setDownloadLisener(DownloadLisener downloadLisener) {
        this.downloadLisener = downloadLisener;
    }

    public interface DownloadLisener {
        void onClick(String incoiceCode, String invoiceNum, String invoiceBlueUrl);
    }
    /**
     * Null until setDownloadLisener is called; while it is null, tapping download does nothing.
     */
    private DownloadLisener downloadLisener;

    public MyElectircInvoiceItemView(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then added with explicit match-parent
        // params, so any layout params on the layout's root are not applied.
        View bodyView = inflater.inflate(R.layout.electirc_invoice_items_layout, null);
        addView(bodyView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        initView(bodyView);
    }

    private void initView(View bodyView) {
        productNameView = (TextView) bodyView.findViewById(R.id.invoice_product_name);
        invoiceCodeView = (TextView) bodyView.findViewById(R.id.invoice_code);
        invoiceNumView = (TextView) bodyView.findViewById(R.id.invoice_num);
        invoicePasswordView = (TextView) bodyView.findViewById(R.id.invoice_password);
        invoiceContentView = (TextView) bodyView.findViewById(R.id.invoice_content);
        invoicePasswordLayout = (LinearLayout) bodyView.findViewById(R.id.invoice_password_layout);
        // These two lookups search this view rather than bodyView. They find their targets only
        // because the constructor has already added bodyView as a child, so initView must keep
        // running after addView.
        textDownloadElec = (TextView) findViewById(R.id.text_download_elec);
        textShareElec = (TextView) findViewById(R.id.text_share_elec);
    }

    /**
     * Safe to call again on a reused view, since each call resets every visibility and replaces
     * both click listeners. A null or empty password hides the whole password row. A null or empty
     * URL hides both actions and leaves any earlier listeners attached but unreachable.
     */
    public void setInvoiceInfo(String productName, final String incoiceCode, final String invoiceNum, String invoicePassword, final String invoiceContent, final String invoiceBlueUrl) {
        if (TextUtils.isEmpty(invoicePassword)) {
            invoicePasswordLayout.setVisibility(GONE);
        } else {
            invoicePasswordLayout.setVisibility(VISIBLE);
        }
        productNameView.setText(productName);
        invoiceCodeView.setText(incoiceCode);
        invoiceNumView.setText(invoiceNum);
        invoicePasswordView.setText(invoicePassword);
        invoiceContentView.setText(invoiceContent);
        textDownloadElec.setVisibility(VISIBLE);
        textShareElec.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(invoiceBlueUrl)) {
            textDownloadElec.setVisibility(GONE);
            textShareElec.setVisibility(GONE);

        } else {
            textDownloadElec.setVisibility(VISIBLE);
            textShareElec.setVisibility(VISIBLE);
            // Download is delegated. The view passes the captured code, number and URL to the
            // listener and never starts downloadElec on its own.
            textDownloadElec.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (downloadLisener != null) {
                        downloadLisener.onClick(incoiceCode, invoiceNum, invoiceBlueUrl);
                    }


                }
            });
            textShareElec.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs no listener and starts ShareActivity directly from this view.
                    shareElec(invoiceBlueUrl, invoiceContent);
                }
            });
        }
    }

    /**
     * Logs the click and shows the activity's loading view before starting the worker. Each return
     * path in the worker ends in showTip, which hides that view again on the UI thread.
     */
    public void downloadElec(final String incoiceCode, final String invoiceNum, final String invoiceBlueUrl) {
        StatisticsTools.setClickEvent("1220927");
        ((SuningBaseActivity) getContext()).showLoadingView(false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // fileName stays empty on the two early failure exits below, so those tips carry
                // no path.
                String fileName = "";
                String file = "";
                String errorMsg = getContext().getString(R.string.act_update_download_error);
                // getExternalCacheDir returns null when external storage is unavailable. In that
                // case file stays empty and the download fails at once with the error tip.
                if (getContext().getExternalCacheDir() != null) {
                    file = getContext().getExternalCacheDir().getPath() + "/elec";
                }
                if (TextUtils.isEmpty(file)) {
                    showTip(errorMsg, fileName);
                    return;
                }
                File dir = new File(file);
                if (!dir.exists()) {
                    boolean result = dir.mkdirs();
                    // If the folder cannot be created, the download stops here, because writing
                    // the PDF into it would fail anyway.
                    if (!result) {
                        SuningLog.e("downloadElec", "result = " + result);
                        showTip(errorMsg, fileName);
                        return;
                    }
                }
                StringBuilder nameBuilder = new StringBuilder();
                // The name depends only on number and code. For example, number 123 and code 456
                // give 123_456.pdf, so the same invoice always maps to the same file.
                nameBuilder.append(invoiceNum).append("_").append(incoiceCode).append(".pdf");
                fileName = nameBuilder.toString();
                SuningLog.e("downloadElec", "fileName =" + fileName);
                File pdfFile = new File(file + "/" + fileName);
                SuningLog.e("downloadElec", "pathName =" + file + "/" + fileName);
                String tipMsg = getContext().getString(R.string.download_electronic_invoice_success_) + file + "/" + fileName;
                // An existing file counts as already downloaded. The success tip with its path is
                // shown and nothing is fetched again.
                if (pdfFile.exists()) {
                    showTip(tipMsg, file + "/" + fileName);
                    return;
                }

                OutputStream outputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                HttpURLConnection conn = null;
                BufferedInputStream bis = null;
                try {
                    // createNewFile returns false if the file already exists by now. That case is
                    // reported with the error text instead of success.
                    if (pdfFile.createNewFile()) {
                        URL url = new URL(invoiceBlueUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = conn.getInputStream();
                        bis = new BufferedInputStream(inputStream);
                        outputStream = new FileOutputStream(pdfFile);
                        bufferedOutputStream = new BufferedOutputStream(outputStream);
                        // Copies the response in 2 KB chunks until read returns -1 at end of
                        // stream.
                        byte[] buffer = new byte[2 * 1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            bufferedOutputStream.write(buffer, 0, len);
                        }
                        bufferedOutputStream.flush();
                        conn.disconnect();
                        bis.close();
                    } else {
                        tipMsg = getContext().getString(R.string.act_update_download_error);
                    }
                } catch (MalformedURLException e) {
                    // The partly written file is deleted so that the exists() check above will not
                    // later report a broken PDF as already downloaded.
                    tipMsg = getContext().getString(R.string.act_update_download_error);
                    boolean b = pdfFile.delete();
                    if (!b) {
                        SuningLog.e(TAG, "MalformedURLException delete file");
                    }
                } catch (IOException e) {
                    tipMsg = getContext().getString(R.string.act_update_download_error);
                    boolean b = pdfFile.delete();
                    if (!b) {
                        SuningLog.e(TAG, "IOException delete file");
                    }
                } finally {
                    // This cleanup and the final tip run after success and failure alike. tipMsg
                    // still holds the success text with the full path unless one of the branches
                    // above replaced it with the error text.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            SuningLog.e(TAG, e.toString());
                        }
                    }
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            SuningLog.e(TAG, e.toString());
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            SuningLog.e(TAG, e.toString());
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    showTip(tipMsg, file + "/" + fileName);
                }
            }
        }).start();
    }

    /**
     * Switches back to the UI thread because the download worker must not touch views. It also
     * hides the loading view that downloadElec showed.
     */
    private void showTip(final String tipMsg, final String fileName) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((SuningBaseActivity) getContext()).hideLoadingView();
                // nine-character tips are shown as a toast, all others in a dialog
                if (tipMsg.length() != 9) {
                    // The dialog cannot be cancelled by back or an outside tap. A long press on
                    // the message copies fileName to the clipboard, and the right button opens the
                    // PDF at that path.
                    CustomDialog dialog = new CustomDialog.Builder()
                            .setMessage(tipMsg, new OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    OrderCommUtils.copyClipboard((SuningBaseActivity) getContext(),fileName);
                                    return true;
                                }
                            })
                            .setLeftButton(getContext().getString(R.string.cart1_close), null)
                            .setRightButton(getContext().getString(R.string.check), R.color.white, R.color.cart1_text_ff6600,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatisticsTools.setClickEvent("776012001");
                                            OrderCommUtils.openPdf((SuningBaseActivity) getContext(), fileName);
                                        }
                                    }).setCancelable(false).create();
                    ((SuningBaseActivity) getContext()).showDialog(dialog);
                } else {
                    // Shorter messages only need a brief toast with no path actions.
                    SuningToaster.showMessage(getContext(), tipMsg);
                }
            }
        });
    }

    /**
     * Logs the click, then hands the invoice to ShareActivity. The PDF URL is passed both as the
     * web page link and as the barcode link.
     */
    private void shareElec(String invoiceBlueUrl, String invoiceContent) {
        StatisticsTools.setClickEvent("1220926");
        Intent intent = new Intent();
        intent.putExtra("imgUrl", "");
        // Passes an empty imgUrl and the app icon drawable as the local image.
        intent.putExtra("localUrl", R.drawable.icon);
        String shareTitle = getContext().getString(R.string.act_shopping_cart2_electronic_invoice);
        intent.putExtra("title", shareTitle);
        // Joins title and content with a comma. For example, title X and content Y give "X,Y".
        intent.putExtra("specialTitle", shareTitle + "," + invoiceContent);
        intent.putExtra("webpageUrl", invoiceBlueUrl);
        intent.putExtra("barcodeUrl", invoiceBlueUrl);
        intent.putExtra("content", invoiceContent);
        // The list of share ways is passed to ShareActivity exactly as written.
        intent.putExtra("shareWays", "1,3,5,7,8");
        intent.setClass(getContext(), ShareActivity.class);
        getContext().startActivity(intent);
    }

}
