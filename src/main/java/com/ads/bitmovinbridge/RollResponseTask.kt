/*
 * Checks the current media item's program entitlements through the loader. If the check passes, it
 * stores them, computes the program start and end boundaries, and posts them to the loader's
 * handler as message 101 with "start" and "end" strings.
 */
package com.ads.bitmovinbridge

import android.os.Bundle
import android.os.Message
import com.mirovio.mkplayer.MKPProgramLoader
import com.mirovio.mkplayer.util.MKUtil

internal class RollResponseTask(private val loader: MKPProgramLoader) : () -> Unit {

    override fun invoke() {
        if (loader.queryAndNotifyPBR(loader.mMediaSrcItem?.program_entitlements)) {
            loader.pgmEntitlements = loader.mMediaSrcItem?.program_entitlements

            // Clearing any pending 101 messages first leaves only this newest boundary update in
            // the queue.
            loader.mHandler.removeMessages(101)

            val msg = Message()
            if (loader.mMediaSrcItem?.currentProgramStart != null && loader.mMediaSrcItem?.currentProgramEnd != null) {
                MKUtil.generateBoundaries(loader.mMediaSrcItem?.currentProgramStart!!, loader.mMediaSrcItem?.currentProgramEnd!!)
            } else {
                // If the item has no program start or end time, the boundaries come from its URL
                // parameters; a null URL here throws.
                MKUtil.generateBoundaries(loader.mMediaSrcItem?.urlWithStartEndParams!!)
                Logger.logNetworkMessage("ACC error, roll response has no start_time and end_time")
            }
            val bundle = Bundle()
            bundle.putString("start", MKUtil.startDate)
            bundle.putString("end", MKUtil.endDate)
            msg.data = bundle
            msg.what = 101
            loader.mHandler.sendMessage(msg)
        }
    }
}
