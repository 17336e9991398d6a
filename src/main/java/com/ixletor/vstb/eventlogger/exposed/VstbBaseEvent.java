package com.ixletor.vstb.eventlogger.exposed;

import com.google.gson.JsonObject;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientAppStateParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceSegmentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.LocationParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.UserParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.VstbParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.VstbBaseEventProperties;

import org.json.JSONObject;

/**
 * Base object for all event types. This class keeps track of all the mandatory event reporting properties
 * as well as any other additional information that may be visible to the Client SDK consumers.
 */
public abstract class VstbBaseEvent extends BaseEvent implements VstbBaseEventProperties {

    /**
     * Events are non-test unless setTestMode is called.
     */
    private boolean testMode = false;
    private long appID;
    private String applicationVersion;
    private String routing;

    /**
     * Created eagerly so validateRequiredData can read it without a null check; every other
     * parameter object stays null until it is set.
     */
    private VstbParam vstb = new VstbParam();
    private ContentParam content;

    private ClientContentParam clientContent;
    private ClientAppStateParam clientAppState;

    private DeviceSegmentParam deviceSegment;
    private DeviceStateParam deviceState;
    private LocationParam location;
    private UserParam user;
    private String externalSessionID;

    private JsonObject customData;

    /**
     * Transient, so Gson and Java serialization skip it; only customData below is serialized with
     * the event.
     */
    private transient JSONObject customDataPerEvent;


    /**
     * Constructor
     *
     * @param eventId    Unique Event ID
     * @param eventName  Name of the Event
     * @param isSampeled <code>true</code> if this event is sampled, otherwise <code>false</code>.
     */
    public VstbBaseEvent(int eventId, String eventName, boolean isSampeled) {
        super(eventId, eventName, isSampeled);
    }

    /**
     * Constructor
     *
     * @param eventId   Unique Event ID
     * @param eventName Name of the Event
     */
    public VstbBaseEvent(int eventId, String eventName) {
        // Events built with this constructor are not sampled.
        this(eventId, eventName, false);
    }

    /**
     * Get the Application ID
     *
     * @return application identifier
     */
    long getAppId() {
        return appID;
    }

    /**
     * Sets the Application ID
     *
     * @param appID the application ID
     */
    void setAppId(long appID) {
        this.appID = appID;
    }

    /**
     * Returns whether this event belongs to test mode reporting.
     *
     * @return if test mode is enabled, <code>true</code>
     */
    boolean getTestMode() {
        return testMode;
    }

    /**
     * Sets test mode to true or false.
     *
     * @param testMode If this is a test mode event flow or not.
     */
    void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Returns the version of the client application.
     *
     * @return application version
     */
    String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * Sets the application version.
     * @param applicationVersion the version of the application
     */
    void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * Returns the routing information.
     *
     * @return routing information
     */
    String getRouting() {
        return routing;
    }

    /**
     * Sets the routing information.
     * @param routing Routing information.
     */
    void setRouting(String routing) {
        this.routing = routing;
    }

    /**
     * Returns the data object for VSTB related properties
     *
     * @return VSTB data object
     */
    @Override
    public VstbParam getVstb() {
        return vstb;
    }

    /**
     * Returns the data object for content item associated with this event.
     *
     * @return content item data object
     */
    @Override
    public ContentParam getContent() {
        return content;
    }


    /**
     * Sets the content item related data parameters
     *
     * @param content content data object
     */
    @Override
    public void setContent(ContentParam content) {
        this.content = content;
    }

    /**
     * Sets the data object representing client content for client specific use-cases.
     * @param clientContent Client Content Data
     */
    @Override
    public void setClientContent(ClientContentParam clientContent) {
        this.clientContent = clientContent;
    }

    /**
     * Gets the data object representing client content for client specific use-cases.
     * @return Client Content Data
     */
    @Override
    public ClientContentParam getClientContent() {
        return clientContent;
    }

    /**
     * Sets the data object representing client app state for client specific use-cases.
     * @param state Client app state data
     */
    public void setClientAppState(ClientAppStateParam state) {
        this.clientAppState = state;
    }

    /**
     * Gets the data object representing client app state for client specific use-cases.
     * @return Client app state data object
     */
    public ClientAppStateParam getClientAppState() {
        return clientAppState;
    }

    /**
     * Sets the device segment parameters.
     * @param deviceSegment the device parameters
     */
    void setDeviceSegment(DeviceSegmentParam deviceSegment) {
        this.deviceSegment = deviceSegment;
    }

    /**
     * Sets the device state parameters.
     * @see #setDeviceSegment(DeviceSegmentParam)
     * @param deviceState the device parameters
     */
    void setDeviceState(DeviceStateParam deviceState) {
        this.deviceState = deviceState;
    }

    /**
     * Gets the device segment parameters.
     * @return the device parameters
     */
    DeviceSegmentParam getDeviceSegment() {
        return deviceSegment;
    }

    /**
     * Get the device location parameters
     * @return the device parameters
     */
    LocationParam getLocation() {
        return location;
    }

    /**
     * Set the device location parameters
     * @param location the device parameters
     */
    void setLocation(LocationParam location) {
        this.location = location;
    }

    /**
     * Getter for User Parameters
     * @return UserParam
     */
    UserParam getUser() {
        return user;
    }

    /**
     * Setter for User Parameters
     * @param user userParam
     */
    void setUser(UserParam user) {
        this.user = user;
    }

    /**
     * Getter for External Session ID
     * @return external Session ID
     */
    String getExternalSessionID() {
        return externalSessionID;
    }

    /**
     * Setter for External Session ID
     * @param externalSessionID session ID
     */
    void setExternalSessionID(String externalSessionID) {
        this.externalSessionID = externalSessionID;
    }

    /**
     * Setter for Event Custom Data
     * @param customData custom data
     */
    void setEventCustomData(JsonObject customData) {
        // This sets the serialized custom data; it is separate from the transient per-event data
        // set through setCustomData.
        this.customData = customData;
    }

    /**
     * Set the custom data per event.
     * {@inheritDoc}
     */
    @Override
    public void setCustomData(JSONObject json) {
        this.customDataPerEvent = json;
    }

    /**
     * This returns the per-event JSONObject from setCustomData, not the JsonObject set through
     * setEventCustomData.
     */
    @Override
    public JSONObject getCustomData() {
        return this.customDataPerEvent;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public boolean validateRequiredData() {
        // Checks stop at the first missing value and return false. All three VSTB version fields
        // are required.
        if(vstb.getVstbVersion()==null){
            return false;
        }
        if(vstb.getVstbApiRevision()==null){
            return false;
        }
        if(vstb.getVstbApiVersion()==null){
            return false;
        }
        // QPID may be missing only on the APP_START event; any other event without it fails
        // validation.
        if(vstb.getQPID() == null) {
            if (super.getEventId() != VstbEventListEnum.APP_START.getEventId()) {
                return false;
            }
        }

        if(getRouting()==null){
            return false;
        }
        // The segment is null-checked before its fields are read; reordering these checks would
        // throw NullPointerException.
        if(getDeviceSegment()==null){
            return false;
        }
        if(getDeviceSegment().getDeviceName()==null){
            return false;
        }
        if(getDeviceSegment().getDeviceType()==null){
            return false;
        }
        if(getDeviceSegment().getManufacturer()==null){
            return false;
        }
        if(getDeviceSegment().getOsPlatform()==null){
            return false;
        }
        // Location and its country are required; content, user, app ID and session ID are not
        // checked.
        if(getLocation()==null){
            return false;
        }
        if(getLocation().getCountry()==null){
            return false;
        }
        return true;
    }

}
