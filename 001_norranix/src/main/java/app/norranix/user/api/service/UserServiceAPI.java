/*
 * Declares user-side operations: creating and editing users, duplicate email and mobile checks,
 * login, profile images, property staff records with their statuses and property mappings, and
 * team members. Several methods return nothing and instead put their results into the requestMap
 * passed in, so that map must be mutable.
 */
package app.norranix.user.api.service;

import app.norranix.common.bo.GridJSON;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleBO;

import java.util.List;
import java.util.Map;

public interface UserServiceAPI {
	public void createNewUser(Map<String, Object> requestMap);

	public void editUserDetail(Map<String, Object> requestMap);

	public void editUserDetailsByAdmin(Long userId,
			Map<String, Object> requestMap);

	public void checkIsEmailIdExists(String emailId,
			Map<String, Object> requestMap);

	public void checkIsMobileNumberExists(String mobileNumber,
			Map<String, Object> requestMap);

	public void saveUserDetails(UserBO userBO, Map<String, Object> requestMap);

	public UserBO getUserBO(Long userId);

	/**
	 * Overload of getUserBO(Long) that selects a list of users from the criteria held in gridJSON;
	 * getCountOfUserBO takes the same kind of criteria.
	 */
	public List<UserBO> getUserBO(GridJSON gridJSON);

	public Long getCountOfUserBO(GridJSON gridJSON);

	/**
	 * requestParameterMap holds raw request parameters, each name mapped to an array of values;
	 * the login outcome goes into requestMap.
	 */
	public void authenticateUser(Map<String, Object> requestMap,
			Map<String, String[]> requestParameterMap);

	public void getUserByLoginName(String loginName,
			Map<String, Object> requestMap);

	public UserRoleBO getUserRoleBO(Long userRoleId);

	public void updateUserProfileImageName(Long userId, String imageName);
	
	public void saveSocietyPropertyStaffProfileCropImage(Long propertyStaffId, String imageName);

	public List<PropertyStaffCategoryBO> getPropertyStaffCategoryBOList();

	public void savePropertyStaffBO(PropertyStaffBO propertyStaffBO);

	public PropertyStaffBO getPropertyStaffBO(Long propertyStaffBOId);

	public void updatePropertyStaffStatus(Long propertyStaffID, Integer newStatus);

	public void getPropertyStaffDetailsGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) throws Exception;

	public void savePropertyStaffMappingBO(
			PropertyStaffMappingBO propertyStaffMappingBO);

	public void deletePropertyStaffMappingBO(Long propertyStaffMappingBOId);
	
	/**
	 * Lists the property mappings of one staff member and puts the grid output into requestMap.
	 */
	public void getPropertyStaffMappingDetailsGrid(Long propertyStaffId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception;

	public List<TeamMemberBO> getTeamMemberBOList();

	public void saveTeamMemberBO(TeamMemberBO teamMemberBO);

	public TeamMemberBO getTeamMemberBO(Long teamMemberBOId);

	public void deleteTeamMemberBO(TeamMemberBO teamMemberBO);
}
