package com.adobe.primetime.core.radio;

/**
 * This class represents an Event message on the <code>Radio</code> bus,
 * including any corresponding data.
 */
public class Event {
	/**
	 * The event type for indicating success for a process.
	 */
    public static final String SUCCESS = "success";

	/**
	 * The event type for indicating failure for a process. */
    public static final String ERROR = "error";

    /**
     * Both fields are final, so an Event cannot change after it is created; the data object itself
     * is shared as given.
     */
    private final String _type;
    private final Object _data;

    /**
	 * Creates a new <code>Event</code>.
     * @param type A type indicator for the event.
	 */
    public Event(String type) {
        // Data is null for events created with only a type.
        this(type, null);
    }

    /**
     * Creates a new <code>Event</code>.
     * @param type A type indicator for the event.
     * @param data Any data that is related to the event.
    */
    public Event(String type, Object data) {
        _type = type;
        _data = data;
    }

    /**
     * Gets the event type.
     */
    public String getType() {
        return _type;
    }

    /**
     * Gets the data related to the event.
     */
    public Object getData() {
        return _data;
    }
}
