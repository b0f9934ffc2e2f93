/*
 * Describes one row to draw on an order detail screen: the module type, layout type, shop position
 * and product index. It also carries flags for whether the product is first or last in its group
 * and whether other content follows the last product. All values are fixed at construction, and
 * the class has only getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

/**
 * 订单详情卖家店铺名称，单品信息的模型
 */
public class TSOrderDetailDrawModel {

    /**
     * 订单模块类型
     */
    private int orderDetailType;
    /**
     * 订单布局类型
     */
    private int orderDetailLayout;

    /**
     * 店铺位置
     */
    private int position;

    /**
     * 商品位置
     */
    private int index;

    /**
     * 商品是否为第一个
     */
    private boolean isFirst;

    /**
     * 商品是否为最后一个
     */
    private boolean isLast;

    /**
     * 商品底部的view是否有其他view
     */
    private boolean isProductBottomHasOtherView;

    /**
     * Used for a standalone row with no product list. Both isFirst and isLast are true, and
     * isProductBottomHasOtherView stays false.
     */
    public TSOrderDetailDrawModel(int orderDetailType, int orderDetailLayout, int position, int index) {
        this.orderDetailType = orderDetailType;
        this.orderDetailLayout = orderDetailLayout;
        this.position = position;
        this.index = index;
        this.isFirst = true;
        this.isLast = true;
    }

    /**
     * Derives the flags from index and productDataListSize. With size 3, index 0 marks first only,
     * index 1 marks neither and index 2 marks last. With size 1, index 0 marks both, and an index
     * outside 0 to size-1 marks neither.
     */
    public TSOrderDetailDrawModel(int orderDetailType, int orderDetailLayout, int position, int index, int productDataListSize, boolean isProductBottomHasOtherView) {
        this.orderDetailType = orderDetailType;
        this.orderDetailLayout = orderDetailLayout;
        this.position = position;
        this.index = index;
        this.isFirst = false;
        this.isLast = false;
        if (productDataListSize == index + 1) {
            this.isLast = true;
            // The caller's bottom-view flag is kept only for the last product. For every other
            // index it stays false.
            this.isProductBottomHasOtherView = isProductBottomHasOtherView;
        }
        if (index == 0) {
            this.isFirst = true;
        }
    }

    public int getOrderDetailType() {
        return this.orderDetailType;
    }

    public int getOrderDetailLayout() {
        return this.orderDetailLayout;
    }

    public int getPosition() {
        return this.position;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isFirst() {
        return this.isFirst;
    }

    public boolean isLast() {
        return this.isLast;
    }

    public boolean isProductBottomHasOtherView() {
        return this.isProductBottomHasOtherView;
    }
}
