/*
 * Shows a shop's brands: initData reads the self-operated flag, a parcelled SBrands object and the
 * shop id from the launching intent, sets the header title, and passes the brands to showBrands,
 * which writes a summary line and fills a grid adapter. The shop id is kept only to fill layer 6
 * of the page statistics built in getPageStatisticsData. initView must run before initData because
 * showBrands writes into the views it looks up.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.SShopBrandsAdapter;
import com.mivaro.mobile.cshop.cshop.model.shopinfo.SBrands;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 店铺 - 全部品牌
 * @ClassName: SShopBrandsActivity
 * @Description: 全部品牌页面
 */
public class SShopBrandsActivity extends CShopBaseActivity {
    
    /**
     * 头部标题
     */
    private TextView titleView;
    
    /**
     * 品牌图标
     */
    private MyGridView brandsGrid;
    
    /**
     * 标识是否为自营店铺
     */
    private boolean isSelf;
    
    /**
     * 店铺id
     */
    private String shopId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_all_brands, true);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        this.setHeaderBackVisible(true);
        titleView = (TextView)findViewById(R.id.tv_all_brands_title);
        brandsGrid = (MyGridView)findViewById(R.id.grid_brands);
    }

    /**
     * 初始化数据
     */
    public void initData(){
        Intent intent = getIntent();
        //判断是否自己店铺
        if ((intent != null && intent.getExtras().getBoolean("isSelf", false))) {
            isSelf = intent.getExtras().getBoolean("isSelf");
            if(isSelf){
                setHeaderTitle(R.string.cshop_shop_title_all_sales_brands);
            }
        }else{
            setHeaderTitle(R.string.cshop_shop_title_all_brands);
        }
        // Brands are shown only when the shop_info_brands parcel is present; without it the grid
        // and title line are left as the layout defines them and shopId stays null, which then
        // goes into statistics layer 6.
        if (intent != null && intent.getParcelableExtra("shop_info_brands") != null) {
            SBrands sBrands = (SBrands)intent.getParcelableExtra("shop_info_brands");
            showBrands(sBrands,isSelf);
            shopId = intent.getExtras().getString("shopId");
        }
    }
    
    /**
     * 品牌信息
     * @param brands
     * @param isSelf 标识是否为自营店铺
     */
    private void showBrands(SBrands brands,boolean isSelf){
        // A null or empty contract list counts as zero brands: the grid is hidden and the title
        // uses the literal 0. The title is shop name, first description string, count, then a
        // closing string chosen by isSelf; 12 contracts give name + desc_one + 12 + desc_two.
        if (brands.getSupplierContractList() != null && brands.getSupplierContractList().size() > 0) {
            brandsGrid.setVisibility(View.VISIBLE);
            if(isSelf){
                titleView.setText(brands.getShopName()+getResources().getString(R.string.cshop_shop_brands_desc_one)+brands.getSupplierContractList().size()+getResources().getString(R.string.cshop_shop_sales_brands_desc_two));
            }else{
                titleView.setText(brands.getShopName()+getResources().getString(R.string.cshop_shop_brands_desc_one)+brands.getSupplierContractList().size()+getResources().getString(R.string.cshop_shop_brands_desc_two));
            }
            
            // The adapter is built over the same contract list whose size went into the title.
            SShopBrandsAdapter adapter = new SShopBrandsAdapter(this, brands.getSupplierContractList());
            brandsGrid.setAdapter(adapter);
        } else {
            brandsGrid.setVisibility(View.GONE);
            if(isSelf){
                titleView.setText(brands.getShopName()+getResources().getString(R.string.cshop_shop_brands_desc_one)+"0"+getResources().getString(R.string.cshop_shop_sales_brands_desc_two));
            }else{
                titleView.setText(brands.getShopName()+getResources().getString(R.string.cshop_shop_brands_desc_one)+"0"+getResources().getString(R.string.cshop_shop_brands_desc_two));
            }
        }
    }
    
    /**
     * 获取页面名称
     */
    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cshop_sshop_buried_point_page_brands);
    }
    
    /**
     * 获取页面统计数据
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        // Builds on the base class's data and returns null unchanged when the base gives none;
        // layers 1 to 7 get fixed strings except layer 6, which carries shopId.
        StatisticsData statisticsData = super.getPageStatisticsData();
        if (statisticsData != null) {
            statisticsData.setLayer1(getString(R.string.cshop_buried_point_page_style_shoppage));
            statisticsData.setLayer2(getString(R.string.cshop_buried_point_page_category_null));
            statisticsData.setLayer3(getString(R.string.cshop_buried_point_page_label_null));
            statisticsData.setLayer4(getString(R.string.cshop_buried_point_page_sshop_shopinfo_brand));
            statisticsData.setLayer5(getString(R.string.cshop_buried_point_page_goodscode_null));
            statisticsData.setLayer6(shopId);
            statisticsData.setLayer7(getString(R.string.cshop_buried_point_page_suppliercode_null));
        }
        return statisticsData;
    }
}
