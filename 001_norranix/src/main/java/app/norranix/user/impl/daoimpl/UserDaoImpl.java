package app.norranix.user.impl.daoimpl;

import app.norranix.common.bo.GridJSON;
import app.norranix.user.api.dao.UserDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link UserDaoAPI}, over the current session of the session factory.
 */
public class UserDaoImpl implements UserDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public UserBO authenticateUser(String loginName, String password) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean checkIsEmailIdExists(String emailId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean checkIsMobileNumberExists(String mobileNumber) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deletePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deletePropertyStaffMappingList(Long propertyStaffID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteTeamMemberBO(TeamMemberBO teamMemberBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfUserBO(GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<?> getEmailIdUserIdList(Set<String> userEmailAddressSet) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<?> getMobileNumberUserIdList(Set<String> userMobileNumberSet) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyStaffBO getPropertyStaffBO(Long propertyStaffBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStaffCategoryBO> getPropertyStaffCategoryBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStaffBO> getPropertyStaffDetailGridList(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map<Long, Long> getPropertyStaffDetailGridStaffPropertyMappingCountMap(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStaffMappingBO> getPropertyStaffMapingDetailGridList(Long propertyStaffId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyStaffMappingBO getPropertyStaffMappingBO(Long propertyStaffMappingBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStaffMappingBO> getPropertyStaffMappingBOList(Long societyPropertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserPropertyBO> getPropertyUserBOList(Long propertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getSocietyUserListLikeName(Long societyId, String userName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public TeamMemberBO getTeamMemberBO(Long teamMemberBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<TeamMemberBO> getTeamMemberBOList(Long ownerUserId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getUserBO(GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public UserBO getUserBOByID(Long userId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public UserBO getUserByLoginName(String loginName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public UserRoleBO getUserRoleBO(Long userRoleId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void removeUserPropertyBO(UserPropertyBO userPropertyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePropertyStaffBO(PropertyStaffBO propertyStaffBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveTeamMemberBO(TeamMemberBO teamMemberBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveUserDetails(UserBO userBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveUserPropertyBO(UserPropertyBO userPropertyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updatePropertyStaffBOStatus(Long propertyStaffID, Integer newStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateSocietyPropertyStaffUserProfileImageName(Long propertyStaffId, String imageName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateUserProfileImageName(Long userId, String imageName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateUserWorkingSociety(Long userID, Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}
}
