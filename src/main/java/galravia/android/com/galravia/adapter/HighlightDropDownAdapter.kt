/*
 * Array-backed spinner adapter that shades one chosen drop-down row light gray.
 */
package galravia.android.com.galravia.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class HighlightDropDownAdapter<T>(context: Context, resource: Int, objects: List<T>) : ArrayAdapter<T>(context, resource, objects) {

   private var mSelectedIndex: Int = -1

   init {
       setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
   }

   fun setSelection(index: Int) {
       mSelectedIndex = index
       // Refreshing the data set makes an open drop-down rebind and repaint the highlight.
       notifyDataSetChanged()
   }

   override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
       val view = super.getDropDownView(position, convertView, parent)
       // Both branches set a color, since a recycled row may still carry the gray from an earlier
       // position.
       if (position == mSelectedIndex){ view.setBackgroundColor(Color.LTGRAY)
       }else{
           view.setBackgroundColor(Color.TRANSPARENT)
       }
       return view
   }
}
