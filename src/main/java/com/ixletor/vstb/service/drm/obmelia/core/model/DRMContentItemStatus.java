/*
 * Takes a one-time snapshot of a DRM content entry: its license rights and dates, cache state and
 * cached size, and its video, audio and subtitle tracks. Callers can then read these without
 * querying the DRM agent again. Anything the agent fails to supply falls back to a default:
 * NO_RIGHTS with null dates, NONE with size zero, or empty track lists. Getters hand out copies of
 * the dates and lists, so callers cannot change the ones held here.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMRights;
import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DRMContentItemStatus
{
	private final Date licenseStartDate;

	private final Date licenseEndDate;

	private final DRMCacheState fileState;

	private final DRMRights.DRMRightsType rightsType;

	private final ObmeLiaContentItem contentItem;

	private final List<DRMContent.VideoQualityLevel> videoQualityLevels = new ArrayList<DRMContent.VideoQualityLevel>();

	private final List<DRMContent.AudioTrack> audioTracks = new ArrayList<DRMContent.AudioTrack>();

	private final List<DRMContent.SubtitleTrack> subtitleTracks = new ArrayList<DRMContent.SubtitleTrack>();

	private final long cachedFileSize;

	public DRMContentItemStatus(ObmeLiaContentItem item, DRMContent content)
	{
		DRMCacheInfo cacheProperties = null;

		DRMRights rightsObject = null;

		contentItem = item;

		try
		{
			// Both reads share one try, so if the first throws, the rights stay null as well. A
			// null content also ends up in the catch through the NullPointerException, and is then
			// skipped by the content check below.
			cacheProperties = content.getDRMCacheInfo();

			rightsObject = content.getCachedDRMRights();
		}
		catch(Exception e)
		{
			CoreManager.aLog().w("Warning: Exception while getting content info due to: " + e);
		}

		if(rightsObject != null)
		{
			rightsType = rightsObject.getDRMRightsType();

			licenseStartDate = rightsObject.getStartDate();

			licenseEndDate = rightsObject.getEndDate();
		}
		else
		{
			rightsType = DRMRights.DRMRightsType.NO_RIGHTS;

			licenseStartDate = null;

			licenseEndDate = null;
		}

		if(cacheProperties != null)
		{
			fileState = cacheProperties.getDRMCacheState();

			cachedFileSize = cacheProperties.getCachedDataSize(true);
		}
		else
		{
			fileState = DRMCacheState.NONE;

			cachedFileSize = 0L;
		}

		if(content != null)
		{
			videoQualityLevels.addAll(content.getVideoQualityLevels());

			audioTracks.addAll(content.getAudioTracks());

			subtitleTracks.addAll(content.getSubtitleTracks());
		}
	}

	public DRMRights.DRMRightsType getRights()
	{
		return rightsType;
	}

	public Date getLicenseStartDate()
	{
		if(licenseStartDate == null) { return null; }

		return new Date(licenseStartDate.getTime());
	}

	public Date getLicenseEndDate()
	{
		if(licenseEndDate == null) { return null; }

		return new Date(licenseEndDate.getTime());
	}

	/**
	 * Returns true when there is no end date, or when the end date falls after now plus the given
	 * amount. The threshold starts from the current time cut to the minute, because the calendar
	 * is built without seconds. Units other than days through milliseconds add nothing, which
	 * leaves the threshold at that minute. Example: at 10:15:42 with 2 HOURS the threshold is
	 * 12:15:00, so an end of 12:30 gives true and an end of 11:00 gives false.
	 */
	public boolean getWillLicenseExpire(final int amount, final TimeUnit unit)
	{
		Date expirationDate = getLicenseEndDate();

		if(expirationDate == null) { return true; }

		Calendar now = Calendar.getInstance();

		GregorianCalendar thresholdTime = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

		if(unit == TimeUnit.DAYS)
		{
			thresholdTime.add(GregorianCalendar.DAY_OF_YEAR, amount);
		}
		else if(unit == TimeUnit.HOURS)
		{
			thresholdTime.add(GregorianCalendar.HOUR, amount);
		}
		else if(unit == TimeUnit.MINUTES)
		{
			thresholdTime.add(GregorianCalendar.MINUTE, amount);
		}
		else if(unit == TimeUnit.SECONDS)
		{
			thresholdTime.add(GregorianCalendar.SECOND, amount);
		}
		else if(unit == TimeUnit.MILLISECONDS)
		{
			thresholdTime.add(GregorianCalendar.MILLISECOND, amount);
		}

		if(expirationDate.after(thresholdTime.getTime()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public DRMCacheState getFileState()
	{
		return fileState;
	}

	public long getCachedFileSize()
	{
		return cachedFileSize;
	}

	public List<DRMContent.VideoQualityLevel> getVideoQualityLevels()
	{
		return new ArrayList<DRMContent.VideoQualityLevel>(videoQualityLevels);
	}

	public List<DRMContent.AudioTrack> getAudioTracks()
	{
		return new ArrayList<DRMContent.AudioTrack>(audioTracks);
	}

	public List<DRMContent.SubtitleTrack> getSubtitleTracks()
	{
		return new ArrayList<DRMContent.SubtitleTrack>(subtitleTracks);
	}
}
