/*
 * Feeds an Android list with one row per CollectMoneyPaying entry, showing the payer's head
 * portrait, user name and a payment status text. getView inflates the item layout only when no
 * recycled view is passed in. It keeps the row's child views in a ViewHolder stored as the view's
 * tag, so recycled rows skip the lookups. The portrait last requested for each ImageView is kept
 * in a keyed tag, so the image is loaded again only when it changes.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPaying

import java.util.ArrayList

class CollectMoneyListAdapter(private val context: Context) : BaseAdapter() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private var list: List<CollectMoneyPaying> = ArrayList()

    /**
     * Keeps the caller's list by reference and does not notify the list view itself.
     */
    fun setList(list: List<CollectMoneyPaying>) {
        this.list = list
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list.get(position)
    }

    /**
     * Ids are plain row positions, so they do not follow an entry when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_payment_collect_money_list, null)
            holder = ViewHolder()
            holder.headImage = view.findViewById(R.id.head_image) as ImageView
            holder.name = view.findViewById(R.id.name) as TextView
            holder.payStatus = view.findViewById(R.id.paystatus) as TextView
            // Seeds the keyed tag with a marker, so the first bind's comparison below differs from
            // a real portrait value and the image loads.
            holder.headImage!!.setTag(R.id.head_image, "default")
            view.tag = holder;
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = list.get(position)
        // Loads only when this row's portrait differs from the one last requested for this
        // ImageView, so a recycled row for the same payer keeps its image without another load.
        if (item.payerHeadPortrait != holder.headImage!!.getTag(R.id.head_image)) {
            holder.headImage!!.setTag(R.id.head_image, item.payerHeadPortrait)
            PaymentImageLoader.loadImage(context, item.payerHeadPortrait, holder.headImage, R.drawable.payment_head_portrait)
        }
        holder.name!!.text = item.payerUserName
        // "00" paying, "10" failed, "20" paid (shows the amount); anything else counts as paying
        if ("00" == item.status) {
            holder.payStatus!!.text = "支付中..."
        } else if ("10" == item.status) {
            holder.payStatus!!.text = "支付失败"
        } else if ("20" == item.status) {
            // Only paid rows show an amount, formatted by AmountUtils.convertF2Y with 元 appended.
            holder.payStatus!!.text = AmountUtils.convertF2Y(item.amount) + "元"
        } else {
            holder.payStatus!!.text = "支付中..."
        }
        return view
    }

    private inner class ViewHolder {
        var headImage: ImageView? = null
        var name: TextView? = null
        var payStatus: TextView? = null
    }

}
