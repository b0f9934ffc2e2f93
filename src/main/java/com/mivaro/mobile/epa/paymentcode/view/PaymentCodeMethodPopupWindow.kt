/*
 * Shows a full-screen popup listing payment methods from a presenter, with back and add-card
 * buttons. The companion's show() saves the presenter and the caller's click listener in shared
 * static fields, swaps in a new window when the cached layout was inflated in another context, and
 * then calls showPopup on that window. showPopup inflates or reuses the layout, rebinds the
 * buttons and list, sets the window size and focus, and shows it at the bottom of the given view.
 * The list adapter reads the same shared presenter, so show() must set it before the list draws.
 * Tapping a row passes the tap to the caller and closes the popup; add-card starts the bank card
 * flow.
 */
package com.mivaro.mobile.epa.paymentcode.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodePresenter2
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader

/**
 * A shared popup, reached through the companion instance and made anew for each screen that shows
 * it. The private constructor leaves show() as the only entry point.
 */
class PaymentCodeMethodPopupWindow private constructor() : PopupWindow() {


    /**
     * The layout this window inflated, kept apart from PopupWindow's own content view so a later
     * show from the same context can skip inflation; show() compares its context with the
     * caller's.
     */
    private var contentView: View? = null

    private fun configureWindow() {
        // MATCH_PARENT in both directions makes the window cover the whole screen behind the list,
        // and focusable lets it take input focus, including key events.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
    }

    private fun bindViews(context: Context, view: View) {

        view.findViewById<View>(R.id.btn_back).setOnClickListener { dismiss() }

        // The popup closes right after the bank card flow starts, so it does not stay open over
        // the next screen.
        view.findViewById<View>(R.id.addBankCard).setOnClickListener {
            addBankCard(context)
            dismiss()
        }

        (view.findViewById<View>(R.id.pay_list) as ListView).apply {
            adapter = PaymentMethodListAdapter(context)
            onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The caller's listener runs before dismiss, and it is always whichever
                    // listener the latest show() call stored.
                    itemClickListener?.onItemClick(parent, view, position, id)
                    dismiss()
                }
            }
        }

    }

    private fun showPopup(context: Context, view: View) {
        // This local names the companion's current window, which is also this object, because
        // show() calls showPopup on that same window.
        val instance = instance
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated once and reused on later shows from the same screen. bindViews still
        // runs every time, attaching fresh listeners and a new adapter for the current context.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.popup_window_payment_code_method, null, false)
        }
        bindViews(context, contentView!!)
        configureWindow()

        // If the window is already showing it is not shown again, though bindViews has already
        // reset its adapter and listeners.
        if (!instance.isShowing) {
            // The content view is set only once, so the window keeps the first layout it was
            // given, which is also the cached layout.
            if (instance.getContentView() == null) {
                instance.setContentView(contentView)
            }
            instance.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Builds one row per method in the shared presenter's list, and reports zero rows while no
     * presenter is set.
     */
    class PaymentMethodListAdapter(val context: Context) : BaseAdapter() {

        override fun getItem(position: Int): Any {
            return if (methodModel != null) {
                methodModel!!.methodList[position]
            } else {
                // With no presenter, getCount returns zero, so this position fallback is only
                // reached through a direct call.
                position
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return if (methodModel != null) {
                methodModel!!.methodList.size
            } else {
                0
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder : ViewHolder
            var contentView = convertView
            if (contentView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                contentView = inflater.inflate(R.layout.item_payment_code_method, null)
                holder = ViewHolder()
                contentView!!.tag = holder
                holder.iconView = contentView.findViewById<View>(R.id.pay_img) as ImageView
                holder.nameView = contentView.findViewById<View>(R.id.pay_name) as TextView
                holder.infoView = contentView.findViewById<View>(R.id.pay_info) as TextView
                holder.checkedView = contentView.findViewById<View>(R.id.pay_checked) as ImageView
            }else{
                holder = contentView.tag as ViewHolder
            }
            // The !! depends on getCount: rows are asked for only below the count, and the count
            // is zero without a presenter.
            val model = methodModel!!.methodList[position]
            // The icon load is skipped once the screen's activity is destroyed; name and info text
            // are still set.
            if (!ActivityLifeCycleUtil.isActivityDestory(context)) {
                PaymentImageLoader.loadImage(context, model.iconUrl, holder.iconView, R.drawable.payment_bank_default)
            }
            holder.nameView?.text = model.name
            holder.infoView?.text = model.info

            // The first method in the list is marked as the selected one
            if (position == 0) {
                holder.checkedView!!.visibility = View.VISIBLE
            } else {
                holder.checkedView!!.visibility = View.GONE
            }


            return contentView
        }
    }


    companion object {
        var instance = PaymentCodeMethodPopupWindow()
            private set
        private var methodModel: PaymentCodePresenter2? = null
        private var itemClickListener: AdapterView.OnItemClickListener? = null
        fun show(context: Context, parentView: View, model: PaymentCodePresenter2,
                 listener: AdapterView.OnItemClickListener) {
            methodModel = model
            itemClickListener = listener
            // For example, a first show from screen A inflates in A's context; a later show from
            // screen B finds A's context here, so a new window inflates its own layout in B's
            // context.
            if (instance.contentView != null && instance.contentView!!.context !== context) {
                instance = PaymentCodeMethodPopupWindow()
            }
            instance.showPopup(context, parentView)
        }
    }


    /**
     * If the bank card flow asks to open a web page, the page opens through the global callback
     * when one is set. On a "success" result the payment code main screen starts, and any other
     * result shows the returned message as a toast.
     */
    private fun addBankCard(context: Context) {
        GoBankcardProxy.jumpToBankcard("", GlobalConfig.sourceType,
                GlobalConfig.version, context, null, true,
                "withdraw", object : GoBankcardProxy.ProxyCallback {
            override fun onJumpResult(jumpResult: GoBankcardProxy.JumpResult, url: String) {
                if (jumpResult === GoBankcardProxy.JumpResult.TOH5) {
                    GlobalConfig.callBack?.gotoH5WebVIew(context, url)
                }
            }

            override fun onBankCardResult(bankCardResult: GoBankcardProxy.BankCardResult,
                                          message: String) {
                if (bankCardResult.result.equals("success")) {
                    val intent = Intent(context, PaymentCodeMainActivity::class.java)
                    context.startActivity(intent)
                } else {
                    ToastUtil.showMessage(message)
                }
            }
        }, null)
    }


    /**
     * Holds one row's views in that row's tag, so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        var iconView: ImageView? = null
        var nameView: TextView? = null
        var infoView: TextView? = null
        var checkedView: ImageView? = null
    }


}
