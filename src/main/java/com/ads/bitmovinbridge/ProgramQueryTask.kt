/*
 * Runs a program query for a date range. It reports the start and finish to the loader's optional
 * analytics listener, stores the result in the loader, and logs the range.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPProgramLoader
import com.mirovio.mkplayer.ProgramQueryHandler

internal class ProgramQueryTask(
    private val loader: MKPProgramLoader,
    private val startDate: String?,
    private val endDate: String?,
    private val handler: ProgramQueryHandler,
) : () -> Unit {

    override fun invoke() {
        loader.mAnalyticsListener?.onProgramQueryStart()
        loader.mkProgramQueryData = RemoteCallManager.queryProgram(startDate, endDate)
        loader.mAnalyticsListener?.onProgramQueryDone()
        android.util.Log.d(loader._TAG, "After programQuery " + "startDate " + startDate + " and " + "endDate " + endDate)
        // When RemoteCallManager.retryCount is above 3, the result is still stored, but message
        // 102 is never sent.
        if (RemoteCallManager.retryCount > 3) {
            return
        }
        handler.sendEmptyMessage(102)
    }
}
