package galravia.android.com.galravia.adapter

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-left-to-delete for the device, configuration and CSV lists. The caller decides in
 * onSwiped what a swipe does; while a row is dragged, a red background with a delete icon
 * shows behind it.
 *
 * keepDefaultEntries: the saved-configurations list starts with the default configurations
 * read from the asset; they have no database row (dbPosition -1), so they cannot be swiped.
 */
abstract class SwipeToDeleteCallback(private val keepDefaultEntries: Boolean, activity: Activity) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    constructor(activity: Activity) : this(false, activity)

    private val deleteIcon = ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_delete)
    private val backgroundPaint = Paint().apply { color = Color.RED }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (keepDefaultEntries && (viewHolder as? LoadConfigAdapter.MyViewHolder)?.mBinding?.devices?.dbPosition == -1) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val itemView = viewHolder.itemView
            c.drawRect(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(),
                itemView.bottom.toFloat(), backgroundPaint)
            deleteIcon?.let { icon ->
                val margin = (itemView.height - icon.intrinsicHeight) / 2
                val top = itemView.top + margin
                val right = itemView.right - margin
                icon.setBounds(right - icon.intrinsicWidth, top, right, top + icon.intrinsicHeight)
                icon.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
