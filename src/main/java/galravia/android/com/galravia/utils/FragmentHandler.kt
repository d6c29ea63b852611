package galravia.android.com.galravia.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentHandler {

    /**
     * This function handles the fragment switching
     * @param fragmentManager: the parent activity's fragment manager
     * @param fragTag: fragment's tag
     * @param fragment: The new fragment opened
     * @param resourceId: Fragment container view
     */
    fun replaceFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        resourceId: Int,
        fragTag: String
    ) {
        // An existing back-stack entry named after the fragment's class is popped back to and
        // reused instead of adding another. The name match means reuse only happens for entries
        // added with fragTag equal to that class name.
        if (!fragmentManager.popBackStackImmediate(fragment.javaClass.name, 0)) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(resourceId, fragment)
            transaction.addToBackStack(fragTag)
            transaction.commit()
        }
    }
}
