/*
 * Shows a swipeable image pager with left and right arrow buttons, plus skip, next and full-view
 * actions. onCreate binds the layout and sets the activity as the binding's click handler. It then
 * runs init, which finds the pager and arrows and gives the pager an adapter holding one drawable.
 * Skip sends a broadcast asking for navigation to the existing configuration and closes; next only
 * closes.
 */
package galravia.android.com.galravia.view

import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.ImageView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.adapter.ImageSliderAdapter
import galravia.android.com.galravia.databinding.WiringActivityBinding
import galravia.android.com.galravia.ui.interfaces.SwitchInterface
import galravia.android.com.galravia.utils.localeutils.LocaleAwareCompatActivity

class WiringActivity : LocaleAwareCompatActivity(), View.OnClickListener, SwitchInterface {
    private lateinit var mBinding: WiringActivityBinding
    private lateinit var vpImage: ViewPager

    private lateinit var images: ArrayList<Int>
    private val EXISTING_CONFIG = "ExistingConfig"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.wiring_activity)
        mBinding.handleClick = this
        // init looks its views up with findViewById, so the content view must be set first.
        init()
    }

    private fun init() {
        // Each !! throws at once if the layout lacks that id.
        vpImage = findViewById(R.id.view_pager)!!
        val ivLeftArrow = findViewById<ImageView>(R.id.iv_arrow_left)!!
        ivLeftArrow.setOnClickListener(this)
        val ivRightArrow = findViewById<ImageView>(R.id.iv_arrow_right)!!
        ivRightArrow.setOnClickListener(this)

        images = ArrayList()

        images.add(R.drawable.help_image)

        vpImage.adapter = ImageSliderAdapter(this, images)
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch, so the click is ignored.
        when (view?.id) {
            R.id.iv_arrow_left -> {
                vpImage.arrowScroll(View.FOCUS_LEFT)
            }
            R.id.iv_arrow_right -> {
                vpImage.arrowScroll(View.FOCUS_RIGHT)
            }
        }
    }

    fun switchSkip(view: View) {
        openDialog()
    }

    fun switchNext(view: View) {
        finish()
    }

    fun handleFullView() {
        startActivity(Intent(this, DisplayActivity::class.java))
    }

    private fun openDialog() {
        // The broadcast reaches only receivers listening for exactly this action string; the
        // activity finishes whether or not one handles it.
        val intent = Intent("landing_reciver")
        intent.putExtra("navigateTo", EXISTING_CONFIG)
        sendBroadcast(intent)
        finish()
    }

}
