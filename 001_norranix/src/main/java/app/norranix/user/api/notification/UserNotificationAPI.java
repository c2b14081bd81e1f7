package app.norranix.user.api.notification;

public interface UserNotificationAPI {
	public void sendUserRegistrationNotification(Long userId);

	/**
	 * Mails the user his login details, with the new password given, if any.
	 */
	public void sendUserPassword(Long userId, String password);
}
