package app.norranix.user.impl.webservicehandlerimpl;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingStatus;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.api.notification.UserNotificationAPI;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.api.webservicehandler.UserWebServiceHandlerAPI;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.PropertyStaffStatus;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * This is the implementation of {@link UserWebServiceHandlerAPI}.
 *
 */
public class UserWebServiceHandlerImpl implements UserWebServiceHandlerAPI
{
	@Autowired
	private UserServiceAPI userServiceAPI;

	@Autowired
	private SocietyServiceAPI societyServiceAPI;

	@Autowired
	private CommonServiceAPI commonServiceAPI;

	@Autowired
	private UserNotificationAPI userNotificationServiceAPI;

	private final BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();


	/**
	 * This method is used to create or editing a user details.
	 * @param userBO UserBO object contains all details need to be updated for a user.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveUserDetails(UserBO userBO, Map<String, Object> requestMap)
	{
		Boolean isNewUser = true;

		//Is edit user or create user
		if(userBO.getUserId() != null)
		{
			UserBO currentUserBO = userServiceAPI.getUserBO(userBO.getUserId());
			// setting old password while editing user details.
			userBO.setPassword(currentUserBO.getPassword());
			isNewUser = false;
			commonServiceAPI.detachObjectFromSession(currentUserBO);
		}
		else
		{
			// only the hash of a password is stored
			userBO.setPassword(passwordEncoder.encode(userBO.getPassword()));
		}

		userServiceAPI.saveUserDetails(userBO, requestMap);

		if(isNewUser && (userBO.getEmailId() != null
						&& !userBO.getEmailId().equals("")))
			userNotificationServiceAPI.sendUserRegistrationNotification(userBO.getUserId());
	}

	/**
	 * This method is used to give the user found by the given login name a new password and to mail it to him,
	 * as only the hash of the old one is stored.
	 * @param userLoginName Login name of the user.
	 * @param requestMap Map of string. to get object in this map in some times.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void forgotPassword(String userLoginName, Map<String, Object> requestMap)
	{
		userServiceAPI.getUserByLoginName(userLoginName, requestMap);
		UserBO userBO = (UserBO) requestMap.get("userBO");

		if(userBO == null)
		{
			requestMap.put("success", false);
		}
		else
		{
			String newPassword = CommonUtilImpl.generateInitialPassword();
			userBO.setPassword(passwordEncoder.encode(newPassword));
			userServiceAPI.saveUserDetails(userBO, requestMap);
			//Send notification to user with the new password
			userNotificationServiceAPI.sendUserPassword(userBO.getUserId(), newPassword);
			requestMap.put("success", true);
		}
	}

	/**
	 * This method is used to reset the password.
	 * For this method currentpassword and newpassword are two parameter of requestParametMap map.
	 * Compares the current password with the stored one. If both password are same then the new password is saved,
	 * otherwise a failure message is put in the request map.
	 * @param requestParametMap Map of string contains request parameters.
	 * @param requestMap Map of String object. To store any object if need.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void resetPassword(Map<String, String[]> requestParametMap, Map<String, Object> requestMap)
	{
		//Get current user logged in user id.
		Long userId = UserThreadLocal.getUserID();
		String currentPassword = requestParametMap.get("currentpassword")[0];
		String newPassword = requestParametMap.get("newpassword")[0];
		UserBO userBO = userServiceAPI.getUserBO(userId);

		if(passwordEncoder.matches(currentPassword, userBO.getPassword()))
		{
			userBO.setPassword(passwordEncoder.encode(newPassword));
			userServiceAPI.saveUserDetails(userBO, requestMap);
			requestMap.put("success", true);
			requestMap.put("message", "Reset password successfully done");
			userNotificationServiceAPI.sendUserPassword(userBO.getUserId(), null);
		}
		else
		{
			requestMap.put("success", false);
			requestMap.put("message", "Current Password is not match, Please enter correct current password to reset password.");
		}
	}

	/**
	 * This method is used to Save the user profile image.
	 * @param requestParameterMap Map of String array contains details
	 * @throws Exception Throws an error in case of any Exception.
	 */
	@Override
	@Transactional
	public void saveUserProfileCropImage(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception
	{
		/******** Save the image ***********/
		commonServiceAPI.saveImages(requestParameterMap, requestMap);
		Attachment attachementBO = (Attachment) requestMap.get("attachementBO");

		//Update in the user BO with file name.
		userServiceAPI.updateUserProfileImageName(attachementBO.getAttachementModuleId(), attachementBO.getPhysicalFileName());

		//Set userBO in the request map
		UserBO userBO = userServiceAPI.getUserBO(UserThreadLocal.getUserID());
		requestMap.put("userBO", userBO);
	}

	/**
	 * It saves the image file for property staff profile
	 * @param requestParameterMap Map of String array contains details
	 * @throws Exception Throws an error in case of any Exception.
	 */
	@Override
	@Transactional
	public void saveSocietyPropertyStaffProfileCropImage(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap) throws Exception
	{

		/******** Save the image ***********/
		commonServiceAPI.saveImages(requestParameterMap, requestMap);
		Attachment attachementBO = (Attachment) requestMap.get("attachementBO");

		//Update the property staff with file name.
		userServiceAPI.saveSocietyPropertyStaffProfileCropImage(attachementBO.getAttachementModuleId(), attachementBO.getPhysicalFileName());
	}

	@Override
	@Transactional(readOnly = true)
	public void createPropertyStaffPage(Long societyId, Map<String, Object> requestMap)
	{
		PropertyStaffBO propertyStaffBO = new PropertyStaffBO();
		List<PropertyStaffCategoryBO> propertyStaffCategoryBOList = userServiceAPI.getPropertyStaffCategoryBOList();

		requestMap.put("propertyStaffBO", propertyStaffBO);
		requestMap.put("propertyStaffCategoryBOList", propertyStaffCategoryBOList);
	}

	@Override
	@Transactional(readOnly = true)
	public void editPropertyStaffPage(
					Long propertyStaffId,
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		PropertyStaffBO propertyStaffBO = userServiceAPI.getPropertyStaffBO(propertyStaffId);
		List<PropertyStaffCategoryBO> propertyStaffCategoryBOList = userServiceAPI.getPropertyStaffCategoryBOList();

		propertyStaffBO.getStaffCategoryBO().getCategoryName();
		propertyStaffBO.getSocietyBO().getSocietyName();

		requestMap.put("propertyStaffBO", propertyStaffBO);
		requestMap.put("propertyStaffCategoryBOList", propertyStaffCategoryBOList);
	}


	@Override
	@Transactional
	public void savePropertyStaffPage(
					Long societyId,
					PropertyStaffBO propertyStaffBO,
					Map<String, String[]> requestParametMap,
					Map<String, Object> requestMap)
	{
		SocietyBO societyBO = null;

		if(propertyStaffBO.getPropertyStaffId() == null)
		{
			societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			propertyStaffBO.setSocietyBO(societyBO);
		}

		userServiceAPI.savePropertyStaffBO(propertyStaffBO);
	}

	@Override
	@Transactional
	public void deletePropertyStaffBO(Map<String, String[]> requestParametMap, Map<String, Object> requestMap)
	{
		Long propertyStaffID = Long.parseLong(requestParametMap.get("propertyStaffId")[0]);
		userServiceAPI.updatePropertyStaffStatus(propertyStaffID, PropertyStaffStatus.DELETE);
	}



	@Override
	@Transactional(readOnly = true)
	public void getPropertyStaffDetailsGrid(
					Long societyId,
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap,
					GridJSON gridJSON) throws Exception
	{
		userServiceAPI.getPropertyStaffDetailsGrid(societyId, requestParameterMap, requestMap, gridJSON);
	}

	@Override
	@Transactional(readOnly = true)
	public void getPropertyStaffMappingDetailPage(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		Long propertyStaffID = Long.parseLong(requestParameterMap.get("propertyStaffId")[0]);
		PropertyStaffBO propertyStaffBO = userServiceAPI.getPropertyStaffBO(propertyStaffID);
		requestMap.put("propertyStaffBO", propertyStaffBO);
	}


	@Override
	@Transactional(readOnly = true)
	public void getStaffPropertyMappingPopupPage(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		Long propertyStaffID = Long.parseLong(requestParameterMap.get("propertyStaffId")[0]);
		PropertyStaffBO propertyStaffBO = userServiceAPI.getPropertyStaffBO(propertyStaffID);

		//SocietyBuildingBO building Status list
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);

		List<SocietyBuildingBO> buildingBOList = societyServiceAPI.getSocietyBuildingList(
						propertyStaffBO.getSocietyBO().getSocietyId(), builidingStatusList); 

		requestMap.put("propertyStaffBO", propertyStaffBO);
		requestMap.put("buildingBOList", buildingBOList);
	}

	@Override
	@Transactional(readOnly = true)
	public void getPropertyNameForStaffPropertyMappingFromBuildingId(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		Long propertyBuildingId = Long.parseLong(requestParameterMap.get("propertyBuildingId")[0]);
		String fieldName = requestParameterMap.get("name_startsWith")[0];

		//Property statuses 1 and 2 are searched
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		propertyBOStatusList.add(2);

		List<SocietyPropertyBO> societyPropetyBOList = societyServiceAPI.getsocietyPropertyBOFromBuildingAndProperyName(propertyBuildingId, fieldName, propertyBOStatusList);
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObj = null;
		for(SocietyPropertyBO societyPropertyBO : societyPropetyBOList)
		{
			jsonObj = new JSONObject();
			jsonObj.put("templateFieldId", societyPropertyBO.getSocietyPropertyId());
			jsonObj.put("templateFieldName", societyPropertyBO.getBlockNumber());
			jsonArray.add(jsonObj);
		}

		requestMap.put("templateFieldJsonArray", jsonArray);
	}

	@Override
	@Transactional(readOnly = true)
	public void getPropertyStaffMappingDetailsGrid(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap) throws Exception
	{
		Long propertyStaffId = Long.parseLong(requestParameterMap.get("propertyStaffId")[0]);
		userServiceAPI.getPropertyStaffMappingDetailsGrid(
						propertyStaffId, requestParameterMap, requestMap);
	}

	@Override
	@Transactional
	public void savePropertySaffMappingBO(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap) throws Exception
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Long propertyStaffId = Long.parseLong(requestParameterMap.get("propertyStaffId")[0]);
		PropertyStaffBO propertyStaffBO = new PropertyStaffBO();
		propertyStaffBO.setPropertyStaffId(propertyStaffId);
		Long propertyId = Long.parseLong(requestParameterMap.get("propertyBlockNumberId")[0]);
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setSocietyPropertyId(propertyId);
		Date workingFromDate = null;

		if(requestParameterMap.get("workingFromDate") != null
						&& !requestParameterMap.get("workingFromDate")[0].equals(""))
			workingFromDate = dateFormat.parse(requestParameterMap.get("workingFromDate")[0]);

		PropertyStaffMappingBO propertyStaffMappingBO = new PropertyStaffMappingBO();
		propertyStaffMappingBO.setPropertyBO(propertyBO);
		propertyStaffMappingBO.setPropertyStaffBO(propertyStaffBO);
		propertyStaffMappingBO.setWorkingFromDate(workingFromDate);
		userServiceAPI.savePropertyStaffMappingBO(propertyStaffMappingBO);
	}

	@Override
	@Transactional
	public void deletePropertyStaffMappingBO(
					Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		Long propertyStaffMappingId = Long.parseLong(requestParameterMap.get("propertyStaffMappingId")[0]);
		userServiceAPI.deletePropertyStaffMappingBO(propertyStaffMappingId);
	}

	/**
	 * This methods gets the team members and puts them in the request map.
	 * @param requestParameterMap
	 * @param requestMap
	 */
	@Override
	@Transactional(readOnly = true)
	public void getTeamMemberBOList(Map<String, String[]> requestParameterMap,	Map<String, Object> requestMap)
	{
		List<TeamMemberBO> teamMemberBOList = userServiceAPI.getTeamMemberBOList();
		for(TeamMemberBO teamMemberBO : teamMemberBOList)
		{
			teamMemberBO.getUserBO().getUserId();
		}

		requestMap.put("teamMemberBOList", teamMemberBOList);
	}


	/**
	 * This method is used to search user based on login name.
	 * @param requestParameterMap Map of string contains all input from ui.
	 * @param requestMap  Map of string object.
	 */
	@Override
	@Transactional(readOnly = true)
	public void searchUserPageForTeamMember(Map<String, String[]> requestParameterMap,
					Map<String, Object> requestMap)
	{
		Long ownerUserId = UserThreadLocal.getUserID();
		TeamMemberBO teamMemberBO = null;

		//Search the user details based on login name.
		String loginName = requestParameterMap.get("userSearchDetails")[0];
		userServiceAPI.getUserByLoginName(loginName, requestMap);
		UserBO userBO = (UserBO) requestMap.get("userBO");

		//teamMemberBO is created only when the user is found
		if(userBO != null)
		{
			teamMemberBO = new TeamMemberBO();
			teamMemberBO.setUserBO(userBO);
		}

		/******** Get team manager user list ********/
		List<TeamMemberBO> teamMemberBOList = userServiceAPI.getTeamMemberBOList();
		List<UserBO> managerUserList = new ArrayList<UserBO>();
		Boolean isOwnerIsInManagerList = false;

		for(TeamMemberBO memberBO : teamMemberBOList)
		{
			managerUserList.add(memberBO.getUserBO());

			if(memberBO.getUserBO().getUserId().equals(ownerUserId))
				isOwnerIsInManagerList = true;
		}

		//Add the owner to the manager list if missing.
		if(!isOwnerIsInManagerList)
			managerUserList.add(UserThreadLocal.getUserBO());

		/*****	set the data into request map  *****/
		requestMap.put("teamMemberBO", teamMemberBO);
		requestMap.put("managerUserList", managerUserList);
	}

	/**
	 * This method is used to get the user information for user.
	 * @param teamMemberBOId TeamMemberBO Id.
	 * @param requestParameterMap Map of request parameter.
	 * @param requestMap
	 */
	@Override
	@Transactional(readOnly = true)
	public void getUserPageForTeamMember(Long teamMemberBOId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{
		Long ownerUserId = UserThreadLocal.getUserID();
		TeamMemberBO teamMemberBO = userServiceAPI.getTeamMemberBO(teamMemberBOId);
		teamMemberBO.getManagerUserBO().getUserId();
		teamMemberBO.getUserBO().getUserId();
		
		/******** Get team manager user list ********/
		List<TeamMemberBO> teamMemberBOList = userServiceAPI.getTeamMemberBOList();
		List<UserBO> managerUserList = new ArrayList<UserBO>();
		Boolean isOwnerIsInManagerList = false;

		for(TeamMemberBO memberBO : teamMemberBOList)
		{
			managerUserList.add(memberBO.getUserBO());

			if(memberBO.getUserBO().getUserId().equals(ownerUserId))
				isOwnerIsInManagerList = true;
		}

		//Add the owner to the manager list if missing.
		if(!isOwnerIsInManagerList)
			managerUserList.add(UserThreadLocal.getUserBO());

		/*****	set the data into request map  *****/
		requestMap.put("teamMemberBO", teamMemberBO);
		requestMap.put("managerUserList", managerUserList);
	}

	/**
	 * This method is used to create or update a team member in user account.
	 * @param requestParameterMap Map of string contains data.
	 * @param requestMap Map of string object.
	 */
	@Override
	@Transactional
	public void saveTeamMemberBO(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{
		TeamMemberBO teamMemberBO = null;

		//Check it is saving existing user information
		if(!requestParameterMap.get("teamMemberId")[0].equals(""))
		{
			//Get exist team member and set the data.
			Long teamMemberId = Long.parseLong(requestParameterMap.get("teamMemberId")[0]);
			teamMemberBO = userServiceAPI.getTeamMemberBO(teamMemberId);
		}
		else
		{
			//Create the new team member
			teamMemberBO = new TeamMemberBO();

			UserBO teamOwnerBO = new UserBO();
			teamOwnerBO.setUserId(UserThreadLocal.getUserID());
			teamMemberBO.setTeamOwnerUserBO(teamOwnerBO);

			UserBO userBO = new UserBO();
			Long userId = Long.parseLong(requestParameterMap.get("userId")[0]);
			userBO.setUserId(userId);
			teamMemberBO.setUserBO(userBO);
		}
		
		String designation = requestParameterMap.get("designation")[0];
		teamMemberBO.setDesignationTitle(designation);

		//Set manager user
		Long managerUserID = Long.parseLong(requestParameterMap.get("managerUserID")[0]);
		UserBO managerUserBO = new UserBO();
		managerUserBO.setUserId(managerUserID);
		teamMemberBO.setManagerUserBO(managerUserBO);

		//Save Team member bo information
		userServiceAPI.saveTeamMemberBO(teamMemberBO);
	}

	/**
	 * This method is used to delete the TeamMember BO using teamMember Id.
	 * @param teamMemberBOId Team member id to delete
	 * @param requestParameterMap Map of string contains parameters data
	 * @param requestMap Map of string object.
	 */
	@Override
	@Transactional
	public void deleteTeamMemberDetails(Long teamMemberBOId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{
		TeamMemberBO teamMemberBO = userServiceAPI.getTeamMemberBO(teamMemberBOId);
		userServiceAPI.deleteTeamMemberBO(teamMemberBO);
	}
}
