package galravia.android.com.galravia.view

import androidx.fragment.app.DialogFragment

import galravia.android.com.galravia.logger.Logger

import javax.inject.Inject

/**
 * Named by DiComponent and its members injector; nothing in this version opens it.
 */
class FileBrowserDialog : DialogFragment() {

    @Inject
    lateinit var logger: Logger
}
