/*
 * Emails a property booking notice first to the member who booked and then to each chairman and
 * secretary on the booking society's panel. The booking is loaded by id and its start and end
 * times are formatted. One variable map then feeds the same Velocity template for every mail, and
 * only its user name entry changes inside the panel loop.
 */
package app.norranix.event.impl.notificationimpl;

import app.norranix.common.constants.CommonConstant;
import app.norranix.common.util.VelocityEmailSenderUtil;
import app.norranix.event.api.dao.EventDaoAPI;
import app.norranix.event.api.notification.EventNotificationAPI;
import app.norranix.event.bo.BookPropertyBO;
import app.norranix.event.bo.PropertyBookingStatus;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public class EventNotificationImpl implements EventNotificationAPI {
	
	@Autowired
	private EventDaoAPI eventDaoAPI;
	
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	@Autowired
	private UserDaoAPI userDaoAPI;
	
	@Autowired
	private VelocityEmailSenderUtil velocityEmailSenderUtil;
	
	/**
	 * When called through a Spring proxy with async processing enabled, the caller returns at once
	 * and the mails are sent on another thread inside a transaction.
	 */
	@Override
	@Transactional
	@Async
	public void sendNotificationForBookPropertyForEvent(Long bookPropertyId ) {
		// The booking's facility, society and booker are dereferenced below without null checks,
		// so the id must match a booking that has all three.
		BookPropertyBO bookPropertyBO = eventDaoAPI.getBookPropertyBO(bookPropertyId);
		bookPropertyBO.getSocietyFacilityBO().getFacilityName();
		bookPropertyBO.getBookByUserBO().getFullName();
		
		// HH gives a 24-hour hour and a adds an AM/PM marker, so 14:30 prints as "14:30 PM". Month
		// names follow the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		String eventStartTime = dateFormat.format(bookPropertyBO.getBookStartDate());
		String eventEndTime = dateFormat.format(bookPropertyBO.getBookEndDate());

		
		PropertyBookingStatus.getBookingStatus(bookPropertyBO.getBookingStatus());
		Long societyId = bookPropertyBO.getSocietyFacilityBO().getSocietyBO().getSocietyId();
		UserBO userBO =  bookPropertyBO.getBookByUserBO();
		
		
		// This fixed language picks the template folder, giving
		// /en_US/event/property-book-notification.vm.
		String userLanguage = "en_US";
		String bookByUserFullName = userBO.getFullName();
		Map<String, Object> hTemplateVariables = new HashMap<String, Object>();	
		hTemplateVariables.put("societyName", bookPropertyBO.getSocietyFacilityBO().getSocietyBO().getSocietyName());
		hTemplateVariables.put("userFullName", bookByUserFullName);
		hTemplateVariables.put("startTime", eventStartTime);
		hTemplateVariables.put("endTime", eventEndTime);
		hTemplateVariables.put("purpose",  bookPropertyBO.getPurpose());
		
		// A booking with no approver yet stores a null name, so the template must cope with a
		// missing approvalUserFullName.
		if(bookPropertyBO.getApprovalActionTakenByUserBO()!= null){
			hTemplateVariables.put("approvalUserFullName",  bookPropertyBO.getApprovalActionTakenByUserBO().getFullName());
		}else{
			hTemplateVariables.put("approvalUserFullName",  null);
		}
		hTemplateVariables.put("bookPropertyBO", bookPropertyBO);
		
		SimpleMailMessage mailMessage = new SimpleMailMessage();
		mailMessage.setTo(userBO.getEmailId());   
		mailMessage.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
		mailMessage.setSubject("Book Property Notification : ");		
		velocityEmailSenderUtil.send( mailMessage,  hTemplateVariables, "/"+userLanguage+"/event/property-book-notification.vm", null);
		
		// Only the chairman and secretary panel roles receive the panel copy.
		List<Long> roleTypeId = new ArrayList<>();
		roleTypeId.add(UserRoleType.CHAIR_MAN);
		roleTypeId.add(UserRoleType.SECRETARY);
		
		List<SocietyPanelBO> getSocietyPanelBOList =	societyDaoAPI.getAllSocietyPanelList(societyId, roleTypeId);
		for(SocietyPanelBO societyPanelBO : getSocietyPanelBOList){
			UserBO societyPanelUserBO = societyPanelBO.getUserBO();
			// Overwrites the booker's name in the shared map so each panel mail addresses its own
			// recipient. All other entries stay the same for every mail.
			hTemplateVariables.put("userFullName", societyPanelUserBO.getFullName());
			SimpleMailMessage mailMessagePanel = new SimpleMailMessage();
			mailMessagePanel.setTo(societyPanelUserBO.getEmailId());   
			mailMessagePanel.setFrom(CommonConstant.NOTIFICATION_FROM_EMAIL_ID);
			mailMessagePanel.setSubject("Book Property Notification : ");	
			velocityEmailSenderUtil.send( mailMessagePanel,  hTemplateVariables, "/"+userLanguage+"/event/property-book-notification.vm", null);
			
		}
		
	}
	

}
