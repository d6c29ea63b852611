/*
 * Shows the selectable languages read from a bundled JSON asset as a list with a checkmark on the
 * chosen row. The starting choice comes from the saved "lang" index. A tap moves the checkmark and
 * reports the new position through callBack. The adapter does not save the choice.
 */
package galravia.android.com.galravia.adapter

import android.content.Context.MODE_PRIVATE
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.georgfischer.configtool.R

import galravia.android.com.galravia.databinding.ItemChangeLangaugeBinding
import galravia.android.com.galravia.model.Languages
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.view.DeviceBaseActivity

/**
 * Adapter to change language at runtime
 */
class ChangeLanguageAdapter(
    private val context: DeviceBaseActivity,
    val callBack: ((Int) -> Unit)
) : RecyclerView.Adapter<ChangeLanguageAdapter.MyViewHolder>() {
    private var mListLanguages: ArrayList<Languages> = ArrayList()
    private var currentLangPos = 0

    init {
        // Reads the list once at construction; the !! throws if the asset data comes back null.
        val jsonData = Utility.getAssetJsonData(context.assets.open("language_file.json"))
        mListLanguages = Utility.listLanguages(jsonData!!)
        // Falls back to 0, the first entry, when no index has been saved.
        currentLangPos =
            context.getSharedPreferences("", MODE_PRIVATE).getInt("lang", 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemChangeLangaugeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.item_change_langauge, parent,false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mListLanguages.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemListData = mListLanguages[position]
        holder.mBinding.tvTitle.text = itemListData.titleLang
        holder.mBinding.tvSubtxt.text = itemListData.subTitle

        val clayoutChild = holder.mBinding.clayoutChild
        // The row stores its own position in its tag, and the click listener reads it from there.
        clayoutChild.tag = position

        if (position == currentLangPos) {
            holder.mBinding.ivSelect.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so unselected rows keep the same layout.
            holder.mBinding.ivSelect.visibility = View.INVISIBLE
        }

        holder.mBinding.clayoutChild.setOnClickListener { view ->
            currentLangPos = view.tag as Int
            // Rebinds every row so the old checkmark clears. For example, a tap on row 2 sets
            // currentLangPos to 2 and then calls callBack(2).
            notifyDataSetChanged()
            callBack.invoke(currentLangPos)

        }

    }

    inner class MyViewHolder(val mBinding: ItemChangeLangaugeBinding) : RecyclerView.ViewHolder(mBinding.root)
}
