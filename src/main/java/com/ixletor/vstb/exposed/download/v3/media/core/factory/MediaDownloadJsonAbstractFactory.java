/*
 * Converts audio, video and visual text download tracks to and from JSON through a factory that
 * can be swapped. Each subclass supplies the six conversions, one per direction for each track
 * kind. The static method rebuilds a factory from a stored class name.
 * DefaultMediaDownloadRequestInformation writes its factory's class name under
 * "abstractFactoryImplName" and passes it back here when it reloads, so a request is read with the
 * same factory that wrote it.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.factory;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public abstract class MediaDownloadJsonAbstractFactory {



    public abstract JSONObject getAudioTrack(MediaDownloadAudioTrack track);


    public abstract JSONObject getVideoTrack(MediaDownloadVideoTrack track);


    public abstract JSONObject getVisualTextTrack(MediaDownloadVisualTextTrack track);


    public abstract MediaDownloadAudioTrack getAudioTrack(JSONObject json);


    public abstract MediaDownloadVideoTrack getVideoTrack(JSONObject json);

    public abstract MediaDownloadVisualTextTrack getVisualTextTrack(JSONObject json);

    /**
     * A null or empty name falls back to MediaDownloadJsonDefaultFactory. Any other name is loaded
     * by reflection. Any failure is logged and turns into a null return, so callers must check for
     * null. Such failures include a class that cannot be found, one with no public no-arg
     * constructor, or one that is not a subclass of this type.
     */
    public static MediaDownloadJsonAbstractFactory recreateJsonFactoryInstance(String abstractFactoryImplName) {
        if (TextUtils.isEmpty(abstractFactoryImplName)) {
            return MediaDownloadJsonDefaultFactory.newInstance();
        }
        MediaDownloadJsonAbstractFactory abstractFactory = null;
        try {
            // Only a public no-arg constructor is accepted. MediaDownloadJsonCppFactory qualifies
            // through its implicit default constructor.
            Constructor ctor = Class.forName(abstractFactoryImplName).getConstructor();
            abstractFactory = (MediaDownloadJsonAbstractFactory) ctor.newInstance();
        } catch (Exception e) {
            CoreManager.aLog().e("Can not recreate '" + abstractFactoryImplName + "' instance:\n" + Log.getStackTraceString(e));
        }
        return abstractFactory;
    }
}
