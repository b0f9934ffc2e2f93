/*
 * Lets the user pick a utility bill type from three icons and closes this screen after the pick.
 * The first, second and third icon open WaterElectricityGasActivity with paymentType "01", "02" or
 * "03". initViews must run before bindClickListeners, because the latter uses the icon fields that
 * initViews fills.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

/**
 * 生活缴费 1.选择缴费类型：水电气类型
 * 
 */
public class TransferChargeActivity extends EPAPluginBaseActivity implements View.OnClickListener{

	private ImageView firstTypeIcon;
	private ImageView secondTypeIcon;
	private ImageView thirdTypeIcon;

	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_transfer);          
		setStatisticsPageCode(this.getString(R.string.statisticsdata0061));
		setStatisticsPageName(this.getString(R.string.statisticsdata0061));
		setHeadTitle("生活缴费");
		initHeadView();
		
		initViews();
		
		bindClickListeners();
		
	}
	

	/**
	 * Attaches this activity as the click listener of all three icons, so every tap is routed to
	 * onClick.
	 */
	private void bindClickListeners(){
		firstTypeIcon.setOnClickListener(this);
		secondTypeIcon.setOnClickListener(this);
		thirdTypeIcon.setOnClickListener(this);
	}
	
	private void initViews(){      
		firstTypeIcon = (ImageView)findViewById(R.id.img_first);
		secondTypeIcon = (ImageView)findViewById(R.id.img_second);
		thirdTypeIcon = (ImageView)findViewById(R.id.img_third);
	}
	
	

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	

	/**
	 * The branches differ only in the paymentType code. finish() removes this picker from the back
	 * stack, and taps on views with other ids do nothing.
	 */
	@Override
	public void onClick(View v){
		Intent intent;
		int id = v.getId();
		// R.id values here are not compile-time constants, so they cannot be switch labels.
		if (id == R.id.img_first) {
				intent = new Intent(activity, WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "01");
                launchActivity(intent);
                finish();
		} else if (id == R.id.img_second) {
				intent = new Intent(activity, WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "02");
                launchActivity(intent);
                finish();
		} else if (id == R.id.img_third) {
				intent = new Intent(activity, WaterElectricityGasActivity.class);
                intent.putExtra("paymentType", "03");
                launchActivity(intent);
                finish();
		}
	}
	
}
