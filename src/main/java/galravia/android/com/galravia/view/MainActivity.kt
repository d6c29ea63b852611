/*
 * Shows the devices screen: once the base activity has been created, it sets the title from the
 * devices string resource.
 */
package galravia.android.com.galravia.view

import android.os.Bundle

import com.georgfischer.configtool.R

class MainActivity : BleOperationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainTitle = getString(R.string.devices)
        updateTitle(mainTitle)
    }
}
