package app.norranix.user.api.notification;

public interface UserNotificationAPI {
	public void sendUserRegistrationNotification(Long userId);

	public void sendUserPassword(Long userId);
}
