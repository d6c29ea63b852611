/*
 * Shows each drawable id in the list as one ImageView page of a ViewPager; instantiateItem builds
 * the view, adds it and returns it as the page key, which isViewFromObject matches by identity and
 * destroyItem removes.
 */
package galravia.android.com.galravia.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the given drawable ids, one ImageView a page.
 */
class ImageSliderAdapter(private val context: Context, private val images: List<Int>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.setImageResource(images[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because every key that instantiateItem returns is the ImageView itself.
        container.removeView(`object` as View)
    }
}
