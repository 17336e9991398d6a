package androidx.paging

import androidx.lifecycle.LiveData

// The paging-runtime-ktx extensions that the view models call (that artifact is not served for
// paging 2.1.2): a LiveData of PagedLists from a DataSource.Factory, built by LivePagedListBuilder.

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(config: PagedList.Config): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).build()

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(pageSize: Int): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, pageSize).build()
