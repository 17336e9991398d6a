/*
 * Holds the tracks picked for a download: one video track plus lists of audio and visual text
 * tracks.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.util.ArrayList;
import java.util.List;

public class ObmeLiaDownloadConfiguration
{
	private MediaDownloadVideoTrack videoTrack;
	
	private List<MediaDownloadAudioTrack> audioTracks = new ArrayList<MediaDownloadAudioTrack>();
	
	private List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();

	public ObmeLiaDownloadConfiguration(MediaDownloadVideoTrack videoTrack, List<MediaDownloadAudioTrack> audioTracks, 
			List<MediaDownloadVisualTextTrack> visualTextTracks)
	{
		this.videoTrack = videoTrack;
		// The lists are copied, so later changes to the caller's lists are not seen here. Passing
		// null for either list throws a NullPointerException from addAll.
		this.audioTracks.addAll(audioTracks);
		this.visualTextTracks.addAll(visualTextTracks);
	}

	/**
	 * the video track
	 */
	public MediaDownloadVideoTrack getVideoTrack()
	{
		return videoTrack;
	}

	/**
	 * the audio tracks
	 */
	public List<MediaDownloadAudioTrack> getAudioTracks()
	{
		// The audio and visual text getters return fresh copies, so callers cannot change the
		// stored lists. The video track is returned as stored.
		return new ArrayList(audioTracks);
	}
	
	/**
	 * the visual text tracks
	 */
	public List<MediaDownloadVisualTextTrack> getVisualTextTracks()
	{
		return new ArrayList<MediaDownloadVisualTextTrack>(visualTextTracks);
	}

}
