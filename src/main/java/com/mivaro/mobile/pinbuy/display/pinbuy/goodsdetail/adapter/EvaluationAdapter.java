/*
 * Lists at most three reviews on the goods detail screen and picks one of two layouts depending on
 * whether a review has a usable first image. getItemViewType returns an ITEM_TYPE ordinal,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder checks the holder's class
 * to fill in the reviewer name (or an anonymous label), the text, the date part of the publish
 * time, the avatar and the star rating. Tapping the text area, or the whole row in the text-only
 * layout, calls gotoAllEbuyEVal on the activity. Tapping the picture area opens the review images
 * through GoodsDetailUtils. Both click paths cast context to GoodsDetailActivity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ReviewListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ReviewListBean> reviewList;
    private LayoutInflater mInflater;
    Context context;
    private String shopCode;
    private String productCode;
    private String time;

    /**
     * For the click handlers to work, context must be a GoodsDetailActivity, because they cast it
     * without checking. Otherwise the cast throws ClassCastException on the first tap.
     */
    public EvaluationAdapter(List<ReviewListBean> reviewList, Context context, String shopCode, String productCode) {
        this.reviewList = reviewList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.shopCode = shopCode;
        this.productCode = productCode;
    }


    /**
     * The view type integers are these ordinals: ITEM1 is 0 and ITEM2 is 1. Reordering the
     * constants changes which layout each type gets.
     */
    public enum ITEM_TYPE {
        /**
         * 带图片的评论
         */
        ITEM1,
        /**
         * 无图片的评论
         */
        ITEM2,
    }

    /**
     * Any viewType other than ITEM1's ordinal gets the text-only layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 按评论是否带图片选择不同的布局
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new MyViewHolder(mInflater.inflate(
                    R.layout.goodsdetail_evaluation_item, parent, false));
        } else {
            return new MyViewHolderWithoutPic(mInflater.inflate(
                    R.layout.goodsdetail_evaluation_item_without_pic, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // 设置Holder上面View的内容
        final int index = holder.getAdapterPosition();

        // The branch follows the holder's class, which follows the type chosen in getItemViewType
        // for this position.
        if (holder instanceof MyViewHolder) {
            if (TextUtils.isEmpty(reviewList.get(index).nickName)) {
                ((MyViewHolder) holder).goods_evaluate_username.setText(context.getString(R.string.act_goods_detail_anonymous));
            } else {
                ((MyViewHolder) holder).goods_evaluate_username.setText(reviewList.get(index).nickName);
            }
            ((MyViewHolder) holder).goods_detial_evaluate_content.setText(reviewList.get(index).content);
            // publishTime must not be null. After trimming, only the part before the first space
            // is shown, so a date followed by a clock time shows just the date. Without a space,
            // the untrimmed value is shown.
            String str = reviewList.get(index).publishTime.trim();

            if (str.contains(" ")) {
                String[] splitStr = str.split(" ");
                ((MyViewHolder) holder).mPublishTimeTv.setText(splitStr[0]);
            } else {
                ((MyViewHolder) holder).mPublishTimeTv.setText(reviewList.get(index).publishTime);
            }
            // Logs the raw publish time at info level under the tag "TAGG" on every bind.
            SuningLog.i("TAGG", "published time=" + reviewList.get(index).publishTime);
            // The avatar is loaded only when the URL is non-empty. userInfo itself must be
            // non-null, or this line throws.
            if (!TextUtils.isEmpty(reviewList.get(index).userInfo.imgUrl)) {
                Meteor.with(context).loadImage(reviewList.get(index).userInfo.imgUrl, ((MyViewHolder) holder).mHaderAvatarIv);
            }

            ((MyViewHolder) holder).goods_evaluate_rating_bar.setRating(reviewList.get(index).qualityStar);
            // The picture area is shown only when the review has at least one image entry.
            // Otherwise it is hidden, so a recycled row does not keep an earlier row's picture
            // area.
            if (reviewList.get(index).picVideInfo != null && reviewList.get(index).picVideInfo.imageInfo != null && reviewList.get(index).picVideInfo.imageInfo.size() > 0) {
                ((MyViewHolder) holder).mCommentPicLayout.setVisibility(View.VISIBLE);
                if (reviewList.get(index).picVideInfo.imageInfo.size() >= 1) {
                    // Only the first image is loaded, at size 100 through getEVURL, with
                    // default_background_small as the placeholder. With 3 images the count text is
                    // "3" followed by the goodsdetail_comment_num string.
                    Meteor.with(context).loadImage((GoodsDetailUtils.getInstance().getEVURL(reviewList.get(index).picVideInfo.imageInfo.get(0).url, 100)), ((MyViewHolder) holder).iv_commodity_evaluate_image, R.drawable.default_background_small);
                    ((MyViewHolder) holder).mCommentPicNumTv.setText(reviewList.get(index).picVideInfo.imageInfo.size() + context.getResources().getString(R.string.goodsdetail_comment_num));
                } else {
                    ((MyViewHolder) holder).mCommentPicLayout.setVisibility(View.GONE);
                }

            } else {
                ((MyViewHolder) holder).mCommentPicLayout.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).layout_comment_content.setOnClickListener(new View.OnClickListener() {
                // Tapping the review text opens the full review list on the activity.
                @Override
                public void onClick(View v) {
                    ((GoodsDetailActivity) context).gotoAllEbuyEVal();
                }
            });
            ((MyViewHolder) holder).layout_comment_pic.setOnClickListener(new View.OnClickListener() {
                // layout_comment_pic is the same view as mCommentPicLayout, so this tap target
                // exists only while the picture area is visible.
                @Override
                public void onClick(View v) {
                    // Passes the image count, start index 0 and the whole image list. The position
                    // is read at click time, not at bind time.
                    GoodsDetailUtils.getInstance().gotoCommentBigPic(reviewList.get(holder.getAdapterPosition()).picVideInfo.imageInfo.size(), 0, reviewList.get(holder.getAdapterPosition()).picVideInfo.imageInfo, (GoodsDetailActivity) context);
                }
            });
        } else if (holder instanceof MyViewHolderWithoutPic) {
            // Fills the same name, content, time, avatar and rating fields as the picture branch,
            // with the same null requirements on publishTime and userInfo.
            if (TextUtils.isEmpty(reviewList.get(index).nickName)) {
                ((MyViewHolderWithoutPic) holder).goods_evaluate_username.setText(context.getString(R.string.act_goods_detail_anonymous));
            } else {
                ((MyViewHolderWithoutPic) holder).goods_evaluate_username.setText(reviewList.get(index).nickName);
            }
            ((MyViewHolderWithoutPic) holder).goods_detial_evaluate_content.setText(reviewList.get(index).content);
            String str = reviewList.get(index).publishTime.trim();

            if (str.contains(" ")) {
                String[] splitStr = str.split(" ");
                ((MyViewHolderWithoutPic) holder).mPublishTimeTv.setText(splitStr[0]);
            } else {
                ((MyViewHolderWithoutPic) holder).mPublishTimeTv.setText(reviewList.get(index).publishTime);
            }
            if (!TextUtils.isEmpty(reviewList.get(index).userInfo.imgUrl)) {
                Meteor.with(context).loadImage(reviewList.get(index).userInfo.imgUrl, ((MyViewHolderWithoutPic) holder).mHaderAvatarIv);
            }

            ((MyViewHolderWithoutPic) holder).goods_evaluate_rating_bar.setRating(reviewList.get(index).qualityStar);

            // In the text-only layout the whole row is the tap target for the full review list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((GoodsDetailActivity) context).gotoAllEbuyEVal();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM1 requires picVideInfo and imageInfo to be non-null, at least one image and a
        // non-empty URL on the first image. A review whose first image URL is empty gets ITEM2
        // even if later images have URLs.
        if (reviewList.get(position).picVideInfo != null && reviewList.get(position).picVideInfo.imageInfo != null && reviewList.get(position).picVideInfo.imageInfo.size() > 0) {
            if (!TextUtils.isEmpty(reviewList.get(position).picVideInfo.imageInfo.get(0).url)) {
                return ITEM_TYPE.ITEM1.ordinal();
            } else {
                return ITEM_TYPE.ITEM2.ordinal();
            }
        } else {
            return ITEM_TYPE.ITEM2.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows: 5 reviews give 3, 2 give 2, and an empty list gives 0.
        int re = reviewList.size() <= 3 ? reviewList.size() : 3;
        return re;
    }

    /**
     * Holds the views of the layout with pictures, looked up once when the layout is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView goods_evaluate_username;
        private TextView mPublishTimeTv;
        private TextView goods_detial_evaluate_content;
        private ImageView iv_commodity_evaluate_image;
        private RatingBar goods_evaluate_rating_bar;
        private CircleImageView mHaderAvatarIv;
        private RelativeLayout mCommentPicLayout;
        private TextView mCommentPicNumTv;
        private RelativeLayout layout_comment_content;
        private RelativeLayout layout_comment_pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            goods_evaluate_username = (TextView) itemView.findViewById(R.id.goods_evaluate_username);
            goods_detial_evaluate_content = (TextView) itemView.findViewById(R.id.goods_detial_evaluate_content);
            goods_evaluate_rating_bar = (RatingBar) itemView.findViewById(R.id.goods_evaluate_rating_bar);
            iv_commodity_evaluate_image = (ImageView) itemView.findViewById(R.id.iv_commodity_evaluate_image);
            mHaderAvatarIv = (CircleImageView) itemView.findViewById(R.id.iv_header_avatar);
            mPublishTimeTv = (TextView) itemView.findViewById(R.id.tv_publish_time);
            mCommentPicNumTv = (TextView) itemView.findViewById(R.id.tv_comment_pic_num);
            // mCommentPicLayout and layout_comment_pic are both looked up by
            // R.id.layout_comment_pic, so they refer to the same view.
            mCommentPicLayout = (RelativeLayout) itemView.findViewById(R.id.layout_comment_pic);
            layout_comment_content = (RelativeLayout) itemView.findViewById(R.id.layout_comment_content);
            layout_comment_pic = (RelativeLayout) itemView.findViewById(R.id.layout_comment_pic);
        }
    }

    /**
     * Holds the views of the text-only layout, which has no picture area or picture count.
     */
    class MyViewHolderWithoutPic extends RecyclerView.ViewHolder {
        private TextView goods_evaluate_username;
        private TextView mPublishTimeTv;
        private TextView goods_detial_evaluate_content;
        private RatingBar goods_evaluate_rating_bar;
        private CircleImageView mHaderAvatarIv;

        public MyViewHolderWithoutPic(View itemView) {
            super(itemView);
            goods_evaluate_username = (TextView) itemView.findViewById(R.id.goods_evaluate_username);
            goods_detial_evaluate_content = (TextView) itemView.findViewById(R.id.goods_detial_evaluate_content);
            goods_evaluate_rating_bar = (RatingBar) itemView.findViewById(R.id.goods_evaluate_rating_bar);
            mHaderAvatarIv = (CircleImageView) itemView.findViewById(R.id.iv_header_avatar);
            mPublishTimeTv = (TextView) itemView.findViewById(R.id.tv_publish_time);
        }

    }


}
