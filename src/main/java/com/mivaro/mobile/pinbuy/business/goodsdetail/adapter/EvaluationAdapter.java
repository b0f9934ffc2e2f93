/*
 * Binds up to three product reviews into a RecyclerView and picks one of two row layouts for each:
 * one with a thumbnail of the review's first picture and a picture count, and one without.
 * getItemViewType chooses the layout from the review's picture list. onCreateViewHolder inflates
 * the matching layout into MyViewHolder or MyViewHolderWithoutPic, and onBindViewHolder fills the
 * row by checking the holder's class. Both rows show the nickname (or the anonymous label), the
 * content, the date part of publishTime, the avatar and the quality stars. The click handlers cast
 * the context to GoodsDetailActivity, so the adapter has to be built with that activity.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ReviewListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 类简述： 商品详情评价列表adapter
 */
public class EvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reviews in display order, held by reference rather than copied. Only the first three are
     * shown (see getItemCount), and changes to the list appear after the next bind.
     */
    private List<ReviewListBean> reviewList;
    private LayoutInflater mInflater;
    /**
     * Used for strings and image loading. Inside the click handlers it is cast to
     * GoodsDetailActivity.
     */
    private Context context;
    private String shopCode;
    private String productCode;
    private String time;

    /**
     * The inflater is created once from the context and reused for every row.
     */
    public EvaluationAdapter(List<ReviewListBean> reviewList, Context context,
                             String shopCode, String productCode) {
        this.reviewList = reviewList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.shopCode = shopCode;
        this.productCode = productCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is an ITEM_TYPE ordinal produced by getItemViewType. ITEM1 (0) gets the
        // layout with the picture block, and any other value gets the text-only layout.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new MyViewHolder(mInflater.inflate(R.layout.goodsdetail_evaluation_item, parent, false));
        } else {
            return new MyViewHolderWithoutPic(mInflater.inflate(R.layout.goodsdetail_evaluation_item_without_pic, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is looked up by the holder's adapter position rather than the position argument.
        // The picture click handler reads it again at click time, so it uses the row the holder
        // shows at that moment.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof MyViewHolder) {
            // A null or empty nickname shows the anonymous label instead.
            if (TextUtils.isEmpty(reviewList.get(adapterPosition).nickName)) {
                ((MyViewHolder)holder).goods_evaluate_username.setText(context.getString(R.string.act_goods_detail_anonymous));
            } else {
                ((MyViewHolder)holder).goods_evaluate_username.setText(reviewList.get(adapterPosition).nickName);
            }

            ((MyViewHolder)holder).goods_detial_evaluate_content.setText(reviewList.get(adapterPosition).content);
            // publishTime must not be null. It is trimmed so a leading space cannot make the first
            // token empty. With a space, only the text before the first space is shown, so a date
            // followed by a time shows just the date. With no space, the untrimmed value is shown.
            String publishTime = reviewList.get(adapterPosition).publishTime.trim();
            if (publishTime.contains(" ")) {
                String[] time = publishTime.split(" ");
                ((MyViewHolder)holder).mPublishTimeTv.setText(time[0]);
            } else {
                ((MyViewHolder)holder).mPublishTimeTv.setText(reviewList.get(adapterPosition).publishTime);
            }

            // Logs the raw publish time at info level with tag "TAGG".
            SuningLog.i("TAGG", "published time=" + reviewList.get(adapterPosition).publishTime);
            // userInfo must be non-null, because the avatar URL is read from it.
            ImageUtil.loadMemHeaderPic(context, ((MyViewHolder)holder).mHaderAvatarIv, reviewList.get(adapterPosition).userInfo.imgUrl);
            ((MyViewHolder)holder).goods_evaluate_rating_bar.setRating(reviewList.get(adapterPosition).qualityStar);

            // The picture block shows only when the review has at least one image. The first URL
            // is not checked here because getItemViewType already sends reviews whose first URL is
            // empty to the text-only layout.
            if(reviewList.get(adapterPosition).picVideInfo != null
                    && reviewList.get(adapterPosition).picVideInfo.imageInfo != null
                    && reviewList.get(adapterPosition).picVideInfo.imageInfo.size() > 0) {
                ((MyViewHolder)holder).mCommentPicLayout.setVisibility(View.VISIBLE);

                if(reviewList.get(adapterPosition).picVideInfo.imageInfo.size() >= 1){
                    // Loads the first image through getEVURL with argument 100, showing the small
                    // default background meanwhile. The count text is the image count followed by
                    // the count label, so four images give "4" plus that string.
                    Meteor.with(context).loadImage(GoodsDetailUtils.getInstance()
                            .getEVURL(reviewList.get(adapterPosition).picVideInfo.imageInfo.get(0).url,100),((MyViewHolder)holder).iv_commodity_evaluate_image,
                            R.drawable.default_background_small);
                    ((MyViewHolder)holder).mCommentPicNumTv.setText(reviewList.get(adapterPosition).picVideInfo.imageInfo.size() + context.getResources().getString(R.string.goodsdetail_comment_num));
                }else{
                    ((MyViewHolder)holder).mCommentPicLayout.setVisibility(View.GONE);
                }
            }else{
                ((MyViewHolder)holder).mCommentPicLayout.setVisibility(View.GONE);
            }

            ((MyViewHolder)holder).layout_comment_content.setOnClickListener(new View.OnClickListener() {

                // Tapping the review content opens the full review list through gotoAllEbuyEVal.
                @Override
                public void onClick(View v) {
                    ((GoodsDetailActivity)context).gotoAllEbuyEVal();
                }
            });

            ((MyViewHolder)holder).layout_comment_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the big-picture view at index 0, passing the review's whole image list
                    // and its size. The review is re-read at click time.
                    GoodsDetailUtils.getInstance().gotoCommentBigPic(reviewList.get(holder.getAdapterPosition()).picVideInfo.imageInfo.size(),0,reviewList.get(holder.getAdapterPosition()).picVideInfo.imageInfo,(GoodsDetailActivity)context);
                }
            });
        } else if (holder instanceof MyViewHolderWithoutPic) {
            // Same binding as the picture row, without the picture block or the log line.
            if (TextUtils.isEmpty(reviewList.get(adapterPosition).nickName)) {
                ((MyViewHolderWithoutPic)holder).goods_evaluate_username.setText(context.getString(R.string.act_goods_detail_anonymous));
            } else {
                ((MyViewHolderWithoutPic)holder).goods_evaluate_username.setText(reviewList.get(adapterPosition).nickName);
            }

            ((MyViewHolderWithoutPic)holder).goods_detial_evaluate_content.setText(reviewList.get(adapterPosition).content);

            String publishTime = reviewList.get(adapterPosition).publishTime.trim();
            if (publishTime.contains(" ")) {
                String[] time = publishTime.split(" ");
                ((MyViewHolderWithoutPic)holder).mPublishTimeTv.setText(time[0]);
            } else {
                ((MyViewHolderWithoutPic)holder).mPublishTimeTv.setText(reviewList.get(adapterPosition).publishTime);
            }

            // userInfo must be non-null here too.
            ImageUtil.loadMemHeaderPic(context, ((MyViewHolderWithoutPic)holder).mHaderAvatarIv, reviewList.get(adapterPosition).userInfo.imgUrl);
            ((MyViewHolderWithoutPic)holder).goods_evaluate_rating_bar.setRating(reviewList.get(adapterPosition).qualityStar);

            // In this layout the whole row is clickable, not only the content area.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodsDetailActivity)context).gotoAllEbuyEVal();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM1 only when picVideInfo and imageInfo are non-null, imageInfo has at least one
        // entry, and the first entry's URL is non-empty. For example, a single image with an empty
        // URL gives ITEM2, as do a null or empty list.
        if (reviewList.get(position).picVideInfo != null
                && reviewList.get(position).picVideInfo.imageInfo != null
                && reviewList.get(position).picVideInfo.imageInfo.size() > 0) {
            if (TextUtils.isEmpty(reviewList.get(position).picVideInfo.imageInfo.get(0).url)) {
                return ITEM_TYPE.ITEM2.ordinal();
            }
            return ITEM_TYPE.ITEM1.ordinal();
        }
        return ITEM_TYPE.ITEM2.ordinal();
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: 5 reviews give 3, 2 give 2, and 0 gives 0.
        return reviewList.size() <= 3 ? reviewList.size() : 3;
    }

    /**
     * The ordinals ITEM1=0 and ITEM2=1 are the view type ints passed from getItemViewType to
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {ITEM1, ITEM2}

    /**
     * Holder for the layout with a picture. It is an inner class so its constructor can use the
     * adapter's context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView goods_evaluate_username;
        private TextView goods_detial_evaluate_content;
        private RatingBar goods_evaluate_rating_bar;
        private RoundImageView iv_commodity_evaluate_image;
        private HeaderImageView mHaderAvatarIv;
        private TextView mPublishTimeTv;
        private TextView mCommentPicNumTv;
        private RelativeLayout mCommentPicLayout;
        private RelativeLayout layout_comment_content;
        private RelativeLayout layout_comment_pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            goods_evaluate_username = (TextView) itemView.findViewById(R.id.goods_evaluate_username);
            goods_detial_evaluate_content = (TextView) itemView.findViewById(R.id.goods_detial_evaluate_content);
            goods_evaluate_rating_bar = (RatingBar) itemView.findViewById(R.id.goods_evaluate_rating_bar);
            iv_commodity_evaluate_image = (RoundImageView) itemView.findViewById(R.id.iv_commodity_evaluate_image);
            // The thumbnail corner radius is 12 converted through DimenUtils.px2dip against the
            // adapter's context.
            iv_commodity_evaluate_image.setRoundRadius(DimenUtils.px2dip(context, 12.0F));
            mHaderAvatarIv = (HeaderImageView)itemView.findViewById(R.id.iv_header_avatar);
            mPublishTimeTv = (TextView)itemView.findViewById(R.id.tv_publish_time);
            mCommentPicNumTv = (TextView)itemView.findViewById(R.id.tv_comment_pic_num);
            // mCommentPicLayout and layout_comment_pic are found by the same id. Hiding the
            // picture block and the picture click therefore act on the same view.
            mCommentPicLayout = (RelativeLayout) itemView.findViewById(R.id.layout_comment_pic);
            layout_comment_content = (RelativeLayout) itemView.findViewById(R.id.layout_comment_content);
            layout_comment_pic = (RelativeLayout) itemView.findViewById(R.id.layout_comment_pic);
        }
    }

    /**
     * Holder for the text-only layout. It has no picture views, so binding skips the picture
     * block.
     */
    class MyViewHolderWithoutPic extends RecyclerView.ViewHolder {
        private TextView goods_evaluate_username;
        private TextView goods_detial_evaluate_content;
        private RatingBar goods_evaluate_rating_bar;
        private HeaderImageView mHaderAvatarIv;
        private TextView mPublishTimeTv;

        public MyViewHolderWithoutPic(View itemView) {
            super(itemView);
            goods_evaluate_username = (TextView) itemView.findViewById(R.id.goods_evaluate_username);
            goods_detial_evaluate_content = (TextView) itemView.findViewById(R.id.goods_detial_evaluate_content);
            goods_evaluate_rating_bar = (RatingBar) itemView.findViewById(R.id.goods_evaluate_rating_bar);
            mHaderAvatarIv = (HeaderImageView)itemView.findViewById(R.id.iv_header_avatar);
            mPublishTimeTv = (TextView)itemView.findViewById(R.id.tv_publish_time);
        }
    }
}
