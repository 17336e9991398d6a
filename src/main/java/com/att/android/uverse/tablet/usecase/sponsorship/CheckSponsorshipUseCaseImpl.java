/*
 * Runs one sponsorship check: the args are dispatched through the visitor, the normal and debug
 * visits gather app metadata and call the gateway, and the outcome is mapped to one presenter
 * callback. Success and roaming retry also hand the presenter the args for the next check, which
 * may switch to debug args when the settings provider says so.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.sponsorship.SponsorshipResponse;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipGeneralException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipRoamingException;

public class CheckSponsorshipUseCaseImpl implements CheckSponsorshipUseCase, CheckSponsorshipUseCaseArgsVisitor<Object>
{
	/**
	 * Set on each call so the visit methods, which receive only the args, can reach it; a later
	 * call replaces it.
	 */
	private CheckSponsorshipPresenter checkSponsorshipPresenter;
	private final CheckSponsorshipUseCaseDependencies dependencies;

	public CheckSponsorshipUseCaseImpl(CheckSponsorshipUseCaseDependencies dependencies)
	{
		this.dependencies = dependencies;
	}

	@Override
	public void checkSponsoredship(CheckSponsorshipArgs checkSponshorshipUseCaseArgs, CheckSponsorshipPresenter presenter)
	{
		this.checkSponsorshipPresenter = presenter;
		// Debug args override accept, so they reach visit(DebugCheckSponsorshipUseCaseArgs) even
		// though they extend the normal args class.
		checkSponshorshipUseCaseArgs.accept(this);
	}

	@Override
	public Object visit(CheckSponsorshipUseCaseArgs args)
	{
		// Debug disabled, no xtf access and status -1 mark a normal check.
		checkSponsorship(args.getCheckSponsorshipURL(),
				dependencies.metaDataAppProvider.getClientSource(),
				dependencies.metaDataAppProvider.getVersionNumber(),
				dependencies.metaDataAppProvider.getDeviceID(),
				dependencies.metaDataAppProvider.getModel(),
				dependencies.metaDataAppProvider.getAppVersion(),
				false,
				null,
				-1,
				args.getHeartbeatInterval(), args);

		return null;
	}

	@Override
	public Object visit(DebugCheckSponsorshipUseCaseArgs args)
	{
		checkSponsorship(args.getCheckSponsorshipURL(),
				dependencies.metaDataAppProvider.getClientSource(),
				dependencies.metaDataAppProvider.getVersionNumber(),
				dependencies.metaDataAppProvider.getDeviceID(),
				dependencies.metaDataAppProvider.getModel(),
				dependencies.metaDataAppProvider.getAppVersion(),
				true, args.getXtfaccess(),
				args.getXtfstatus(),
				args.getHeartbeatInterval(),
				args);

		return null;
	}

	private void checkSponsorship(String checkSponsorshipUrl, 
			String clientSource,
			String versionNumber,
			String deviceId,
			String model,
			String appVersion,
			boolean debugEnabled,
			String xtfaccess,
			int xtfStatus,
			int heartbeatInterval,
			CheckSponsorshipUseCaseArgs args)
	{

		try
		{
			// True means sponsored and false means heartbeat lost; exceptions other than the two
			// caught below propagate to the caller with no presenter callback.
			boolean status = dependencies.checkSponsorshipGateway.checkSponsorship(checkSponsorshipUrl,
					clientSource,
					versionNumber,
					deviceId,
					model,
					appVersion,
					debugEnabled,
					xtfaccess,
					xtfStatus);

			if(status)
			{
				checkSponsorshipPresenter.sponsorshipHeartbeatCompletedSuccessfully(heartbeatInterval, updateNextCheckSponsorshipUseCaseArgs(args));
			} else
			{
				// Only the xtf status is recorded; for a normal check it is -1.
				SponsorshipResponse flurryResponse = getFlurrySponsorshipResponse(xtfStatus);
				checkSponsorshipPresenter.sponsorshipHeartbeatLost(flurryResponse);
			}
		} catch(CheckSponsorshipGeneralException e)
		{
			SponsorshipResponse flurryResponse = getFlurrySponsorshipResponse(xtfStatus);
			checkSponsorshipPresenter.checkSponsorshipGeneralError(flurryResponse);
		} catch(CheckSponsorshipRoamingException e)
		{
			SponsorshipResponse flurryResponse = getFlurrySponsorshipResponse(xtfStatus);
			// The same interval is kept, and as on success the next-check args are handed over.
			checkSponsorshipPresenter.checkSponsorshipRoamingRetry(heartbeatInterval, updateNextCheckSponsorshipUseCaseArgs(args), flurryResponse);
		}
	}

	/**
	 * Wraps the xtf status in a fresh response object; no other fields are set here.
	 */
	private SponsorshipResponse getFlurrySponsorshipResponse(int xtfStatus)
	{
		SponsorshipResponse flurryResponse = new SponsorshipResponse();
		flurryResponse.setXtfStatus(xtfStatus);

		return flurryResponse;
	}

	/**
	 * With sponsorship debug on, builds debug args from the currently stored xtf values and copies
	 * only the URL and heartbeat interval, so the learn-more URL and splash fields become null and
	 * 0; otherwise returns args itself.
	 */
	private CheckSponsorshipUseCaseArgs updateNextCheckSponsorshipUseCaseArgs(CheckSponsorshipUseCaseArgs args)
	{
		return dependencies.sponsorshipSettingsProvider.isSponsorshipDataDebug() ? 
				new DebugCheckSponsorshipUseCaseArgs.DebugCheckSponsorshipUseCaseArgsBuilder()
				.setXtfAccess(dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfaccess())
				.setXtfStatus(dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfstatus())
				.setCheckSponsorshipURL(args.getCheckSponsorshipURL())
				.setHeartbeatInterval(args.getHeartbeatInterval()).build() : args;
	}

	/**
	 * Null args mean no gateway call and no presenter callback.
	 */
	@Override
	public Object visit(NullCheckSponsorshipArgs nullCheckSponsorshipArgs)
	{
		return null;
	}

	/**
	 * Holds the three collaborators; the outer class reads these private fields directly, which
	 * nested-class access allows.
	 */
	public static class CheckSponsorshipUseCaseDependencies
	{
		private final CheckSponsorshipGateway checkSponsorshipGateway;

		private final SponsorshipSettingsProvider sponsorshipSettingsProvider;

		private final MetaDataAppProvider metaDataAppProvider;

		public CheckSponsorshipUseCaseDependencies(CheckSponsorshipGateway checkSponsorshipGateway, SponsorshipSettingsProvider sponsorshipSettingsProvider, MetaDataAppProvider metaDataAppProvider)
		{
			this.checkSponsorshipGateway = checkSponsorshipGateway;
			this.metaDataAppProvider = metaDataAppProvider;
			this.sponsorshipSettingsProvider = sponsorshipSettingsProvider;
		}
	}
}
