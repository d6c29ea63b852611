/*
 * Shows a list of languages in a RecyclerView. When one is picked, it applies the language through
 * LocaleHelper, saves the position under "lang" with commit, and restarts the app at MainActivity
 * in a cleared task. The host must be a DeviceBaseActivity: onAttach adjusts its bottom and
 * hamburger icons, and onCreateView sets its title from the "title" argument.
 */
package galravia.android.com.galravia.ui

import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.georgfischer.configtool.R

import galravia.android.com.galravia.adapter.ChangeLanguageAdapter
import galravia.android.com.galravia.databinding.FragmentChangeLangaugeBinding
import galravia.android.com.galravia.utils.localeutils.LocaleHelper
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.MainActivity

import java.util.Locale

class ChangeLanguageFragment : Fragment() {

    companion object {
        fun newInstance(): ChangeLanguageFragment {
            return ChangeLanguageFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the host activity's type, so a host of any other type gets no icon changes here.
        if (activity is DeviceBaseActivity) {
            (activity as DeviceBaseActivity).bottomIcon()
            (activity as DeviceBaseActivity).hamburgerIcon(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentChangeLangaugeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_langauge, container, false)

        // The cast is unchecked, so a host that is not a DeviceBaseActivity throws here. The
        // callback gets the tapped position, and any position other than 0 or 1 sets no locale but
        // still saves and restarts.
        val adapter = ChangeLanguageAdapter(activity as DeviceBaseActivity, callBack = { position ->
            when (position) {
                0 -> {
                    LocaleHelper.setLocale(activity!!, Locale.ENGLISH)

                }
                1 -> {
                    LocaleHelper.setLocale(activity!!, Locale.CHINESE);

                }
            }
            activity?.getSharedPreferences("", Context.MODE_PRIVATE)?.edit()?.putInt("lang", position)?.commit()
            startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            ActivityCompat.finishAffinity(activity!!);
        })
        binding.rvChangeLangauge.layoutManager = LinearLayoutManager(context)
        binding.rvChangeLangauge.adapter = adapter

        val args = arguments
        // The title changes only when arguments exist and contain the "title" key, and a null
        // stored value falls back to the empty default.
        if (activity is DeviceBaseActivity && args != null && args.containsKey("title")) {
            val title = args.getString("title", "")
            (activity as DeviceBaseActivity).updateTitle(title)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
