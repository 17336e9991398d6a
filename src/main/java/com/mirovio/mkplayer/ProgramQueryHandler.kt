/*
 * Drives the program-query cycle on the given looper. Message 101 runs a ProgramQueryTask with a
 * start/end window, and the task is handed this handler. Message 102 checks the fetched
 * entitlements and reports the program to the listener. Message 103 applies the next program's
 * entitlements, clears the next-program data and schedules another 101.
 */
package com.mirovio.mkplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.ads.bitmovinbridge.ProgramQueryTask
import com.mirovio.mkplayer.model.MKPProgramData
import com.mirovio.mkplayer.util.MKUtil
import kotlin.concurrent.thread
import kotlin.random.Random
import kotlin.ranges.random

/** Class to handle delayed program queries and PBR refresh events **/
class ProgramQueryHandler(val loader: MKPProgramLoader, looper: Looper): Handler(looper) {

    override fun handleMessage(msg: Message) {

        when (msg.what) {

            101 -> {
                Log.d(loader._TAG, "Process the program query call")

                val bundle = msg.data
                val s = bundle.getString("start")
                val e = bundle.getString("end")

                // The query runs on a new thread, so handleMessage returns without blocking the
                // looper.
                thread(start = true) {
                    ProgramQueryTask(loader,s, e,this).invoke()
                }

            }

            102 -> {
                Log.d(loader._TAG,"Entitlements received notify now")
                val programQueryData = loader.mkProgramQueryData
                // Entitlements are stored and the listener is notified only when the PBR check
                // returns true.
                if(loader.queryAndNotifyPBR(programQueryData?.entitlements)) {
                    loader.pgmEntitlements = loader.mkProgramQueryData?.entitlements
                    val progData = MKPProgramData(loader.mMediaSrcItem, loader.mAnalyticsConfig)
                    loader.mListener.onMKProgramLoaded(progData, loader.listOfMediaSrcItems.size)
                }

            }

                103 -> {

                    Log.d(loader._TAG, "Get the next program entitlements")
                    val programQueryData = loader.mkProgramQueryData
                    val pqd = programQueryData?.nextProgramData
                    loader.queryAndNotifyPBR(pqd?.program_entitlements)

                    // Without next-program data, both the start and end values in the bundle are
                    // null.
                    val s = pqd?.end_time?.let { MKUtil.addFiveMins(it) }
                    val bundle = Bundle()
                    bundle.putString("start", pqd?.start_time)
                    bundle.putString("end", s)
                    val msg = Message()
                    msg.data = bundle
                    msg.what = 101
                    Log.d(loader._TAG, "Program boundary crossed reset next data")
                    loader.mkProgramQueryData?.nextProgram = false
                    loader.mkProgramQueryData?.nextProgramData = null
                    /** Delay with randomization (factor 1.0 - 1.99) **/
                    val delay =
                        pqd?.let { it.duration / 3 } ?: (10..25).random() * 60 * 1000
                    // For example, a duration of 1,800,000 gives a base of 600,000, which is
                    // scaled to between 600,000 and about 1,194,000 milliseconds.
                    sendMessageDelayed(msg, (delay * Random.nextDouble(1.0, 1.99)).toLong())
                }

        }

    }

}
