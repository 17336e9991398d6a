/*
 * Builds the check-sponsorship use case by fetching its gateway, sponsorship settings provider and
 * metadata provider from the dependency provider, each keyed by the use case interface, and
 * checking each one before wrapping them in the dependencies holder. A
 * DependencyImplementationNotFoundException raised along the way is logged and rethrown unchecked.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

public class CheckSponsorshipUseCaseProvider extends SpecificUseCaseProvider<CheckSponsorshipUseCase>
{

	@Override
	protected CheckSponsorshipUseCase getUseCase(UseCaseDependenciesProvider provider)
	{
		CheckSponsorshipUseCaseImpl.CheckSponsorshipUseCaseDependencies checkSponsorshipUseCaseDependencies;
		try
		{
			Class<CheckSponsorshipGateway> checkSponsorshipGatewayClass = CheckSponsorshipGateway.class;
			// The gateway comes from getCheckSponsorshipExecutor, and its declared class is what
			// the null check below is given.
			CheckSponsorshipGateway checkSponsorshipGateway =
				provider.getCheckSponsorshipExecutor(CheckSponsorshipUseCase.class);
			verifyDependencyNotNull(checkSponsorshipGatewayClass, checkSponsorshipGateway);
			
			SponsorshipSettingsProvider sponsorshipSettingsDataImpl = provider.getSponsorshipSettingsProvider(CheckSponsorshipUseCase.class);
			verifyDependencyNotNull(SponsorshipSettingsProvider.class, sponsorshipSettingsDataImpl);
			
			Class<MetaDataAppProvider> metaDataAppProviderClass = MetaDataAppProvider.class;
			MetaDataAppProvider metaDataAppProvider = provider.getMetaDataAppProvider(CheckSponsorshipUseCase.class);
			verifyDependencyNotNull(metaDataAppProviderClass, metaDataAppProvider);

			checkSponsorshipUseCaseDependencies = new CheckSponsorshipUseCaseImpl.CheckSponsorshipUseCaseDependencies(checkSponsorshipGateway,
					sponsorshipSettingsDataImpl,
					metaDataAppProvider);

		} catch (DependencyImplementationNotFoundException e)
		{
			ExceptionLogger.logException(e);
			// Rethrown unchecked because getUseCase declares no checked exceptions; in this case
			// the caller gets no use case.
			throw new RuntimeException(e);
		}

		// Reached only when all three lookups and checks finished without exception.
		return new CheckSponsorshipUseCaseImpl(checkSponsorshipUseCaseDependencies);
	}
}
