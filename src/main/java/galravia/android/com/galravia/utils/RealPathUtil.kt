package galravia.android.com.galravia.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import galravia.android.com.galravia.model.ImportedFile

object RealPathUtil {

    /**
     * Returns uri details and performs operation to calculate uri file size
     * @param uri uri data
     * @param context
     * @return data in the form of [ImportedFile] data class
     */
    fun getImportedFileDetails(uri: Uri, context: Context): ImportedFile {
        // A null cursor, when the provider cannot resolve the uri, gives the same empty name and
        // zero size as a row-less result.
        val cursor: Cursor = context.contentResolver.query(uri, null, null, null, null, null)
            ?: return ImportedFile("", 0)
        // use closes the cursor on every path, including the early return from inside the block.
        cursor.use {
            if (it.moveToFirst()) {
                val fileName: String = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                val sizeIndex: Int = it.getColumnIndex(OpenableColumns.SIZE)
                // SIZE can be null when the provider does not know the length; that case is
                // reported as 0.
                val fileSize: Int = if (!it.isNull(sizeIndex)) it.getInt(sizeIndex) else 0
                return ImportedFile(fileName, fileSize)
            }
        }
        return ImportedFile("", 0)
    }
}
