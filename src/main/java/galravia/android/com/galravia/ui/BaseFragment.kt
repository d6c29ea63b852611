package galravia.android.com.galravia.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.georgfischer.configtool.R

/**
 * Base for device screens that read from and write to the connected device.
 */
abstract class BaseFragment : Fragment() {
    /***
     * Implement this method for reading out the data of the device
     */
    abstract fun readDeviceData()

    /***
     * Implement this method for writing the values to the device
     */
    abstract fun writeToDevice(onComplete: (() -> Unit)? = null)

    /**
     * The listener handleBackStack registered for the current view; onDestroyView removes it.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    protected fun handleBackStack(){
        // One listener per view: it is removed in onDestroyView. If fragmentManager is null,
        // nothing is registered.
        backStackListener = FragmentManager.OnBackStackChangedListener {
            // do nothing if it's a dialog
            if (mIsDialog) return@OnBackStackChangedListener
            // Refreshes whichever of these fragments sits in R.id.container. The elvis chain stops
            // at the first match.
            fragmentManager?.let { fm ->
                (fm.findFragmentById(R.id.container) as? ApplicationFragment)?.let { f ->
                    f.handleUIUpdates()
                    f.loadDbValues()

                } ?: (fm.findFragmentById(R.id.container) as? InformationFragment)?.let { f ->
                    f.handleUIUpdates()

                } ?: (fm.findFragmentById(R.id.container) as? LoopFragment)?.let {
                    (activity?.supportFragmentManager?.findFragmentById(R.id.container) as LoopFragment).handleUIUpdates()

                } ?:(fm.findFragmentById(R.id.container) as? CalibrationFragment)?.let { f ->
                    f.handleUIUpdates()
                }
            }
        }
        fragmentManager?.addOnBackStackChangedListener(backStackListener!!)
    }

    /**
     * When true, back stack changes do not refresh the visible fragment.
     */
    protected var mIsDialog = false

    override fun onDestroyView() {
        backStackListener?.let { fragmentManager?.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }
}
