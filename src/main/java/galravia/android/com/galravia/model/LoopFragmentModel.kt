/*
 * Keeps the chosen loop output mode as observable LiveData and turns an integer position into that
 * mode.
 */
package galravia.android.com.galravia.model

import androidx.lifecycle.MutableLiveData

class LoopFragmentModel{
    enum class LoopOutputMode{
        S3L_PASSIVE,
        FREQ_PASSIVE,
        S3L_ACTIVE,
        FREQ_ACTIVE
    }
    /**
     * Indexes by declaration order, so 2 gives S3L_ACTIVE; a value outside 0..3 throws.
     */
    fun getLoopOutputModeFromInt(intInput:Int):LoopOutputMode{
        return LoopOutputMode.values()[intInput]
    }
    /**
     * Holds the nested enum type, not the top-level LoopOutputMode of this package.
     */
    val mLoopOutputSelected = MutableLiveData<LoopOutputMode>()
}
