/*
 * Immutable carrier of an event name and a parameter map, built once by native code and handed
 * both to EventBus listeners and to the JS emitter.
 */
package com.velrovex.rncore.module.event;

import java.util.HashMap;
import java.util.Map;

/**
 * An event between the JS side and native code: posted on EventBus for native listeners (from the
 * ECAction "event" route) and sent to JS through ECEventBusModule.emitJSEvent.
 */
public class ECEvent {

    private final String eventId;

    /**
     * Always a HashMap (listeners cast it to one), copied from what the sender passed.
     */
    private final HashMap<String, Object> param;

    public ECEvent(String eventId, Map<String, ?> param) {
        this.eventId = eventId;
        // The copy keeps later changes to the caller's map out of the event; a null map becomes an
        // empty one, so getParam never returns null.
        this.param = param == null ? new HashMap<>() : new HashMap<>(param);
    }

    public String getEventId() {
        return eventId;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }
}
