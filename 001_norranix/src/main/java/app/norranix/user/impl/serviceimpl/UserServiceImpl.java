/*
 * Implements the user service, delegating persistence to UserDaoAPI and, for login, to
 * SocietyDaoAPI. Page-preparing methods return nothing and put results into the caller's
 * requestMap under fixed keys such as userBO, isAdminEdit, societyBO and jsonObj. The two grid
 * methods turn DAO results into a JSON object whose data array holds one row array per record.
 * Each row ends with an object carrying DT_RowId, the row id key used by the jQuery DataTables
 * library. Methods acting on the current user read its id from UserThreadLocal, so a user id must
 * be bound to the calling thread first.
 */
package app.norranix.user.impl.serviceimpl;

import app.norranix.common.bo.GridJSON;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.PropertyStaffStatus;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserGenderType;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("userService")
public class UserServiceImpl implements UserServiceAPI {

	@Autowired
	private UserDaoAPI userDaoAPI;

	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	/**
	 * Prepares a blank user with the en_US locale and the NORMAL_USER login type, without touching
	 * the DAO. isAdminEdit is false, the same key the two edit methods set.
	 */
	@Transactional(readOnly = true)
	public void createNewUser(Map<String, Object> requestMap) {
		UserBO userBO = new UserBO();
		userBO.setLocaleLanguageCode("en_US");
		userBO.setUserLoginType(UserRoleType.NORMAL_USER);
		requestMap.put("userBO", userBO);
		requestMap.put("isAdminEdit", false);
	}

	@Transactional(readOnly = true)
	public void editUserDetail(Map<String, Object> requestMap) {
		// The user comes from UserThreadLocal, so this always loads the calling thread's own
		// account.
		Long userId = UserThreadLocal.getUserID();
		UserBO userBO = userDaoAPI.getUserBOByID(userId);
		requestMap.put("userBO", userBO);
		requestMap.put("isAdminEdit", false);
	}

	@Transactional(readOnly = true)
	public void editUserDetailsByAdmin(Long userId,
			Map<String, Object> requestMap) {

		UserBO userBO = userDaoAPI.getUserBOByID(userId);
		requestMap.put("userBO", userBO);
		// True here marks an administrator editing the user given by userId, in contrast with the
		// two methods above.
		requestMap.put("isAdminEdit", true);

	}

	@Transactional(readOnly = true)
	public void checkIsMobileNumberExists(String mobileNumber,
			Map<String, Object> requestMap) {
		// The result is stored under isMobileNumberDuplicate, while the email check below uses
		// isEmailIdExistsResult.
		Boolean flag = userDaoAPI.checkIsMobileNumberExists(mobileNumber);
		requestMap.put("isMobileNumberDuplicate", flag);
	}

	@Transactional(readOnly = true)
	public void checkIsEmailIdExists(String emailId,
			Map<String, Object> requestMap) {
		Boolean flag = userDaoAPI.checkIsEmailIdExists(emailId);
		requestMap.put("isEmailIdExistsResult", flag);
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public void saveUserDetails(UserBO userBO, Map<String, Object> requestMap) {
		userDaoAPI.saveUserDetails(userBO);
	}

	public UserBO getUserBO(Long userId) {
		return userDaoAPI.getUserBOByID(userId);
	}

	public List<UserBO> getUserBO(GridJSON gridJSON) {
		return userDaoAPI.getUserBO(gridJSON);
	}

	public Long getCountOfUserBO(GridJSON gridJSON) {
		return userDaoAPI.getCountOfUserBO(gridJSON);
	}

	@Transactional
	public void authenticateUser(Map<String, Object> requestMap,
			Map<String, String[]> requestParameterMap) {
		// Both loginName and userPassword must be present; a missing one makes get return null and
		// indexing [0] throws NullPointerException.
		String loginName = requestParameterMap.get("loginName")[0];
		String password = requestParameterMap.get("userPassword")[0];
		UserBO userBO = userDaoAPI.authenticateUser(loginName, password);
		SocietyBO societyBO = null;
		// On failed authentication userBO is null, so both userBO and societyBO are put into the
		// map as null.
		if (userBO != null) {
			// A stored working society with an id is reused. Otherwise the first society in the
			// user's list is taken and saved as the new working society. Example: no working
			// society and societies [A, B] gives A, which is written back via
			// updateUserWorkingSociety. With no societies, societyBO stays null.
			if (userBO.getWorkingOnSociety() != null
					&& userBO.getWorkingOnSociety().getSocietyId() != null) {
				societyBO = userBO.getWorkingOnSociety();
			} else {
				List<SocietyBO> societyBOList = societyDaoAPI
						.getAllUserSociety(userBO.getUserId());
				if (societyBOList.size() >= 1) {
					societyBO = societyBOList.get(0);
					userDaoAPI.updateUserWorkingSociety(userBO.getUserId(),
							societyBO.getSocietyId());
				}
			}
		}
		requestMap.put("userBO", userBO);
		requestMap.put("societyBO", societyBO);
	}

	@Transactional(readOnly = true)
	public void getUserByLoginName(String loginName,
			Map<String, Object> requestMap) {
		UserBO userBO = userDaoAPI.getUserByLoginName(loginName);
		requestMap.put("userBO", userBO);
	}

	public UserRoleBO getUserRoleBO(Long userRoleId) {
		return userDaoAPI.getUserRoleBO(userRoleId);
	}

	public void updateUserProfileImageName(Long userId, String imageName) {
		userDaoAPI.updateUserProfileImageName(userId, imageName);
	}

	public void saveSocietyPropertyStaffProfileCropImage(
			Long propertyStaffId, String imageName) {

		userDaoAPI.updateSocietyPropertyStaffUserProfileImageName(
				propertyStaffId, imageName);

	}

	public List<PropertyStaffCategoryBO> getPropertyStaffCategoryBOList() {
		return userDaoAPI
				.getPropertyStaffCategoryBOList();
	}

	public void savePropertyStaffBO(PropertyStaffBO propertyStaffBO) {
		userDaoAPI.savePropertyStaffBO(propertyStaffBO);

	}

	public PropertyStaffBO getPropertyStaffBO(Long propertyStaffBOId) {
		return userDaoAPI
				.getPropertyStaffBO(propertyStaffBOId);
	}

	public void updatePropertyStaffStatus(Long propertyStaffID,
			Integer newStatus) {
		// newStatus must be non-null. For DELETE, the staff's property mappings are removed before
		// the status is updated; any other status only updates the status.
		if (newStatus.equals(PropertyStaffStatus.DELETE)) {

			userDaoAPI.deletePropertyStaffMappingList(propertyStaffID);
		}
		userDaoAPI.updatePropertyStaffBOStatus(propertyStaffID, newStatus);
	}

	public void getPropertyStaffDetailsGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) throws Exception {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		// Only ACTIVE and TEMP_ACTIVE staff are queried. This status list and gridJSON go to both
		// DAO calls: one returns the staff rows, the other a map from staff id to mapping count.
		List<Integer> propertyStaffStatusIdList = new ArrayList<Integer>();
		propertyStaffStatusIdList.add(PropertyStaffStatus.ACTIVE);
		propertyStaffStatusIdList.add(PropertyStaffStatus.TEMP_ACTIVE);
		List<PropertyStaffBO> propertyStaffBOList = userDaoAPI
				.getPropertyStaffDetailGridList(societyId,
						propertyStaffStatusIdList, gridJSON);
		Map<Long, Long> propertyStaffMappingCountMap = userDaoAPI
				.getPropertyStaffDetailGridStaffPropertyMappingCountMap(
						societyId, propertyStaffStatusIdList, gridJSON);

		for (PropertyStaffBO propertyStaffBO : propertyStaffBOList) {
			// Columns in order are an empty first cell, name, gender name, contact number,
			// category name, status name, mapping count and a DT_RowId object. Example: staff id 7
			// with 3 mappings gives ["", name, gender, contact, category, status, 3,
			// {"DT_RowId":7}].
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(propertyStaffBO.getStaffName());
			tmpJsonArayList.add(UserGenderType.getGenderName(propertyStaffBO
					.getGenderType()));
			tmpJsonArayList.add(propertyStaffBO.getContactNumber());
			tmpJsonArayList.add(propertyStaffBO.getStaffCategoryBO()
					.getCategoryName());
			tmpJsonArayList
					.add(PropertyStaffStatus.getStatusName(propertyStaffBO
							.getStaffStatus()));
			// Staff with no entry in the count map show 0 rather than an empty cell.
			if (propertyStaffMappingCountMap.get(propertyStaffBO
					.getPropertyStaffId()) != null) {
				tmpJsonArayList
						.add(propertyStaffMappingCountMap.get(propertyStaffBO
								.getPropertyStaffId()));
			} else {
				tmpJsonArayList.add(0);
			}
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", propertyStaffBO.getPropertyStaffId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		// The JSON is stored as a string under jsonObj, not as a JSONObject.
		requestMap.put("jsonObj", jsonObject.toString());
	}

	public void savePropertyStaffMappingBO(
			PropertyStaffMappingBO propertyStaffMappingBO) {
		userDaoAPI.savePropertyStaffMappingBO(propertyStaffMappingBO);
	}

	public void deletePropertyStaffMappingBO(Long propertyStaffMappingBOId) {
		// The mapping is loaded by id first because the DAO delete takes the entity, not the id.
		PropertyStaffMappingBO propertyStaffMappingBO = userDaoAPI
				.getPropertyStaffMappingBO(propertyStaffMappingBOId);
		userDaoAPI.deletePropertyStaffMappingBO(propertyStaffMappingBO);
	}

	public void getPropertyStaffMappingDetailsGrid(Long propertyStaffId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		// Created per call, so concurrent calls never share a SimpleDateFormat, which is not
		// thread-safe.
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		List<PropertyStaffMappingBO> propertyStaffMappingBOList = userDaoAPI
				.getPropertyStaffMapingDetailGridList(propertyStaffId);
		for (PropertyStaffMappingBO propertyStaffMappingBO : propertyStaffMappingBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			// The building name is reached through property, building level and building, so each
			// mapping's property must have all three set.
			tmpJsonArayList.add(propertyStaffMappingBO.getPropertyBO()
					.getSocietyBuildingLevelBO().getSocietyBuildingBO()
					.getSocietyBuildingName());
			tmpJsonArayList.add(propertyStaffMappingBO.getPropertyBO()
					.getBlockNumber());
			// A missing working-from date gives an empty cell; otherwise the cell shows
			// day/month/four-digit year.
			if (propertyStaffMappingBO.getWorkingFromDate() != null) {
				tmpJsonArayList.add(dateUIFormat
						.format(propertyStaffMappingBO.getWorkingFromDate()));
			} else {
				tmpJsonArayList.add("");
			}
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId",
					propertyStaffMappingBO.getPropertyStaffMappingId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}

	public List<TeamMemberBO> getTeamMemberBOList() {
		// Team members are looked up with the calling thread's user as their owner.
		Long ownerUserId = UserThreadLocal.getUserID();
		return userDaoAPI.getTeamMemberBOList(ownerUserId);
	}

	public void saveTeamMemberBO(TeamMemberBO teamMemberBO) {
		userDaoAPI.saveTeamMemberBO(teamMemberBO);

	}

	public TeamMemberBO getTeamMemberBO(Long teamMemberBOId) {
		return userDaoAPI.getTeamMemberBO(teamMemberBOId);
	}

	public void deleteTeamMemberBO(TeamMemberBO teamMemberBO) {
		userDaoAPI.deleteTeamMemberBO(teamMemberBO);
	}
}
