/*
 * Holds the CSV file name and passes save requests to a listener, which setListener must supply
 * before saveCSVFileToDB runs.
 */
package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel

class MonitoringViewModel() : ViewModel() {

    private lateinit var mListener : ListenerInterface
    var fileName: String = ""

    interface ListenerInterface{
        fun saveCsvFile(title: String, shouldOverwrite: Boolean = false)
    }

    fun setListener(listener:ListenerInterface){
        mListener = listener
    }

    fun saveCSVFileToDB(){
        mListener.saveCsvFile(fileName)
    }
}
