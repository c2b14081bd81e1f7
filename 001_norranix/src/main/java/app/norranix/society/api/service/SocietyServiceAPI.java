/*
 * Declares the society management operations: society records, buildings, levels and properties,
 * members and panels, vehicles, share registers and transfers, sinking fund and investment
 * registers, and facilities. Page and grid methods take ids, request parameters and a model map
 * and return nothing. Lookup and save methods return business objects, lists or ids directly. In a
 * share transfer, createNewRegisterForShareTransfer returns the kind of register that
 * proceesShareTransferBO takes as its receiver, next to the held-shares and transfer records. Only
 * four methods declare a checked exception, and all four take request parameters.
 */
package app.norranix.society.api.service;

import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.IRegisterShareTransferrBO;
import app.norranix.society.bo.InvestmentRegisterBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.SinkingFundRegisterBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SocietyServiceAPI {

	/**
	 * Takes request parameters but no model, so it hands nothing back to a view.
	 */
	void changeSociety(Long societyId, Map<String, String[]> requestParams);

	void createNewSociety(Map<String, Object> model);

	void importNewSocietyPage(Map<String, Object> model);

	SocietyBO getSocietyBO(Long societyId);

	/**
	 * Both a user and a society id are required, so the lookup is for that pair rather than for
	 * the user alone.
	 */
	List<Long> getUserSocietyRoleIdList(Long userId, Long societyId);

	Long saveSocietyDetails(SocietyBO society, Map<String, String[]> requestParams);

	void updateSocietyNetBankingDetails(SocietyBO societyBO);

	/**
	 * Returns the fiscal year as an Integer, the same type the report methods take for their
	 * fiscalYear argument.
	 */
	Integer getSocietyLastAuditFreezFiscalYear(Long societyId);

	void editSocietyDetails(Long societyId, Map<String, Object> model);

	/**
	 * This overload fills model for a society. The List-returning overloads instead take building ids,
	 * property ids, or one society limited to the given building statuses.
	 */
	void getSocietyBuildingList(Long societyId, Map<String, Object> model);

	List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyBuildingIdList);

	List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> societyPropertyIdList);

	/**
	 * Rows come back as untyped Object arrays, so callers depend on the column order the
	 * implementation produces.
	 */
	List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> societyPropertyIdList);

	List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> builidingStatusList);

	void saveSocietyBuildingList(Long societyId, Map<String, String[]> requestParams);

	void manageBuildingPropertyPage(Long societyId, Map<String, Object> model);

	void createNewLevelForBuilding(Long societyBuildingId);

	void updateSocietyBuildingLevelPropertyBOStatus(Long propertyId, Integer propertyStatus);

	/**
	 * The verify call is the one with a model to carry a result back; deleteLevelForBuilding takes
	 * none and can report nothing.
	 */
	void verifyDeleteLevelForBuilding(Long buildingLevelId, Map<String, Object> model);

	void deleteLevelForBuilding(Long levelId);

	void getSocietyBuildingLevelBOList(Long societyBuildingId, Map<String, Object> model);

	void createBuildingLevelProperty(Map<String, Object> model);

	void getSocietyBuildingLevelPropertyBO(Long propertyId, Map<String, Object> model);

	/**
	 * Takes an accountSubDimentionId rather than a property id, unlike the single-argument
	 * overload further down.
	 */
	void getSocietyPropertyBO(Long accountSubDimentionId, Map<String, Object> model);

	void deactivateSocietyPropertyBO(Long societyPropertyId);

	SocietyPropertyBO saveCloneSocietyBuildingLevelPropertyBO(String transfereeNamePlateDetails, SocietyPropertyBO societyPropertyBO);

	/**
	 * The ids arrive as a Set, so any duplicates are already collapsed before the call.
	 */
	List<SocietyPropertyBO> getSocietyPropertyBOFromAccountSubDimentionIdSet(Set<Long> accountSubDimentionIdList);

	List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIds);

	/**
	 * Results are restricted to properties whose status is in propertyBOStatusList.
	 */
	List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> propertyBOStatusList);

	SocietyPropertyBO getSocietyPropertyBO(Long propertyId);

	void saveSocietyBuildingLevelPropertyBO(Long buildingLevelId, Map<String, String[]> requestParams) throws Exception;

	/**
	 * Follows the same pattern as the level methods: this verify call reports through model, while
	 * the delete below takes only the ids.
	 */
	void verifyDeleteSocietyBuildingLevelPropertyBO(List<Long> propertyIds, Map<String, Object> model);

	void deleteSocietyBuildingLevelPropertyBO(List<Long> propertyIds);

	void getBuildingLevelPropertiesGrid(Long buildingLevelId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getAssignMemberToPropertyPage(Long propertyId, Map<String, Object> model);

	void getPropertyUsersGrid(Long propertyId, Map<String, String[]> requestParams, Map<String, Object> model);

	void removeMemberFromPropery(Long userPropertyId);

	void assignMemberToProperty(Map<String, String[]> requestParams);

	void getUserByLoginNameForAssignPropertyPage(String loginName, Map<String, Object> model);

	void getPropertyUserByIdForAssignPropertyPage(Long userPropertyId, Map<String, Object> model);

	void assignVehicalToPropertyPage(Long propertyId, Map<String, Object> model);

	void addVehicalToProperty(Map<String, String[]> requestParams);

	void getPropertyVehicalGrid(Long propertyId, Map<String, String[]> requestParams, Map<String, Object> model);

	void deleteVehicalToProperty(Long societyVehicalId);

	List<SocietyBO> getAllSocietyBO();

	/**
	 * Same as the no-argument form, but filtered by societyName.
	 */
	List<SocietyBO> getAllSocietyBO(String societyName);

	void getAllSocietyUserList(Long societyId, Map<String, Object> model);

	void getAllSocietyPanelUserList(Long societyId, Long panelId, Map<String, Object> model);

	List<SocietyPropertyBO> getUserSocietyPropertyBOList(Long societyId, Long userId);

	/**
	 * Both this method and the next take a Long-keyed map over the same user list; this one maps
	 * to UserPropertyBO records, the next to SocietyPropertyBO records.
	 */
	Map<Long, List<UserPropertyBO>> getUserPropertyDetailsMap(Long societyId, List<UserBO> userBOList);

	Map<Long, List<SocietyPropertyBO>> getUserSocietyPropertyDetailsMap(Long societyId, List<UserBO> userBOList);

	/**
	 * Needs the society id along with the panel and user, as removeUserFromPanel does.
	 */
	void saveUserToPanel(Long societyId, Long panelId, Long userId);

	/**
	 * userId is the user taken off the panel given by panelId.
	 */
	void removeUserFromPanel(Long societyId, Long panelId, Long userId);

	/**
	 * The argument order is the new user id first and then the society id, the reverse of most
	 * methods here.
	 */
	void changeSocietyAdmin(Long newUserId, Long societyId);

	void getAllSocietyPanelList(Long societyId, Map<String, Object> model);

	void getSocietyUserLikeName(Long societyId, String userName, Map<String, Object> model);

	/**
	 * Here the model comes before requestParams, the opposite of the order the grid methods use.
	 */
	void getAllSocietyPropertyStructureTypeBOList(Long societyId, Map<String, Object> model, Map<String, String[]> requestParams);

	List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> propertyStructureTypeIdList);

	void getDashboardUserSocietyPropertyGrid(Map<String, String[]> requestParams, Map<String, Object> model);

	/**
	 * Returns the register list directly instead of filling a model, though it still reads request
	 * parameters.
	 */
	List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Map<String, String[]> requestParams);

	SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBO(Long propertyId);

	void getIRegisterDetailsPage(Long propertyId, Map<String, Object> model);

	void saveIRegisterDetailsBO(SocietyPropertyIRegisterBO societyPropertyIRegisterBO);

	void getUserByLoginNameForIRegister(String userName, Map<String, Object> model);

	void saveNewIRegisterMember(Long societyId, Map<String, String[]> requestParams) throws Exception;

	void getSharesHeldDetailsPage(Long propertyId, Map<String, Object> model);

	/**
	 * Saves share-held rows from request parameters; showAllIRegisterShareHoldGrid reads them back
	 * by register id.
	 */
	void saveIRegisterShareHoldGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	List<IRegisterShareHeldBO> getIRegisterShareHeldBOList(Long registerId);

	void showAllIRegisterShareHoldGrid(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getSharesTransferredDetails(Long propertyId, Map<String, Object> model);

	/**
	 * Takes the society id, the receiving property id and the transferring-from register, and returns a SocietyPropertyIRegisterBO for
	 * use in the transfer.
	 */
	SocietyPropertyIRegisterBO createNewRegisterForShareTransfer(Long societyId, Long transferToPropertyId, SocietyPropertyIRegisterBO iRegisterTrnasferFromBO);

	/**
	 * Request-level entry for a transfer. The two methods around it work on the business objects a
	 * transfer involves.
	 */
	void proceedShareTransfer(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void proceesShareTransferBO(IRegisterShareHeldBO iRegisterShareHeldFromBO, IRegisterShareTransferrBO iRegisterShareTransferFromBO, SocietyPropertyIRegisterBO iRegisterTransferToBO);

	void showAllIRegisterTransferShareGrid(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model);

	/**
	 * Mirrors the getAllSocietyBO overloads, with and without a society name filter, but fills the
	 * model instead of returning a list.
	 */
	void getAllUserSociety(Map<String, Object> model);

	void getAllUserSociety(String societyName, Map<String, Object> model);

	void getSelectedUserSociety(Long societyId, Map<String, Object> model);

	void updateSocietyProfileImageName(Long societyId, String imageName);

	/**
	 * The society id is passed separately from the register object, as in
	 * saveInvestmentRegisterBO.
	 */
	void saveSinkingFundRegisterBO(Long societyId, SinkingFundRegisterBO sinkingFundRegisterBO);

	void saveInvestmentRegisterBO(Long societyId, InvestmentRegisterBO investmentRegisterBO);

	/**
	 * Unlike the sinking fund and investment saves, no society id is passed, so the FacilityBO is
	 * the only route for any link to a society.
	 */
	void saveFacilityDetails(FacilityBO facility);

	FacilityBO getFacilityBO(Long facilityId);

	void getSocietyFacilityGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model);

}
