/*
 * Sends user emails built from Velocity templates. Each method loads the user by id and picks a
 * template folder from the user's locale code, falling back to en_US. It addresses a
 * SimpleMailMessage to the user's email from the shared notification sender and passes the user,
 * plus the password for credentials, as template variables to VelocityEmailSenderUtil.
 */
package app.norranix.user.impl.notificationimpl;

import app.norranix.common.constants.CommonConstant;
import app.norranix.common.util.VelocityEmailSenderUtil;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.api.notification.UserNotificationAPI;
import app.norranix.user.bo.UserBO;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public class UserNotificationImpl implements UserNotificationAPI {

	@Autowired
	private UserDaoAPI userDaoAPI;

	@Autowired
	private VelocityEmailSenderUtil velocityEmailSenderUtil;

	@Async
	@Transactional
	public void sendUserRegistrationNotification(Long userId) {
		// userId must identify an existing user, since the loaded object is used without a null
		// check.
		UserBO userDetailBO = userDaoAPI.getUserBOByID(userId);
		String userLocaleLang = userDetailBO.getLocaleLanguageCode();
		if (userLocaleLang == null) {
			userLocaleLang = "en_US";
		}
		SimpleMailMessage mailMessage = new SimpleMailMessage();
		mailMessage.setTo(userDetailBO.getEmailId());
		mailMessage.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
		mailMessage.setSubject("Welcome to Nestgrid!");
		Map<String, Object> hTemplateVariables = new HashMap<String, Object>();
		hTemplateVariables.put("userBO", userDetailBO);
		// Example: locale code en_US gives the template path
		// /en_US/user/registration-confirmation.vm.
		velocityEmailSenderUtil.send(mailMessage, hTemplateVariables,
				"/" + userLocaleLang + "/user/registration-confirmation.vm",
				null);
	}

	/**
	 * A read-only transaction is enough here because the method only loads the user before
	 * mailing.
	 */
	@Transactional(readOnly = true)
	@Async
	public void sendUserPassword(Long userId, String password) {
		UserBO userDetailBO = userDaoAPI.getUserBOByID(userId);
		String userLocaleLang = userDetailBO.getLocaleLanguageCode();
		if (userLocaleLang == null) {
			userLocaleLang = "en_US";
		}
		SimpleMailMessage mailMessage = new SimpleMailMessage();
		mailMessage.setTo(userDetailBO.getEmailId());
		mailMessage.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
		mailMessage.setSubject("Password : User Credentials");
		Map<String, Object> hTemplateVariables = new HashMap<String, Object>();
		hTemplateVariables.put("userBO", userDetailBO);
		hTemplateVariables.put("password", password);
		velocityEmailSenderUtil.send(mailMessage, hTemplateVariables,
				"/" + userLocaleLang + "/user/user-credential.vm", null);

	}
}
