package galravia.android.com.galravia.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * FrameLayout with only the two XML inflation constructors, so it cannot be built from code with a
 * context alone.
 */
class InteractionView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Keeps the default touch interception so that child views
     * receive motion events
     *
     * @see ViewGroup.onInterceptTouchEvent
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

}
