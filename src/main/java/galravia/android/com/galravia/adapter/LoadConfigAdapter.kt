package galravia.android.com.galravia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.RecycleFragmentBinding
import galravia.android.com.galravia.model.Configurations
import galravia.android.com.galravia.ui.LoadExistingFragment

// This is for the configuration records
class LoadConfigAdapter(context: Context, listConfig:List<Configurations>, landingFragment: LoadExistingFragment)  // data is passed into the constructor
    : RecyclerView.Adapter<LoadConfigAdapter.MyViewHolder>() {  // inner class given below

    private val mContext: Context = context
    /**
     * -1 means no row has been selected yet.
     */
    private var mSelectedPos: Int = -1
    private val mLandingFragment: LoadExistingFragment = landingFragment
    private val mListConfigs: List<Configurations> = listConfig

    // View Holder for Configurations//
    inner class MyViewHolder(val mBinding: RecycleFragmentBinding): RecyclerView.ViewHolder(mBinding.root)

    // inflates the cell layout from 'recycle_fragment.xml'
    // and passes it to the view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<RecycleFragmentBinding>(inflater, R.layout.recycle_fragment, parent, false)
        return MyViewHolder(binding)
    }

    // binds the data (String for each cell) to the text view in each cell
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val mListObj = mListConfigs[position]
        holder.mBinding.devices = mListObj
        // The position is stored as the view id; the click listener reads the holder's current
        // position instead, which stays right after rows above it are removed.
        holder.mBinding.constrainChild.id = position
        // Both branches set background, text colour and icon, so a recycled row drops any old
        // highlight.
        if (mSelectedPos == position) {

            holder.mBinding.constrainChild.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            holder.mBinding.tvTitle.setTextColor(Color.WHITE)
            holder.mBinding.imageView.setImageResource(R.drawable.ic_file_json_sel)
        } else {
            holder.mBinding.constrainChild.setBackgroundColor(Color.WHITE)
            holder.mBinding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            holder.mBinding.imageView.setImageResource(R.drawable.ic_file_json)
        }

        // notifyDataSetChanged only schedules a rebind, so setting mSelectedPos after it still
        // takes effect when the rows are redrawn.
        holder.mBinding.constrainChild.setOnClickListener {
            val selected = holder.adapterPosition
            mLandingFragment.switchConfiguration( mListConfigs[selected])
            notifyDataSetChanged()
            mSelectedPos = selected
        }
    }

    // total number of cells
    override fun getItemCount(): Int {
        return mListConfigs.size
    }

    /**
     * Only notifies; the list is left unchanged, so the caller must remove the entry from the
     * backing data first.
     */
    fun removeAt(position: Int) {
        notifyItemRemoved(position)
    }
}
