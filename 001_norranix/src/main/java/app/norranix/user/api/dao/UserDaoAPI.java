/*
 * Declares the data access for users, roles, user properties, property staff with their categories
 * and property mappings, and team members. It offers lookups by id or name, grid queries and
 * counts driven by a GridJSON, saves, deletes, and single-value updates keyed by an id.
 */
package app.norranix.user.api.dao;

import app.norranix.common.bo.GridJSON;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserDaoAPI {

	public UserBO authenticateUser(String loginName, String password);

	public Boolean checkIsEmailIdExists(String emailId);

	public Boolean checkIsMobileNumberExists(String mobileNumber);

	public void deletePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO);

	public void deletePropertyStaffMappingList(Long propertyStaffID);

	public void deleteTeamMemberBO(TeamMemberBO teamMemberBO);

	/**
	 * Takes the same GridJSON as getUserBO, so a grid's row count and its page can come from one
	 * filter.
	 */
	public Long getCountOfUserBO(GridJSON gridJSON);

	/**
	 * Both lookups by set return an untyped List<?>, so callers must cast each element to whatever
	 * the implementation returns.
	 */
	public List<?> getEmailIdUserIdList(Set<String> userEmailAddressSet);

	public List<?> getMobileNumberUserIdList(Set<String> userMobileNumberSet);

	public PropertyStaffBO getPropertyStaffBO(Long propertyStaffBOId);

	public List<PropertyStaffCategoryBO> getPropertyStaffCategoryBOList();

	/**
	 * Shares its full argument list with the count map below, so a staff grid page and its
	 * Long-to-Long map can be fetched with identical filters.
	 */
	public List<PropertyStaffBO> getPropertyStaffDetailGridList(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON);

	public Map<Long, Long> getPropertyStaffDetailGridStaffPropertyMappingCountMap(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON);

	public List<PropertyStaffMappingBO> getPropertyStaffMapingDetailGridList(Long propertyStaffId);

	public PropertyStaffMappingBO getPropertyStaffMappingBO(Long propertyStaffMappingBOId);

	public List<PropertyStaffMappingBO> getPropertyStaffMappingBOList(Long societyPropertyId);

	public List<UserPropertyBO> getPropertyUserBOList(Long propertyId);

	public List<UserBO> getSocietyUserListLikeName(Long societyId, String userName);

	public TeamMemberBO getTeamMemberBO(Long teamMemberBOId);

	public List<TeamMemberBO> getTeamMemberBOList(Long ownerUserId);

	public List<UserBO> getUserBO(GridJSON gridJSON);

	public UserBO getUserBOByID(Long userId);

	public UserBO getUserByLoginName(String loginName);

	public UserRoleBO getUserRoleBO(Long userRoleId);

	public void removeUserPropertyBO(UserPropertyBO userPropertyBO);

	public void savePropertyStaffBO(PropertyStaffBO propertyStaffBO);

	public void savePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO);

	public void saveTeamMemberBO(TeamMemberBO teamMemberBO);

	public void saveUserDetails(UserBO userBO);

	public void saveUserPropertyBO(UserPropertyBO userPropertyBO);

	/**
	 * Updates this and the image-name and working-society calls below each take an id plus one new
	 * value instead of a whole object.
	 */
	public void updatePropertyStaffBOStatus(Long propertyStaffID, Integer newStatus);

	public void updateSocietyPropertyStaffUserProfileImageName(Long propertyStaffId, String imageName);

	public void updateUserProfileImageName(Long userId, String imageName);

	public void updateUserWorkingSociety(Long userID, Long societyId);
}
