/*
 * Turns product data into what Android TextViews display: prices with trailing zeros trimmed,
 * product titles prefixed with inline icons, sold counts and collection counts. The title methods
 * pick an array of drawable ids from desFlag, vendorCode and flags, and hand it to setImageRemark,
 * which writes numeric placeholders and overlays a CenteredImageSpan on each one. The price
 * methods read a price bean, write its status and an isSoldOut flag into the caller's
 * PriceDisplayHelpBean, format through the splitZeroDoublePrice family, and report reversed prices
 * to PinStatisticsUtil. createPriceMapKey builds the "productCode18_vendorCode10" keys that
 * achievePicUrl uses to look up images.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CenteredImageSpan;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Has no fields, and every method is static, so calls share no state. The only state written is in
 * the PriceDisplayHelpBean that callers pass in, and isSoldOut is only ever set to true here,
 * never reset.
 */
public class TextViewUtil {

    public TextViewUtil() {

    }

    /**
     * 一般商品的售价显示
     */
    public static void showPriceForNormal(Context context, TextView tv, double price) {
        // "#.00" always yields two fractional digits and drops the integer zero for values under
        // 1, so 0.5 formats as ".50" and the next line turns it into "0.50". Unlike
        // splitZeroDoublePrice, trailing zeros are kept here, so 10 shows as the currency string
        // plus "10.00".
        DecimalFormat twoPlace = new DecimalFormat("#.00");
        String priceStr = twoPlace.format(price);
        priceStr = priceStr.startsWith(".") ? "0" + priceStr : priceStr;
        tv.setText(context.getString(R.string.global_yuan) + priceStr);
    }

    /**
     * An empty or null icon array falls back to plain text, so callers can pass new int[] {} for
     * "no icon". Otherwise the text becomes "0 1 … content", and span i covers exactly the digits
     * of placeholder i. With two icons and content "Milk" the text is "0 1 Milk", and the spans
     * are [0,1) and [2,3).
     */
    public static void setImageRemark(Context context, TextView tv, String content, int[] resIdArray) {
        if (resIdArray == null || resIdArray.length < 1) {
            tv.setText(content);
        } else {
            // 先用序号占位，再把每个序号替换成对应的图标
            StringBuffer buffer = new StringBuffer();
            // The placeholder is the index itself followed by one space, so from index 10 on a
            // placeholder is two characters wide. The span arithmetic below relies on exactly this
            // layout.
            for (int i = 0; i < resIdArray.length; i++) {
                buffer.append(i).append(" ");
            }
            CharSequence text = buffer.append(content).toString();
            SpannableString spanText = SpannableString.valueOf(text);
            int start = 0;
            int end = 0;
            for (int i = 0; i < resIdArray.length; i++) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context,
                        resIdArray[i]);
                // The span width comes from the digit count of i, so multi-digit placeholders are
                // covered whole. With twelve icons, index 10 starts at offset 20 (ten "d " pairs)
                // and ends at 22.
                end = start + Integer.toString(i).length();
                spanText.setSpan(imageSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skipping one character steps over the space separator appended after each
                // placeholder, which keeps start aligned with the next index.
                start = end + 1;
            }
            tv.setText(spanText);
        }
    }

    /**
     * 商品名称前增加图标：自营显示图标，联营不显示
     */
    public static void setListProdTitleRemark(Context context, TextView tv,
            String prodName, String desFlag, String vendorCode) {
        // The classification order matters. desFlag is first tested for the HWG kind, whose self
        // or non-self variant picks between two icons. Only then is the self-operated test
        // applied: vendorCode "0000000000" or empty, or desFlag "3" or "4". Any other product gets
        // its name with no icon.
        if (GoodsDetailUtils.getInstance().isHWGGoods(desFlag)) {
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(desFlag)) {
                setImageRemark(context, tv, prodName,
                        new int[] {
                                R.drawable.pin_remark_sn_haiwaigou
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        new int[] {
                                R.drawable.pin_remark_haiwaigou
                        });
            }
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)
                || "3".equals(desFlag) || "4".equals(desFlag)) {
            // Outlets are detected only inside the self-operated branch here. An outlets desFlag
            // paired with another vendorCode and desFlag therefore gets no icon in this overload,
            // whereas setListProdTitleRemarkForHome tests outlets before the vendor condition.
            if (GoodsDetailUtils.getInstance().isSNOutlets(desFlag)) {
                setImageRemark(context, tv, prodName,
                        new int[] {
                                R.drawable.pin_remark_sn_outlets
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        new int[] {
                                R.drawable.pin_remark_sn_self
                        });
            }
        } else {
            tv.setText(prodName);
        }
    }


    /**
     * 商品名称前增加图标：自营显示图标，联营不显示；营销商品额外显示券图标
     */
    public static void setListProdTitleRemark(Context context, TextView tv,
            String prodName, String desFlag, String vendorCode, boolean isMarketingProd) {
        // Same classification as the five-argument overload. When isMarketingProd is true, the
        // coupon drawable is placed at index 0, so it is drawn leftmost, ahead of the store-type
        // icon.
        if (GoodsDetailUtils.getInstance().isHWGGoods(desFlag)) {
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(desFlag)) {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_sn_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_sn_haiwaigou
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_haiwaigou
                        });
            }
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)
                || "3".equals(desFlag) || "4".equals(desFlag)) {
            if (GoodsDetailUtils.getInstance().isSNOutlets(desFlag)) {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_sn_outlets
                        } : new int[] {
                                R.drawable.pin_remark_sn_outlets
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_sn_self
                        } : new int[] {
                                R.drawable.pin_remark_sn_self
                        });
            }
        } else {
            // The branch that shows no store icon still shows the coupon alone for marketing
            // products. Only a non-marketing product here ends up as bare text.
            if (isMarketingProd) {
                setImageRemark(context, tv, prodName, new int[] {
                    R.drawable.pin_icon_home_coupon
                });
            } else {
                tv.setText(prodName);
            }
        }
    }
    /**
     * 节点商品的每段文字前面增加图标
     */
    public static void setHomeNodePicWidthTxtBefore(Context context, TextView tv,
            String item, int resIds) {
        // Splits item on "-" and gives every segment its own leading icon, all using the same
        // drawable resIds. A null or empty item leaves tv untouched. For "A-B" the text is "$$$ A
        // $$$ B   ", with icon spans [0,3) and [8,11). String.split drops trailing empty segments,
        // so "A-" yields a single icon and segment.
        if (!TextUtils.isEmpty(item)) {
            String[] itemList = item.split("-");
            StringBuffer buffer = new StringBuffer();
            // The marker is later located by text search, so a segment that itself contains "$$$"
            // also gets an icon over that occurrence.
            String img = "$$$";
            for (int i = 0; i < itemList.length; i++) {
                buffer.append(img + " " + itemList[i] + "   ");
            }
            String text = buffer.toString();
            SpannableString spanText = SpannableString.valueOf(text);
            // The search runs on buffer, which holds the same characters as spanText, so the
            // indexes line up with the spans being set.
            int startIndex = buffer.indexOf(img);
            while (startIndex > -1) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, resIds);
                spanText.setSpan(imageSpan, startIndex, startIndex + img.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resuming the search after the current marker keeps one span per marker and
                // guarantees the loop ends, because the index only moves forward.
                startIndex = buffer.indexOf(img, startIndex + img.length());
            }
            tv.setText(spanText);
        }
    }

    /**
     * 商品名称前增加图标（首页）
     */
    public static void setListProdTitleRemarkForHome(Context context, TextView tv,
            String prodName, String desFlag, String vendorCode, boolean isMarketingProd) {
        // Here the outlets check comes before the vendorCode condition, so an outlets desFlag
        // always gets the outlets icon whatever vendorCode is. The coupon icon again comes first
        // when isMarketingProd is true.
        if (GoodsDetailUtils.getInstance().isHWGGoods(desFlag)) {
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(desFlag)) {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_sn_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_sn_haiwaigou
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_icon_home_coupon,
                                R.drawable.pin_remark_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_haiwaigou
                        });
            }
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(desFlag)) {
            setImageRemark(context, tv, prodName,
                    isMarketingProd ? new int[] {
                            R.drawable.pin_icon_home_coupon,
                            R.drawable.pin_remark_sn_outlets
                    } : new int[] {
                            R.drawable.pin_remark_sn_outlets
                    });
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)
                || "3".equals(desFlag) || "4".equals(desFlag)) {
            setImageRemark(context, tv, prodName,
                    isMarketingProd ? new int[] {
                            R.drawable.pin_icon_home_coupon,
                            R.drawable.pin_remark_sn_self
                    } : new int[] {
                            R.drawable.pin_remark_sn_self
                    });
        } else {
            // For a non-marketing product the empty array makes setImageRemark take its plain
            // setText path, which gives the same result as showing the name with no icon.
            setImageRemark(context, tv, prodName, isMarketingProd ? new int[] {
                R.drawable.pin_icon_home_coupon
            } : new int[] {});
        }
    }

    /**
     * 商品名称前增加图标（不含券图标）
     */
    public static void setListProdTitleRemarkForHome2(Context context, TextView tv,
            String prodName, String desFlag, String vendorCode, boolean isMarketingProd) {
        // Same classification as setListProdTitleRemarkForHome, but both sides of every ternary
        // hold the same array. isMarketingProd therefore has no effect on the result, and no
        // coupon icon is ever added.
        if (GoodsDetailUtils.getInstance().isHWGGoods(desFlag)) {
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(desFlag)) {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_remark_sn_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_sn_haiwaigou
                        });
            } else {
                setImageRemark(context, tv, prodName,
                        isMarketingProd ? new int[] {
                                R.drawable.pin_remark_haiwaigou
                        } : new int[] {
                                R.drawable.pin_remark_haiwaigou
                        });
            }
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(desFlag)) {
            setImageRemark(context, tv, prodName,
                    isMarketingProd ? new int[] {
                            R.drawable.pin_remark_sn_outlets
                    } : new int[] {
                            R.drawable.pin_remark_sn_outlets
                    });
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)
                || "3".equals(desFlag) || "4".equals(desFlag)) {
            setImageRemark(context, tv, prodName, isMarketingProd ? new int[] {
                R.drawable.pin_remark_sn_self
            } : new int[] {
                R.drawable.pin_remark_sn_self
            });
        } else {
            // The empty array routes to setImageRemark's plain-text path, so products outside
            // every category show only their name.
            setImageRemark(context, tv, prodName, new int[] {});
        }
    }

    /**
     * 设置相对字体大小
     */
    public static SpannableString getRelativeSizeSpan(Context context,
            String text, int start, int end, float proportion) {
        // The span covers [start, end) of text and scales that range by proportion, for example
        // 0.75f for three quarters of the size. start and end must lie within text, or setSpan
        // throws IndexOutOfBoundsException.
        SpannableString ss = SpannableString.valueOf(text);
        ss.setSpan(new RelativeSizeSpan(proportion), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 字体颜色
    public static SpannableString getForegroundColorSpan(Context context, String text,
            int start, int end, int colorId) {
        // ForegroundColorSpan takes the value as an ARGB color int. A caller holding a color
        // resource id has to resolve it to a color before passing it in.
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new ForegroundColorSpan(colorId), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 普通商品价格的展示
     */
    public static void displayNormalPrice(Activity activity,
            PriceDisplayHelpBean helpBean, NormalPriceBean priceBean,
            TextView priceText, TextView promotionPriceText, String promotionRmb,
            String shopCode, String venderCode, String goodsCode,
            String defaultPrice, int entry) {
        // entry selects the pair of prices. With entry 1, the bean's pgPrice is displayed and its
        // promotionPrice is the comparison price. With any other entry, defaultPrice is displayed
        // and the bean's price is the comparison. Any bean status other than "1" marks the item
        // sold out, before any price is checked.
        priceText.setText("");
        if (promotionPriceText != null) {
            promotionPriceText.setVisibility(View.VISIBLE);
        }
        if (priceBean != null) {
            String promotionPrice;
            String price;
            // Copied first, so the helpBean reflects this bean's status even when a price later
            // turns out missing or reversed.
            helpBean.priceBeanStatus = priceBean.status;
            if (entry == 1) {
                promotionPrice = priceBean.promotionPrice;
                price = priceBean.pgPrice;
            } else {
                promotionPrice = priceBean.price;
                price = defaultPrice;
            }
            /********* helpBean.status 是1为在售，其余全部都已售罄 *********/
            if (!"1".equals(helpBean.priceBeanStatus)) {
                helpBean.isSoldOut = true;
            }

            if (!TextUtils.isEmpty(price)) {
                // The value goes through float before widening to double, so "19.9" becomes
                // roughly 19.8999996. "#.00" rounds that back to "19.90", and the trimming step
                // then shows "19.9".
                double priceValue = 0;
                try {
                    priceValue = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    priceText.setText("");
                }
                // This call runs even after a parse failure. priceValue is then still 0, and the
                // text becomes the currency string followed by "0", overwriting the blank set in
                // the catch.
                splitZeroDoublePrice(activity, priceText, priceValue);
            } else {
                if (promotionPriceText != null) {
                    promotionPriceText.setVisibility(View.GONE);
                }
                priceText.setText(R.string.pin_goodsdetail_no_goods);
            }
            // The comparison price is evaluated only when both strings are present. If either is
            // missing, the comparison text is cleared and isSoldOut depends only on the status.
            if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(price)) {
                float promotionPriceValue = 0f;
                try {
                    promotionPriceValue = Float.valueOf(promotionPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                float priceValue = 0f;
                try {
                    priceValue = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                // Both prices are compared as whole cents truncated from float. Price "8.5"
                // against comparison "10" gives 850 < 1000, so the comparison price is shown.
                // Equal prices, for example "10" and "10", fall into the else branch.
                int realPrice = (int) (priceValue * 100);
                int promotion = (int) (promotionPriceValue * 100);
                if (realPrice < promotion) { // 实际价格小于优惠价格才展示
                    if (promotionPriceText != null) {
                        splitZeroDoublePriceWithPrefix(activity, promotionPriceText, promotionRmb,
                                Float.parseFloat(promotionPrice));
                    }
                } else {
                    // A comparison price equal to or below the displayed price also marks the item
                    // sold out, in addition to the status check above.
                    helpBean.isSoldOut = true;
                    if (promotionPriceText != null) {
                        promotionPriceText.setText("");
                    }
                    // The statistic is skipped for vendor code "0000000000", the same code the
                    // title methods treat as self-operated.
                    if (!"0000000000".equals(venderCode)) {//异常价格统计
                        PinStatisticsUtil.statisticPriceReversed(shopCode, venderCode, goodsCode, promotionPrice, price);
                    }
                }
            } else {
                if (promotionPriceText != null) {
                    promotionPriceText.setText("");
                }
            }
        } else {
            // A null bean blanks both texts and leaves helpBean untouched, so a caller sees
            // whatever values the bean already held.
            priceText.setText("");
            if (promotionPriceText != null) {
                promotionPriceText.setText("");
            }
        }
    }

    /**
     * 每日拼：普通商品价格的展示
     */
    public static void displayHomeDailyNormalPrice(Activity activity,
            PriceDisplayHelpBean helpBean, NormalPriceBean priceBean,
            TextView priceText, TextView promotionPriceText, TextView textDaily, String
            promotionRmb, String shopCode, String venderCode, String goodsCode, String defaultPrice, int entry) {
        // textDaily is dereferenced without a null check, unlike promotionPriceText, so callers
        // must always pass a view for it.
        priceText.setText("");
        // The red color and visible textDaily are reapplied on every call because the no-price
        // branch switches them to grey and GONE. Resetting them first restores a view that was
        // earlier put in the no-goods state.
        priceText.setTextColor(activity.getResources().getColor(R.color.color_ff3d33));
        textDaily.setVisibility(View.VISIBLE);
        if (promotionPriceText != null) {
            promotionPriceText.setVisibility(View.VISIBLE);
        }
        if (priceBean != null) {
            String promotionPrice;
            String price;
            helpBean.priceBeanStatus = priceBean.status;
            if (entry == 1) {
                promotionPrice = priceBean.promotionPrice;
                price = priceBean.pgPrice;
            } else {
                promotionPrice = priceBean.price;
                price = defaultPrice;
            }
            /********* helpBean.status 是1为在售，其余全部都已售罄 *********/
            if (!"1".equals(helpBean.priceBeanStatus)) {
                helpBean.isSoldOut = true;
            }
            if (!TextUtils.isEmpty(price)) {
                double priceValue = 0;
                try {
                    priceValue = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    priceText.setText("");
                }
                // The returned string starts with R.string.global_yuan. The span that follows
                // shrinks only index 0, which covers the whole currency prefix only when that
                // string is a single character.
                String priceValueStr = splitZeroDoublePriceWidthDaily(activity, priceValue);
                // 货币符号缩小显示
                SpannableString spanText = getRelativeSizeSpan(activity, priceValueStr,
                        0, 1, 0.75f);
                priceText.setText(spanText);
            } else {
                if (promotionPriceText != null) {
                    promotionPriceText.setVisibility(View.GONE);
                }
                priceText.setText(R.string.pin_goodsdetail_no_goods);
                textDaily.setVisibility(View.GONE);
                priceText.setTextColor(activity.getResources().getColor(R.color.color_9a9a9a));
            }
            // Same cent-based comparison as displayNormalPrice. The comparison text uses the
            // promotionRmb prefix, while the main price keeps the shrunken currency string.
            if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(price)) {
                float promotionPriceValue = 0f;
                try {
                    promotionPriceValue = Float.valueOf(promotionPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                float priceValue = 0f;
                try {
                    priceValue = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                int realPrice = (int) (priceValue * 100);
                int promotion = (int) (promotionPriceValue * 100);
                if (realPrice < promotion) { // 实际价格小于优惠价格才展示
                    if (promotionPriceText != null) {
                        splitZeroDoublePriceWithPrefix(activity, promotionPriceText, promotionRmb,
                                Float.parseFloat(promotionPrice));
                    }
                } else {
                    helpBean.isSoldOut = true;
                    if (promotionPriceText != null) {
                        promotionPriceText.setText("");
                    }
                    if (!"0000000000".equals(venderCode)) {
                        PinStatisticsUtil.statisticPriceReversed(shopCode, venderCode, goodsCode, promotionPrice, price);
                    }
                }
            } else {
                if (promotionPriceText != null) {
                    promotionPriceText.setText("");
                }
            }
        } else {
            priceText.setText("");
            if (promotionPriceText != null) {
                promotionPriceText.setText("");
            }
        }
    }

    /**
     * 售价采购价展示：IndPriceBean
     */
    public static void displayIndPriceSuperValue(Activity activity,
            PriceDisplayHelpBean helpBean, IndPriceBean priceBean, TextView priceText,
            TextView indpriceText, TextView popLevelText, String promotionRmb,
            String indPostfix, String shopCode, String shopType, String goodsCode) {
        // IndPriceBean.price is the displayed price and snPrice the comparison price. The two are
        // compared directly as floats widened to double, not in cents. memberNum defaults to "2"
        // when empty, and popLevelText shows it followed by indPostfix.
        priceText.setText("");
        indpriceText.setVisibility(View.VISIBLE);
        if (priceBean != null) {
            helpBean.priceBeanStatus = priceBean.saleStatus;
            String levelNum = TextUtils.isEmpty(priceBean.memberNum) ? "2" : priceBean.memberNum;
            popLevelText.setText(levelNum + indPostfix);
            helpBean.priceBeanStatus = priceBean.saleStatus;
            /********* helpBean.status 是1为在售，其余全部都已售罄 *********/
            if (!"1".equals(priceBean.saleStatus)) {
                helpBean.isSoldOut = true;
            }
            // A missing price hides indpriceText entirely and shows the no-goods text. Both
            // branches of the comparison below then leave indpriceText blank.
            if (!TextUtils.isEmpty(priceBean.price)) {
                double price = 0;
                try {
                    price = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                splitZeroDoublePrice(activity, priceText, price);
            } else {
                indpriceText.setVisibility(View.GONE);
                priceText.setText(R.string.pin_goodsdetail_no_goods);
            }
            // Equal strings parse to equal values, so "9.9" against "9.9" fails the strict
            // comparison, marks the item sold out and clears indpriceText.
            if (!TextUtils.isEmpty(priceBean.snPrice) && !TextUtils.isEmpty(priceBean.price)) {
                double realPrice = 0d;
                try {
                    realPrice = Float.valueOf(priceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                double indPrice = 0d;
                try {
                    indPrice = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                if (indPrice < realPrice) { // 实际价格小于优惠价格才展示
                    // The comparison price is written with R.string.global_yuan, not the
                    // promotionRmb prefix that displayIndPrice uses.
                    splitZeroDoublePrice(activity, indpriceText, Float.parseFloat(priceBean.snPrice));
                } else {
                    helpBean.isSoldOut = true;
                    indpriceText.setText("");
                    // shopType is the value compared with "0000000000" here, and it is passed in
                    // the vendor argument position of the statistic call.
                    if (!"0000000000".equals(shopType)) {//异常价格统计
                        PinStatisticsUtil.statisticPriceReversed(shopCode, shopType, goodsCode, priceBean.snPrice, priceBean.price);
                    }
                }
            } else {
                indpriceText.setText("");
            }
        } else {
            priceText.setText("");
            indpriceText.setText("");
        }
    }

    public static void displayGoodsRecommendIndPrice(Activity activity, PriceDisplayHelpBean helpBean, IndPriceBean priceBean, TextView priceText, String shopCode, String vendorCode, String goodsCode) {
        // Only priceText is displayed. snPrice is parsed just to decide isSoldOut and the
        // reversed-price statistic, and nothing about it is shown.
        priceText.setText("");
        if (priceBean != null) {
            helpBean.priceBeanStatus = priceBean.saleStatus;
            helpBean.priceBeanStatus = priceBean.saleStatus;
            /********* helpBean.status 是1为在售，其余全部都已售罄 *********/
            if (!"1".equals(priceBean.saleStatus)) {
                helpBean.isSoldOut = true;
            }
            if (!TextUtils.isEmpty(priceBean.price)) {
                double price = 0;
                try {
                    price = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                splitZeroDoublePrice(activity, priceText, price);
            } else {
                priceText.setText(R.string.pin_goodsdetail_no_goods);
            }
            float realPrice = 0f;
            if (!TextUtils.isEmpty(priceBean.snPrice) && !TextUtils.isEmpty(priceBean.price)) {
                try {
                    realPrice = Float.valueOf(priceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                double indPrice = 0;
                try {
                    indPrice = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                // The negated strict comparison treats equal prices as reversed, the same rule the
                // other price methods apply.
                if (!(indPrice < realPrice)) {
                    helpBean.isSoldOut = true;
                    if (!"0000000000".equals(vendorCode)) {//异常价格统计
                        PinStatisticsUtil.statisticPriceReversed(shopCode, vendorCode, goodsCode, priceBean.snPrice, priceBean.price);
                    }
                }
            }
        } else {
            priceText.setText("");
        }
    }

    /**
     * 展示销售件数
     */
    public static void displaySoldNum(Context context, TextView soldNumText, HashMap<String,
            Integer> soldNumHashMap, String prudcutIdAndVenderId) {
        // The key is the whole string passed through ProductCodeUtil.productCode18, so it has to match how the map was
        // filled. soldNumHashMap must not be null. A missing entry blanks the text instead of
        // showing zero.
        Integer soldNum = soldNumHashMap.get(ProductCodeUtil.productCode18(prudcutIdAndVenderId));
        if (soldNum == null) {
            soldNumText.setText("");
        } else {
            String soldStr = StringUtil.convertSoldNumToTenThousand(context,
                    soldNum.toString());
            // The text produced by StringUtil.convertSoldNumToTenThousand fills the format
            // argument of R.string.pin_home_daily_rc_sold_num.
            soldNumText.setText(String.format(context.getString(R.string.pin_home_daily_rc_sold_num), soldStr));
        }
    }

    /**
     * 组装价格Mapkey
     */
    public static String createPriceMapKey(HomeBean.EnrollsBean enrollsBean) {
        // Unlike the String overload, this one returns "" only for a null bean. Null codes are
        // replaced with "", and a key containing "_" is still built from them.
        String priceKey = "";
        if (enrollsBean == null) {
            return priceKey;
        }
        String proudctId = "";
        String vendorId = "";
        if (enrollsBean.getProductCode() != null) {
            proudctId = enrollsBean.getProductCode();
        }
        if (enrollsBean.getVenderCode() != null) {
            vendorId = enrollsBean.getVenderCode();
        }
        // The key shape is productCode18(product) + "_" + vendorCode10(vendor). Map keys filled
        // elsewhere must be built the same way, or lookups miss.
        priceKey = ProductCodeUtil.productCode18(proudctId) + "_" + FlashSaleUtil.vendorCode10(vendorId);
        return priceKey;
    }

    /**
     * 组装价格Mapkey
     */
    public static String createPriceMapKey(String proudctId, String vendorId) {
        String priceKey = "";
        // Returns "" only when both are empty. If just one is missing, the key is still built with
        // "" in its place, e.g. ProductCodeUtil.productCode18("") + "_" + vendorCode10(vendorId).
        if (TextUtils.isEmpty(proudctId) && TextUtils.isEmpty(vendorId)) {
            return priceKey;
        }
        // TextUtils.isEmpty already treats null as empty. These replacements cover the case where
        // exactly one code is null, so the helpers receive "" instead of null.
        if (proudctId == null) {
            proudctId = "";
        }
        if (vendorId == null) {
            vendorId = "";
        }
        priceKey = ProductCodeUtil.productCode18(proudctId) + "_" + FlashSaleUtil.vendorCode10(vendorId);
        return priceKey;
    }

    /**
     * 商品图片URL组装方式
     */
    public static String achievePicUrl(HashMap<String, String> map, String proudctId,
            String shopCode,
            String vendorId, String shopType) {
        // The lookup key pairs proudctId with shopCode, not vendorId. The key is computed twice,
        // once for the check and once for the read.
        String tmPic;
        // map中有该商品的图片时直接使用，否则按商品编码组装图片地址
        if (map != null && !map.isEmpty() && !TextUtils.isEmpty(map.get(createPriceMapKey(proudctId, shopCode)))) {
            tmPic = map.get(createPriceMapKey(proudctId, shopCode));
        } else {
            // For outlets, judged by passing shopType to isSNOutlets, the constructed image URL
            // uses vendorId. Otherwise it uses shopCode. A null or empty map always takes this
            // path.
            tmPic = FlashSaleUtil.structNormalProdImage400(proudctId, GoodsDetailUtils.getInstance().isSNOutlets(shopType) ? vendorId : shopCode);
        }
        return tmPic;
    }

    /**
     * 将字符串的价格转成float类型
     */
    public static float parsePriceStrToFloat(String priceStr) {
        // Null, empty and unparseable input all yield 0. "12.5" gives 12.5f, while "abc" gives 0
        // and logs the exception.
        float price = 0;
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Float.parseFloat(priceStr);
            } catch (NumberFormatException e) {
                SuningLog.e(TextViewUtil.class.getSimpleName(), e);
            }
        }
        return price;
    }

    /**
     * 展示采购价：IndPriceBean
     */
    public static void displayIndPrice(Activity activity, PriceDisplayHelpBean helpBean,
            IndPriceBean priceBean, TextView priceText, TextView indpriceText,
            TextView popLevelText, String promotionRmb, String indPostfix, String shopCode,
            String shopType, String goodsCode) {
        // Same flow as displayIndPriceSuperValue, except indpriceText visibility is never changed
        // and the comparison price carries the promotionRmb prefix.
        priceText.setText("");
        if (priceBean != null) {
            helpBean.priceBeanStatus = priceBean.saleStatus;
            String levelNum = TextUtils.isEmpty(priceBean.memberNum) ? "2" : priceBean.memberNum;
            popLevelText.setText(levelNum + indPostfix);
            helpBean.priceBeanStatus = priceBean.saleStatus;
            /********* helpBean.status 是1为在售，其余全部都已售罄 *********/
            if (!"1".equals(priceBean.saleStatus)) {
                helpBean.isSoldOut = true;
            }
            if (!TextUtils.isEmpty(priceBean.price)) {
                double price = 0;
                try {
                    price = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                splitZeroDoublePrice(activity, priceText, price);
            } else {
                priceText.setText(R.string.pin_goodsdetail_no_goods);
            }
            // Comparison and sold-out rules match displayIndPriceSuperValue: strict less-than on
            // float values widened to double, so equality counts as reversed.
            if (!TextUtils.isEmpty(priceBean.snPrice) && !TextUtils.isEmpty(priceBean.price)) {
                double realPrice = 0d;
                try {
                    realPrice = Float.valueOf(priceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                double indPrice = 0d;
                try {
                    indPrice = Float.valueOf(priceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                if (indPrice < realPrice) { // 实际价格小于优惠价格才展示
                    splitZeroDoublePriceWithPrefix(activity, indpriceText, promotionRmb,
                            Float.parseFloat(priceBean.snPrice));
                } else {
                    helpBean.isSoldOut = true;
                    indpriceText.setText("");
                    if (!"0000000000".equals(shopType)) {//异常价格统计
                        PinStatisticsUtil.statisticPriceReversed(shopCode, shopType, goodsCode, priceBean.snPrice, priceBean.price);
                    }
                }
            } else {
                indpriceText.setText("");
            }
        } else {
            priceText.setText("");
            indpriceText.setText("");
        }
    }

    /**
     * 将获取到的价格转成适当的样式输出
     * 不显示小数点后两位为00.的数据
     * [例：";10.15;" 转成 ";10.15;" ";10.30;" 转成 ";10.3;"  ";10.00;" 转成 ";10;"]
     */
    public static void splitZeroDoublePrice(Context context, TextView textView, double val) {
        // Rounds to two decimals with DecimalFormat's default half-even mode, then trims. 10.3 →
        // "10.30" → "10.3". 10 → "10.00" → "10". 0.05 → ".05" → "0.05". 0 → ".00" → "0.00" → "0".
        DecimalFormat twoPlace2 = new DecimalFormat("#.00");
        String str = twoPlace2.format(val);
        str = str.startsWith(".") ? "0" + str : str;
        int length = str.length();
        // The ".00" test must come first. Otherwise "10.00" would lose only its last zero and show
        // as "10.0".
        if (str.endsWith(".00")) {
            str = str.substring(0, length - 3);
        } else if (str.endsWith("0")) {
            str = str.substring(0, length - 1);
        }
        textView.setText(context.getString(R.string.global_yuan) + str);
    }

    /**
     * 将获取到的价格转成适当的样式输出
     * 不显示小数点后两位为00.的数据
     * [例：";10.15;" 转成 ";10.15;" ";10.30;" 转成 ";10.3;"  ";10.00;" 转成 ";10;"]
     * 返回带货币符号的字符串
     */
    public static String splitZeroDoublePriceWidthDaily(Context context, double val) {
        // Same formatting and trimming as splitZeroDoublePrice, but the currency string is
        // returned instead of set, so displayHomeDailyNormalPrice can size its first character
        // separately.
        DecimalFormat twoPlace2 = new DecimalFormat("#.00");
        String str = twoPlace2.format(val);
        str = str.startsWith(".") ? "0" + str : str;
        int length = str.length();
        if (str.endsWith(".00")) {
            str = str.substring(0, length - 3);
        } else if (str.endsWith("0")) {
            str = str.substring(0, length - 1);
        }
        str = context.getString(R.string.global_yuan) + str;
        return str;
    }

    /**
     * 将获取到的价格转成适当的样式输出
     * 不显示小数点后两位为00.的数据
     * [例：";10.15;" 转成 ";10.15;" ";10.30;" 转成 ";10.3;"  ";10.00;" 转成 ";10;"]
     * 在价格前拼接指定前缀
     */
    public static void splitZeroDoublePriceWithPrefix(Context context,
            TextView tv, String prefix, double val) {
        // Trims exactly like splitZeroDoublePrice, then prepends the caller's prefix in place of
        // R.string.global_yuan. A null prefix is concatenated as the text "null".
        DecimalFormat twoPlace2 = new DecimalFormat("#.00");
        String str = twoPlace2.format(val);
        str = str.startsWith(".") ? "0" + str : str;
        int length = str.length();
        if (str.endsWith(".00")) {
            str = str.substring(0, length - 3);
        } else if (str.endsWith("0")) {
            str = str.substring(0, length - 1);
        }
        str = prefix + str;
        tv.setText(str);
    }

    /**
     * 将获取到的价格转成适当的样式输出
     * 不显示小数点后两位为00.的数据
     * [例：";10.15;" 转成 ";10.15;" ";10.30;" 转成 ";10.3;"  ";10.00;" 转成 ";10;"]
     */
    public static String removeSufixZeroForPirce(double val) {
        // Same trimming with no prefix and no view, so it can be used wherever a bare number
        // string is needed. For example, 2.5 gives "2.5".
        DecimalFormat twoPlace2 = new DecimalFormat("#.00");
        String str = twoPlace2.format(val);
        str = str.startsWith(".") ? "0" + str : str;
        int length = str.length();
        if (str.endsWith(".00")) {
            str = str.substring(0, length - 3);
        } else if (str.endsWith("0")) {
            str = str.substring(0, length - 1);
        }
        return str;
    }

    /**
     * 按显示宽度截取字符串
     * 中文占两个字符，英文占一个
     */
    public static String cutLengthTo4CNChar(String string, int rangeNum) {
        // Strings no longer than rangeNum characters, and null, are returned unchanged even if
        // every character is wide. Longer strings are cut to a width budget of 2 × rangeNum + 1.
        // The character whose running count reaches the budget is excluded, and no ellipsis is
        // added.
        int len = 0;
        // 先看是否大于
        if (null != string && string.length() > rangeNum) {
            // 不论中文英文都只拿要输出数量的两倍
            len = rangeNum * 2 + 1;
            // With rangeNum 4 the budget is 9: "abcdefghij" becomes "abcdefgh", and "一二三四五"
            // becomes its first four characters, since the fifth brings the count to 10.
            char[] chars = string.toCharArray();
            StringBuilder buffer = new StringBuilder("");
            int chCount = 0;
            for (char ac : chars) {
                ++chCount;
                if (!isLetter(ac)) {
                    // 不是英文中文占有两个字符
                    ++chCount;
                }
                // The count is checked before appending, so the output's width always stays below
                // len.
                if (chCount >= len) {
                    // 如果字符超出两倍或者等于的时候结束
                    break;
                }
                buffer.append(ac);
            }
            string = buffer.toString();
        }
        return string;
    }

    /**
     * char is unsigned, so the division is zero exactly for values 0 to 127.
     */
    private static boolean isLetter(char c) {
        return c / 128 == 0; // ASCII码在128内就是英文字符
    }

    /**
     * 商品名称前增加标记图标
     */
    public static void setProductMarkList(Context context, TextView tv, String
            record, String desFlag, String vendorCode, boolean marketFlag, boolean dailyFlag) {
        // Icon order is the yellow coupon icon, then pin_fan, then the store-type icon, each added
        // only when its flag is set. Classification follows setListProdTitleRemarkForHome: HWG
        // first, then outlets, then the self-operated vendor condition.
        if (GoodsDetailUtils.getInstance().isHWGGoods(desFlag)) {
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(desFlag)) {
                setImageRemark(context, tv, record, marketFlag && dailyFlag ? new int[] {
                        R.drawable.pin_img_quan_yellow,
                        R.drawable.pin_fan,
                        R.drawable.pin_remark_sn_haiwaigou
                } : marketFlag ? new int[] {
                        R.drawable.pin_img_quan_yellow,
                        R.drawable.pin_remark_sn_haiwaigou
                } : dailyFlag ? new int[] {
                        R.drawable.pin_fan,
                        R.drawable.pin_remark_sn_haiwaigou
                } : new int[] {
                        R.drawable.pin_remark_sn_haiwaigou
                });
            } else {
                setImageRemark(context, tv, record, marketFlag && dailyFlag ? new int[] {
                        R.drawable.pin_img_quan_yellow,
                        R.drawable.pin_fan,
                        R.drawable.pin_remark_haiwaigou
                } : marketFlag ? new int[] {
                        R.drawable.pin_img_quan_yellow,
                        R.drawable.pin_remark_haiwaigou
                } : dailyFlag ? new int[] {
                        R.drawable.pin_fan,
                        R.drawable.pin_remark_haiwaigou
                } : new int[] {
                        R.drawable.pin_remark_haiwaigou
                });
            }

        } else if (GoodsDetailUtils.getInstance().isSNOutlets(desFlag)) {
            setImageRemark(context, tv, record, marketFlag && dailyFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow,
                    R.drawable.pin_fan,
                    R.drawable.pin_remark_sn_outlets
            } : marketFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow,
                    R.drawable.pin_remark_sn_outlets
            } : dailyFlag ? new int[] {
                    R.drawable.pin_fan,
                    R.drawable.pin_remark_sn_outlets
            } : new int[] {
                    R.drawable.pin_remark_sn_outlets
            });
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)
                || "3".equals(desFlag) || "4".equals(desFlag)) {
            setImageRemark(context, tv, record, marketFlag && dailyFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow,
                    R.drawable.pin_fan,
                    R.drawable.pin_remark_sn_self
            } : marketFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow,
                    R.drawable.pin_remark_sn_self
            } : dailyFlag ? new int[] {
                    R.drawable.pin_fan,
                    R.drawable.pin_remark_sn_self
            } : new int[] {
                    R.drawable.pin_remark_sn_self
            });
        } else {
            // Products outside every store category get only the flag icons. With both flags
            // false, the empty array leaves the bare record text.
            setImageRemark(context, tv, record, marketFlag && dailyFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow,
                    R.drawable.pin_fan
            } : marketFlag ? new int[] {
                    R.drawable.pin_img_quan_yellow
            } : dailyFlag ? new int[] {
                    R.drawable.pin_fan
            } : new int[] {});
        }
    }

    /**
     * 收藏的店铺信息
     */
    public static void displayCollectNumber(Context context, TextView collect_tv, String collectnum_str) {
        // Empty input shows "0". Text that Integer.parseInt rejects, such as "12.5" or a value
        // beyond int range, also shows "0", because any exception in the try block lands in the
        // catch.
        if (StringUtil.ifStringEmpty(collectnum_str)) {
            collect_tv.setText(String.format(context.getString(R.string.pin_dianpu_collect_num), "0"));
        } else {
            try {
                Integer collectNum = Integer.valueOf(Integer.parseInt(collectnum_str));
                String collectNumStr = StringUtil.convertSoldNumToTenThousand(context, collectNum.toString());
                collect_tv.setText(String.format(context.getString(R.string.pin_dianpu_collect_num), collectNumStr));
            } catch (Exception e) {
                collect_tv.setText(String.format(context.getString(R.string.pin_dianpu_collect_num), "0"));
            }

        }
    }

    /**
     * 收藏店铺标签
     */
    public static void setDianPuCollectMark(Context context, TextView tv, String mark_record) {
        // mark_record must be non-null, since equals is called on it. "0", "1" and "2" map to the
        // self, sn_haiwaigou and haiwaigou icons over empty content, so the text is just the icon.
        // These branches never set VISIBLE, so a view hidden by an earlier call stays hidden.
        if (mark_record.equals("0")) { // 自营
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_sn_self
            });
        } else if (mark_record.equals("1")) {
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_sn_haiwaigou
            });
        } else if (mark_record.equals("2")) {
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_haiwaigou
            });
        } else {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 收藏商品标签
     */
    public static void setShangPinCollectMark(Context context, TextView tv, String mark_record) {
        // Same mapping as setDianPuCollectMark, but any other value leaves the view's text and
        // visibility unchanged. A reused view can therefore keep a previous icon.
        if (mark_record.equals("0")) {
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_sn_self
            });

        } else if (mark_record.equals("1")) {
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_sn_haiwaigou
            });

        } else if (mark_record.equals("2")) {
            setImageRemark(context, tv, "", new int[]{
                    R.drawable.pin_remark_haiwaigou
            });
        }
    }

    /**
     *
     * @param string 要转数字化的字符串
     * @return 截取保留两位小数的价格字符串，无法解析或不大于0时返回空串
     */
    public static String splitDoublePriceString(String string){
        // A string that does not parse leaves price at 0, and the check below then returns "", the
        // same result as for zero or negative prices.
        double price = 0;
        try {
            price = Double.parseDouble(string);
        } catch (NumberFormatException e) {

        }
        if (price <= 0) {
            return "";
        }
        // BigDecimal.valueOf uses the double's shortest decimal form, so 12.3 stays 12.3 before
        // scaling. ROUND_DOWN truncates, and the scale of 2 pads: "12.349" gives "12.34", "12.3"
        // gives "12.30", and "5" gives "5.00".
        BigDecimal priceBigDecimal = BigDecimal.valueOf(price);
        BigDecimal newPriceBigDecimal = priceBigDecimal.setScale(2,
                BigDecimal.ROUND_DOWN);
        string = "" + newPriceBigDecimal;
        return  string;
    }
}
