package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

/**
 * State of one {@link DRMAgentServiceRequest} in the {@link DRMAgentServiceManager}: the service the
 * plugin gave it, whether it is opening, associated or has asked for its license, and the error it
 * was let go with.
 */
public class DRMAgentServiceStateTracker {
  private final DRMAgentServiceRequest request;
  private DRMAgentService service;
  private boolean opening;
  private boolean opened;
  private boolean reloadRequired;
  private boolean associated;
  private boolean hasRequestedLicense;
  private VSTBErrorInfo disassociationError;

  public DRMAgentServiceStateTracker(DRMAgentServiceRequest request) {
    this.request = request;
    associated = false;
  }

  public DRMAgentServiceRequest getRequest() {
    return request;
  }

  public DRMAgentService getService() {
    return service;
  }

  public void setService(DRMAgentService service) {
    this.service = service;
  }

  public void markOpening() {
    opening = true;
  }

  public void markOpened() {
    opening = false;
    opened = true;
  }

  public void setReloadRequired(boolean reloadRequired) {
    this.reloadRequired = reloadRequired;
  }

  public boolean isAssociated() {
    return associated;
  }

  public void markAssociated() {
    opening = false;
    associated = true;
  }

  public boolean getHasRequestedLicense() {
    return hasRequestedLicense;
  }

  public void markLicenseRequested() {
    hasRequestedLicense = true;
  }

  public VSTBErrorInfo getDisassociationError() {
    return disassociationError;
  }

  public void setDisassociationError(VSTBErrorInfo disassociationError) {
    this.disassociationError = disassociationError;
  }
}
