/*
 * Declares the data-access contract for societies and their buildings, levels, properties, panels,
 * facilities, registers and vehicles. Read methods take ids, names and filter lists and return
 * business objects, boxed Long counts or untyped rows. Write methods take one business object and
 * return nothing, so callers learn of an outcome only through that object or an exception. Status,
 * type and flag filters are passed as lists of values rather than single values, and overloads of
 * one name differ only by an extra filter or key parameter.
 */
package app.norranix.society.api.dao;

import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.IRegisterOwnerBO;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.IRegisterShareTransferrBO;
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
import app.norranix.user.bo.SocietyVehicalBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import java.util.List;
import java.util.Set;

public interface SocietyDaoAPI {

	public void addSocietyUserInPanel(SocietyPanelBO societyPanelBO);

	public void createNewLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO);

	public void deleteLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO);

	public void deleteSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO);

	public void deleteSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO societyPropertyIRegisterBO);

	public void deleteSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO);

	/**
	 * Owners are looked up by the register id, the same key the share-held and share-transfer
	 * lists take.
	 */
	public List<IRegisterOwnerBO> getAllIRegisterOwnerBOList(Long iRegisterId);

	public List<PropertyAreaUOMBO> getAllPropertyAreaUOMList();

	public List<PropertyOwnershipTypeBO> getAllPropertyOwnerShipTypeBOList();

	public List<PropertyStructureTypeBO> getAllPropertyStructureTypeBOList();

	public List<PropertyTypeBO> getAllPropertyTypeBOList();

	public List<SocietyBO> getAllSociety();

	/**
	 * Overload of getAllSociety narrowed by a society name; how the name is matched is set by the
	 * implementation.
	 */
	public List<SocietyBO> getAllSociety(String societyName);

	/**
	 * Takes the same arguments as getAllSocietyPanelUserList but returns the panel entries, not
	 * the users; role filters are Long ids while property status filters are Integer codes.
	 */
	public List<SocietyPanelBO> getAllSocietyPanelList(Long societyId, List<Long> roleIdList);

	public List<UserBO> getAllSocietyPanelUserList(Long societyId, List<Long> roleIdList);

	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList);

	/**
	 * Adds a list of property type ids to the two filters of the overload above.
	 */
	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList, List<Long> propertyTypeIdList);

	public List<UserBO> getAllSocietyUserList(Long societyId, List<Integer> propertyStatusList);

	public List<SocietyBO> getAllUserSociety(Long userID);

	public List<SocietyBO> getAllUserSociety(Long userID, String societyName);

	public List<SocietyPropertyBO> getAllUserSocietyPropertyBO(Long userId, List<Integer> propertyStatusList);

	/**
	 * Returns untyped rows; buildingName is a single value while block names come as a Set, so
	 * repeated block names collapse before the call.
	 */
	public List<?> getBuildingNameBlockNumberPropertyIdList(Long societyId, String buildingName, Set<String> blockNameSet, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList);

	/**
	 * Count counterpart of getAllUserSociety(Long); as a boxed Long it may be null, so callers
	 * unboxing it must allow for that.
	 */
	public Long getCountOfAllUserSociety(Long userID);

	/**
	 * Takes the same three filters as getSocietyBuildingLevelBOList.
	 */
	public Long getCountOfBuildingLevel(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeList);

	public Long getCountOfUsersInProperty(Long societyPropertyId);

	public Long getCountSocietyPropertyBOList(Long societyId);

	public FacilityBO getFacilityBO(Long facilityId);

	public List<FacilityBO> getFacilityBOList(Long societyId);

	public IRegisterShareHeldBO getIRegisterShareHeldBO(Long iRegisterShareHeldId);

	public List<IRegisterShareHeldBO> getIRegisterShareHeldBOListByIRegisterBOId(Long iRegisterBOId);

	public List<IRegisterShareTransferrBO> getIRegisterShareTransferBOListByIRegisterBOId(Long iRegisterBOId);

	public List<UserPropertyBO> getPanelUserPropertyList(Long societyId, List<Long> userIdList, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList);

	/**
	 * Rows come back as Object arrays whose column order is fixed by the implementation, not by
	 * this signature.
	 */
	public List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> societyPropertyIdList);

	public SocietyBuildingLevelBO getSocietyBuildingLevelBO(Long buildingLevelId);

	public List<SocietyBuildingLevelBO> getSocietyBuildingLevelBOList(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeList);

	public SocietyPropertyBO getSocietyBuildingLevelPropertyBO(Long propertyId);

	public List<SocietyPropertyBO> getSocietyBuildingLevelPropertyBOList(Long buildingLevelId, List<Integer> propertyStatusList);

	public List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyBuildingIdList);

	public List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> buildingStatusList);

	public List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> societyPropertyIdList);

	public SocietyBO getSocietyDetails(Long societyId);

	/**
	 * The fiscal year is an Integer, the same type ReportDaoImpl keys its yearly rows by.
	 */
	public Integer getSocietyLastAuditFreezFiscalYear(Long societyId);

	public List<SocietyPanelBO> getSocietyPanelBoList(Long societyId, Long roleId, Long userId);

	/**
	 * Keyed by account sub dimension id, not by property id; getSocietyBuildingLevelPropertyBO and
	 * getSocietyPropertyBOList look properties up by property id instead.
	 */
	public SocietyPropertyBO getSocietyPropertyBO(Long accountSubDimentionId);

	/**
	 * Set form of the lookup above, so a repeated id is passed only once.
	 */
	public List<SocietyPropertyBO> getSocietyPropertyBO(Set<Long> accountSubDimentionIdSet);

	public List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIdList);

	public List<SocietyPropertyBO> getSocietyPropertyBOList(Long societyId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList);

	public List<Long> getSocietyPropertyIDList(Long societyId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList);

	public SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBOByPropertyId(Long propertyId);

	/**
	 * includeTransferred is a boxed Boolean, so a caller can pass null as well as true or false.
	 */
	public List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Boolean includeTransferred);

	public List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> propertyStructureTypeIdList);

	public List<SocietyVehicalBO> getSocietyPropertyVehicalBOList(Long propertyId);

	public UserPropertyBO getUserPropertyBOFromID(Long userPropertyId);

	/**
	 * Returns SocietyPropertyBO rows although its name speaks of user properties;
	 * getPanelUserPropertyList is the method that returns UserPropertyBO links.
	 */
	public List<SocietyPropertyBO> getUserPropertyBOList(Long societyId, Long userId, List<Integer> propertyStatusList, List<Boolean> isSocietyPropertyList);

	/**
	 * Returns the user-property links of one property, narrowed to the given ownership type ids.
	 */
	public List<UserPropertyBO> getUserPropertyBOListFromPropertyId(Long societyPropertyId, List<Long> ownershipTypeIdList);

	public List<Long> getUserSocietyRoleIdList(Long userID, Long societyId);

	/**
	 * Matches by building id and property name yet returns a list, so callers must handle none or
	 * several matches.
	 */
	public List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> propertyStatusList);

	public void removeSocietyUserFromPanel(SocietyPanelBO societyPanelBO);

	public void saveFacilityDetails(FacilityBO facilityBO);

	public void saveIRegisterOwnerBO(IRegisterOwnerBO iRegisterOwnerBO);

	public void saveIRegisterShareHeldBO(IRegisterShareHeldBO iRegisterShareHeldBO);

	public void saveIRegisterShareTransferBO(IRegisterShareTransferrBO iRegisterShareTransferBO);

	public void saveInvestmentRegisterBO(InvestmentRegisterBO investmentRegisterBO);

	public void saveSinkingFundRegisterBO(SinkingFundRegisterBO sinkingFundRegisterBO);

	public void saveSocietyBuildingBO(SocietyBuildingBO societyBuildingBO);

	public void saveSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO);

	public void saveSocietyDetails(SocietyBO societyBO);

	public void saveSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO iRegisterBO);

	public void saveSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO);

	/**
	 * Updates from a whole SocietyBO, while updateSocietyProfileImageName below changes one field
	 * by society id and needs no loaded object.
	 */
	public void updateSocietyNetBankingDetails(SocietyBO societyBO);

	public void updateSocietyProfileImageName(Long societyId, String imageName);
}
