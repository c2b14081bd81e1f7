package app.norranix.society.impl.daoimpl;

import app.norranix.society.api.dao.SocietyDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link SocietyDaoAPI}, over the current session of the session factory.
 */
public class SocietyDaoImpl implements SocietyDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void addSocietyUserInPanel(SocietyPanelBO societyPanelBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void createNewLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteLevelForBuilding(SocietyBuildingLevelBO buildingLevelBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO societyPropertyIRegisterBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<IRegisterOwnerBO> getAllIRegisterOwnerBOList(Long iRegisterId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyAreaUOMBO> getAllPropertyAreaUOMList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyOwnershipTypeBO> getAllPropertyOwnerShipTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStructureTypeBO> getAllPropertyStructureTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyTypeBO> getAllPropertyTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBO> getAllSociety() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBO> getAllSociety(String societyName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPanelBO> getAllSocietyPanelList(Long societyId, List<Long> roleTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getAllSocietyPanelUserList(Long societyId, List<Long> panelIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStructureTypeBO> getAllSocietyPropertyStructureTypeBOList(Long societyId, List<Integer> propertyStatusList, List<Long> proertyTypeList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getAllSocietyUserList(Long societyId, List<Integer> propertyStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBO> getAllUserSociety(Long userID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBO> getAllUserSociety(Long userID, String societyName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getAllUserSocietyPropertyBO(Long userId, List<Integer> propertyStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<?> getBuildingNameBlockNumberPropertyIdList(Long societyId, String buildingName, Set<String> blockNameSet, List<Integer> propertyBOStatusList, List<Boolean> includeIsSocietyandUserProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfAllUserSociety(Long userID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfBuildingLevel(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeBasementList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfUsersInProperty(Long societyPropertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void getCountSocietyPropertyBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public FacilityBO getFacilityBO(Long facilityId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<FacilityBO> getFacilityBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public IRegisterShareHeldBO getIRegisterShareHeldBO(Long iRegisterShareHeldId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<IRegisterShareHeldBO> getIRegisterShareHeldBOListByIRegisterBOId(Long iRegisterBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<IRegisterShareTransferrBO> getIRegisterShareTransferBOListByIRegisterBOId(Long iRegisterBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserPropertyBO> getPanelUserPropertyList(Long societyId, List<Long> userIdList, List<Integer> propertyBOStatusList, List<Boolean> includeIsSocietyandUserProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> societyPropertyIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyBuildingLevelBO getSocietyBuildingLevelBO(Long buildingLevelId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBuildingLevelBO> getSocietyBuildingLevelBOList(Long societyBuildingId, List<Integer> buildingLevelStatusList, List<Integer> buildingLevelTypeBasementList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyPropertyBO getSocietyBuildingLevelPropertyBO(Long propertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getSocietyBuildingLevelPropertyBOList(Long buildingLevelId, List<Integer> propertyBOStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyBuildingIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> builidingStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> societyPropertyIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyBO getSocietyDetails(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Integer getSocietyLastAuditFreezFiscalYear(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPanelBO> getSocietyPanelBoList(Long societyId, Long panelId, Long userId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyPropertyBO getSocietyPropertyBO(Long accountSubDimentionId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBO(Set<Long> accountSubDimentionIdSet) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOList(Long societyId, List<Integer> propertyBOStatusList, List<Boolean> includeIsSocietyandUserProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Long> getSocietyPropertyIDList(Long societyId, List<Integer> propertyBOStatusList, List<Boolean> includeIsSocietyandUserProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBOByPropertyId(Long propertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Boolean flag) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> propertyStructureTypeIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyVehicalBO> getSocietyPropertyVehicalBOList(Long propertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public UserPropertyBO getUserPropertyBOFromID(Long userPropertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getUserPropertyBOList(Long societyId, Long userId, List<Integer> propertyBOStatusList, List<Boolean> includeIsSocietyandUserProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserPropertyBO> getUserPropertyBOListFromPropertyId(Long societyPropertyId, List<Long> ownershipTypeList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Long> getUserSocietyRoleIdList(Long userID, Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> propertyBOStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void removeSocietyUserFromPanel(SocietyPanelBO societyPanelBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveFacilityDetails(FacilityBO facilityBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveIRegisterOwnerBO(IRegisterOwnerBO iRegisterOwnerBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveIRegisterShareHeldBO(IRegisterShareHeldBO iRegisterShareHeldBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveIRegisterShareTransferBO(IRegisterShareTransferrBO iRegisterShareTransferFromBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveInvestmentRegisterBO(InvestmentRegisterBO investmentRegisterBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSinkingFundRegisterBO(SinkingFundRegisterBO sinkingFundRegisterBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBuildingBO(SocietyBuildingBO societyBuildingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyBuildingLevelPropertyBO(SocietyPropertyBO societyPropertyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyDetails(SocietyBO societyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyPropertyIRegisterBO(SocietyPropertyIRegisterBO iRegisterBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyPropertyVehical(SocietyVehicalBO societyVehicalBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateSocietyNetBankingDetails(SocietyBO societyBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateSocietyProfileImageName(Long societyId, String imageName) {
		throw new UnsupportedOperationException("TODO");
	}
}
