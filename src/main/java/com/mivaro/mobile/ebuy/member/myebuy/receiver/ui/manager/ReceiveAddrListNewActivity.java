/*
 * Shows the signed-in user's shipping addresses and lets them add, edit or delete an address, or
 * set or clear the default address. Three network tasks get the ids 1000 (list), 1001 (delete) and
 * 1002 (set default) in initAdapterAndTasks. Each reports back through onNetResult, which branches
 * on the task id. The receivers list is shared with the adapter, so it is changed in place and
 * then the adapter is notified. Add and edit screens are started with request codes 60 and 10, and
 * a RESULT_OK from either reloads the list.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.DialogHelper;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.ReceiveAddrDeleteTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.ReceiveAddrListTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.ReceiveAddrSetDefaultTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地址管理
 */
public class ReceiveAddrListNewActivity extends SuningBaseActivity implements ReceiveAddrNewAdapter.OnAddressActionListener {

	/**
	 * This same instance is handed to the adapter in initAdapterAndTasks. onNetResult clears and
	 * refills it, and removeReceiver deletes entries from it, so reassigning the field would leave
	 * the adapter showing a stale list.
	 */
	private List<SNReceiver> receivers = new ArrayList<>();  //地址列表数据
	private ReceiveAddrListTask listTask;                    //地址列表请求任务
	private ReceiveAddrDeleteTask deleteTask;                //删除地址请求任务
	private ReceiveAddrSetDefaultTask setDefaultTask;        //设置默认收货地址
	private ListView listView;                               //地址列表
	private LinearLayout noDataLayout;                       //无数据时的显示
	private Button noDataAddButton;                          //无数据时的添加地址
	private TextView noDataMsgView;                          //无数据时的提示
	private Button addAddressButton;                         //添加地址
	private ReceiveAddrNewAdapter adapter;                   //列表适配类
	private boolean hasData = false;                         //是否有数据

	/**
	 * Holds the row whose buttons were last tapped, set in onItemButtonClick. After a successful
	 * default change, onNetResult reads it to refresh that address in the user service.
	 */
	private int currentPosition;          //当前位置
	/**
	 * Records whether the tapped row was already the default, which decides whether
	 * setDefaultAddress is asked to set or to clear it.
	 */
	private boolean isDefaultAddress;     //是否是默认地址

	/**
	 * Opens the editor in edit mode with the tapped receiver, using request code 10 so
	 * onActivityResult reloads the list on RESULT_OK. The size check skips positions beyond the
	 * current list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StatisticsTools.setClickEvent("1190506");
			if (receivers != null && receivers.size() > position) {
				SNReceiver receiver = receivers.get(position);
				Intent intent = new Intent();
				intent.putExtra("editing_receiver", receiver);
				// 1 表示编辑状态
				intent.putExtra("edit_state", 1);
				intent.setClass(ReceiveAddrListNewActivity.this, ReceiveAddrEditNewActivity.class);
				startActivityForResult(intent, 10);
			}
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// position is final, so this dialog deletes the row that was long-pressed. The address
			// number is read from the list only when the user confirms.
			View.OnClickListener confirmListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsTools.setClickEvent("1190507");
					if (isNetworkAvailable()) {
						String usernum = "";
						if (getUserService() != null) {
							usernum = getUserService().getCustNum();
						}
						deleteTask.setParams(receivers.get(position).getAddressNo(), usernum);
						executeNetTask(deleteTask);
					} else {
						displayToast(R.string.network_withoutnet);
					}
				}
			};

			View.OnClickListener cancelListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			};

			DialogHelper.showConfirmDialog(ReceiveAddrListNewActivity.this,
					"", getString(R.string.shoppingcart_delete_address_or_not), false,
					getString(R.string.pub_cancel), cancelListener, getString(R.string.pub_confirm),
					confirmListener);
			// Returning true consumes the long press, so no ordinary item click fires after it.
			return true;
		}
	};

	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both add buttons share this listener and differ only in the statistics event. Either
			// one opens the editor in add mode under request code 60.
			int id = v.getId();
			if (id == R.id.btn_add_address) {
				StatisticsTools.setClickEvent("1190504");
			} else if (id == R.id.btn_nodata_add) {
				StatisticsTools.setClickEvent("1190501");
			}
			Intent intent = new Intent();
			intent.setClass(ReceiveAddrListNewActivity.this, ReceiveAddrEditNewActivity.class);
			// 0 表示新增状态
			intent.putExtra("edit_state", 0);
			startActivityForResult(intent, 60);
		}
	};

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		// The id stays -1 for a null task, which matches no branch below, so the result is
		// ignored.
		int id = -1;
		if (task != null) {
			id = task.getId();
		}
		if (id == 1000) {
			if (result != null) {
				if (result.isSuccess()) {
					// The list task's data is cast to SNReceiver items. The field is refilled
					// rather than replaced to keep the adapter's reference valid, and a null or
					// empty list switches to the empty state.
					List<SNReceiver> receivers = (List<SNReceiver>) result.getData();
					if (receivers != null && receivers.size() >= 1) {
						this.receivers.clear();
						this.receivers.addAll(receivers);
						showListState();
					} else {
						showEmptyState();
					}
				} else {
					//没有数据
					if (result.getErrorCode() == 4099) {
						showEmptyState();
						String message = result.getErrorMessage();
						if (!TextUtils.isEmpty(message)) {
							displayToast(message);
						}
					}
				}
			}
		}

		if (id == 1001) {
			if (result != null) {
				if (result.isSuccess()) {
					// The delete task's data is the removed address number. It is dropped from
					// both the local list and the user service's list, then passed to
					// updateReceiver.
					String addrId = (String) result.getData();
					removeReceiver(addrId);
					displayToast(R.string.shoppingcart_delete_address_success);
					getUserService().updateReceiver(addrId);
				} else {
					// A not-logged-in error goes to login and 4103 shows a generic failure toast.
					// Other codes are silent.
					if (result.getErrorCode() == UserService.ERROR_NOT_LOGIN) {
						gotoLogin();
					} else if (result.getErrorCode() == 4103) {
						displayToast(R.string.shoppingcart_delete_address_fail);
					}
				}
			}
		}

		if (id == 1002) {
			if (result != null) {
				if (result.isSuccess()) {
					// A success reloads the whole list so every row's default flag comes from the
					// server. It then refreshes the tapped address, found through currentPosition,
					// in the user service.
					executeNetTask(listTask);
					//刷新本地默认地址数据
					if (!TextUtils.isEmpty(receivers.get(currentPosition).getAddressNo())) {
						getUserService().updateReceiver(receivers.get(currentPosition).getAddressNo());
					}
				} else {
					if (result.getErrorCode() == UserService.ERROR_NOT_LOGIN) {
						gotoLogin();
					} else {
						displayToast(result.getErrorMessage());
					}
				}

			}
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_base_new, true);
		setHeaderTitle(R.string.address_manage_title);
		setSatelliteMenuVisible(true);
		initViews();
		bindListeners();
		//初始化Adapter和Task
		initAdapterAndTasks();

		// The list loads only once logged in. If login does not return SUCCESS, no request is
		// made.
		if (isLogin()) {
			executeNetTask(listTask);
		} else {
			gotoLogin(new LoginListener() {
				@Override
				public void onLoginResult(int resultCode) {
					if (resultCode == LoginListener.SUCCESS) {
						executeNetTask(listTask);
					}
				}
			});
		}
		// 页面统计层级
		getPageStatisticsData().setPageName(getStatisticsTitle());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("null/null");
		getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_address));
	}

	@Override
	public String getStatisticsTitle() {
		return getResources().getString(R.string.shoppingcart_address_list_title);
	}

	private void initViews() {
		addAddressButton = (Button) findViewById(R.id.btn_add_address);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata_add);
		noDataMsgView = (TextView) findViewById(R.id.txt_address_nodata_msg);
		noDataAddButton = (Button) findViewById(R.id.btn_nodata_add);
		listView = (ListView) findViewById(R.id.order_listview);
	}


	/**
	 * Only the long-press listener is attached to the ListView. The per-row edit, default and
	 * delete buttons reach this activity through the adapter's onItemButtonClick callback.
	 */
	private void bindListeners() {
		listView.setOnItemLongClickListener(itemLongClickListener);
		addAddressButton.setOnClickListener(addClickListener);
		noDataAddButton.setOnClickListener(addClickListener);
	}

	@Override
	protected boolean onBackKeyPressed() {
		// The back-press statistic depends on hasData, which is set by whichever of showListState
		// or showEmptyState ran last.
		if (hasData) {
			StatisticsTools.setClickEvent("1190509");
		} else {
			StatisticsTools.setClickEvent("1190502");
		}
		return super.onBackKeyPressed();
	}

	private void initAdapterAndTasks() {
		adapter = new ReceiveAddrNewAdapter(this, receivers);
		adapter.setOnAdapterClickListener(this);
		listView.setAdapter(adapter);
		listTask = new ReceiveAddrListTask();
		listTask.setId(1000);
		deleteTask = new ReceiveAddrDeleteTask();
		deleteTask.setId(1001);
		setDefaultTask = new ReceiveAddrSetDefaultTask();
		setDefaultTask.setId(1002);
	}

	/**
	 * Each entry's address number is trimmed before comparing, and only the first match is
	 * removed. The adapter is notified even when addr_no is empty, and removing the last entry
	 * switches to the empty state.
	 */
	private void removeReceiver(String addr_no) {
		if (!TextUtils.isEmpty(addr_no)) {
			removeReceiverFromUserService(addr_no);
			int size = receivers.size();
			for (int i = 0; i < size; i++) {
				if (addr_no.equals(receivers.get(i).getAddressNo().trim())) {
					receivers.remove(i);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
		if (receivers == null || receivers.size() == 0) {
			showEmptyState();
		}
	}

	/**
	 * Matches the address number exactly, without trimming, and removes only the first match from
	 * the list the user service returns.
	 */
	private void removeReceiverFromUserService(String addr_no) {
		if (!TextUtils.isEmpty(addr_no)) {
			List<SNReceiver> receiverList = getUserService().getReceiverList();
			if (receiverList != null && receiverList.size() > 0) {
				for (int i = 0; i < receiverList.size(); i++) {
					SNReceiver receiver = receiverList.get(i);
					if (receiver != null && addr_no.equals(receiver.getAddressNo())) {
						receiverList.remove(receiver);
						return;
					}
				}
			}
		}
	}

	//没有数据时的显示状态
	private void showEmptyState() {
		// The top add button is hidden because the empty layout has its own add button.
		hasData = false;
		listView.setVisibility(View.GONE);
		noDataMsgView.setText(R.string.no_address_list);
		noDataLayout.setVisibility(View.VISIBLE);
		addAddressButton.setVisibility(View.GONE);
	}

	//有数据时候的显示状态
	private void showListState() {
		hasData = true;
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		noDataLayout.setVisibility(View.GONE);
		addAddressButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed add and edit screens do not trigger a reload. Results with other
		// request codes are ignored.
		if (resultCode == RESULT_OK) {
			// 60: 新增地址返回, 10: 编辑地址返回
			if (requestCode == 60 || requestCode == 10) {
				executeNetTask(listTask);
			}
		}
	}

	@Override
	public void onItemButtonClick(int viewId, int position) {
		// currentPosition is stored before branching, so a later default-change result can find
		// this row.
		if (receivers != null && receivers.size() > position) {
			currentPosition = position;
			final SNReceiver receiver = receivers.get(position);
			//点击详细区域不做处理
			if (viewId == R.id.layout_address_main) {

			} else if (viewId == R.id.myebuy_address_edit) {
				StatisticsTools.setClickEvent("1190506");
				Intent intent = new Intent();
				intent.putExtra("editing_receiver", receiver);
				intent.putExtra("edit_state", 1);
				intent.setClass(ReceiveAddrListNewActivity.this, ReceiveAddrEditNewActivity.class);
				startActivityForResult(intent, 10);
			} else if (viewId == R.id.myebuy_address_set_default) {
				//判断是否是默认地址不是默认就设置为默认如果是默认的就取消默认
				isDefaultAddress = "100000000010".equals(receiver.getPreferFlag()) ? true : false;
				setDefaultAddress(receiver, isDefaultAddress ? false : true);

			} else if (viewId == R.id.myebuy_address_delete) {

				View.OnClickListener confirmListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("1190507");
						if (isNetworkAvailable()) {
							String usernum = "";
							if (getUserService() != null) {
								usernum = getUserService().getCustNum();
							}
							deleteTask.setParams(receiver.getAddressNo(), usernum);
							executeNetTask(deleteTask);
						} else {
							displayToast(R.string.network_withoutnet);
						}
					}
				};

				View.OnClickListener cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				};

				DialogHelper.showConfirmDialog(ReceiveAddrListNewActivity.this,
						"", getString(R.string.shoppingcart_delete_address_or_not), false,
						getString(R.string.pub_cancel), cancelListener, getString(R.string.pub_confirm),
						confirmListener);
			}
		}
	}


	/**
	 * 设置默认收货地址
	 *
	 * @param receiver 要设置的收货地址
	 * @param flag     true 设为默认, false 取消默认
	 */
	private void setDefaultAddress(final SNReceiver receiver, final boolean flag) {
		// Builds the request parameters and signs them. The pairs are sorted by name and each name
		// and value are joined with no separators. A fixed suffix is appended, the MD5 of that
		// string is added as "sign", and the set-default task runs.
		List<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("addrNum", receiver.getAddressNo()));
		list.add(new BasicNameValuePair("cntctPointType", "143000000030"));
		list.add(new BasicNameValuePair("type", "default"));
		String preferFlag = "100000000010";
		if (!flag) {
			preferFlag = "100000000020";
		}
		list.add(new BasicNameValuePair("preferFlag", preferFlag));
		// When there is no user service or its number is empty, custNum is sent as an empty string
		// and is still included in the signed text.
		String custNum = "";
		if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum())) {
			custNum = getUserService().getCustNum();
		}
		list.add(new BasicNameValuePair("custNum", custNum));
		// String.compareTo orders the names by character code, giving addrNum, cntctPointType,
		// custNum, preferFlag, type. For example, the signed text starts "addrNum" + address
		// number + "cntctPointType143000000030".
		Collections.sort(list, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i).getName()).append(list.get(i).getValue());
		}
		String sign = SNEncryptionUtil.getMD5Str(builder.toString() + "SIGN_SECRET_PLACEHOLDER");
		// "sign" is added after the sort and the concatenation, so it is not part of the text it
		// signs.
		list.add(new BasicNameValuePair("sign", sign));
		setDefaultTask.setParams(list);
		executeNetTask(setDefaultTask);
	}

}
