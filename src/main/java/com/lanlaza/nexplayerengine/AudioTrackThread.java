/*
 * Keeps an Android AudioTrack alive on a background thread. run builds a 16-bit PCM streaming
 * track and then idles until exit sets the stop flag, after which it releases the track. Other
 * threads fetch the track through getAudioTrack, which polls until run has created it. Because
 * exit joins the thread, the track is released before exit returns.
 */
package com.lanlaza.nexplayerengine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * The Audio track thread.<br>
 * <p>
 *
 * @see AudioTrack
 */
public class AudioTrackThread extends Thread {
    private final static String LOG_TAG = "AudioTrackThread";
    private volatile AudioTrack       mAudioTrack     = null;

    private int           mSamplingRate   = 0;
    private int           mChannelNum     = 0;
    private volatile boolean       mIsStop         = true;
    private volatile boolean       mThreadEnd      = true;

    public AudioTrackThread(int samplingRate, int channelNum) {
        mSamplingRate = samplingRate;
        mChannelNum = channelNum;
        mIsStop = false;
        mThreadEnd = false;
    }

    public AudioTrack getAudioTrack()
    {
        // Returns null once exit has been called or run has finished. Otherwise it waits in 10 ms
        // steps until run assigns the track, so start must have been called first or the loop
        // never ends.
        if( mIsStop || mThreadEnd ) {
            Log.d(LOG_TAG, "Task don't Run!!!");
            return null;
        } else {
            try {
                while (mAudioTrack == null) {
                    Thread.sleep(10);
                }
                Log.d(LOG_TAG, "getAudioTrack!!!");
            } catch (InterruptedException e) {
                Log.d(LOG_TAG, "ERROR THREAD! VideoRenderCreate.");
            }
        }
        return mAudioTrack;
    }

    public int exit()
    {
        mIsStop = true;
        try {
            this.join();
        } catch (InterruptedException e) {
            e.getStackTrace();
        }
        return 0;
    }

    @Override
    public void run()
    {
        super.run();
        mThreadEnd = false;
        int nAudioChMask = AudioFormat.CHANNEL_CONFIGURATION_STEREO;

        // Any channel count other than 1 uses the stereo mask.
        if( mChannelNum == 1 ) {
            nAudioChMask = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        }

        int bufferSize = AudioTrack.getMinBufferSize( mSamplingRate, nAudioChMask, AudioFormat.ENCODING_PCM_16BIT);

        // The buffer is four times the platform minimum, so a minimum of 3528 bytes gives 14112.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                mSamplingRate,
                nAudioChMask,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize*4,
                AudioTrack.MODE_STREAM);


        // Checks the stop flag every 20 ms, so exit may wait up to about that long in join.
        while (true) {
            if( mIsStop ) {
                break;
            }

            try {
                Thread.sleep(20);
            }catch (InterruptedException e) {
                Log.d(LOG_TAG, "ERROR THREAD! VideoRenderCreate.");
            }
        }

        mAudioTrack.release();
        mAudioTrack = null;
        mThreadEnd = true;
    }
}
