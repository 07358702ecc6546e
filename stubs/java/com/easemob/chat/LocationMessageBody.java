/* Stand-in for the EaseMob chat SDK (chat server not available): location message body. */
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {

    final String address;
    final double latitude;
    final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
