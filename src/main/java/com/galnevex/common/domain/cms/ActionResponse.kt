package com.galnevex.common.domain.cms

/**
 * An action a CMS element offers; read from the menu document, not used further.
 */
class ActionResponse
