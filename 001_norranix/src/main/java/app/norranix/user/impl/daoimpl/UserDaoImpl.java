/*
 * Reads and writes users, their property mappings, team members and property staff with HQL and
 * entity calls on the session Hibernate binds to the current context. Every method goes through
 * getSession, so callers must run where getCurrentSession can supply a session, usually inside a
 * transaction. The two login methods share getUsersByLoginName, which matches the same string
 * against e-mail id and mobile number. The staff grid list and its mapping-count map share
 * staffGridWhere and bindStaffGrid, so both see the same society, status and grid filters. Grid
 * queries take filter and order text from GridUtilImpl and must bind that helper's parameters on
 * the same query.
 */
package app.norranix.user.impl.daoimpl;

import app.norranix.common.bo.GridJSON;
import app.norranix.common.impl.utilimpl.GridUtilImpl;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Hibernate implementation of {@link UserDaoAPI}, over the current session of the session factory.
 */
public class UserDaoImpl implements UserDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * getCurrentSession returns the session bound to the current context rather than opening one,
	 * and it fails when no session is bound.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * The user whose e-mail id or mobile number is the login name and whose stored BCrypt hash
	 * matches the password given (case included).
	 */
	@Override
	public UserBO authenticateUser(String loginName, String password) {
		// A null password returns before BCrypt is reached, and the result matches that of an
		// unknown login.
		if (password == null) {
			return null;
		}
		// More than one user can match, for example one whose e-mail id equals another's mobile
		// number. Each stored hash is tried in user-id order, and the first user whose hash
		// accepts the password is returned. matches takes the salt from the stored hash, so no
		// salt is kept separately.
		for (UserBO userBO : getUsersByLoginName(loginName)) {
			if (new BCryptPasswordEncoder().matches(password, userBO.getPassword())) {
				return userBO;
			}
		}
		// An unknown login and a wrong password both give null, so the caller cannot tell them
		// apart.
		return null;
	}

	@Override
	public Boolean checkIsEmailIdExists(String emailId) {
		// A null or whitespace-only id returns false without a query. Any other value is matched
		// untrimmed, and HQL count(*) yields a Long, so the cast holds and any count above zero
		// means the id exists.
		return isBlank(emailId) ? false : (Long) getSession().createQuery("select count(*) from UserBO u where u.emailId = :emailId")
				.setParameter("emailId", emailId).uniqueResult() > 0;
	}

	@Override
	public Boolean checkIsMobileNumberExists(String mobileNumber) {
		// Same rule as for e-mail ids: blank input gives false, and any other value is matched
		// exactly as given.
		return isBlank(mobileNumber) ? false : (Long) getSession().createQuery("select count(*) from UserBO u where u.mobileNumber = :mobileNumber")
				.setParameter("mobileNumber", mobileNumber).uniqueResult() > 0;
	}

	@Override
	public void deletePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO) {
		getSession().delete(propertyStaffMappingBO);
	}

	@Override
	public void deletePropertyStaffMappingList(Long propertyStaffID) {
		// A bulk HQL delete runs straight in the database, skipping cascades and the session
		// cache, so mapping objects already loaded in this session stay in memory.
		getSession().createQuery("delete from PropertyStaffMappingBO m where m.propertyStaffBO.propertyStaffId = :propertyStaffId")
				.setParameter("propertyStaffId", propertyStaffID).executeUpdate();
	}

	@Override
	public void deleteTeamMemberBO(TeamMemberBO teamMemberBO) {
		getSession().delete(teamMemberBO);
	}

	@Override
	public Long getCountOfUserBO(GridJSON gridJSON) {
		// "where 1 = 1" lets each filter clause begin with " and", whether there are none or
		// several. The filter text and the parameters bound by bindFilters must come from the same
		// gridJSON, or the query will have unbound names.
		Query query = getSession().createQuery("select count(*) from UserBO u where 1 = 1" + GridUtilImpl.filters(gridJSON, "u"));
		return (Long) GridUtilImpl.bindFilters(query, gridJSON).uniqueResult();
	}

	/** Rows of [e-mail id, UserBO] for the users having one of the e-mail ids. */
	@Override
	public List<?> getEmailIdUserIdList(Set<String> userEmailAddressSet) {
		// An empty IN list is not valid in the generated SQL, so an empty set returns an empty
		// list with no query. A null set is not accepted.
		if (userEmailAddressSet.isEmpty()) {
			return new ArrayList<Object[]>();
		}
		// Each row is an Object[] of {emailId, UserBO}, ordered by user id.
		return getSession().createQuery("select u.emailId, u from UserBO u where u.emailId in (:emailIds) order by u.userId")
				.setParameterList("emailIds", userEmailAddressSet).list();
	}

	/** Rows of [mobile number, UserBO] for the users having one of the mobile numbers. */
	@Override
	public List<?> getMobileNumberUserIdList(Set<String> userMobileNumberSet) {
		if (userMobileNumberSet.isEmpty()) {
			return new ArrayList<Object[]>();
		}
		// Same shape as the e-mail lookup: {mobileNumber, UserBO} rows in user-id order.
		return getSession().createQuery("select u.mobileNumber, u from UserBO u where u.mobileNumber in (:mobileNumbers) order by u.userId")
				.setParameterList("mobileNumbers", userMobileNumberSet).list();
	}

	@Override
	public PropertyStaffBO getPropertyStaffBO(Long propertyStaffBOId) {
		return (PropertyStaffBO) getSession().get(PropertyStaffBO.class, propertyStaffBOId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStaffCategoryBO> getPropertyStaffCategoryBOList() {
		return getSession().createQuery("from PropertyStaffCategoryBO c order by c.categoryName").list();
	}

	/** A page of the society's staff of the given statuses, with their categories. */
	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStaffBO> getPropertyStaffDetailGridList(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON) {
		// A null status list means no status restriction. An empty list means no status can match,
		// so it returns an empty list at once and never builds an empty IN clause.
		if (propertyStaffStatusIdList != null && propertyStaffStatusIdList.isEmpty()) {
			return new ArrayList<PropertyStaffBO>();
		}
		// The fetch join loads each staff member's category in the same select. The default order
		// ends with the id, so rows that tie on name keep a fixed order from page to page.
		Query query = getSession().createQuery("select s from PropertyStaffBO s left join fetch s.staffCategoryBO"
				+ staffGridWhere(propertyStaffStatusIdList, gridJSON) + GridUtilImpl.orderBy(gridJSON, "s", "s.staffName, s.propertyStaffId"));
		bindStaffGrid(query, societyId, propertyStaffStatusIdList, gridJSON);
		return GridUtilImpl.page(query, gridJSON).list();
	}

	/**
	 * Staff id to number of properties the staff member is mapped to, for the staff the grid
	 * selects (all pages); staff without a mapping are absent.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getPropertyStaffDetailGridStaffPropertyMappingCountMap(Long societyId, List<Integer> propertyStaffStatusIdList, GridJSON gridJSON) {
		Map<Long, Long> countMap = new HashMap<Long, Long>();
		// Null and empty status lists mean the same here as in the grid list, so the map covers
		// the staff that list would select.
		if (propertyStaffStatusIdList != null && propertyStaffStatusIdList.isEmpty()) {
			return countMap;
		}
		// The inner join drops staff with no mapping, and there is no paging, so counts cover
		// every page. For example, staff 7 with three mappings gives the entry 7 → 3.
		Query query = getSession().createQuery("select s.propertyStaffId, count(m) from PropertyStaffMappingBO m join m.propertyStaffBO s"
				+ staffGridWhere(propertyStaffStatusIdList, gridJSON) + " group by s.propertyStaffId");
		bindStaffGrid(query, societyId, propertyStaffStatusIdList, gridJSON);
		for (Object[] row : (List<Object[]>) query.list()) {
			countMap.put((Long) row[0], (Long) row[1]);
		}
		return countMap;
	}

	/** The staff member's property mappings, with property, level and building, by building and block. */
	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStaffMappingBO> getPropertyStaffMapingDetailGridList(Long propertyStaffId) {
		// The three fetch joins load property, level and building in one query, ready for display.
		// The mapping id breaks ties within a block.
		return getSession().createQuery("select m from PropertyStaffMappingBO m left join fetch m.propertyBO p"
				+ " left join fetch p.societyBuildingLevelBO l left join fetch l.societyBuildingBO b"
				+ " where m.propertyStaffBO.propertyStaffId = :propertyStaffId order by b.societyBuildingName, p.blockNumber, m.propertyStaffMappingId")
				.setParameter("propertyStaffId", propertyStaffId).list();
	}

	@Override
	public PropertyStaffMappingBO getPropertyStaffMappingBO(Long propertyStaffMappingBOId) {
		return (PropertyStaffMappingBO) getSession().get(PropertyStaffMappingBO.class, propertyStaffMappingBOId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStaffMappingBO> getPropertyStaffMappingBOList(Long societyPropertyId) {
		// The mapping id is the only order, so mappings come back in the order their ids were
		// assigned.
		return getSession().createQuery("from PropertyStaffMappingBO m where m.propertyBO.societyPropertyId = :propertyId order by m.propertyStaffMappingId")
				.setParameter("propertyId", societyPropertyId).list();
	}

	/** The users mapped to the property, with user and ownership type loaded. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserPropertyBO> getPropertyUserBOList(Long propertyId) {
		// The user and ownership type come back fetched, and ties on full name fall back to the
		// mapping id.
		return getSession().createQuery("select up from UserPropertyBO up left join fetch up.userBO u left join fetch up.propertyOwnerTypeBO"
				+ " where up.societyPropertyBO.societyPropertyId = :propertyId order by u.fullName, up.userPropertyId")
				.setParameter("propertyId", propertyId).list();
	}

	/**
	 * Users of the society (mapped to one of its properties or holding a role on its panel) whose
	 * full, first or family name contains the text, case ignored; all of them for a null text.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserBO> getSocietyUserListLikeName(Long societyId, String userName) {
		// The name clause and the "name" binding must appear or be left out together, because a
		// query with an unbound or unknown parameter fails.
		String nameWhere = userName == null ? ""
				: " and (lower(u.fullName) like :name or lower(u.firstName) like :name or lower(u.familyName) like :name)";
		// A user qualifies through either subquery. Since the outer query is over UserBO, a user
		// found through both a property and the panel appears once. The property path runs
		// property → level → building → society.
		Query query = getSession().createQuery("from UserBO u where (u.userId in (select up.userBO.userId from UserPropertyBO up"
				+ " join up.societyPropertyBO p join p.societyBuildingLevelBO l join l.societyBuildingBO b where b.societyBO.societyId = :societyId)"
				+ " or u.userId in (select sp.userBO.userId from SocietyPanelBO sp where sp.societyBO.societyId = :societyId))"
				+ nameWhere + " order by u.fullName, u.userId").setParameter("societyId", societyId);
		if (userName != null) {
			// The text is trimmed and lower-cased, then wrapped in wildcards. For example, " Sha "
			// becomes "%sha%" and matches "Ishaan" through lower(u.firstName).
			query.setParameter("name", "%" + userName.trim().toLowerCase() + "%");
		}
		return query.list();
	}

	@Override
	public TeamMemberBO getTeamMemberBO(Long teamMemberBOId) {
		return (TeamMemberBO) getSession().get(TeamMemberBO.class, teamMemberBOId);
	}

	/** The team of the owner, members loaded, by member name. */
	@SuppressWarnings("unchecked")
	@Override
	public List<TeamMemberBO> getTeamMemberBOList(Long ownerUserId) {
		return getSession().createQuery("select t from TeamMemberBO t left join fetch t.userBO u"
				+ " where t.teamOwnerUserBO.userId = :ownerUserId order by u.fullName, t.teamMemberId")
				.setParameter("ownerUserId", ownerUserId).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<UserBO> getUserBO(GridJSON gridJSON) {
		Query query = getSession().createQuery("from UserBO u where 1 = 1" + GridUtilImpl.filters(gridJSON, "u")
				+ GridUtilImpl.orderBy(gridJSON, "u", "u.fullName, u.userId"));
		return GridUtilImpl.page(GridUtilImpl.bindFilters(query, gridJSON), gridJSON).list();
	}

	@Override
	public UserBO getUserBOByID(Long userId) {
		return (UserBO) getSession().get(UserBO.class, userId);
	}

	/** The user whose e-mail id or mobile number is the login name (the first registered if several). */
	@Override
	public UserBO getUserByLoginName(String loginName) {
		List<UserBO> userBOList = getUsersByLoginName(loginName);
		// With several matches, the lowest user id wins because getUsersByLoginName orders by user
		// id.
		return userBOList.isEmpty() ? null : userBOList.get(0);
	}

	@Override
	public UserRoleBO getUserRoleBO(Long userRoleId) {
		return (UserRoleBO) getSession().get(UserRoleBO.class, userRoleId);
	}

	/** Deletes the mapping of the given id; the object may be a mere holder of the id. */
	@Override
	public void removeUserPropertyBO(UserPropertyBO userPropertyBO) {
		// The row is reloaded by id, so the argument only needs its id set. If no row has that id,
		// nothing is deleted.
		Object stored = getSession().get(UserPropertyBO.class, userPropertyBO.getUserPropertyId());
		if (stored != null) {
			getSession().delete(stored);
		}
	}

	@Override
	public void savePropertyStaffBO(PropertyStaffBO propertyStaffBO) {
		// saveOrUpdate inserts when the entity's id is unsaved and updates otherwise. The same
		// holds for the other save methods below.
		getSession().saveOrUpdate(propertyStaffBO);
	}

	@Override
	public void savePropertyStaffMappingBO(PropertyStaffMappingBO propertyStaffMappingBO) {
		getSession().saveOrUpdate(propertyStaffMappingBO);
	}

	@Override
	public void saveTeamMemberBO(TeamMemberBO teamMemberBO) {
		getSession().saveOrUpdate(teamMemberBO);
	}

	@Override
	public void saveUserDetails(UserBO userBO) {
		getSession().saveOrUpdate(userBO);
	}

	@Override
	public void saveUserPropertyBO(UserPropertyBO userPropertyBO) {
		getSession().saveOrUpdate(userPropertyBO);
	}

	@Override
	public void updatePropertyStaffBOStatus(Long propertyStaffID, Integer newStatus) {
		// The bulk update skips the session cache, so a PropertyStaffBO already loaded in this
		// session keeps its old status in memory.
		getSession().createQuery("update PropertyStaffBO s set s.staffStatus = :status where s.propertyStaffId = :propertyStaffId")
				.setParameter("status", newStatus).setParameter("propertyStaffId", propertyStaffID).executeUpdate();
	}

	/** An HQL update, as the entity maps the image column as not updatable. */
	@Override
	public void updateSocietyPropertyStaffUserProfileImageName(Long propertyStaffId, String imageName) {
		getSession().createQuery("update PropertyStaffBO s set s.profileImageFileName = :imageName where s.propertyStaffId = :propertyStaffId")
				.setParameter("imageName", imageName).setParameter("propertyStaffId", propertyStaffId).executeUpdate();
	}

	@Override
	public void updateUserProfileImageName(Long userId, String imageName) {
		getSession().createQuery("update UserBO u set u.profileImageFileName = :imageName where u.userId = :userId")
				.setParameter("imageName", imageName).setParameter("userId", userId).executeUpdate();
	}

	@Override
	public void updateUserWorkingSociety(Long userID, Long societyId) {
		// load gives a proxy without a select, which is enough to bind the reference. A null
		// society id clears the working society.
		SocietyBO societyBO = societyId == null ? null : (SocietyBO) getSession().load(SocietyBO.class, societyId);
		// The parameter is typed explicitly because a null value carries no type from which
		// Hibernate could infer the column type.
		getSession().createQuery("update UserBO u set u.workingOnSociety = :society where u.userId = :userId")
				.setParameter("society", societyBO, getSession().getTypeHelper().entity(SocietyBO.class))
				.setParameter("userId", userID).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	private List<UserBO> getUsersByLoginName(String loginName) {
		if (isBlank(loginName)) {
			return new ArrayList<UserBO>();
		}
		// The same value is bound to both columns. Ordering by user id is what fixes which match
		// comes first in both login methods.
		return getSession().createQuery("from UserBO u where u.emailId = :loginName or u.mobileNumber = :loginName order by u.userId")
				.setParameter("loginName", loginName).list();
	}

	/** Where clause of the property staff grid, over the staff alias s. */
	private String staffGridWhere(List<Integer> statusList, GridJSON gridJSON) {
		// Every fragment starts with a space so it can follow the select text directly. The status
		// clause is added only for a non-null list, mirroring the binding in bindStaffGrid.
		return " where s.societyBO.societyId = :societyId" + (statusList == null ? "" : " and s.staffStatus in (:statusList)")
				+ GridUtilImpl.filters(gridJSON, "s");
	}

	private void bindStaffGrid(Query query, Long societyId, List<Integer> statusList, GridJSON gridJSON) {
		query.setParameter("societyId", societyId);
		// This must follow the same null rule as staffGridWhere, or the query would name
		// statusList without binding it, or bind a name it lacks.
		if (statusList != null) {
			query.setParameterList("statusList", statusList);
		}
		GridUtilImpl.bindFilters(query, gridJSON);
	}

	private static boolean isBlank(String text) {
		// Trimming makes a string of only spaces count as blank.
		return text == null || text.trim().isEmpty();
	}
}
