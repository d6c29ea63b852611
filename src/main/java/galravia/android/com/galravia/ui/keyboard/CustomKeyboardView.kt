/*
 * A numeric keypad drawn and hit-tested by hand on a 4 by 4 grid. registerEditText hooks a field
 * so that focusing or tapping it runs attach, which makes that field the target, keeps its minus
 * flag and opens the view. onDraw paints the keys array cell by cell. onTouchEvent maps each
 * lifted touch back to a cell for onKey, which edits the target's text at its selection.
 */
package galravia.android.com.galravia.ui.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import java.text.DecimalFormatSymbols

/**
 * Numeric keypad that replaces the system keyboard for the fields registered with it. Screens
 * wire it up only on Samsung devices; elsewhere nothing is registered and it stays collapsed
 * (GONE).
 *
 * Keys: digits, the locale's decimal separator, minus (only for fields registered with
 * allowNegative), delete and return.
 */
class CustomKeyboardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var isExpanded = false
        private set

    private var mEditText: EditText? = null
    private var mAllowNegative = false
    private var mReturnPressed: (() -> Unit)? = null
    private var mExpanded: (() -> Unit)? = null

    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    /**
     * The grid is row-major, so a key's index is row * 4 + column: index 7 is row 1, column 3, the
     * minus key. Empty strings mark blank cells, which are neither drawn nor acted on. The
     * separator comes from the default locale when the view is built.
     */
    private val keys = arrayOf(
        "1", "2", "3", KEY_DELETE,
        "4", "5", "6", KEY_MINUS,
        "7", "8", "9", KEY_RETURN,
        "", "0", decimalSeparator, ""
    )
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, resources.displayMetrics)
    }
    /**
     * At density 2 a row is 104 px, so onMeasure makes the view 416 px tall whatever height the
     * parent offers.
     */
    private val keyHeight = (52 * resources.displayMetrics.density).toInt()
    private val gap = resources.displayMetrics.density * 2

    init {
        setBackgroundColor(Color.LTGRAY)
        visibility = GONE
    }

    fun setReturnPressed(listener: () -> Unit) {
        mReturnPressed = listener
    }

    fun setExpanded(listener: () -> Unit) {
        mExpanded = listener
    }

    /**
     * Routes input for editText to this keypad: the system keyboard is not shown for it, and
     * focusing or tapping it opens the keypad.
     */
    fun registerEditText(editText: EditText, allowNegative: Boolean = false) {
        editText.showSoftInputOnFocus = false
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                attach(editText, allowNegative)
            }
        }
        // Tapping a field that already has focus fires no focus change, so this listener is what
        // reopens the keypad in that case.
        editText.setOnClickListener { attach(editText, allowNegative) }
    }

    /**
     * Opens the keypad when it is collapsed and collapses it when it is open.
     */
    fun translateLayout() {
        isExpanded = !isExpanded
        visibility = if (isExpanded) VISIBLE else GONE
        if (isExpanded) {
            mExpanded?.invoke()
        }
    }

    private fun attach(editText: EditText, allowNegative: Boolean) {
        mEditText = editText
        mAllowNegative = allowNegative
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        // This only opens the keypad. An unconditional toggle would close the open keypad when the
        // user moves to another field.
        if (!isExpanded) {
            translateLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), keyHeight * ROWS)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val keyWidth = width / COLUMNS.toFloat()
        // ascent is negative and descent positive, so half their sum is the glyphs' offset from
        // the baseline. Subtracting it centres the label vertically.
        val textOffset = (textPaint.descent() + textPaint.ascent()) / 2
        for (index in keys.indices) {
            val label = keys[index]
            if (label.isEmpty() || (label == KEY_MINUS && !mAllowNegative)) continue
            val left = (index % COLUMNS) * keyWidth
            val top = (index / COLUMNS) * keyHeight.toFloat()
            canvas.drawRect(left + gap, top + gap, left + keyWidth - gap, top + keyHeight - gap, keyPaint)
            canvas.drawText(label, left + keyWidth / 2, top + keyHeight / 2 - textOffset, textPaint)
        }
    }

    /**
     * Claiming every event, ACTION_DOWN included, is what lets the ACTION_UP reach this view; only
     * the lift presses a key.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            // At width 400, x = 400 gives column 4, which is clamped to 3, so edge touches land in
            // the last cell.
            val column = (event.x / (width / COLUMNS.toFloat())).toInt().coerceIn(0, COLUMNS - 1)
            val row = (event.y / keyHeight).toInt().coerceIn(0, ROWS - 1)
            onKey(keys[row * COLUMNS + column])
        }
        return true
    }

    private fun onKey(label: String) {
        if (label == KEY_RETURN) {
            mReturnPressed?.invoke()
            return
        }
        val editText = mEditText ?: return
        val text = editText.text ?: return
        // The selection ends can be -1 or reversed, so they are sorted and floored at 0. With no
        // selection, text goes in at the start.
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        when (label) {
            "" -> return
            KEY_DELETE -> {
                // With only a cursor, the character before it is deleted; at position 0 nothing is
                // deleted.
                if (start != end) text.delete(start, end)
                else if (start > 0) text.delete(start - 1, start)
            }
            // The hidden minus cell is still hit-tested, so this check is what ignores taps on it.
            KEY_MINUS -> if (mAllowNegative) text.replace(start, end, "-")
            else -> text.replace(start, end, label)
        }
    }

    companion object {
        private const val ROWS = 4
        private const val COLUMNS = 4
        private const val KEY_DELETE = "\u232B"
        private const val KEY_MINUS = "-"
        private const val KEY_RETURN = "\u21B5"
    }
}
