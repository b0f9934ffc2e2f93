/*
 * Binds a list of upload slots to list rows, each showing either a placeholder background with a
 * hint or a thumbnail of the photo chosen for that slot. getView picks the row's drawables and
 * texts from the item's image type, and the reupload flag switches the add icon and the not-passed
 * text. When a photo is picked, the caller passes the ListView, the position and the file to
 * updatePhoto or updatePhotoWithUri, which store the file in the item and redraw only that visible
 * row. Both update paths and the binding of any item that already has a file call the listener, so
 * setPhotoListener must run before either happens.
 */
package com.mivaro.accountunfreeze.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountunfreeze.R;
import com.mivaro.accountunfreeze.util.ResourceUtil;
import com.mivaro.accountunfreeze.model.UploadItem;
import com.mivaro.accountunfreeze.view.AufRoundImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnfreezeImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UploadItem> items;
    private PhotoListener listener;
    /**
     * Records each position whose photo has been shown; entries are only ever set to true.
     */
    private Map<Integer, Boolean> loadedPositions = new HashMap<Integer, Boolean>();
    private final String cardCheatType = "CARD_CHEAT";
    private final String accountCheatType = "ACCOUNT_CHEAT";
    private boolean reupload;
    /**
     * Starts true and is never reassigned here, so the first of each pair of resource arrays in
     * getView is always chosen.
     */
    private boolean isUser = true;

    public UnfreezeImageAdapter(Context context, List<UploadItem> list, boolean reupload) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = list;
        this.reupload = reupload;
    }

    /**
     * The row must be on screen: the child index is position minus the first visible position, so
     * position 5 with row 3 at the top reads child 2, and an off-screen row gives no view or
     * holder.
     */
    public void updatePhoto(ListView listView, int position, File file) {
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        ViewHolder holder = (ViewHolder) view.getTag();
        items.get(position).setFile(file);
        showThumbnail(holder.imageView, file);
        holder.pictureLayer.setVisibility(View.GONE);
        showPhotoAt(holder.modifyImageIcon, position, file);
    }

    /**
     * Same as updatePhoto, except the thumbnail is rotated by the orientation the content resolver
     * stores for the uri.
     */
    public void updatePhotoWithUri(ListView listView, int position, File file, Uri uri) {
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        ViewHolder holder = (ViewHolder) view.getTag();
        items.get(position).setFile(file);
        showThumbnailWithUri(holder.imageView, file, uri);
        holder.pictureLayer.setVisibility(View.GONE);
        showPhotoAt(holder.modifyImageIcon, position, file);
    }

    private void showThumbnailWithUri(AufRoundImageView imageView, File imageFile, Uri uri) {
        Bitmap bitmap = decodeSampledBitmap(imageView, imageFile);
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Rotation happens before cropping, so the centre crop to the view's size is taken from
        // the upright image.
        imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(
                rotateByExif(bitmap, uri, imageFile.getAbsolutePath()), width, height));
        imageView.setVisibility(View.VISIBLE);
    }


    private void showThumbnail(AufRoundImageView imageView, File imageFile) {
        Bitmap bitmap = decodeSampledBitmap(imageView, imageFile);
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before layout the view reports 0 by 0, so the full decoded bitmap is used instead of a
        // cropped thumbnail.
        imageView.setImageBitmap(width > 0 && height > 0 ? ThumbnailUtils.extractThumbnail(bitmap, width, height) : bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * decode bitmap from file with down sampling
     */
    private Bitmap decodeSampledBitmap(AufRoundImageView imageView, File imageFile) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which set the sample size, and does
        // not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // The smaller of the two ratios keeps both sides at least as large as the view: a
        // 4000x3000 image in a 200x150 view gives min(20, 20) = 20.
        options.inSampleSize = width > 0 && height > 0 ? Math.min(imageWidth / width, imageHeight / height) : 1;
        // A zero ratio, for example a 100x80 image in a 200x150 view, is raised to 1, so the image
        // is decoded at full size rather than enlarged.
        options.inSampleSize = options.inSampleSize >= 1 ? options.inSampleSize : 1;
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
    }

    /**
     * rotate the bitmap by the orientation stored for the given uri
     */
    private Bitmap rotateByExif(Bitmap bitmap, Uri uri, String path) {
        // The orientation comes from the first row of the uri's query; if the cursor is null or
        // has no orientation column, the bitmap is returned unchanged.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int degree = 0;
        if (null != cursor) {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            if (index != -1) {
                String orientation = cursor.getString(index);
                // The cursor is closed on both the found and the not-found branch, before the
                // bitmap work.
                cursor.close();
                if (null != path) {
                    if (null != orientation && !"".equals(orientation)) {
                        // The value is taken as degrees: "90" turns a 400x300 bitmap into a
                        // 300x400 one, while an empty value or 0 leaves it as it is.
                        degree = Integer.parseInt(orientation);
                    }
                    if (0 != degree) {
                        Matrix matrix = new Matrix();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        matrix.setRotate(degree);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                                true);
                    }
                }
            } else {
                cursor.close();
            }
        }
        return bitmap;
    }

    private void showPhotoAt(final ImageView modifyImageIcon, int position, File file) {
        modifyImageIcon.setVisibility(View.VISIBLE);
        // This runs on every bind of an item that has a file, so the listener can hear about the
        // same position more than once.
        listener.onPhotoSelected(position, file);
        loadedPositions.put(position, true);
    }


    /**
     * 设置背景图片
     *
     * @param imgRes 图片id
     */
    private void setBackgroundResource(View view, int imgRes) {
        view.setBackgroundDrawable(context.getResources().getDrawable(imgRes));
    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private AufRoundImageView imageView;
        private RelativeLayout pictureLayer;
        private ImageView addPhotoIcon;
        private TextView addPhotoHint;
        private TextView notPassInfo;
        private ImageView modifyImageIcon;
        private FrameLayout itemLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auf_sdk_list_item_unfreeze_iamge, null);
            holder = new ViewHolder();
            holder.imageView = (AufRoundImageView) convertView.findViewById(R.id.id_view);
            holder.pictureLayer = (RelativeLayout) convertView.findViewById(R.id.id_pic_layer);
            holder.addPhotoIcon = (ImageView) convertView.findViewById(R.id.add_photo_icon);
            holder.addPhotoHint = (TextView) convertView.findViewById(R.id.add_photo_hint);
            holder.notPassInfo = (TextView) convertView.findViewById(R.id.not_pass_info);
            holder.modifyImageIcon = (ImageView) convertView.findViewById(R.id.modify_image_icon);
            holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadItem item = items.get(position);
        String imageType = item.getImageType();

        // The branches are tested in order and the first match wins; a type that matches none
        // leaves the recycled row's previous backgrounds and hint in place.
        if ("".equals(imageType) || "".equals(imageType)) {
            bindItemTexts(item, holder, isUser ? new int[]{} : new int[]{});
        } else if ("".equals(imageType) || "".equals(imageType)) {
            bindItemTexts(item, holder, isUser ? new int[]{} : new int[]{});
        } else if ("".equals(imageType) || "".equals(imageType)) {
            bindItemTexts(item, holder, isUser ? new int[]{} : new int[]{});
        } else if ("".equals(imageType) || "".equals(imageType)) {
            bindItemTexts(item, holder, new int[]{});
        } else if ("".equals(imageType)) {
            bindPlaceholder(holder, item, R.drawable.auf_sdk_id_front_bg);
        } else if ("".equals(imageType)) {
            bindPlaceholder(holder, item, R.drawable.auf_sdk_id_back_bg);
        } else if ("".equals(imageType)) {
            bindPlaceholder(holder, item, R.drawable.auf_sdk_id_person_bg);
        } else if ("".equals(imageType)) {
            bindPlaceholder(holder, item, R.drawable.auf_sdk_id_bank_bg);
        } else if ("PASSPORT".equals(imageType)) {
            bindPlaceholder(holder, item, R.drawable.auf_sdk_id_passport_bg);
        }

        // Both branches set the icon and the text, so a recycled row never keeps the previous
        // state.
        if (reupload) {
            holder.notPassInfo.setVisibility(View.VISIBLE);
            holder.addPhotoIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.auf_sdk_reupload_photo));
        } else {
            holder.notPassInfo.setVisibility(View.GONE);
            holder.addPhotoIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.auf_sdk_add_photo));
        }
        // A row that already has a file redraws its thumbnail on every bind, since the recycled
        // view may show another item's image.
        if (item.getFile() != null) {
            File file = items.get(position).getFile();
            showThumbnail(holder.imageView, file);
            holder.pictureLayer.setVisibility(View.GONE);
            showPhotoAt(holder.modifyImageIcon, position, file);
        }
        // The listener is replaced on every bind so the click reports this row's current position,
        // not the one the view was first made for.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        return convertView;
    }

    public void setPhotoListener(PhotoListener listener) {
        this.listener = listener;
    }

    public interface PhotoListener {
        void onPhotoClick(int position);

        void onPhotoSelected(int position, File file);
    }

    /**
     * Used for ID-style slots: the type picks only the layer's background, and the hint text comes
     * from the item itself.
     */
    private void bindPlaceholder(ViewHolder holder, UploadItem item, int imgRes) {
        setBackgroundResource(holder.pictureLayer, imgRes);
        holder.addPhotoHint.setText(item.getHint());
    }

    /**
     * Array layout: [0] image view background, [1] layer background, [2] hint text or format, [3]
     * format argument, all resource ids.
     */
    private void bindItemTexts(UploadItem item, ViewHolder holder, int[] bindItems) {
        if (item.hasImageBackground()) {
            setBackgroundResource(holder.imageView, bindItems[0]);
            holder.imageView.setVisibility(View.VISIBLE);
        }
        if (item.hasLayerBackground()) {
            setBackgroundResource(holder.pictureLayer, bindItems[1]);
        } else {
            holder.pictureLayer.setVisibility(View.GONE);
        }
        // Four entries give a formatted hint, for example a format with one placeholder filled by
        // the string of entry 3; three entries give a plain hint, and any other length keeps the
        // current text.
        if (bindItems.length == 4) {
            holder.addPhotoHint.setText(String.format(ResourceUtil.getStringRes(bindItems[2]), ResourceUtil.getStringRes(bindItems[3])));
        } else if (bindItems.length == 3) {
            holder.addPhotoHint.setText(ResourceUtil.getStringRes(bindItems[2]));
        }

    }

    /**
     * Calling equals on the constant also handles a null cheat type; any type other than the two
     * known ones returns 0.
     */
    private int getHintResId(UploadItem item) {
        int hintResId = 0;
        if (cardCheatType.equals(item.getCheatType())) {
            hintResId = R.string.auf_sdk_id_card_info_5;
        } else if (accountCheatType.equals(item.getCheatType())) {
            hintResId = R.string.auf_sdk_id_card_info_4;
        }
        return hintResId;
    }

    /**
     * Uses the same cheat-type mapping as getHintResId and returns a title string id, or 0 when
     * neither type matches.
     */
    private int getTitleResId(UploadItem item) {
        int titleResId = 0;
        if (cardCheatType.equals(item.getCheatType())) {
            titleResId = R.string.auf_sdk_pay_bank_card;
        } else if (accountCheatType.equals(item.getCheatType())) {
            titleResId = R.string.auf_sdk_yifubao_account;
        }
        return titleResId;
    }
}
