package galravia.android.com.galravia.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import com.georgfischer.configtool.R.id
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.viewmodel.UploadCSVViewModel

// This is for the CsvFile records
class CsvAdapter(private val mData: List<SavedCsvEntity>, private val mViewModel : UploadCSVViewModel)  // data is passed into the constructor
    : RecyclerView.Adapter<CsvAdapter.MyViewHolder>() {



    // View Holder for SavedCsvEntity//
    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvFileName: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val layoutParent: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.constrain_child)!!

    }

    // inflates the cell layout from 'recycle_fragment.xml'
    // and passes it to the view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycle_fragment, parent, false)
        return MyViewHolder(view)
    }

    // binds the data (String for each cell) to the text view in each cell
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myData = mData[position]
        holder.tvFileName.text = myData.filename
        // The view id is replaced by the position; the holder keeps its own reference to this
        // layout, so it does not rely on the original id afterwards.
        holder.layoutParent.id  = position
        // The click listener reads the entity from the tag, so a recycled row reports the item it
        // shows now, not the one it was first bound to.
        holder.layoutParent.tag = myData
        val imageView = holder.layoutParent.findViewById<ImageView>(id.imageView)!!
        imageView.setImageResource(R.drawable.ic_file_csv)

        holder.layoutParent.setOnClickListener {
            val myData = it.tag as SavedCsvEntity
            mViewModel.selectedFile(myData)
        }

    }

    // total number of cells
    override fun getItemCount(): Int {
        return mData.size
    }
    /**
     * Only notifies; mData is a read-only List and is left unchanged, so the caller must remove
     * the item from the backing list first or the item count will not match.
     */
    fun removeAt(position: Int) {
        notifyItemRemoved(position)
    }
}
