/* Stand-in for the EaseMob chat SDK (chat server not available): one chat event, its type and its data
 * (the EMMessage for message events, null for the others). */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage,
        EventDeliveryAck,
        EventReadAck,
        EventConversationListChanged,
        EventLogout,
        EventMessageChanged,
        EventNewCMDMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
