/*
 * Adapts a list of Characteristics into spinner rows that show each charValue. Row views are
 * recycled through a holder kept in the view tag, and the adapter also offers a reverse lookup
 * from an item to its row index.
 */
package galravia.android.com.galravia.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.model.Characteristics
import galravia.android.com.galravia.utils.Utility

class CustomSpinnerAdapter(private val context: Activity, private val mList: ArrayList<Characteristics>) : BaseAdapter() {
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the first index whose charKey or charValue equals the item's, so either field alone
     * is a match; no match or an empty list gives -1.
     */
    fun getItemPosition(item: Characteristics): Int {
        if (mList.isNotEmpty()) {
            for (index in 0 until mList.size) {
                if (item.charKey == mList[index].charKey || item.charValue == mList[index].charValue) {
                    return index
                }
            }
        }
        return -1
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.spinner_item, viewGroup, false)
        val holder: ViewHolder
        // A fresh view gets a new holder in its tag; a recycled view reuses that holder, so the
        // tag must be a ViewHolder.
        if (convertView == null) {
            val viewHolder = ViewHolder(view)
            view.tag = viewHolder
            holder = viewHolder
        } else {
            holder = view.tag as ViewHolder
        }
        val text: String = mList[position].charValue
        // Values containing the digit 3 go through Utility.handleSuperScript and are set as
        // SPANNABLE so that its spans are kept.
        if (text.contains("3")) {
            holder.itemName.setText(Utility.handleSuperScript(text), TextView.BufferType.SPANNABLE)
        } else {
            holder.itemName.text = text
        }
        return view
    }

    private inner class ViewHolder(row: View) {
        internal val itemName: TextView = row.findViewById<View>(R.id.tv_name) as TextView

    }
}
