/*
 * Declares a single operation that sends event notifications for one property booking id.
 */
package app.norranix.event.api.notification;

public interface EventNotificationAPI {
	
	public void sendNotificationForBookPropertyForEvent(Long bookPropertyBoId);
	

}
