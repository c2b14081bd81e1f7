/*
 * Reads and writes society data through Hibernate HQL on the session factory's current session:
 * buildings, levels, properties, user-property links, panels, facilities, vehicles and the member
 * share register. Most list queries join fixed text with optional filter fragments. in(...) adds a
 * condition to the HQL and bind(...) later sets the same named parameter. When a filter can match
 * nothing, matchesNothing(...) returns an empty list, or 0, before any query runs.
 * PROPERTY_BUILDING_JOIN and USER_SOCIETY_WHERE are shared text spliced into several queries, so
 * callers must keep the aliases p, l, b and s they use. Writes are plain save, saveOrUpdate or
 * delete, except the register delete and the two society updates, which run bulk HQL statements.
 */
package app.norranix.society.impl.daoimpl;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.BuildingLevelStatus;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.IRegisterOwnerBO;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.IRegisterShareTransferrBO;
import app.norranix.society.bo.IRegisterStatus;
import app.norranix.society.bo.InvestmentRegisterBO;
import app.norranix.society.bo.PropertyAreaUOMBO;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.PropertyTypeBO;
import app.norranix.society.bo.SinkingFundRegisterBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.society.constants.SocietyPropertyStatus;
import app.norranix.user.bo.SocietyVehicalBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.bind;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.in;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.matchesNothing;

/**
 * Hibernate implementation of {@link SocietyDaoAPI}, over the current session of the session factory.
 * Lists of statuses, types or ids are filters: null means no filter, an empty list matches nothing.
 */
public class SocietyDaoImpl implements SocietyDaoAPI {

	/** Joins a property p to its level l and building b, whose society is b.societyBO. */
	private static final String PROPERTY_BUILDING_JOIN = " join p.societyBuildingLevelBO l join l.societyBuildingBO b";

	/**
	 * Societies of a user: those where the user holds an active property or sits on the panel.
	 */
	private static final String USER_SOCIETY_WHERE = " where (s.societyId in (select b.societyBO.societyId from UserPropertyBO up"
			+ " join up.societyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where up.userBO.userId = :userId and p.propertyStatus = :activeStatus)"
			+ " or s.societyId in (select sp.societyBO.societyId from SocietyPanelBO sp where sp.userBO.userId = :userId))";

	/**
	 * Supplies the current session for every query and, in updateSocietyNetBankingDetails, the
	 * type helper used to bind an entity parameter.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * getCurrentSession only works where a session has been bound, typically inside a running
	 * transaction; each method calls this again rather than keeping a Session.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/** The " and ..." conditions as a where clause. */
	private static String where(String conditions) {
		// Example: " and p.id in (:ids)" becomes " where p.id in (:ids)", and an empty string
		// stays empty, leaving the query unfiltered; the input must start with " and", since those
		// four characters are cut unchecked.
		return conditions.isEmpty() ? "" : " where" + conditions.substring(" and".length());
	}

	/** Status and society-or-member filters over property p. */
	private static String propertyFilters(List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		// Each fragment is text only; bindPropertyFilters must later get the very same two lists,
		// so that every placeholder gets its value and no value is given for an absent
		// placeholder.
		return in("p.propertyStatus", "propertyStatusList", propertyStatusList)
				+ in("p.isSocietyProperty", "isSocietyPropertyList", isSocietyPropertyList);
	}

	private static Query bindPropertyFilters(Query query, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		// Binds propertyStatusList, then isSocietyPropertyList, in the order propertyFilters
		// appends them, and its result chains straight into .list().
		return bind(bind(query, "propertyStatusList", propertyStatusList), "isSocietyPropertyList", isSocietyPropertyList);
	}

	@Override
	public void addSocietyUserInPanel(SocietyPanelBO societyPanelBO) {
		getSession().save(societyPanelBO);
	}

	/**
	 * Saves a new level of a building; a level given without a status is made active, as level lists
	 * ask for active levels.
	 */
	@Override
	public void createNewLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO) {
		// A status already set, such as DELETED, is kept as given.
		if (buildingLevelBO.getBuildingLevelStatus() == null) {
			buildingLevelBO.setBuildingLevelStatus(BuildingLevelStatus.ACTIVE);
		}
		getSession().save(buildingLevelBO);
	}

	/**
	 * Marks the level deleted. Like buildings, levels are kept with a status, so the properties that
	 * were on them keep their level.
	 */
	@Override
	public void deleteLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO) {
		buildingLevelBO.setBuildingLevelStatus(BuildingLevelStatus.DELETED);
		// saveOrUpdate lets a level loaded in an earlier session be written back; the row stays
		// and only its status changes.
		getSession().saveOrUpdate(buildingLevelBO);
	}

	@Override
	public void deleteSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO) {
		// Unlike levels, a property row is removed outright.
		getSession().delete(societyPropertyBO);
	}

	/**
	 * Deletes the register entry with its owners, shares held and share transfers; transfers of other
	 * entries that carried shares to it no longer point to it.
	 */
	@Override
	public void deleteSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO societyPropertyIRegisterBO) {
		// The id is read before any delete, since the entity itself is deleted last.
		Long iRegisterId = societyPropertyIRegisterBO.getiRegisterId();
		// Step 1: transfers of other entries that name this entry as the one receiving their
		// shares are detached, so they survive the deletes below.
		getSession().createQuery("update IRegisterShareTransferrBO t set t.shareTransferRegisterBO = null"
				+ " where t.shareTransferRegisterBO.iRegisterId = :iRegisterId").setParameter("iRegisterId", iRegisterId).executeUpdate();
		// Step 2: this entry's transfers, plus any transfer pointing at one of its shares held, go
		// before step 3 deletes those shares held, because the transfers refer to them.
		getSession().createQuery("delete from IRegisterShareTransferrBO t where t.iRegisterBO.iRegisterId = :iRegisterId"
				+ " or t.iRegisterShareHeldBO.iRegisterShareHeldId in (select h.iRegisterShareHeldId from IRegisterShareHeldBO h"
				+ " where h.iRegisterBO.iRegisterId = :iRegisterId)").setParameter("iRegisterId", iRegisterId).executeUpdate();
		// Step 3 removes the shares held and step 4 the owners, so the entry itself is deleted
		// only once nothing of its own refers to it.
		getSession().createQuery("delete from IRegisterShareHeldBO h where h.iRegisterBO.iRegisterId = :iRegisterId")
				.setParameter("iRegisterId", iRegisterId).executeUpdate();
		getSession().createQuery("delete from IRegisterOwnerBO o where o.iRegisterBO.iRegisterId = :iRegisterId")
				.setParameter("iRegisterId", iRegisterId).executeUpdate();
		// The bulk statements above bypass the session, so owners, shares or transfers already
		// loaded in it are not updated to match; this last delete is an ordinary entity delete.
		getSession().delete(societyPropertyIRegisterBO);
	}

	@Override
	public void deleteSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO) {
		getSession().delete(societyVehicalBO);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IRegisterOwnerBO> getAllIRegisterOwnerBOList(Long iRegisterId) {
		// Ordered by owner id so the list comes back in the same order on each call.
		return getSession().createQuery("from IRegisterOwnerBO o where o.iRegisterBO.iRegisterId = :iRegisterId order by o.iRegisterOwnerId")
				.setParameter("iRegisterId", iRegisterId).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyAreaUOMBO> getAllPropertyAreaUOMList() {
		// Reference lists are ordered by their ids, as the ownership, structure and property type
		// lookups below are.
		return getSession().createQuery("from PropertyAreaUOMBO u order by u.uomId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyOwnershipTypeBO> getAllPropertyOwnerShipTypeBOList() {
		return getSession().createQuery("from PropertyOwnershipTypeBO o order by o.ownershipTypeId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStructureTypeBO> getAllPropertyStructureTypeBOList() {
		return getSession().createQuery("from PropertyStructureTypeBO st order by st.propertyTypeId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyTypeBO> getAllPropertyTypeBOList() {
		return getSession().createQuery("from PropertyTypeBO t order by t.propertyTypeId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBO> getAllSociety() {
		// Every society, ordered by name, with no user restriction.
		return getSession().createQuery("from SocietyBO s order by s.societyName").list();
	}

	/** Societies whose name contains the given text. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBO> getAllSociety(String societyName) {
		// A null name falls back to the unfiltered list instead of searching for "%null%".
		if (societyName == null) {
			return getAllSociety();
		}
		// The text is wrapped as %text%, so "Park" matches "Green Park Tower"; a % or _ inside the
		// text also acts as a wildcard.
		return getSession().createQuery("from SocietyBO s where s.societyName like :societyName order by s.societyName")
				.setParameter("societyName", "%" + societyName + "%").list();
	}

	/** Panel rows of the society holding one of the roles, with their users and roles loaded. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPanelBO> getAllSocietyPanelList(Long societyId, List<Long> roleIdList) {
		// An empty role list answers without touching the database; per the class rule a null list
		// means all roles.
		if (matchesNothing(roleIdList)) {
			return Collections.emptyList();
		}
		// join fetch loads each row's user and role in this same query; rows come grouped by role
		// id, then by the user's full name.
		Query query = getSession().createQuery("select p from SocietyPanelBO p join fetch p.userBO u join fetch p.userRoleBO r"
				+ " where p.societyBO.societyId = :societyId" + in("r.userRoleId", "roleIdList", roleIdList)
				+ " order by r.userRoleId, u.fullName").setParameter("societyId", societyId);
		return bind(query, "roleIdList", roleIdList).list();
	}

	/** Users sitting on the society's panel in one of the roles (panel ids are role ids), each once. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserBO> getAllSocietyPanelUserList(Long societyId, List<Long> roleIdList) {
		if (matchesNothing(roleIdList)) {
			return Collections.emptyList();
		}
		// The subselect keeps each user once even when the user sits on several matching panel
		// rows; users come sorted by full name.
		Query query = getSession().createQuery("from UserBO u where u.userId in (select p.userBO.userId from SocietyPanelBO p"
				+ " where p.societyBO.societyId = :societyId" + in("p.userRoleBO.userRoleId", "roleIdList", roleIdList) + ")"
				+ " order by u.fullName").setParameter("societyId", societyId);
		return bind(query, "roleIdList", roleIdList).list();
	}

	@Override
	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList) {
		// Passing null as the property type list adds no type filter, so this covers structure
		// types over all property types.
		return getAllSocietyPropertyStructureTypeBOList(societyId, propertyStatusList, null);
	}

	/** Structure types in use by the society's properties of the given statuses and property types. */
	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList, List<Long> propertyTypeIdList) {
		// Either list empty means no property can match, so an empty list comes back without a
		// query.
		if (matchesNothing(propertyStatusList, propertyTypeIdList)) {
			return Collections.emptyList();
		}
		// Only the status filter goes through propertyFilters; its society-property list is null
		// and adds nothing. The structure type's id field is propertyTypeId on both sides of the
		// in.
		Query query = getSession().createQuery("from PropertyStructureTypeBO st where st.propertyTypeId in (select p.propertyStructureTypeBO.propertyTypeId"
				+ " from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId"
				+ propertyFilters(propertyStatusList, null) + in("p.propertyTypeBO.propertyTypeId", "propertyTypeIdList", propertyTypeIdList) + ")"
				+ " order by st.propertyStructureTypeName").setParameter("societyId", societyId);
		// Binding follows the text: statuses, then property types; the null passed again leaves
		// the society-property placeholder unbound, matching its absence from the text.
		return bind(bindPropertyFilters(query, propertyStatusList, null), "propertyTypeIdList", propertyTypeIdList).list();
	}

	/** Users mapped to the society's properties of the given statuses, each once. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserBO> getAllSocietyUserList(Long societyId, List<Integer> propertyStatusList) {
		if (matchesNothing(propertyStatusList)) {
			return Collections.emptyList();
		}
		// Users are reached through their mappings to the society's properties; the subselect
		// makes a user with several properties appear once.
		Query query = getSession().createQuery("from UserBO u where u.userId in (select up.userBO.userId from UserPropertyBO up"
				+ " join up.societyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId"
				+ propertyFilters(propertyStatusList, null) + ") order by u.fullName").setParameter("societyId", societyId);
		return bindPropertyFilters(query, propertyStatusList, null).list();
	}

	/** Societies where the user holds an active property or sits on the panel. */
	@Override
	public List<SocietyBO> getAllUserSociety(Long userID) {
		// A null name means no name condition; see the two-argument form.
		return getAllUserSociety(userID, null);
	}

	/** The user's societies (see {@link #getAllUserSociety(Long)}) whose name contains the text, if given. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBO> getAllUserSociety(Long userID, String societyName) {
		// USER_SOCIETY_WHERE puts parentheses around its two alternatives, so the appended " and"
		// narrows both, not only the panel one.
		Query query = getSession().createQuery("from SocietyBO s" + USER_SOCIETY_WHERE
				+ (societyName == null ? "" : " and s.societyName like :societyName") + " order by s.societyName");
		// :userId appears twice in the text, for property holders and panel members, and one
		// setParameter fills both; activeStatus limits the first branch to active properties.
		query.setParameter("userId", userID).setParameter("activeStatus", SocietyPropertyStatus.STATUS_ACTIVE);
		// The name is bound only when its clause was added, because Hibernate rejects a value for
		// a parameter the query does not contain.
		if (societyName != null) {
			query.setParameter("societyName", "%" + societyName + "%");
		}
		return query.list();
	}

	/** Properties of any society held by the user, by society name and block number. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getAllUserSocietyPropertyBO(Long userId, List<Integer> propertyStatusList) {
		if (matchesNothing(propertyStatusList)) {
			return Collections.emptyList();
		}
		// The subselect finds the user's properties across all societies; the joins bring in the
		// society only to order by its name.
		Query query = getSession().createQuery("select p from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN + " join b.societyBO s"
				+ " where p.societyPropertyId in (select up.societyPropertyBO.societyPropertyId from UserPropertyBO up where up.userBO.userId = :userId)"
				+ propertyFilters(propertyStatusList, null) + " order by s.societyName, p.blockNumber").setParameter("userId", userId);
		return bindPropertyFilters(query, propertyStatusList, null).list();
	}

	/**
	 * Rows of [building name, block number, property id] for the blocks of the named building of the
	 * society.
	 */
	@Override
	public List<?> getBuildingNameBlockNumberPropertyIdList(Long societyId, String buildingName, Set<String> blockNameSet, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		// Any of the three filters empty answers at once; the building name is matched exactly,
		// with no wildcards.
		if (matchesNothing(blockNameSet, propertyStatusList, isSocietyPropertyList)) {
			return Collections.emptyList();
		}
		// Each row is an Object[] of building name, block number and property id, in that order;
		// rows sort by block number, ties by property id.
		Query query = getSession().createQuery("select b.societyBuildingName, p.blockNumber, p.societyPropertyId from SocietyPropertyBO p"
				+ PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId and b.societyBuildingName = :buildingName"
				+ in("p.blockNumber", "blockNameSet", blockNameSet) + propertyFilters(propertyStatusList, isSocietyPropertyList)
				+ " order by p.blockNumber, p.societyPropertyId").setParameter("societyId", societyId).setParameter("buildingName", buildingName);
		// The block set is bound first, then the two property filters, mirroring the order the
		// fragments were appended.
		return bindPropertyFilters(bind(query, "blockNameSet", blockNameSet), propertyStatusList, isSocietyPropertyList).list();
	}

	/** Counts the societies {@link #getAllUserSociety(Long)} returns. */
	@Override
	public Long getCountOfAllUserSociety(Long userID) {
		// Reuses USER_SOCIETY_WHERE with the same two parameters, so it counts the same rows as
		// the unfiltered list; HQL count() comes back as a Long.
		return (Long) getSession().createQuery("select count(s) from SocietyBO s" + USER_SOCIETY_WHERE).setParameter("userId", userID)
				.setParameter("activeStatus", SocietyPropertyStatus.STATUS_ACTIVE).uniqueResult();
	}

	/** Counts the levels {@link #getSocietyBuildingLevelBOList} returns. */
	@Override
	public Long getCountOfBuildingLevel(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeList) {
		// Returns 0 instead of querying when a filter is empty, just as the list method returns an
		// empty list.
		if (matchesNothing(buildingLevelStatusList, buildingLevelTypeList)) {
			return 0L;
		}
		// The select prefix ends in a space because buildingLevelQuery puts "from" right after it;
		// no ordering is passed, since a count needs none.
		return (Long) buildingLevelQuery("select count(l) ", societyBuildingId, buildingLevelStatusList, buildingLevelTypeList, "").uniqueResult();
	}

	private Query buildingLevelQuery(String select, Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeList, String orderBy) {
		// Example: select "" and orderBy " order by l.buildingLevelId" give "from
		// SocietyBuildingLevelBO l where ... order by l.buildingLevelId", with the status and type
		// fragments in between, each empty when its list is null.
		Query query = getSession().createQuery(select + "from SocietyBuildingLevelBO l where l.societyBuildingBO.societyBuildingId = :societyBuildingId"
				+ in("l.buildingLevelStatus", "buildingLevelStatusList", buildingLevelStatusList)
				+ in("l.buildingLevelType", "buildingLevelTypeList", buildingLevelTypeList) + orderBy)
				.setParameter("societyBuildingId", societyBuildingId);
		// Both lists are bound in the order their fragments were appended; the building id was set
		// above.
		return bind(bind(query, "buildingLevelStatusList", buildingLevelStatusList), "buildingLevelTypeList", buildingLevelTypeList);
	}

	/** Number of users mapped to the property. */
	@Override
	public Long getCountOfUsersInProperty(Long societyPropertyId) {
		// Counts every mapping of the property, whatever its ownership type.
		return (Long) getSession().createQuery("select count(up) from UserPropertyBO up where up.societyPropertyBO.societyPropertyId = :societyPropertyId")
				.setParameter("societyPropertyId", societyPropertyId).uniqueResult();
	}

	/** Number of properties of the society, of any status. */
	@Override
	public Long getCountSocietyPropertyBOList(Long societyId) {
		return (Long) getSession().createQuery("select count(p) from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId")
				.setParameter("societyId", societyId).uniqueResult();
	}

	@Override
	public FacilityBO getFacilityBO(Long facilityId) {
		// Session.get returns null when no facility has this id.
		return (FacilityBO) getSession().get(FacilityBO.class, facilityId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FacilityBO> getFacilityBOList(Long societyId) {
		return getSession().createQuery("from FacilityBO f where f.societyBO.societyId = :societyId order by f.facilityName")
				.setParameter("societyId", societyId).list();
	}

	@Override
	public IRegisterShareHeldBO getIRegisterShareHeldBO(Long iRegisterShareHeldId) {
		return (IRegisterShareHeldBO) getSession().get(IRegisterShareHeldBO.class, iRegisterShareHeldId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IRegisterShareHeldBO> getIRegisterShareHeldBOListByIRegisterBOId(Long iRegisterBOId) {
		// Shares held of one register entry, in id order; the entry's id is bound under the name
		// iRegisterId.
		return getSession().createQuery("from IRegisterShareHeldBO h where h.iRegisterBO.iRegisterId = :iRegisterId order by h.iRegisterShareHeldId")
				.setParameter("iRegisterId", iRegisterBOId).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IRegisterShareTransferrBO> getIRegisterShareTransferBOListByIRegisterBOId(Long iRegisterBOId) {
		return getSession().createQuery("from IRegisterShareTransferrBO t where t.iRegisterBO.iRegisterId = :iRegisterId order by t.iRegisterShareTransferId")
				.setParameter("iRegisterId", iRegisterBOId).list();
	}

	/** User-property mappings of the given users to the society's properties, with users and properties loaded. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserPropertyBO> getPanelUserPropertyList(Long societyId, List<Long> userIdList, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		if (matchesNothing(userIdList, propertyStatusList, isSocietyPropertyList)) {
			return Collections.emptyList();
		}
		// join fetch loads users and properties with the mappings; rows come grouped by user id,
		// then by building name and block number.
		Query query = getSession().createQuery("select up from UserPropertyBO up join fetch up.userBO u join fetch up.societyPropertyBO p"
				+ PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId" + in("u.userId", "userIdList", userIdList)
				+ propertyFilters(propertyStatusList, isSocietyPropertyList) + " order by u.userId, b.societyBuildingName, p.blockNumber")
				.setParameter("societyId", societyId);
		return bindPropertyFilters(bind(query, "userIdList", userIdList), propertyStatusList, isSocietyPropertyList).list();
	}

	/** Rows of [property id, building name, block number] for the properties. */
	@SuppressWarnings("unchecked")
	@Override
	public List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> societyPropertyIdList) {
		if (matchesNothing(societyPropertyIdList)) {
			return Collections.emptyList();
		}
		// With no society condition, where() turns the id filter into the whole where clause; each
		// row is an Object[] of property id, building name and block number.
		Query query = getSession().createQuery("select p.societyPropertyId, b.societyBuildingName, p.blockNumber from SocietyPropertyBO p"
				+ PROPERTY_BUILDING_JOIN + where(in("p.societyPropertyId", "societyPropertyIdList", societyPropertyIdList))
				+ " order by b.societyBuildingName, p.blockNumber");
		return bind(query, "societyPropertyIdList", societyPropertyIdList).list();
	}

	@Override
	public SocietyBuildingLevelBO getSocietyBuildingLevelBO(Long buildingLevelId) {
		return (SocietyBuildingLevelBO) getSession().get(SocietyBuildingLevelBO.class, buildingLevelId);
	}

	/** Levels of the building of the given statuses and types, in the order they were created. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBuildingLevelBO> getSocietyBuildingLevelBOList(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeList) {
		if (matchesNothing(buildingLevelStatusList, buildingLevelTypeList)) {
			return Collections.emptyList();
		}
		// The empty select prefix makes this a plain entity list, ordered by level id.
		return buildingLevelQuery("", societyBuildingId, buildingLevelStatusList, buildingLevelTypeList, " order by l.buildingLevelId").list();
	}

	@Override
	public SocietyPropertyBO getSocietyBuildingLevelPropertyBO(Long propertyId) {
		return (SocietyPropertyBO) getSession().get(SocietyPropertyBO.class, propertyId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getSocietyBuildingLevelPropertyBOList(Long buildingLevelId, List<Integer> propertyStatusList) {
		if (matchesNothing(propertyStatusList)) {
			return Collections.emptyList();
		}
		// Filters by the level alone, without joining building or society; block numbers give the
		// order.
		Query query = getSession().createQuery("from SocietyPropertyBO p where p.societyBuildingLevelBO.buildingLevelId = :buildingLevelId"
				+ propertyFilters(propertyStatusList, null) + " order by p.blockNumber").setParameter("buildingLevelId", buildingLevelId);
		return bindPropertyFilters(query, propertyStatusList, null).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyBuildingIdList) {
		if (matchesNothing(societyBuildingIdList)) {
			return Collections.emptyList();
		}
		// The ids alone pick the buildings, so where() makes their filter the whole clause.
		Query query = getSession().createQuery("from SocietyBuildingBO b"
				+ where(in("b.societyBuildingId", "societyBuildingIdList", societyBuildingIdList)) + " order by b.societyBuildingName");
		return bind(query, "societyBuildingIdList", societyBuildingIdList).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> buildingStatusList) {
		if (matchesNothing(buildingStatusList)) {
			return Collections.emptyList();
		}
		Query query = getSession().createQuery("from SocietyBuildingBO b where b.societyBO.societyId = :societyId"
				+ in("b.buildingStatus", "buildingStatusList", buildingStatusList) + " order by b.societyBuildingName")
				.setParameter("societyId", societyId);
		return bind(query, "buildingStatusList", buildingStatusList).list();
	}

	/** Buildings holding the properties, each once. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> societyPropertyIdList) {
		if (matchesNothing(societyPropertyIdList)) {
			return Collections.emptyList();
		}
		// The subselect collects the buildings of the given properties, so a building holding
		// several of them appears once.
		Query query = getSession().createQuery("from SocietyBuildingBO sb where sb.societyBuildingId in (select b.societyBuildingId"
				+ " from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN
				+ where(in("p.societyPropertyId", "societyPropertyIdList", societyPropertyIdList)) + ") order by sb.societyBuildingName");
		return bind(query, "societyPropertyIdList", societyPropertyIdList).list();
	}

	@Override
	public SocietyBO getSocietyDetails(Long societyId) {
		return (SocietyBO) getSession().get(SocietyBO.class, societyId);
	}

	@Override
	public Integer getSocietyLastAuditFreezFiscalYear(Long societyId) {
		// Reads the one column only; uniqueResult is null both when no society has the id and when
		// the column itself is null.
		return (Integer) getSession().createQuery("select s.lastAuditFreezFiscalYear from SocietyBO s where s.societyId = :societyId")
				.setParameter("societyId", societyId).uniqueResult();
	}

	/** Panel rows giving the user the role (panel id) in the society. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPanelBO> getSocietyPanelBoList(Long societyId, Long roleId, Long userId) {
		// Every row matching all three ids comes back, in panel-row id order; an empty list means
		// the user lacks that role there.
		return getSession().createQuery("from SocietyPanelBO p where p.societyBO.societyId = :societyId"
				+ " and p.userRoleBO.userRoleId = :roleId and p.userBO.userId = :userId order by p.societyPanelId")
				.setParameter("societyId", societyId).setParameter("roleId", roleId).setParameter("userId", userId).list();
	}

	/** The property whose member sub-ledger (account sub-dimension) is the given one. */
	@Override
	public SocietyPropertyBO getSocietyPropertyBO(Long accountSubDimentionId) {
		// uniqueResult gives null when no property has the ledger and throws when more than one
		// does.
		return (SocietyPropertyBO) getSession().createQuery("from SocietyPropertyBO p where p.propertySubAccountLedgerBO.accountLedgerSubTypeId = :ledgerId")
				.setParameter("ledgerId", accountSubDimentionId).uniqueResult();
	}

	/** The properties whose member sub-ledgers are among the given ones. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBO(Set<Long> accountSubDimentionIdSet) {
		if (matchesNothing(accountSubDimentionIdSet)) {
			return Collections.emptyList();
		}
		// Only the ledger ids filter, so where() makes that the whole clause; properties from any
		// society sort by block number.
		Query query = getSession().createQuery("from SocietyPropertyBO p"
				+ where(in("p.propertySubAccountLedgerBO.accountLedgerSubTypeId", "ledgerIdSet", accountSubDimentionIdSet)) + " order by p.blockNumber");
		return bind(query, "ledgerIdSet", accountSubDimentionIdSet).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIdList) {
		if (matchesNothing(propertyIdList)) {
			return Collections.emptyList();
		}
		Query query = getSession().createQuery("from SocietyPropertyBO p"
				+ where(in("p.societyPropertyId", "propertyIdList", propertyIdList)) + " order by p.blockNumber");
		return bind(query, "propertyIdList", propertyIdList).list();
	}

	/**
	 * The society's properties of the given statuses; the Boolean list filters on isSocietyProperty
	 * (false: members' properties, true: the society's own).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOList(Long societyId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		if (matchesNothing(propertyStatusList, isSocietyPropertyList)) {
			return Collections.emptyList();
		}
		// The select prefix "select p" makes societyPropertyQuery return the properties
		// themselves.
		return societyPropertyQuery("select p", societyId, propertyStatusList, isSocietyPropertyList).list();
	}

	/** Ids of the properties {@link #getSocietyPropertyBOList(Long, List, List)} returns. */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getSocietyPropertyIDList(Long societyId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		if (matchesNothing(propertyStatusList, isSocietyPropertyList)) {
			return Collections.emptyList();
		}
		// Same query as the list above but selecting p.societyPropertyId, so the ids come in the
		// same building and block order.
		return societyPropertyQuery("select p.societyPropertyId", societyId, propertyStatusList, isSocietyPropertyList).list();
	}

	private Query societyPropertyQuery(String select, Long societyId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		// The select must not end in a space, since " from" brings its own; e.g. "select p" gives
		// "select p from SocietyPropertyBO p join ...".
		Query query = getSession().createQuery(select + " from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId"
				+ propertyFilters(propertyStatusList, isSocietyPropertyList) + " order by b.societyBuildingName, p.blockNumber")
				.setParameter("societyId", societyId);
		return bindPropertyFilters(query, propertyStatusList, isSocietyPropertyList);
	}

	/** The property's member register entry, the latest one should there be several; null if none. */
	@Override
	public SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBOByPropertyId(Long propertyId) {
		// Descending id with setMaxResults(1) keeps at most one row, so uniqueResult cannot fail
		// on duplicates; null when the property has no entry.
		return (SocietyPropertyIRegisterBO) getSession().createQuery("from SocietyPropertyIRegisterBO r"
				+ " where r.propertyBO.societyPropertyId = :propertyId order by r.iRegisterId desc")
				.setParameter("propertyId", propertyId).setMaxResults(1).uniqueResult();
	}

	/**
	 * The society's member register entries by serial number: all of them when includeTransferred is
	 * true (ceased entries carry their cessation), else the active ones only.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Boolean includeTransferred) {
		// Boolean.TRUE.equals treats null like false, so a null argument gives the active entries
		// only.
		boolean activeOnly = !Boolean.TRUE.equals(includeTransferred);
		// Entries sort by serial number, ties by register id.
		Query query = getSession().createQuery("from SocietyPropertyIRegisterBO r where r.societyBO.societyId = :societyId"
				+ (activeOnly ? " and r.statusId = :activeStatus" : "") + " order by r.serialNumberId, r.iRegisterId")
				.setParameter("societyId", societyId);
		// The status is bound only when its clause is in the text, since Hibernate rejects a value
		// for a missing parameter.
		if (activeOnly) {
			query.setParameter("activeStatus", IRegisterStatus.ACTIVE);
		}
		return query.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> propertyStructureTypeIdList) {
		if (matchesNothing(propertyStructureTypeIdList)) {
			return Collections.emptyList();
		}
		Query query = getSession().createQuery("from PropertyStructureTypeBO st"
				+ where(in("st.propertyTypeId", "structureTypeIdList", propertyStructureTypeIdList)) + " order by st.propertyStructureTypeName");
		return bind(query, "structureTypeIdList", propertyStructureTypeIdList).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyVehicalBO> getSocietyPropertyVehicalBOList(Long propertyId) {
		return getSession().createQuery("from SocietyVehicalBO v where v.societyPropertyBO.societyPropertyId = :propertyId order by v.societyVehicalId")
				.setParameter("propertyId", propertyId).list();
	}

	@Override
	public UserPropertyBO getUserPropertyBOFromID(Long userPropertyId) {
		return (UserPropertyBO) getSession().get(UserPropertyBO.class, userPropertyId);
	}

	/** The society's properties held by the user, each once. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getUserPropertyBOList(Long societyId, Long userId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList) {
		if (matchesNothing(propertyStatusList, isSocietyPropertyList)) {
			return Collections.emptyList();
		}
		// The subselect tests membership, so a property mapped several times to the user is listed
		// once; the joins add the society condition and the building-name ordering.
		Query query = getSession().createQuery("select p from SocietyPropertyBO p" + PROPERTY_BUILDING_JOIN + " where b.societyBO.societyId = :societyId"
				+ " and p.societyPropertyId in (select up.societyPropertyBO.societyPropertyId from UserPropertyBO up where up.userBO.userId = :userId)"
				+ propertyFilters(propertyStatusList, isSocietyPropertyList) + " order by b.societyBuildingName, p.blockNumber")
				.setParameter("societyId", societyId).setParameter("userId", userId);
		return bindPropertyFilters(query, propertyStatusList, isSocietyPropertyList).list();
	}

	/** Mappings of users to the property with one of the ownership types, users loaded. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserPropertyBO> getUserPropertyBOListFromPropertyId(Long societyPropertyId, List<Long> ownershipTypeIdList) {
		if (matchesNothing(ownershipTypeIdList)) {
			return Collections.emptyList();
		}
		// join fetch loads each mapping's user in the same query; the ownership types filter on
		// the mapping, and mappings come in id order.
		Query query = getSession().createQuery("select up from UserPropertyBO up join fetch up.userBO where up.societyPropertyBO.societyPropertyId = :propertyId"
				+ in("up.propertyOwnerTypeBO.ownershipTypeId", "ownershipTypeIdList", ownershipTypeIdList) + " order by up.userPropertyId")
				.setParameter("propertyId", societyPropertyId);
		return bind(query, "ownershipTypeIdList", ownershipTypeIdList).list();
	}

	/** Ids of the roles the user holds on the society's panel. */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getUserSocietyRoleIdList(Long userID, Long societyId) {
		// distinct gives each role id once even when the user has several panel rows with that
		// role.
		return getSession().createQuery("select distinct p.userRoleBO.userRoleId from SocietyPanelBO p"
				+ " where p.userBO.userId = :userId and p.societyBO.societyId = :societyId order by p.userRoleBO.userRoleId")
				.setParameter("userId", userID).setParameter("societyId", societyId).list();
	}

	/** Properties of the building whose block number starts with the given text. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> propertyStatusList) {
		if (matchesNothing(propertyStatusList)) {
			return Collections.emptyList();
		}
		// Only the level is joined, because the building id is reachable from it; no society
		// condition applies.
		Query query = getSession().createQuery("select p from SocietyPropertyBO p join p.societyBuildingLevelBO l"
				+ " where l.societyBuildingBO.societyBuildingId = :buildingId and p.blockNumber like :blockNumber"
				+ propertyFilters(propertyStatusList, null) + " order by p.blockNumber")
				.setParameter("buildingId", buildingId).setParameter("blockNumber", (propertyName == null ? "" : propertyName) + "%");
		return bindPropertyFilters(query, propertyStatusList, null).list();
	}

	@Override
	public void removeSocietyUserFromPanel(SocietyPanelBO societyPanelBO) {
		getSession().delete(societyPanelBO);
	}

	@Override
	public void saveFacilityDetails(FacilityBO facilityBO) {
		// saveOrUpdate inserts a facility without an id and updates one that has one; the other
		// save methods below work the same way.
		getSession().saveOrUpdate(facilityBO);
	}

	@Override
	public void saveIRegisterOwnerBO(IRegisterOwnerBO iRegisterOwnerBO) {
		getSession().saveOrUpdate(iRegisterOwnerBO);
	}

	@Override
	public void saveIRegisterShareHeldBO(IRegisterShareHeldBO iRegisterShareHeldBO) {
		getSession().saveOrUpdate(iRegisterShareHeldBO);
	}

	@Override
	public void saveIRegisterShareTransferBO(IRegisterShareTransferrBO iRegisterShareTransferBO) {
		getSession().saveOrUpdate(iRegisterShareTransferBO);
	}

	@Override
	public void saveInvestmentRegisterBO(InvestmentRegisterBO investmentRegisterBO) {
		getSession().saveOrUpdate(investmentRegisterBO);
	}

	@Override
	public void saveSinkingFundRegisterBO(SinkingFundRegisterBO sinkingFundRegisterBO) {
		getSession().saveOrUpdate(sinkingFundRegisterBO);
	}

	@Override
	public void saveSocietyBuildingBO(SocietyBuildingBO societyBuildingBO) {
		getSession().saveOrUpdate(societyBuildingBO);
	}

	@Override
	public void saveSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO) {
		getSession().saveOrUpdate(societyPropertyBO);
	}

	@Override
	public void saveSocietyDetails(SocietyBO societyBO) {
		getSession().saveOrUpdate(societyBO);
	}

	@Override
	public void saveSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO iRegisterBO) {
		getSession().saveOrUpdate(iRegisterBO);
	}

	@Override
	public void saveSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO) {
		getSession().saveOrUpdate(societyVehicalBO);
	}

	/** Writes the society's PayU merchant key, salt and bank ledger. */
	@Override
	public void updateSocietyNetBankingDetails(SocietyBO societyBO) {
		// The bulk update writes just these three columns and leaves every other field of the
		// stored society as it is; a SocietyBO already loaded in the session is not refreshed.
		getSession().createQuery("update SocietyBO s set s.payUMerchantKey = :merchantKey, s.payUMerchantSalt = :merchantSalt,"
				+ " s.payULedgerBO = :ledger where s.societyId = :societyId")
				.setParameter("merchantKey", societyBO.getPayUMerchantKey()).setParameter("merchantSalt", societyBO.getPayUMerchantSalt())
				.setParameter("ledger", societyBO.getPayULedgerBO(), sessionFactory.getTypeHelper().entity(AccountLedgerSubTypeBO.class))
				.setParameter("societyId", societyBO.getSocietyId()).executeUpdate();
	}

	@Override
	public void updateSocietyProfileImageName(Long societyId, String imageName) {
		// Changes only the image file name column, by society id, without loading the society.
		getSession().createQuery("update SocietyBO s set s.profileImageFileName = :imageName where s.societyId = :societyId")
				.setParameter("imageName", imageName).setParameter("societyId", societyId).executeUpdate();
	}
}
