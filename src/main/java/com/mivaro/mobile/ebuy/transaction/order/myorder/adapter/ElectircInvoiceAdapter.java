/*
 * Backs an expandable list of electronic invoices: each group is an ElecInvoiceModel whose status
 * text fills the header, and each child is one ElecInvoiceDetailModel from that group's item list.
 * Child rows show only the non-empty invoice fields and wire two buttons: one hands code, number
 * and URL to a registered DownloadLisener, the other starts ShareActivity with the URL.
 * downloadElec fetches a PDF on a worker thread into the external cache and reports through
 * showTip, which returns to the UI thread to hide the loading view and show a toast or dialog. The
 * constructor's Context is cast to Activity and SuningBaseActivity on those paths, so it must be
 * such an activity.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElecInvoiceDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElecInvoiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.share.ShareActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ElectircInvoiceAdapter extends BaseExpandableListAdapter {

    private static final String TAG = ElectircInvoiceAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference exactly as passed; group positions index straight into it, so it must be
     * non-null, while a null entry inside it is tolerated by the getters.
     */
    private List<ElecInvoiceModel> invoiceModelList;
    /**
     * Set through setDownloadLisener; while it is null, tapping a child's download button does
     * nothing.
     */
    private DownloadLisener downloadLisener;

    public ElectircInvoiceAdapter(Context context, List<ElecInvoiceModel> list) {
        this.context = context;
        this.invoiceModelList = list;
        // Built from the same context, so inflated rows use that context's theme and resources.
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        // Each list entry becomes one group, including null entries, which render with an empty
        // header.
        return invoiceModelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Stays zero when the group entry or its item list is null, so such a group shows a header
        // with no children.
        int size = 0;
        ElecInvoiceModel groupData = invoiceModelList.get(groupPosition);
        if (groupData != null) {
            List<ElecInvoiceDetailModel> childList = groupData.getInvoiceItemList();
            if (childList != null) {
                size = childList.size();
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return invoiceModelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object result = null;

        ElecInvoiceModel groupData = invoiceModelList.get(groupPosition);
        if (groupData != null) {
            List<ElecInvoiceDetailModel> childList = groupData.getInvoiceItemList();
            // A null or empty item list yields null; otherwise childPosition must lie within the
            // list, which holds when it comes from getChildrenCount.
            if (childList != null && childList.size() > 0) {
                result = childList.get(childPosition);
            }
        }

        return result;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids restart at 0 in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored in the view's tag so recycled
            // headers skip the findViewById lookups.
            convertView = layoutInflater.inflate(R.layout.ts_order_elec_invoice_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        ElecInvoiceModel item = (ElecInvoiceModel) getGroup(groupPosition);
        if (item != null) {
            groupViewHolder.textTip.setText(item.getInvoiceStatus());
        } else {
            // Clearing the text keeps a recycled header from showing the previous group's status.
            groupViewHolder.textTip.setText("");
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ts_order_elec_invoice_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final ElecInvoiceDetailModel item = (ElecInvoiceDetailModel) getChild(groupPosition, childPosition);
        // When getChild returns null the recycled view is returned as it was, with none of its
        // fields rebound.
        if (item != null) {

            // Becomes true if any of code, number, content or download URL is present; it decides
            // whether the product block may be hidden on the last row.
            boolean showBottom = false;

            TSCommonUtil.setTextColor(context.getString(R.string.product_name) + item.getProductName(),
                    childViewHolder.textProductName, item.getProductName(), ContextCompat.getColor(context, R.color.color_333333));

            // Each optional field is set to GONE when empty rather than left alone, so a recycled
            // row never keeps another invoice's text.
            if (!TextUtils.isEmpty(item.getInvoiceCode())) {
                showBottom = true;
                childViewHolder.textInvoiceCode.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.invoice_code_order) + item.getInvoiceCode(),
                        childViewHolder.textInvoiceCode, item.getInvoiceCode(), ContextCompat.getColor(context, R.color.color_333333));
            } else {
                childViewHolder.textInvoiceCode.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getInvoiceNo())) {
                showBottom = true;
                childViewHolder.textInvoiceNo.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.invoice_num_order) + item.getInvoiceNo(),
                        childViewHolder.textInvoiceNo, item.getInvoiceNo(), ContextCompat.getColor(context, R.color.color_333333));
            } else {
                childViewHolder.textInvoiceNo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getInvoiceContent())) {
                showBottom = true;
                childViewHolder.textInvoiceContent.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.invoice_content_order) + item.getInvoiceContent(),
                        childViewHolder.textInvoiceContent, item.getInvoiceContent(), ContextCompat.getColor(context, R.color.color_333333));
            } else {
                childViewHolder.textInvoiceContent.setVisibility(View.GONE);
            }

            // The download URL alone controls the button row holding both the download and share
            // buttons.
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                showBottom = true;
                childViewHolder.linearBtn.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.linearBtn.setVisibility(View.GONE);
            }

            // Example: a last child with empty code, number, content and URL leaves showBottom
            // false, so the product block is hidden; the same item in a non-last position still
            // shows it.
            if (isLastChild && !showBottom) {
                childViewHolder.linearViewProduct.setVisibility(View.GONE);
            } else {
                childViewHolder.linearViewProduct.setVisibility(View.VISIBLE);
            }

            // The bottom spacer appears only under the final child of each group.
            if (isLastChild) {
                childViewHolder.viewBottom.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.viewBottom.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind and capture the final item, so a click always
            // acts on the child currently shown in this recycled view.
            childViewHolder.textDownloadElec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadLisener != null) {
                        // The adapter passes the values to the listener instead of downloading
                        // itself; downloadElec only runs if some caller invokes it.
                        downloadLisener.onClick(item.getInvoiceCode(), item.getInvoiceNo(), item.getDownloadUrl());
                    }
                }
            });

            childViewHolder.textShareElec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download URL doubles as the shared link, and the invoice content becomes
                    // the shared text.
                    shareElec(item.getDownloadUrl(), item.getInvoiceContent());
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; all interaction goes through the two buttons.
        return false;
    }

    /**
     * Records the click and shows the loading view, then does all file and network work off the UI
     * thread. Every exit of the worker, including early returns and exceptions, ends in showTip,
     * which is what hides the loading view again.
     */
    public void downloadElec(final String incoiceCode, final String invoiceNum, final String invoiceBlueUrl) {
        // 统计
        StatisticsTools.setClickEvent("1220927");
        ((SuningBaseActivity) context).showLoadingView(false);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty when getExternalCacheDir returns null, which is then reported as a
                // download error with no path.
                String cacheDirPath = "";
                if (context.getExternalCacheDir() != null) {
                    cacheDirPath = context.getExternalCacheDir().getPath() + "/elec";
                }
                if (TextUtils.isEmpty(cacheDirPath)) {
                    String tip = context.getString(R.string.act_update_download_error);
                    showTip(tip, "");
                    return;
                }
                File cacheDir = new File(cacheDirPath);
                // The elec subdirectory is created on first use; if it is missing and cannot be
                // created, the error tip is shown with an empty path.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    SuningLog.e("downloadElec", "result = false");
                    String tip = context.getString(R.string.act_update_download_error);
                    showTip(tip, "");
                    return;
                }
                StringBuilder localFileName = new StringBuilder();
                // Example: invoiceNum "123" and incoiceCode "456" give "123_456.pdf" under the
                // elec cache directory; a null argument is appended by StringBuilder as the text
                // "null".
                localFileName.append(invoiceNum).append("_").append(incoiceCode).append(".pdf");
                SuningLog.e("downloadElec", "fileName =" + localFileName.toString());
                String pathName = cacheDirPath + "/" + localFileName.toString();
                SuningLog.e("downloadElec", "pathName =" + pathName);

                // Starts as the success message with the full path appended; the failure branches
                // overwrite it, and the finally block shows whichever value is left.
                String tip = context.getString(R.string.download_electronic_invoice_success_) + pathName;

                File lf = null;
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                BufferedInputStream bis = null;
                HttpURLConnection conn = null;

                lf = new File(pathName);
                // A file already present under this name is reused without downloading again, and
                // the success tip appears at once.
                if (lf.exists()) {
                    showTip(tip, pathName);
                    return;
                }

                try {
                    // The return inside the try still runs the finally block, so the error tip is
                    // shown together with pathName.
                    if (!lf.createNewFile()) {
                        tip = context.getString(R.string.act_update_download_error);
                        return;
                    }

                    URL url = new URL(invoiceBlueUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    bis = new BufferedInputStream(conn.getInputStream());
                    fos = new FileOutputStream(lf);
                    bos = new BufferedOutputStream(fos);

                    byte[] b = new byte[2048];
                    int len;
                    // Copies in 2048-byte chunks until read reports end of stream with -1.
                    while ((len = bis.read(b)) != -1) {
                        bos.write(b, 0, len);
                    }

                    bos.flush();
                    conn.disconnect();

                } catch (MalformedURLException e) {
                    tip = context.getString(R.string.act_update_download_error);
                    // Removing the partial file matters because the exists check above would
                    // otherwise treat it as a finished download on the next attempt.
                    if (!lf.delete()) {
                        SuningLog.e(TAG, "MalformedURLException delete file");
                    }
                } catch (IOException e) {
                    tip = context.getString(R.string.act_update_download_error);
                    if (!lf.delete()) {
                        SuningLog.e(TAG, "IOException delete file");
                    }
                } finally {
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        SuningLog.e(TAG, e.toString());
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Runs on every way out of the try block, so exactly one tip is posted per
                    // download attempt that gets this far.
                    showTip(tip, pathName);
                }
            }
        });
        thread.start();
    }

    /**
     * Posts to the UI thread because it is called from the download worker, and the loading view,
     * toast and dialog must be touched on the main thread.
     */
    private void showTip(final String tip, final String pathName) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((SuningBaseActivity) context).hideLoadingView();
                // The choice depends only on the character count of the resolved string, so
                // editing the string resources can switch a message between toast and dialog.
                if (tip.length() == 9) { // 长度为9的提示以Toast显示
                    SuningToaster.showMessage(context, tip);
                    return;
                }
                // Long-pressing the message copies pathName to the clipboard, the right button
                // opens that path as a PDF, and the dialog cannot be cancelled, so it closes only
                // through its buttons.
                CustomDialog dialog = new CustomDialog.Builder().setMessage(tip, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                OrderCommUtils.copyClipboard((SuningBaseActivity) context, pathName);
                                return true;
                            }
                        })
                        .setLeftButton(context.getString(R.string.cart1_close), null)
                        .setRightButton(context.getString(R.string.check), R.color.white, R.color.cart1_text_ff6600,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 统计
                                        StatisticsTools.setClickEvent("776012001");
                                        OrderCommUtils.openPdf((SuningBaseActivity) context, pathName);
                                    }
                                })
                        .setCancelable(false)
                        .create();
                ((SuningBaseActivity) context).showDialog(dialog);
            }
        });
    }

    private void shareElec(String webpageUrl, String invoiceContent) {
        // 统计
        StatisticsTools.setClickEvent("1220926");
        StatisticsTools.setSPMClick("776", "045", "776045003", null, null);
        // No remote image is sent; the app's own icon resource travels in the localUrl extra
        // instead.
        String imgurl = "";
        int localimgurl = R.drawable.icon;
        String sharetype = "1,3,5,7,8";
        //分享标题
        Intent intent = new Intent();
        intent.putExtra("imgUrl", imgurl);
        intent.putExtra("localUrl", localimgurl);
        String title = context.getString(R.string.act_shopping_cart2_electronic_invoice);
        intent.putExtra("title", title);
                /*分享的网址*/
        intent.putExtra("webpageUrl", webpageUrl);
                /*二维码地址*/
        intent.putExtra("barcodeUrl", webpageUrl);
                /*分享的内容*/
        intent.putExtra("content", invoiceContent);
                /*特有名称*/
        intent.putExtra("specialTitle", title + "," + invoiceContent);
        intent.putExtra("shareWays", sharetype);
        intent.setClass(context, ShareActivity.class);
        // An explicit class target, so the intent is delivered to ShareActivity itself rather than
        // resolved by action.
        context.startActivity(intent);
    }

    public void setDownloadLisener(DownloadLisener downloadLisener) {
        // Replaces any previous listener; passing null disables the download button's action.
        this.downloadLisener = downloadLisener;
    }

    public interface DownloadLisener {

        /**
         * Receives the tapped child's raw values, which may be empty or null since the adapter
         * does not check them before the call.
         */
        public void onClick(String invoiceCode, String invoiceNo, String downloadUrl);
    }

    public static class GroupViewHolder {

        public TextView textTip;

        public GroupViewHolder(View view) {
            // Looked up once per inflated header and then reused through the view's tag.
            this.textTip = (TextView) view.findViewById(R.id.text_tip);
        }
    }

    public static class ChildViewHolder {

        public TextView textProductName;
        public LinearLayout linearViewProduct;
        public TextView textInvoiceCode;
        public TextView textInvoiceNo;
        public TextView textInvoiceContent;
        public TextView textDownloadElec;
        public TextView textShareElec;
        public LinearLayout linearBtn;
        /**
         * A plain View whose visibility alone is toggled to mark the end of a group.
         */
        public View viewBottom;

        public ChildViewHolder(View view) {
            this.textProductName = (TextView) view.findViewById(R.id.text_product_name);
            this.linearViewProduct = (LinearLayout) view.findViewById(R.id.linear_view_product);
            this.textInvoiceCode = (TextView) view.findViewById(R.id.text_invoice_code);
            this.textInvoiceNo = (TextView) view.findViewById(R.id.text_invoice_no);
            this.textInvoiceContent = (TextView) view.findViewById(R.id.text_invoice_content);
            this.textDownloadElec = (TextView) view.findViewById(R.id.text_download_elec);
            this.textShareElec = (TextView) view.findViewById(R.id.text_share_elec);
            this.linearBtn = (LinearLayout) view.findViewById(R.id.linear_btn);
            // Each reference is resolved once per inflated child layout, and getChildView reads
            // them from the tag on every rebind.
            this.viewBottom = view.findViewById(R.id.view_bottom);
        }
    }
}
