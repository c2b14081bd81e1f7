/*
 * Declares one operation: send a text message to a mobile number over a route.
 */
package app.norranix.sms.api.service;

public interface SMSServiceAPI {

	/**
	 * Send SMS
	 */
	void sendSMS(String mobileNumber, String message, Integer routeId);
}
