package com.galnevex.core.viewmodels.infopages

/**
 * Error handler for ticket list.
 */
internal object InfoPageVideoTicketErrorHandler: (Throwable) -> Unit {
	/**
	 * Failures are dropped, leaving the ticket list and page state unchanged.
	 */
	override fun invoke(it: Throwable) {
	}
}
