package galravia.android.com.galravia.use_case

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.db.entity.UnsavedLogDb
import galravia.android.com.galravia.local_repository.DatabaseManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Turns an unsaved log into a named CSV in the shared cacheDir/gf_monitor folder and records that name in the database.
 */
class SaveUnsavedLogsUseCase(private val databaseManager: DatabaseManager) {
    fun getUnsavedLogs() = databaseManager.getUnsavedLogs()

    fun deleteUnsavedLog(unsavedLog: UnsavedLogDb) {
        databaseManager.deleteUnsavedLog(unsavedLog)
        // The database row is removed first; File.delete returns false rather than throwing when
        // the file is already gone.
        File(unsavedLog.filepath + unsavedLog.filename).delete()
    }

    fun deleteAllUnsavedLogs() {
        databaseManager.deleteAllUnsavedLogs()
    }

    /**
     * Returns false only when the name is already saved and overwriting was not requested;
     * otherwise the copy replaces any file of that name.
     */
    fun saveUnsavedLog(unsavedLog: UnsavedLogDb, newFileName: String, shouldOverwrite: Boolean): Boolean {
        val savedCsv = SavedCsvEntity(
            0,
            newFileName + ".csv",
            // the folder copyFileToExternalStorage writes the file to
            File(SignetApplication.applicationContext()!!.cacheDir.absolutePath + File.separator + "gf_monitor",
                newFileName + ".csv").toString()
        )

        // If we already have a saved file of this name and should not overwrite it, do nothing
        val nameAlreadyExists = databaseManager.checkForExistingName(savedCsv)
        if (nameAlreadyExists && !shouldOverwrite) {
            return false
        }

        // Saved file with this name does not yet exist, so add it to our database
        if (!nameAlreadyExists) {
            // On overwrite the existing record is kept, so no second row with the same name is
            // inserted.
            databaseManager.insertCSV(savedCsv)
        }

        // Save our file to the folder the CSVs are shared from and delete our unsaved log
        copyFileToExternalStorage(unsavedLog, newFileName)
        // This runs only after the copy; if copying throws, the unsaved log and its file are left
        // in place.
        deleteUnsavedLog(unsavedLog)

        return true
    }

    private fun copyFileToExternalStorage(unsavedLog: UnsavedLogDb, filename: String) {
        // Retrieve the file input and name based on the unsavedLog information
        FileInputStream(File(unsavedLog.filepath + unsavedLog.filename)).use { inStream ->
            val outFolder =
                SignetApplication.applicationContext()!!.cacheDir.absolutePath + File.separator + "gf_monitor"
            val newFilename = filename + ".csv"

            // Create the output stream for the newly saved file
            File(outFolder).mkdirs()
            // FileOutputStream truncates an existing file, so an overwrite fully replaces its
            // contents.
            FileOutputStream(File(outFolder, newFilename)).use { outStream ->
                val inChannel: FileChannel = inStream.channel
                val outChannel: FileChannel = outStream.channel

                // Copy the contents of the old log file to the save file; use closes both streams, also
                // when opening or copying throws
                inChannel.transferTo(0, inChannel.size(), outChannel)
            }
        }
    }
}
