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

/**
 * Society, building, property, member, register and facility operations. Methods taking a
 * Map<String, Object> model write their results into it rather than returning them. requestParams
 * maps each parameter name to all of its String values.
 */
public interface SocietyServiceAPI {

	void changeSociety(Long userId, Map<String, String[]> requestParams);

	void createNewSociety(Map<String, Object> model);

	void importNewSocietyPage(Map<String, Object> model);

	SocietyBO getSocietyBO(Long id);

	List<Long> getUserSocietyRoleIdList(Long userId, Long masterAdminSocietyId);

	Long saveSocietyDetails(SocietyBO society, Map<String, String[]> requestParams);

	void updateSocietyNetBankingDetails(SocietyBO resultSociety);

	Integer getSocietyLastAuditFreezFiscalYear(Long societyId);

	void editSocietyDetails(Long userId, Map<String, Object> model);

	/**
	 * This overload fills model for a user. The List-returning overloads instead take society ids,
	 * property ids, or one society limited to the given level numbers.
	 */
	void getSocietyBuildingList(Long userId, Map<String, Object> model);

	List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyIds);

	List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> propertyIds);

	List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> propertyIds);

	List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> levels);

	void saveSocietyBuildingList(Long societyId, Map<String, String[]> requestParams);

	void manageBuildingPropertyPage(Long buildingId, Map<String, Object> model);

	void createNewLevelForBuilding(Long buildingId);

	void updateSocietyBuildingLevelPropertyBOStatus(Long buildingLevelId, Integer status);

	/**
	 * Pairs with deleteLevelForBuilding. The verify form reports through model; the delete form
	 * takes only the id and returns nothing.
	 */
	void verifyDeleteLevelForBuilding(Long buildingLevelId, Map<String, Object> model);

	void deleteLevelForBuilding(Long buildingLevelId);

	void getSocietyBuildingLevelBOList(Long buildingId, Map<String, Object> model);

	void createBuildingLevelProperty(Map<String, Object> model);

	void getSocietyBuildingLevelPropertyBO(Long propertyId, Map<String, Object> model);

	void getSocietyPropertyBO(Long propertyId, Map<String, Object> model);

	void deactivateSocietyPropertyBO(Long propertyId);

	SocietyPropertyBO saveCloneSocietyBuildingLevelPropertyBO(String uniqueIdentifier, SocietyPropertyBO propertyBO);

	List<SocietyPropertyBO> getSocietyPropertyBOFromAccountSubDimentionIdSet(Set<Long> accountSubDimentionIdList);

	List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIds);

	/**
	 * Results are restricted to properties whose status is in allowedProeprtyStatus.
	 */
	List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> allowedProeprtyStatus);

	SocietyPropertyBO getSocietyPropertyBO(Long propertyId);

	/**
	 * Declares a checked Exception, as do the other save and share-transfer methods that read
	 * requestParams.
	 */
	void saveSocietyBuildingLevelPropertyBO(Long propertyId, Map<String, String[]> requestParams) throws Exception;

	/**
	 * Reports through model for the same id list that deleteSocietyBuildingLevelPropertyBO
	 * accepts.
	 */
	void verifyDeleteSocietyBuildingLevelPropertyBO(List<Long> propertyIds, Map<String, Object> model);

	void deleteSocietyBuildingLevelPropertyBO(List<Long> propertyIds);

	void getBuildingLevelPropertiesGrid(Long levelId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getAssignMemberToPropertyPage(Long propertyId, Map<String, Object> model);

	void getPropertyUsersGrid(Long propertyId, Map<String, String[]> requestParams, Map<String, Object> model);

	void removeMemberFromPropery(Long userPropertyId);

	void assignMemberToProperty(Map<String, String[]> requestParams);

	void getUserByLoginNameForAssignPropertyPage(String popertyUserLoginName, Map<String, Object> model);

	void getPropertyUserByIdForAssignPropertyPage(Long propertyUserId, Map<String, Object> model);

	void assignVehicalToPropertyPage(Long propertyId, Map<String, Object> model);

	void addVehicalToProperty(Map<String, String[]> requestParams);

	void getPropertyVehicalGrid(Long propertyId, Map<String, String[]> requestParams, Map<String, Object> model);

	void deleteVehicalToProperty(Long vehicalNoId);

	List<SocietyBO> getAllSocietyBO();

	/**
	 * Same as the no-argument form, but limited to one countryCode.
	 */
	List<SocietyBO> getAllSocietyBO(String countryCode);

	void getAllSocietyUserList(Long societyId, Map<String, Object> model);

	void getAllSocietyPanelUserList(Long societyId, Long panelId, Map<String, Object> model);

	List<SocietyPropertyBO> getUserSocietyPropertyBOList(Long userId, Long societyId);

	/**
	 * Both maps are keyed by Long for the given users. This one holds UserPropertyBO lists, the
	 * next one SocietyPropertyBO lists.
	 */
	Map<Long, List<UserPropertyBO>> getUserPropertyDetailsMap(Long societyId, List<UserBO> userBOList);

	Map<Long, List<SocietyPropertyBO>> getUserSocietyPropertyDetailsMap(Long societyId, List<UserBO> userBOList);

	void saveUserToPanel(Long societyId, Long userId, Long panelId);

	/**
	 * removeUserId is the user taken off the panel. userId is a separate argument.
	 */
	void removeUserFromPanel(Long removeUserId, Long userId, Long panelId);

	void changeSocietyAdmin(Long societyId, Long newSocietyAdminId);

	void getAllSocietyPanelList(Long societyId, Map<String, Object> model);

	void getSocietyUserLikeName(Long societyId, String nameLike, Map<String, Object> model);

	void getAllSocietyPropertyStructureTypeBOList(Long societyId, Map<String, Object> model, Map<String, String[]> requestParams);

	List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> societyIds);

	void getDashboardUserSocietyPropertyGrid(Map<String, String[]> requestParams, Map<String, Object> model);

	List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Map<String, String[]> requestParams);

	SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBO(Long registerId);

	void getIRegisterDetailsPage(Long registerId, Map<String, Object> model);

	void saveIRegisterDetailsBO(SocietyPropertyIRegisterBO propertyIRegisterDetailsBO);

	void getUserByLoginNameForIRegister(String memberLoginName, Map<String, Object> model);

	void saveNewIRegisterMember(Long societyId, Map<String, String[]> requestParams) throws Exception;

	void getSharesHeldDetailsPage(Long registerId, Map<String, Object> model);

	void saveIRegisterShareHoldGrid(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	List<IRegisterShareHeldBO> getIRegisterShareHeldBOList(Long registerId);

	void showAllIRegisterShareHoldGrid(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getSharesTransferredDetails(Long registerId, Map<String, Object> model);

	/**
	 * Takes the old register id and the new register, and returns a SocietyPropertyIRegisterBO for
	 * use in the transfer.
	 */
	SocietyPropertyIRegisterBO createNewRegisterForShareTransfer(Long oldRegisterId, Long societyId, SocietyPropertyIRegisterBO newRegister);

	void proceedShareTransfer(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * Takes the held shares, the transfer record and the receiving register together in one call.
	 */
	void proceesShareTransferBO(IRegisterShareHeldBO shareHeldBO, IRegisterShareTransferrBO shareTransferrBO, SocietyPropertyIRegisterBO newRegisterBO);

	void showAllIRegisterTransferShareGrid(Long registerId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getAllUserSociety(Map<String, Object> model);

	/**
	 * Same as the model-only form, but filtered by societyName.
	 */
	void getAllUserSociety(String societyName, Map<String, Object> model);

	void getSelectedUserSociety(Long societyId, Map<String, Object> model);

	void updateSocietyProfileImageName(Long societyId, String fileName);

	void saveSinkingFundRegisterBO(Long societyId, SinkingFundRegisterBO sinkingFundRegisterBO);

	void saveInvestmentRegisterBO(Long societyId, InvestmentRegisterBO investmentRegisterBO);

	void saveFacilityDetails(FacilityBO facility);

	FacilityBO getFacilityBO(Long facilityId);

	void getSocietyFacilityGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model);

}
