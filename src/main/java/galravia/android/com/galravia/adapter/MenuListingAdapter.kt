/*
 * Fills a RecyclerView menu with nine fixed rows, each pairing a localized title with an icon by
 * index and binding the hosting activity as the click handler. Titles and icons are parallel
 * arrays read at the same position, and the row count comes from the titles alone.
 */
package galravia.android.com.galravia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.MenuCellBinding
import galravia.android.com.galravia.view.DeviceBaseActivity

class MenuListingAdapter(context: Context) :
    RecyclerView.Adapter<MenuListingAdapter.MyViewHolder>() {

    private val mContext = context
    /**
     * The order here sets the menu order. listIcons must hold the matching drawable at the same
     * index and be at least as long, or binding throws ArrayIndexOutOfBoundsException.
     */
    private val listTitles: Array<String> = arrayOf(context.getString(R.string.devices), context.getString(R.string.live_reading), context.getString(R.string.application_setup), context.getString(R.string.loop),
        context.getString(R.string.information), context.getString(R.string.live_logging), context.getString(R.string.calibration),context.getString(R.string.help), context.getString(R.string.loading_existing_config))
    // menu icons, one per title; entries 4 and 7 share the same drawable
    private val listIcons : Array<Int> = arrayOf(R.drawable.devices_menu_icon, R.drawable.ic_application, R.drawable.ic_setup, R.drawable.ic_loop,
        R.drawable.ic_info, R.drawable.ic_logging, R.drawable.ic_calibration, R.drawable.ic_info, R.drawable.ic_load_config)

    class MyViewHolder(val mBinding: MenuCellBinding): RecyclerView.ViewHolder(mBinding.root)

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding : MenuCellBinding = DataBindingUtil.inflate(inflater, R.layout.menu_cell, parent, false)
        return MyViewHolder(binding)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return listTitles.size
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {

        viewHolder.mBinding.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, listIcons[position]))
        viewHolder.mBinding.values = listTitles[position]
        // The context passed to the constructor must be a DeviceBaseActivity, or this cast throws
        // ClassCastException on the first bind; the binding's handleclick variable then receives
        // that activity.
        viewHolder.mBinding.handleclick = mContext as DeviceBaseActivity
    }
}
