/*
 * Exposes Room query results from DatabaseDao to the UI as LiveData, re-posting each emission
 * through MediatorLiveData wrappers built in init. Saved devices pass through unchanged, while
 * setup rows are re-indexed into a LongSparseArray keyed by setupId. Each mediator observes its
 * DAO source only while the mediator itself has active observers.
 */
package galravia.android.com.galravia.viewmodel

import android.app.Application
import android.util.LongSparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.dao.DatabaseDao
import galravia.android.com.galravia.db.entity.ExistingconfigEntity
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.db.entity.SetUpApplication

class DatabaseViewModel(private val app: Application) : AndroidViewModel(app) {

  private val mDatabase: AppRoomDatabase = AppRoomDatabase.getDatabase(app)
  private val databaseDao: DatabaseDao = mDatabase.databaseDao()
  private val mObservableDevices: MediatorLiveData<List<SavedDeviceEntity>>
  private val mObservableSetUp: MediatorLiveData<LongSparseArray<SetUpApplication>>
  private val mObservableExistingConfig: MediatorLiveData<List<ExistingconfigEntity>>

  init {
    mObservableDevices = MediatorLiveData()
    mObservableSetUp = MediatorLiveData()
    mObservableExistingConfig = MediatorLiveData()

    mObservableDevices.addSource(databaseDao.getAll()) {
      // postValue dispatches to the main thread, and several emissions made before that dispatch
      // collapse into the latest one.
      mObservableDevices.postValue(it)
    }

    mObservableSetUp.addSource(databaseDao.getSetUpApplication()) {
      // A null list is ignored, which leaves the last posted array in place. When rows share a
      // setupId, the later row in the list replaces the earlier one, so three rows with ids 1, 2,
      // 1 give a two-entry array.
      if (it != null) {
        val longSparseArray = LongSparseArray<SetUpApplication>()
        for (i in it.indices) {
          longSparseArray.put(it[i].setupId, it[i])
        }
        mObservableSetUp.postValue(longSparseArray)
      }
    }

    mObservableExistingConfig.addSource(databaseDao.getAllExistingConfig()) {
      mObservableExistingConfig.postValue(it)
    }

  }

  val listDevices: LiveData<List<SavedDeviceEntity>>
    get() = mObservableDevices

  val setUpAppData: LiveData<LongSparseArray<SetUpApplication>>
    get() = mObservableSetUp

}
