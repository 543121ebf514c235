/*
 * Each public getter passes a fixed key to get. get re-reads and parses the whole raw file on
 * every call, then builds a PaymentData from that key's title and its steps array, keeping the
 * steps in file order.
 */
package com.brirorix.vocabulary.utils

import android.content.Context
import com.brirorix.vocabulary.R
import org.json.JSONObject

/**
 * A title plus the ordered instruction lines for one payment network.
 */
data class PaymentData(
    val title: String,
    val steps: List<String>
)

/**
 * Payment instructions per mobile-money network, read from res/raw/payment_info.json; null when the
 * file has no entry for the network.
 */
object PaymentInfoUtils {

    fun getDefaultInfo(context: Context) = get(context, "default")
    fun getAirtelMoneyInfo(context: Context) = get(context, "airtel_money")
    fun getMPesaInfo(context: Context) = get(context, "m_pesa")
    fun getMixByYassInfo(context: Context) = get(context, "mixx")
    fun getHaloPesaInfo(context: Context) = get(context, "halo_pesa")
    fun getTPesaInfo(context: Context) = get(context, "t_pesa")
    fun getAzamPesaInfo(context: Context) = get(context, "azam_pesa")

    private fun get(context: Context, key: String): PaymentData? {
        val json = context.resources.openRawResource(R.raw.payment_info).bufferedReader().use { it.readText() }
        // optJSONObject gives null for a missing key or a non-object value, so either case returns
        // null.
        val entry = JSONObject(json).optJSONObject(key) ?: return null
        // An entry that exists but lacks "steps" or "title" throws JSONException rather than
        // returning null.
        val steps = entry.getJSONArray("steps")
        return PaymentData(entry.getString("title"), List(steps.length()) { steps.getString(it) })
    }
}
