/*
 * Sends bill-generation notices by email and SMS. One method mails a fixed admin address a summary
 * built from caller-supplied template variables. The other looks up the owners, residents and
 * builders of a billed property through the society DAO and sends each an email and an SMS. Both
 * methods are asynchronous and run in read-only transactions, so callers get control back before
 * anything is sent. Email and SMS are decided separately per user, so a user with only a mobile
 * number gets only the SMS.
 */
package app.norranix.society.impl.notificationimpl;

import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.common.bo.UserOwnershipType;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.util.VelocityEmailSenderUtil;
import app.norranix.sms.api.service.SMSServiceAPI;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.notification.SocietyNotificationAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public class SocietyNotificationImpl implements SocietyNotificationAPI
{
	Logger								logger	= org.apache.log4j.Logger.getLogger(SocietyNotificationImpl.class);

	@Autowired
	private VelocityEmailSenderUtil		velocityEmailSenderUtil;

	@Autowired
	private BillDaoAPI					billDaoAPI;

	@Autowired
	private SocietyDaoAPI				societyDaoAPI;

	@Autowired
	private SMSServiceAPI				smsServiceAPI;



	@Transactional(readOnly = true)
	@Async
	public void sendBillGenerationNotificationToMasterAdmin(Map<String, Object> hTemplateVariables)
	{
		SimpleMailMessage mailMessage = new SimpleMailMessage();

		mailMessage.setTo(CommonConstant.NOTIFICATION_ADMIN_EMAIL_ID);
		mailMessage.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
		mailMessage.setSubject("Bill Generation : Completed");

		// No attachments are sent here, and the template variables are passed on unchanged.
		velocityEmailSenderUtil.send(mailMessage, hTemplateVariables, "/adminmail/bill-generation-information.vm", null);
	}

	@Transactional(readOnly = true)
	@Async
	public void sendBillGeneraitionNotificationToSocietyMembers(PropertyBillBO propertyBillBO, Map<String, Object> requestMap, List<File> attachements)
	{
		// Both formatters are local to the call because SimpleDateFormat is not thread-safe and
		// this method runs asynchronously.
		SimpleDateFormat dateformatter = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat monthYearFormatter = new SimpleDateFormat("MMM-yyyy");

		// Only these three ownership types receive notices; users linked to the property in any
		// other way are skipped.
		List<Long> ownershipTypeList = new ArrayList<Long>();
		ownershipTypeList.add(UserOwnershipType.Owner);
		ownershipTypeList.add(UserOwnershipType.Resident);
		ownershipTypeList.add(UserOwnershipType.Builder);

		List<UserPropertyBO> userPropertyBOList = societyDaoAPI.getUserPropertyBOListFromPropertyId(propertyBillBO.getPropertyBO().getSocietyPropertyId(), ownershipTypeList);

		for (UserPropertyBO userPropertyBO : userPropertyBOList)
		{
			UserBO userBO = userPropertyBO.getUserBO();
			// The language is fixed, so the template path always resolves to
			// /en_US/bill/bill-generation-notification.vm.
			String language = "en_US";

			// A new map is built for each user so that each rendered template sees its own userBO.
			Map<String, Object> hTemplateVariables = new HashMap<String, Object>();
			hTemplateVariables.put("userBO", userBO);
			hTemplateVariables.put("propertyBillBO", propertyBillBO);
			hTemplateVariables.put("billperiod", monthYearFormatter.format(propertyBillBO.getPropertyBillInfoBO().getBillGenerationDate()));
			hTemplateVariables.put("billDueDate", dateformatter.format(propertyBillBO.getPropertyBillInfoBO().getBillDueDate()));

			// Send Email Alert
			if (userBO.getEmailId() != null && !userBO.getEmailId().equals(""))
			{
				SimpleMailMessage mailMessage = new SimpleMailMessage();
				mailMessage.setTo(userBO.getEmailId());
				mailMessage.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
				// The subject shows the generation date as day/month/year, while the "billperiod"
				// template variable shows the same date as month-year.
				mailMessage.setSubject("Bill is generated for period : " + dateformatter.format(propertyBillBO.getPropertyBillInfoBO().getBillGenerationDate()));

				// Every recipient receives the same attachment list.
				velocityEmailSenderUtil.send(mailMessage, hTemplateVariables, "/" + language + "/bill/bill-generation-notification.vm",
						attachements);

			}

			// Send SMS Alert
			if (userBO.getMobileNumber() != null && !userBO.getMobileNumber().equals(""))
			{
				// The result reads "Bill for period:<month-year> Bill amount:<total> Bill Due
				// Date:<dd/MM/yyyy>" and is sent on the transactional route id.
				StringBuffer smsMessage = new StringBuffer();
				smsMessage.append("Bill for period:" + monthYearFormatter.format(propertyBillBO.getPropertyBillInfoBO().getBillGenerationDate()));
				smsMessage.append(" Bill amount:" + propertyBillBO.getBillTotalAmount());
				smsMessage.append(" Bill Due Date:" + dateformatter.format(propertyBillBO.getPropertyBillInfoBO().getBillDueDate()));
				smsServiceAPI.sendSMS(userBO.getMobileNumber(), smsMessage.toString(), CommonConstant.SMS_TRAN_ROUTE_ID);

			}

		}
	}
}
