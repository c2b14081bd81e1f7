/*
 * Runs the administration of a society: its record and panel roles, buildings with basement and
 * floor levels, properties with their accounting ledgers, members and vehicles tied to properties,
 * the share register with share transfers, and the sinking-fund, investment and facility records.
 * Page methods fill a caller-supplied requestMap with entities, or with a JSON string under
 * "jsonObj" for grids. Save methods read the first value of each raw request parameter array and
 * write through the society, user, account and bill DAOs. Property saving and cloning both go
 * through createPropertyLedgerAccount, which opens a ledger and its opening balances before the
 * property row is written. The share transfer chains cloning, deactivation, a new register and
 * per-row share copies in a fixed order, and the acting user always comes from UserThreadLocal.
 */
package app.norranix.society.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.service.SocietyLazyInitialiseServiceAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.BuildingLevelStatus;
import app.norranix.society.bo.BuildingLevelType;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.FacilityCostType;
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
import app.norranix.society.bo.SocietyBuildingStatus;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.SocietyVehicalBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state of its own beyond the injected collaborators. Each method works only from its
 * arguments, the current user in UserThreadLocal and what the DAOs return, and page methods write
 * their output into the requestMap they are given.
 */
public class SocietyServiceImpl implements SocietyServiceAPI {
	@Autowired
	private SocietyDaoAPI    societyDaoAPI;

	@Autowired
	private CommonDaoAPI     commonDaoAPI;

	/**
	 * Receives loaded SocietyBO objects in editSocietyDetails and the getAllUserSociety family.
	 * Each is passed to it while the read-only transaction is still open, before the object goes
	 * into the requestMap.
	 */
	@Autowired
	private SocietyLazyInitialiseServiceAPI societyLazyInitialiseServiceAPI;

	@Autowired
	private UserDaoAPI      userDaoAPI;

	/**
	 * Used for direct row work on ledgers: saving and deleting sub-type ledgers, deleting mappings
	 * and opening/closing rows, and counting ledger entries before a property delete.
	 */
	@Autowired
	private AccountDaoAPI   accountDaoAPI;

	/**
	 * Used where ledger logic goes beyond single rows: resolving a ledger's account mapping,
	 * writing opening amounts for a fiscal year, and building balance maps for the dashboard.
	 */
	@Autowired
	private AccountServiceAPI accountServiceAPI;

	/**
	 * Together with billDaoAPI, finds and removes the bill template field mappings that point at a
	 * property when that property is deleted.
	 */
	@Autowired
	private BillServiceAPI billServiceAPI;

	@Autowired
	private BillDaoAPI     billDaoAPI;

	/**
	 * Points the current user's working society at societyId. The user id comes from
	 * UserThreadLocal, so a caller can only switch its own working society, never another user's.
	 */
	@Transactional
	public void changeSociety(Long societyId, Map<String, String[]> requestParametMap) {
		userDaoAPI.updateUserWorkingSociety(UserThreadLocal.getUserID(), societyId);		
	}
	
	/**
	 * Prepares the new-society form with the country list and a blank SocietyBO. Because that
	 * object's id is null, saveSocietyDetails later treats the submitted form as a creation rather
	 * than an update.
	 */
	@Transactional(readOnly = true)
	public void createNewSociety(Map<String, Object> requestMap) {
		List<CountryBO> countryBOList = commonDaoAPI.getAllCountryList();
		requestMap.put("countryBOList", countryBOList);
		requestMap.put("societyBO", new SocietyBO());
	}
	
	
	/**
	 * Prepares the import page with only the country list; unlike createNewSociety, no SocietyBO
	 * is placed in the map.
	 */
	@Transactional(readOnly = true)
	public void importNewSocietyPage(Map<String, Object> requestMap) {
		List<CountryBO> countryBOList = commonDaoAPI.getAllCountryList();
		requestMap.put("countryBOList", countryBOList);
	}

	
	@Override
	public SocietyBO getSocietyBO(Long societyId) {
		return societyDaoAPI.getSocietyDetails(societyId);
	}

	
	@Override
	public List<Long> getUserSocietyRoleIdList(Long userID, Long societyId) {
		return (societyDaoAPI.getUserSocietyRoleIdList(userID, societyId));
	}
	
	
	@Transactional(readOnly = true)
	public void editSocietyDetails(Long societyId, Map<String, Object> requestMap) {
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		societyLazyInitialiseServiceAPI.loadSocietyBO(societyBO);
		
		List<CountryBO> countryBOList = commonDaoAPI.getAllCountryList();
		
		requestMap.put("countryBOList", countryBOList);
		requestMap.put("societyBO", societyBO);
	}
	
	
	/**
	 * Creates the society when its id is null, otherwise updates it. Both paths stamp the
	 * last-updated date and the current user. Creation also sets up the fiscal fields and a panel
	 * row that makes the creating user SOCIETY_ADMIN.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public Long saveSocietyDetails(SocietyBO societyBO, Map<String, String[]> requestParametMap) {
		UserBO userBO = new UserBO();
		userBO.setUserId(UserThreadLocal.getUserID());
		SocietyPanelBO societyPanelBO = null;
		Date todayDate = new Date();
		if(societyBO.getSocietyId() == null) {
			// New society: the creating user becomes its society admin
			societyPanelBO = new SocietyPanelBO();
			societyPanelBO.setSocietyBO(societyBO);
			societyPanelBO.setRoleAssignedDate(new Date());
			societyPanelBO.setUserBO(userBO);
			UserRoleBO userRoleBO = new UserRoleBO();
			userRoleBO.setUserRoleId(UserRoleType.SOCIETY_ADMIN);
			societyPanelBO.setUserRoleBO(userRoleBO);
			
			// Opening date and last audit-freeze year both derive from the fiscal year chosen on
			// the form. If returnFiscalYear gives Y for the fiscal start date, Y-1 is stored, so
			// no year counts as frozen when the society starts.
			Date accountDate = CommonUtilImpl.returnFiscalStartDate(societyBO.getCurrentAccountFiscalYear());
			societyBO.setLastAuditFreezFiscalYear(CommonUtilImpl.returnFiscalYear(accountDate)-1);
			societyBO.setAccountOpeningDate(accountDate);
		}
		
		 
		societyBO.setLastUpdatedDate(todayDate);
		 
		societyBO.setLastUpdatedByMemberBO(userBO);
		
		// The society is saved before the panel row is added because the panel row refers to this
		// SocietyBO. On an update, societyPanelBO stays null and no panel row is written.
		societyDaoAPI.saveSocietyDetails(societyBO);
		
		if(societyPanelBO != null) {
			societyDaoAPI.addSocietyUserInPanel(societyPanelBO);
		}
		
		// Returns whatever id the DAO save left on the object; for a new society this is the id it
		// was given on save.
		return societyBO.getSocietyId();
		
	}

	
	@Override
	public void updateSocietyNetBankingDetails(SocietyBO societyBO) {
		societyDaoAPI.updateSocietyNetBankingDetails(societyBO);
	}
	
	
	
	/**
	 * Returns the value that saveSocietyDetails first set at creation to the opening fiscal year
	 * minus one. REQUIRED joins the caller's transaction or starts one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Integer getSocietyLastAuditFreezFiscalYear(Long societyId) {
		return societyDaoAPI.getSocietyLastAuditFreezFiscalYear(societyId);
	}

	
	/**
	 * Lists only ACTIVE buildings and attaches, to each one, counts of its ACTIVE basement levels
	 * and its ACTIVE floor levels for the building list page.
	 */
	@Transactional(readOnly = true)
	public void getSocietyBuildingList(Long societyId, Map<String, Object> requestMap) {
		List<SocietyBuildingBO> societyBuildingList = null;
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		societyBuildingList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		List<Integer> buildingLevelTypeBasementList = new ArrayList<Integer>();
		buildingLevelTypeBasementList.add(BuildingLevelType.BASEMENT);
		
		List<Integer> buildingLevelTypeFloorList = new ArrayList<Integer>();
		buildingLevelTypeFloorList.add(BuildingLevelType.FLOOR);
		
		
		List<Integer> buildingLevelStatusList = new ArrayList<Integer>();
		buildingLevelStatusList.add(BuildingLevelStatus.ACTIVE);
		// Issues two count queries per building, so the number of queries grows with the number of
		// buildings.
		for(SocietyBuildingBO societyBuildingBO : societyBuildingList) {
			societyBuildingBO.setCountOfBasementLevels(societyDaoAPI.getCountOfBuildingLevel(societyBuildingBO.getSocietyBuildingId(), buildingLevelStatusList, buildingLevelTypeBasementList));
			Long floorLevel = societyDaoAPI.getCountOfBuildingLevel(societyBuildingBO.getSocietyBuildingId(), buildingLevelStatusList, buildingLevelTypeFloorList);
			// Floors are stored as one row more than the number the user entered (see
			// saveSocietyBuildingList), so one is subtracted. Example: an entry of 3 creates 4
			// FLOOR rows, and 4-1 shows 3; a count of 0 stays 0 rather than going negative.
			if(floorLevel > 0L){
				floorLevel--;
			}
			societyBuildingBO.setCountOfFloorLevels(floorLevel);
		}
		
		requestMap.put("societyBuildingList", societyBuildingList);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<SocietyBuildingBO> getSocietyBuildingList(Long societyId, List<Integer> builidingStatusList) {
		List<SocietyBuildingBO> societyBuildingList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		return(societyBuildingList);
	}
	
	@Override
	public List<SocietyBuildingBO> getSocietyBuildingList(List<Long> societyBuildingIdList) {
		List<SocietyBuildingBO> societyBuildingList = societyDaoAPI.getSocietyBuildingList(societyBuildingIdList);
		return(societyBuildingList);
	}
	
	@Override
	public List<SocietyBuildingBO> getSocietyBuildingListFromPropertyIdList(List<Long> societyPropertyIdList) {
		List<SocietyBuildingBO> societyBuildingList = societyDaoAPI.getSocietyBuildingListFromPropertyIdList(societyPropertyIdList);
		return(societyBuildingList);
	}
	
	@Override
	public List<Object[]> getSocietyBuildingAndPropertyDetailsFromPropertyIdList(List<Long> societyPropertyIdList) {
		List<Object[]> societyBuildingAndPropertyDetailsList = societyDaoAPI.getSocietyBuildingAndPropertyDetailsFromPropertyIdList(societyPropertyIdList);
		return(societyBuildingAndPropertyDetailsList);
	}
	
	/**
	 * Processes an indexed form of building rows. Each index i carries buildingName{i} and
	 * buildingStatus{i} with the value "update", "new" or "delete", plus buildingId{i} for update
	 * and delete, and buildingBaseLevel{i} and buildingLevel{i} for new. All rows run in one
	 * REQUIRED transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void saveSocietyBuildingList(Long societyId, Map<String, String[]> requestParametMap) {
		Integer buildingCounter = Integer.parseInt(requestParametMap.get("buildingCounter")[0]);
		// A buildingCounter of 0 or less skips every row, including index 0. A missing or
		// non-numeric counter throws before anything is saved.
		if(buildingCounter > 0){
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		
		// Runs from 0 up to and including buildingCounter. Indexes removed on the form have no
		// buildingName{i} and are skipped, so gaps in the numbering are harmless.
		for(int i=0 ; i<=buildingCounter ; i++){
			
			
			if(requestParametMap.get("buildingName"+i) != null) {
				String buildingStatus = requestParametMap.get("buildingStatus"+i)[0];
				String buildingName = requestParametMap.get("buildingName"+i)[0];
				
				SocietyBuildingBO societyBuildingBO = new SocietyBuildingBO();
				societyBuildingBO.setSocietyBuildingName(buildingName);
				societyBuildingBO.setSocietyBO(societyBO);
				
				// Update only renames the building by id and forces its status back to ACTIVE; its
				// levels are left as they are.
				if(buildingStatus.equals("update")){
					
					
					Long buildingId = Long.parseLong(requestParametMap.get("buildingId"+i)[0]);
					
					
					societyBuildingBO.setSocietyBuildingId(buildingId);
					societyBuildingBO.setBuildingStatus(SocietyBuildingStatus.ACTIVE);
					societyDaoAPI.saveSocietyBuildingBO(societyBuildingBO);
				}else{
				
					// The new building is saved first so that the level rows created next can
					// reference it. Exactly buildingBaseLevel BASEMENT rows follow, because that
					// loop stops before the count: an entry of 2 gives 2 rows.
					if(buildingStatus.equals("new")){
						societyBuildingBO.setSocietyBO(societyBO);
						societyBuildingBO.setBuildingStatus(SocietyBuildingStatus.ACTIVE);
						societyDaoAPI.saveSocietyBuildingBO(societyBuildingBO);
					
							Integer buildingBaseLevel = Integer.parseInt(requestParametMap.get("buildingBaseLevel"+i)[0]);
							for(int buildingBaseLevelCounter=0 ; buildingBaseLevelCounter<buildingBaseLevel ; buildingBaseLevelCounter++){
								SocietyBuildingLevelBO buildingLevelBO = new SocietyBuildingLevelBO();
								buildingLevelBO.setLevelName("dummy");
								buildingLevelBO.setSocietyBuildingBO(societyBuildingBO);
								buildingLevelBO.setBuildingLevelType(BuildingLevelType.BASEMENT);
								societyDaoAPI.createNewLevelForBuilding(buildingLevelBO);
							}
					
							Integer buildingLevel = Integer.parseInt(requestParametMap.get("buildingLevel"+i)[0]);
							// The floor loop uses <=, so buildingLevel+1 FLOOR rows are created;
							// an entry of 3 gives counters 0 to 3, which is 4 rows. Every level
							// gets the placeholder name "dummy", as createNewLevelForBuilding also
							// uses.
							for(int buildingLevelCounter=0 ; buildingLevelCounter<=buildingLevel ; buildingLevelCounter++){
								SocietyBuildingLevelBO buildingLevelBO = new SocietyBuildingLevelBO();
								buildingLevelBO.setLevelName("dummy");
								buildingLevelBO.setSocietyBuildingBO(societyBuildingBO);
								buildingLevelBO.setBuildingLevelType(BuildingLevelType.FLOOR);
								societyDaoAPI.createNewLevelForBuilding(buildingLevelBO);
							}
					}else if(buildingStatus.equals("delete")){
						Long buildingId = Long.parseLong(requestParametMap.get("buildingId"+i)[0]);
						societyBuildingBO.setSocietyBuildingId(buildingId);
						societyBuildingBO.setBuildingStatus(SocietyBuildingStatus.DELETED);
						societyDaoAPI.saveSocietyBuildingBO(societyBuildingBO);
					}
				}
			}
			
		}
	}
	}
	
	
	/**
	 * Lists the same ACTIVE buildings as getSocietyBuildingList but without level counts, so no
	 * per-building count queries are issued.
	 */
	@Transactional(readOnly = true)
	public void manageBuildingPropertyPage(Long societyId, Map<String, Object> requestMap) {
		List<SocietyBuildingBO> societyBuildingList = null;
		List<Integer> builidingStatusList = new ArrayList<Integer>();
		builidingStatusList.add(SocietyBuildingStatus.ACTIVE);
		societyBuildingList = societyDaoAPI.getSocietyBuildingList(societyId, builidingStatusList);
		
		requestMap.put("societyBuildingList", societyBuildingList);
		
	}
	
	
	/**
	 * Appends one FLOOR level named "dummy" to the building. The building is referenced by id
	 * only, so no lookup of the building takes place.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void createNewLevelForBuilding(Long societyBuildingId) {
		SocietyBuildingLevelBO buildingLevelBO = new SocietyBuildingLevelBO();
		buildingLevelBO.setLevelName("dummy");
		SocietyBuildingBO societyBuildingBO = new SocietyBuildingBO();
		societyBuildingBO.setSocietyBuildingId(societyBuildingId);
		buildingLevelBO.setSocietyBuildingBO(societyBuildingBO);
		buildingLevelBO.setBuildingLevelType(BuildingLevelType.FLOOR);
		societyDaoAPI.createNewLevelForBuilding(buildingLevelBO);
		
	}
	
	
	/**
	 * Prepares an empty property form with the lookup lists. The defaults (not on rent, bank loan
	 * complete, not a society property) match the values saveSocietyBuildingLevelPropertyBO uses
	 * when those parameters are absent.
	 */
	@Transactional(readOnly = true)
	public void createBuildingLevelProperty(Map<String, Object> requestMap) {
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setIsOnRent(false);
		propertyBO.setIsSocietyProperty(false);
		propertyBO.setIsBankLoanComplete(true);
		
		List<PropertyTypeBO> propertyTypeBOList = societyDaoAPI.getAllPropertyTypeBOList();
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI.getAllPropertyStructureTypeBOList();
		List<PropertyAreaUOMBO> propertyAreaUOMBOList = societyDaoAPI.getAllPropertyAreaUOMList();
		
		requestMap.put("propertyBO", propertyBO);
		requestMap.put("propertyTypeBOList", propertyTypeBOList);
		requestMap.put("propertyStructureTypeBOList", propertyStructureTypeBOList);
		requestMap.put("propertyAreaUOMBOList", propertyAreaUOMBOList);
	}
	
	
	@Override
	public List<SocietyPropertyBO> getsocietyPropertyBOFromBuildingAndProperyName(Long buildingId, String propertyName, List<Integer> propertyBOStatusList) {
		List<SocietyPropertyBO> societyPropertyBOList = societyDaoAPI.getsocietyPropertyBOFromBuildingAndProperyName(buildingId, propertyName, propertyBOStatusList);
		return(societyPropertyBOList);
	}
	
	/**
	 * Prepares the edit form under the same requestMap keys as createBuildingLevelProperty, so one
	 * view can serve both creating and editing.
	 */
	@Transactional(readOnly = true)
	public void getSocietyBuildingLevelPropertyBO(Long propertyId, Map<String, Object> requestMap) {
		SocietyPropertyBO propertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		
		
		List<PropertyTypeBO> propertyTypeBOList = societyDaoAPI.getAllPropertyTypeBOList();
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI.getAllPropertyStructureTypeBOList();
		List<PropertyAreaUOMBO> propertyAreaUOMBOList = societyDaoAPI.getAllPropertyAreaUOMList();
		
		requestMap.put("propertyBO", propertyBO);
		requestMap.put("propertyTypeBOList", propertyTypeBOList);
		requestMap.put("propertyStructureTypeBOList", propertyStructureTypeBOList);
		requestMap.put("propertyAreaUOMBOList", propertyAreaUOMBOList);
	}
	
	

	@Override
	public void getSocietyPropertyBO(Long accountSubDimentionId, Map<String, Object> requestMap) {
		SocietyPropertyBO propertyBO = societyDaoAPI.getSocietyPropertyBO(accountSubDimentionId);
		requestMap.put("propertyBO", propertyBO);
	}
	
	
	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOFromAccountSubDimentionIdSet(
			Set<Long> accountSubDimentionIdSet) {
		List<SocietyPropertyBO> propertyBOList = societyDaoAPI.getSocietyPropertyBO(accountSubDimentionIdSet);
		return( propertyBOList);
	}

	@Override
	public List<SocietyPropertyBO> getSocietyPropertyBOList(List<Long> propertyIdList) {
		List<SocietyPropertyBO> propertyBOList = societyDaoAPI.getSocietyPropertyBOList(propertyIdList);
		return(propertyBOList);
	}

	/**
	 * Uses the same DAO lookup as the building-level property pages, so the property comes back
	 * with whatever associations that query loads.
	 */
	@Override
	public SocietyPropertyBO getSocietyPropertyBO(Long propertyId) {
		SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		return(societyPropertyBO);
	}
	
	
	/**
	 * Sets the property and its ledger sub-type both to status 3, then saves both. The property
	 * must already have a ledger; properties saved or cloned by this class always get one.
	 * proceedShareTransfer uses this to retire the transferor's property.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deactivateSocietyPropertyBO(Long societyPropertyId) {
		SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(societyPropertyId);
		societyPropertyBO.setPropertyStatus(3);
		 
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = societyPropertyBO.getPropertySubAccountLedgerBO();
		 accountLedgerSubTypeBO.setAccountLedgerStatus(3);
		
		 societyDaoAPI.saveSocietyBuildingLevelPropertyBO(societyPropertyBO);
		 accountDaoAPI.saveAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
	}
	
	
	/**
	 * Builds a new property on the same level from the given one. It copies type, structure, area,
	 * block number, rent, loan and cost fields, but takes the name plate from the transferee
	 * argument. Opening balances are not copied, so zeroIfNull treats them as zero and the new
	 * ledger opens with every balance at 0.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public SocietyPropertyBO saveCloneSocietyBuildingLevelPropertyBO(String transfereeNamePlateDetails,SocietyPropertyBO societyPropertyBO) {
		SocietyPropertyBO cloneSocietyPropertyBO = new SocietyPropertyBO();
		
		cloneSocietyPropertyBO.setSocietyBuildingLevelBO(societyPropertyBO.getSocietyBuildingLevelBO());
		
		cloneSocietyPropertyBO.setPropertyTypeBO(societyPropertyBO.getPropertyTypeBO());
		cloneSocietyPropertyBO.setPropertyStructureTypeBO(societyPropertyBO.getPropertyStructureTypeBO());
		cloneSocietyPropertyBO.setAreaUOMBO(societyPropertyBO.getAreaUOMBO());
		
		cloneSocietyPropertyBO.setPropertyArea(societyPropertyBO.getPropertyArea());
		cloneSocietyPropertyBO.setExtentionNumber(societyPropertyBO.getExtentionNumber());
		cloneSocietyPropertyBO.setBlockNumber(societyPropertyBO.getBlockNumber());
		cloneSocietyPropertyBO.setPropertyNamePlateDetails(transfereeNamePlateDetails);
		
		cloneSocietyPropertyBO.setIsOnRent(societyPropertyBO.getIsOnRent());
		cloneSocietyPropertyBO.setIsBankLoanComplete(societyPropertyBO.getIsBankLoanComplete());
		cloneSocietyPropertyBO.setPropertyRentAmountPerDay(societyPropertyBO.getPropertyRentAmountPerDay());
		cloneSocietyPropertyBO.setIsSocietyProperty(societyPropertyBO.getIsSocietyProperty());
		// The clone starts at status 1, the status the "active" property grid filters on.
		cloneSocietyPropertyBO.setPropertyStatus(1);
		cloneSocietyPropertyBO.setCostOfProperty(societyPropertyBO.getCostOfProperty());
		
		// The ledger is created before the property is saved, so the property row is written
		// already linked to its new ledger sub-type.
		createPropertyLedgerAccount(cloneSocietyPropertyBO.getSocietyBuildingLevelBO(), cloneSocietyPropertyBO);
		
		societyDaoAPI.saveSocietyBuildingLevelPropertyBO(cloneSocietyPropertyBO);
		
		return(cloneSocietyPropertyBO);
	}
	
	
	
	/**
	 * Creates a property when societyPropertyId is absent or empty; otherwise it loads and
	 * overwrites the existing one. The parameters propertyTypeBO, propertyStructureTypeBO,
	 * areaUOMBO, propertyArea, blockNumber and propertyNamePlateDetails must all be present: a
	 * missing one fails on the array access, and a non-numeric id or area throws
	 * NumberFormatException.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveSocietyBuildingLevelPropertyBO(Long buildingLevelId, Map<String, String[]> requestParameterMap) throws Exception {
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		SocietyPropertyBO societyPropertyBO = null;
		// For a new property, only a level stub carrying buildingLevelId is attached. An existing
		// property keeps the level it already has, even when a different buildingLevelId is passed
		// in.
		if(requestParameterMap.get("societyPropertyId") != null && !requestParameterMap.get("societyPropertyId")[0].equals("")) {
			Long propertyId = Long.parseLong(requestParameterMap.get("societyPropertyId")[0]);
			societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		}else {
			societyPropertyBO = new SocietyPropertyBO();
			SocietyBuildingLevelBO buildingLevelBO = new SocietyBuildingLevelBO();
			buildingLevelBO.setBuildingLevelId(buildingLevelId);
			societyPropertyBO.setSocietyBuildingLevelBO(buildingLevelBO);
		}
		
		Long propertyTypeId = Long.parseLong(requestParameterMap.get("propertyTypeBO")[0]);
		PropertyTypeBO propertyTypeBO = new PropertyTypeBO();
		propertyTypeBO.setPropertyTypeId(propertyTypeId);
		societyPropertyBO.setPropertyTypeBO(propertyTypeBO);
		
		Long propertyStructureTypeId = Long.parseLong(requestParameterMap.get("propertyStructureTypeBO")[0]);
		PropertyStructureTypeBO propertyStructureTypeBO = new PropertyStructureTypeBO();
		// The structure type's id is stored through setPropertyTypeId.
		// getAllSocietyPropertyStructureTypeBOList reads the same field back as
		// propertyStructureTypeId.
		propertyStructureTypeBO.setPropertyTypeId(propertyStructureTypeId);
		societyPropertyBO.setPropertyStructureTypeBO(propertyStructureTypeBO);
		
		Long uomId = Long.parseLong(requestParameterMap.get("areaUOMBO")[0]);
		PropertyAreaUOMBO areaUOMBO = new PropertyAreaUOMBO();
		areaUOMBO.setUomId(uomId);
		societyPropertyBO.setAreaUOMBO(areaUOMBO);
		
		// Parsed with Double.parseDouble, so an empty string throws NumberFormatException; unlike
		// the optional amounts below, there is no empty check here.
		Double propertyArea = Double.parseDouble(requestParameterMap.get("propertyArea")[0]);
		societyPropertyBO.setPropertyArea(propertyArea);
		
		if(requestParameterMap.get("extentionNumber") != null) {
			String extentionNumber = requestParameterMap.get("extentionNumber")[0];
			societyPropertyBO.setExtentionNumber(extentionNumber);
		}
		
		if(requestParameterMap.get("costOfProperty") != null && !requestParameterMap.get("costOfProperty")[0].equals("")) {
			Double costOfProperty = Double.parseDouble(requestParameterMap.get("costOfProperty")[0]);
			societyPropertyBO.setCostOfProperty(costOfProperty);
		}
		
		String blockNumber = requestParameterMap.get("blockNumber")[0];
		societyPropertyBO.setBlockNumber(blockNumber);
		
		String propertyNamePlateDetails = requestParameterMap.get("propertyNamePlateDetails")[0];
		societyPropertyBO.setPropertyNamePlateDetails(propertyNamePlateDetails);
		
		// An absent isOnRent counts as false. Boolean.valueOf gives true only for "true" in any
		// letter case, so every other value also counts as false.
		Boolean isOnRent = false;
		if(requestParameterMap.get("isOnRent")!=null) {
			isOnRent = Boolean.valueOf(requestParameterMap.get("isOnRent")[0]);
		}
		societyPropertyBO.setIsOnRent(isOnRent);

		// An absent isBankLoanComplete counts as true, the opposite default to isOnRent.
		Boolean isBankLoanCompleted = true;
		if(requestParameterMap.get("isBankLoanComplete")!=null) {
			isBankLoanCompleted = Boolean.valueOf(requestParameterMap.get("isBankLoanComplete")[0]);
		}
		
		societyPropertyBO.setIsBankLoanComplete(isBankLoanCompleted);
		
		// Always false in this method. As a result, the ledger condition below depends only on
		// whether the property has a ledger yet.
		Boolean isSocietyProperty = false;
		societyPropertyBO.setIsSocietyProperty(isSocietyProperty);
		
		if(requestParameterMap.get("propertyRentAmountPerDay")!=null && !requestParameterMap.get("propertyRentAmountPerDay")[0].equals("")) {
			Double propertyRentAmountPerDay = Double.parseDouble(requestParameterMap.get("propertyRentAmountPerDay")[0]);
			societyPropertyBO.setPropertyRentAmountPerDay(propertyRentAmountPerDay);
		}
		
		// Every save sets status 1, so re-saving a property that had status 2 or 3 also returns it
		// to 1.
		societyPropertyBO.setPropertyStatus(1);
		
		// A property without a ledger gets its opening balances and ledger account here
		if(societyPropertyBO.getPropertySubAccountLedgerBO() == null && !isSocietyProperty) {
			// The level is reloaded rather than reusing the id-only stub.
			// createPropertyLedgerAccount walks level to building to society to read the fiscal
			// year and society id, and a stub would not carry those.
			SocietyBuildingLevelBO tmpBuildingLevelBO = societyDaoAPI.getSocietyBuildingLevelBO(buildingLevelId);
			
			
				// The opening amounts and date are read only when the ledger is first created.
				// Editing them on a property that already has a ledger changes nothing. Dates use
				// dd/MM/yyyy, and a ParseException propagates to the caller.
				if(requestParameterMap.get("propertyAccountOpeningDate")!=null && !requestParameterMap.get("propertyAccountOpeningDate")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningDate(simpleDateFormat.parse(requestParameterMap.get("propertyAccountOpeningDate")[0]));
				}
	
				if(requestParameterMap.get("propertyAccountOpeningAmount")!=null && !requestParameterMap.get("propertyAccountOpeningAmount")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningAmount(Double.parseDouble(requestParameterMap.get("propertyAccountOpeningAmount")[0]));
				}
				if(requestParameterMap.get("propertyAccountOpeningArrearAmount")!=null && !requestParameterMap.get("propertyAccountOpeningArrearAmount")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningArrearAmount(Double.parseDouble(requestParameterMap.get("propertyAccountOpeningArrearAmount")[0]));
				}
				if(requestParameterMap.get("propertyAccountOpeningInterestAmount")!=null && !requestParameterMap.get("propertyAccountOpeningInterestAmount")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningInterestAmount(Double.parseDouble(requestParameterMap.get("propertyAccountOpeningInterestAmount")[0]));
				}
				if(requestParameterMap.get("propertyAccountOpeningSupplementaryAmount")!=null && !requestParameterMap.get("propertyAccountOpeningSupplementaryAmount")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningSupplementaryAmount(Double.parseDouble(requestParameterMap.get("propertyAccountOpeningSupplementaryAmount")[0]));
				}
				if(requestParameterMap.get("propertyAccountOpeningSupplementaryInterestAmount")!=null && !requestParameterMap.get("propertyAccountOpeningSupplementaryInterestAmount")[0].equals("")) {
					societyPropertyBO.setPropertyAccountOpeningSupplementaryInterestAmount(Double.parseDouble(requestParameterMap.get("propertyAccountOpeningSupplementaryInterestAmount")[0]));
				}
			
			
			createPropertyLedgerAccount(tmpBuildingLevelBO, societyPropertyBO);
		}
		
		// The property is saved last, so it is written together with the ledger link that
		// createPropertyLedgerAccount set on it.
		societyDaoAPI.saveSocietyBuildingLevelPropertyBO(societyPropertyBO);
	}
	
	
	/**
	 * Creates a ledger sub-type titled "block / name plate" under the society-property head, for
	 * example "A-101 / Sharma". It then resolves that ledger's account mapping under the capital
	 * account and member dimension, and writes opening balances for the society's current fiscal
	 * year. It ends by attaching the ledger to the property without saving it. The level passed in
	 * must have its building and society loaded.
	 */
	private void createPropertyLedgerAccount(SocietyBuildingLevelBO buildingLevelBO, SocietyPropertyBO societyPropertyBO) {
		SocietyBuildingBO tmpSocietyBuildingBO = buildingLevelBO.getSocietyBuildingBO();
		Integer fiscalYear = buildingLevelBO.getSocietyBuildingBO().getSocietyBO().getCurrentAccountFiscalYear();
		
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = new AccountLedgerTypeHeadBO();
		accountLedgerTypeHeadBO.setAccountLedgerTypeHeadId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = new AccountLedgerSubTypeBO();
		
		accountLedgerSubTypeBO.setAccountLedgerTypeHeadMasterBO(accountLedgerTypeHeadBO);
		accountLedgerSubTypeBO.setLedgerTypeTitle(societyPropertyBO.getBlockNumber() + " / " + societyPropertyBO.getPropertyNamePlateDetails());
		accountLedgerSubTypeBO.setSocietyBO(buildingLevelBO.getSocietyBuildingBO().getSocietyBO());
		accountLedgerSubTypeBO.setIsSystemDefined(false);
		accountLedgerSubTypeBO.setAccountLedgerStatus(1);
		// Saved first so that getAccountLedgerSubTypeId() has a value when it is copied into the
		// journal ledger lookup below.
		accountDaoAPI.saveAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
		
		SocietyJournalLedgerManageBO societyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		societyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		societyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.MEMBER);
		societyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);// Properties
		societyJournalLedgerManageBO.setAccountDimentionSubTypeId(accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
		societyJournalLedgerManageBO.setSocietyId(buildingLevelBO.getSocietyBuildingBO().getSocietyBO().getSocietyId());
		
		// The mapping id returned here is the key that updateLedgerOpeningAmount writes against at
		// the end of this method.
		SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = accountServiceAPI.getSocietyLedgerAccountMappingBO(societyJournalLedgerManageBO);
		
		// All ten opening fields start at 0, so every amount that is null, zero or absent leaves
		// both its debit side and its credit side at 0.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
		ledgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningInterestDebitBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningInterestCreditBalance(0.0D);
		
		ledgerOpeningClosingAmountBO.setOpeningArrearDebitBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningArrearCreditBalance(0.0D);
		
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryCreditBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryDebitBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestCreditBalance(0.0D);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestDebitBalance(0.0D);
		
		
		if(societyPropertyBO.getPropertyAccountOpeningDate() != null) {
			ledgerOpeningClosingAmountBO.setOpeningDate(societyPropertyBO.getPropertyAccountOpeningDate());
		}
		
		// Positive opening amounts are debit balances, negative ones credit balances
		if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningAmount()) > 0) {
			ledgerOpeningClosingAmountBO.setOpeningDebitBalance(societyPropertyBO.getPropertyAccountOpeningAmount());
			// Only the main amount also fills the closing-last-year balances. Example: -1500 gives
			// an opening credit of 1500 and a closing-last-year credit of 1500, while debit stays
			// 0. An amount of 800 gives 800 on both debit fields.
			ledgerOpeningClosingAmountBO.setClosingLastYearDebitBalance(ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
		}else if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningAmount()) < 0) {
			ledgerOpeningClosingAmountBO.setOpeningCreditBalance(societyPropertyBO.getPropertyAccountOpeningAmount()*-1);
			ledgerOpeningClosingAmountBO.setClosingLastYearCreditBalance(ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
		}
		
		// Arrear, interest, supplementary and supplementary-interest amounts follow the same sign
		// rule but set only opening balances. Example: an arrear of -200 becomes an opening arrear
		// credit of 200.
		if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningArrearAmount()) > 0) {
			ledgerOpeningClosingAmountBO.setOpeningArrearDebitBalance(societyPropertyBO.getPropertyAccountOpeningArrearAmount());
		}else if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningArrearAmount()) < 0) {
			ledgerOpeningClosingAmountBO.setOpeningArrearCreditBalance(societyPropertyBO.getPropertyAccountOpeningArrearAmount()*-1);
		}
		
		if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningInterestAmount()) > 0) {
			ledgerOpeningClosingAmountBO.setOpeningInterestDebitBalance(societyPropertyBO.getPropertyAccountOpeningInterestAmount());
		}else if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningInterestAmount()) < 0) {
			ledgerOpeningClosingAmountBO.setOpeningInterestCreditBalance(societyPropertyBO.getPropertyAccountOpeningInterestAmount()*-1);
		}
		
		if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningSupplementaryAmount()) > 0) {
			ledgerOpeningClosingAmountBO.setOpeningSupplementaryDebitBalance(societyPropertyBO.getPropertyAccountOpeningSupplementaryAmount());
		}else if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningSupplementaryAmount()) < 0) {
			ledgerOpeningClosingAmountBO.setOpeningSupplementaryCreditBalance(societyPropertyBO.getPropertyAccountOpeningSupplementaryAmount()*-1);
		}
		
		if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningSupplementaryInterestAmount()) > 0) {
			ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestDebitBalance(societyPropertyBO.getPropertyAccountOpeningSupplementaryInterestAmount());
		}else if(zeroIfNull(societyPropertyBO.getPropertyAccountOpeningSupplementaryInterestAmount()) < 0) {
			ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestCreditBalance(societyPropertyBO.getPropertyAccountOpeningSupplementaryInterestAmount()*-1);
		}
		
		// The fiscal year is the society's currentAccountFiscalYear read at the start of the
		// method, so the balances land in the society's current year whatever opening date was
		// given.
		accountServiceAPI.updateLedgerOpeningAmount(societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear, ledgerOpeningClosingAmountBO);
		
		// The caller must save the property after this call for the ledger link to persist; both
		// save methods in this class do so.
		societyPropertyBO.setPropertySubAccountLedgerBO(accountLedgerSubTypeBO);
	}
	
	/** An opening amount not given (a new property without it, a clone) counts as zero. */
	private static double zeroIfNull(Double amount) {
		return amount == null ? 0D : amount;
	}
	
	
	
	/**
	 * Changes only the property's status. Unlike deactivateSocietyPropertyBO, the ledger
	 * sub-type's status is left unchanged.
	 */
	@Override
	public void updateSocietyBuildingLevelPropertyBOStatus(Long propertyId, Integer propertyStatus) {
		SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		
		societyPropertyBO.setPropertyStatus(propertyStatus);
		societyDaoAPI.saveSocietyBuildingLevelPropertyBO(societyPropertyBO);
		
	}
	
	
	/**
	 * Puts into propertyIdBlockNameMap, keyed by property id with the block number as value, every
	 * property that has status 1 and a ledger with at least one entry. A property without a ledger
	 * is never listed.
	 */
	@Override
	public void verifyDeleteSocietyBuildingLevelPropertyBO(List<Long> propertyIdList, Map<String, Object> requestMap) {
		Map<Long, String> propertyIdBlockNameMap = new HashMap<Long, String>();
		// The map is placed in requestMap before it is filled. Since the same object is
		// referenced, entries added in the loop are visible to the caller.
		requestMap.put("propertyIdBlockNameMap", propertyIdBlockNameMap);
		
		
		for(Long propertyBOId : propertyIdList) {
			SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyBOId);
			
			if(societyPropertyBO.getPropertySubAccountLedgerBO() != null) {
				Long countOfLedger = accountDaoAPI.getCountOfTotalLedgerEntryAccountBO(societyPropertyBO.getPropertySubAccountLedgerBO().getSocietyBO().getSocietyId(), societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
			
				// Both conditions must hold; a property with ledger entries but a status other
				// than 1 is left out.
				if(countOfLedger > 0 && societyPropertyBO.getPropertyStatus().equals(1)) {
				propertyIdBlockNameMap.put(propertyBOId, societyPropertyBO.getBlockNumber());
				}
			}
		}
		
	}
	
	
	/**
	 * Deletes each property together with everything that refers to it, in dependency order. First
	 * come bill template mappings, staff mappings, user links, vehicles and the share register
	 * row, then the ledger's opening/closing rows and mapping, then the property, and last its
	 * ledger sub-type.
	 */
	@Override
	public void deleteSocietyBuildingLevelPropertyBO(List<Long> propertyIdList) {
		for(Long propertyBOId :propertyIdList) {
			SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyBOId);
			Boolean isAccountNeedsToRemove = Boolean.FALSE;
			AccountLedgerSubTypeBO accountLedgerSubTypeBO = null;
			SocietyLedgerAccountMappingBO ledgerAccountMappingBO = null;
			List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = null;
			// Ledger rows are removed only for status-1 properties. For any other status, such as
			// 3 after deactivation, the ledger sub-type and its balances stay in place.
			if(societyPropertyBO.getPropertyStatus().equals(1)) {
				isAccountNeedsToRemove = Boolean.TRUE;
				accountLedgerSubTypeBO = societyPropertyBO.getPropertySubAccountLedgerBO();
				
				if(accountLedgerSubTypeBO != null) {
				
					// Assumes a mapping exists for the society and sub-type, because its id is
					// read straight away to fetch the opening/closing rows.
					ledgerAccountMappingBO = accountDaoAPI.getSocietyLedgerAccountMappingBO(accountLedgerSubTypeBO.getSocietyBO().getSocietyId(), accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
					ledgerOpeningClosingAmountBOList = accountDaoAPI.getLedgerOpeningClosingAmountBOList(ledgerAccountMappingBO.getLedgerAccountMappingId());
				}
			}
			
			List<SocietyVehicalBO> societyVehicalBOList = societyDaoAPI.getSocietyPropertyVehicalBOList(societyPropertyBO.getSocietyPropertyId());
			SocietyPropertyIRegisterBO societyPropertyIRegisterBO = societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(societyPropertyBO.getSocietyPropertyId());
			List<UserPropertyBO> userPropertyBOList = userDaoAPI.getPropertyUserBOList(societyPropertyBO.getSocietyPropertyId());
			List<PropertyStaffMappingBO> propertyStaffMappingBOList = userDaoAPI.getPropertyStaffMappingBOList(societyPropertyBO.getSocietyPropertyId());
			// All dependants are gathered before any delete runs, so each lookup sees the data as
			// it was before this property's deletion began.
			List<SocietyTemplateFieldMappingBO> societyTemplateFieldMappingBOList = billServiceAPI.getSocietyBillTemplateFieldMappingBOListFromElementId(SocietyBillTemplateFieldMappingType.PROPERTY_TYPE, societyPropertyBO.getSocietyPropertyId());
			
			for(SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO : societyTemplateFieldMappingBOList) {
				billDaoAPI.deleteSocietyBillTemplateFieldMappingBO(societyTemplateFieldMappingBO);
			}
			
			for(PropertyStaffMappingBO propertyStaffMappingBO :propertyStaffMappingBOList) {
				userDaoAPI.deletePropertyStaffMappingBO(propertyStaffMappingBO);
			}
			
			for(UserPropertyBO userPropertyBO : userPropertyBOList) {
				userDaoAPI.removeUserPropertyBO(userPropertyBO);
			}
			for(SocietyVehicalBO societyVehicalBO : societyVehicalBOList) {
				societyDaoAPI.deleteSocietyPropertyVehical(societyVehicalBO);
			}
			
			if(societyPropertyIRegisterBO != null) {
				societyDaoAPI.deleteSocietyPropertyIRegisterBO(societyPropertyIRegisterBO);
			}
			
			// Opening/closing rows are deleted before the mapping they belong to, and both go
			// before the property row.
			if(accountLedgerSubTypeBO != null && isAccountNeedsToRemove) {
				for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : ledgerOpeningClosingAmountBOList) {
					accountDaoAPI.deleteLedgerOpeningClosingAmountBO(ledgerOpeningClosingAmountBO);
				}
				accountDaoAPI.deleteSocietyLedgerAccountMappingBO(ledgerAccountMappingBO);

			}
			
			// The property row goes before its ledger sub-type because the property refers to the
			// sub-type through propertySubAccountLedgerBO.
			societyDaoAPI.deleteSocietyBuildingLevelPropertyBO(societyPropertyBO);
			
			// Runs only when the earlier ledger-row deletion ran, so the sub-type is never removed
			// while its mapping is kept.
			if(accountLedgerSubTypeBO != null && isAccountNeedsToRemove) {
				accountDaoAPI.deleteAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			}
		}
		
	}
	
	
	/**
	 * Lists every property on the level with status 1, 2 or 3, so the confirmation page can show
	 * what is still placed on the level.
	 */
	@Override
	public void verifyDeleteLevelForBuilding(Long buildingLevelId, Map<String, Object> requestMap) {
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		propertyBOStatusList.add(2);
		propertyBOStatusList.add(3);
		
		List<SocietyPropertyBO> societyPropertyBOList = societyDaoAPI.getSocietyBuildingLevelPropertyBOList(buildingLevelId, propertyBOStatusList);
		
		requestMap.put("societyPropertyBOList", societyPropertyBOList);
		
	}
	
	/**
	 * Loads the level by id and hands the loaded entity to the DAO delete; properties on the level
	 * are not touched here.
	 */
	@Override
	public void deleteLevelForBuilding(Long levelId) {
		SocietyBuildingLevelBO buildingLevelBO = societyDaoAPI.getSocietyBuildingLevelBO(levelId);
		
		societyDaoAPI.deleteLevelForBuilding(buildingLevelBO);
		
	}
	
	
	
	/**
	 * Returns only level ids, as {"basementList":[{"levelId":…}],"floorList":[{"levelId":…}]}
	 * under "jsonObj". Only ACTIVE levels are included, each type in the order its DAO query
	 * returns.
	 */
	@Transactional(readOnly = true)
	public void getSocietyBuildingLevelBOList(Long societyBuildingId, Map<String, Object> requestMap) {
		List<Integer> buildingLevelStatusList = new ArrayList<Integer>();
		buildingLevelStatusList.add(BuildingLevelStatus.ACTIVE);
		List<Integer> buildingLevelTypeBasementList = new ArrayList<Integer>();
		buildingLevelTypeBasementList.add(BuildingLevelType.BASEMENT);
		List<Integer> buildingLevelTypeFloorList = new ArrayList<Integer>();
		buildingLevelTypeFloorList.add(BuildingLevelType.FLOOR);
		
		List<SocietyBuildingLevelBO> societyBuildingLevelBasementList = societyDaoAPI.getSocietyBuildingLevelBOList(societyBuildingId, buildingLevelStatusList, buildingLevelTypeBasementList);
		List<SocietyBuildingLevelBO> societyBuildingLevelFloorList = societyDaoAPI.getSocietyBuildingLevelBOList(societyBuildingId, buildingLevelStatusList, buildingLevelTypeFloorList);
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonFloorList = new JSONArray();
		JSONArray jsonBasementList = new JSONArray();
		 
		for(SocietyBuildingLevelBO buildingLevelBO : societyBuildingLevelBasementList) {
			JSONObject jsonFloorObject = new JSONObject();
			jsonFloorObject.put("levelId", buildingLevelBO.getBuildingLevelId());
			jsonBasementList.add(jsonFloorObject);
		}
		
		for(SocietyBuildingLevelBO buildingLevelBO : societyBuildingLevelFloorList) {
			JSONObject jsonFloorObject = new JSONObject();
			jsonFloorObject.put("levelId", buildingLevelBO.getBuildingLevelId());
			jsonFloorList.add(jsonFloorObject);
		}
		
		jsonObject.put("basementList", jsonBasementList);
		jsonObject.put("floorList", jsonFloorList);
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	/**
	 * Builds grid rows for one level. Each row is an empty first cell, block number, user count,
	 * type name, structure name, extension number and an object {"DT_RowId": property id} that
	 * gives the client the row's id.
	 */
	@Transactional(readOnly = true)
	public void getBuildingLevelPropertiesGrid(Long buildingLevelId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		
		// The status parameter is required. "active" selects status 1; any other value selects
		// statuses 2 and 3.
		String status = requestParameterMap.get("status")[0];
		if(status.equals("active")) {
			propertyBOStatusList.add(1);
		}else {
			propertyBOStatusList.add(2);
			propertyBOStatusList.add(3);
		}
		
		
		
		List<SocietyPropertyBO>  propertyBOList = societyDaoAPI.getSocietyBuildingLevelPropertyBOList(buildingLevelId, propertyBOStatusList);
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(SocietyPropertyBO propertyBO : propertyBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(propertyBO.getBlockNumber());
			// One count query per property row, so the number of queries grows with the number of
			// properties.
			tmpJsonArayList.add(societyDaoAPI.getCountOfUsersInProperty(propertyBO.getSocietyPropertyId()));
			tmpJsonArayList.add(propertyBO.getPropertyTypeBO().getPropertyTypeName());
			tmpJsonArayList.add(propertyBO.getPropertyStructureTypeBO().getPropertyStructureTypeName());
			tmpJsonArayList.add(propertyBO.getExtentionNumber());
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", propertyBO.getSocietyPropertyId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		
		jsonObject.put("data",jsonUserReturnList );
		
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	
	@Transactional(readOnly = true)
	public void getAssignMemberToPropertyPage(Long propertyId, Map<String, Object> requestMap) {
		SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		requestMap.put("societyPropertyBO", societyPropertyBO);
	}
	
	
	/**
	 * Each row holds the user's full name, mobile number, email and ownership type, plus the
	 * DT_RowId object carrying the user-property link id. Removal and edit use that link id, not
	 * the user id.
	 */
	@Transactional(readOnly = true)
	public void getPropertyUsersGrid(Long propertyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<UserPropertyBO> userProperyBOList = userDaoAPI.getPropertyUserBOList(propertyId);
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(UserPropertyBO userPropertyBO :userProperyBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add(userPropertyBO.getUserBO().getFullName());
			tmpJsonArayList.add(userPropertyBO.getUserBO().getMobileNumber());
			tmpJsonArayList.add(userPropertyBO.getUserBO().getEmailId());
			tmpJsonArayList.add(userPropertyBO.getPropertyOwnerTypeBO().getOwnershipTypeName());
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", userPropertyBO.getUserPropertyId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList );
		
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	/**
	 * Removes the link by id alone using a stub object; the user and the property themselves are
	 * not deleted.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void removeMemberFromPropery(Long userPropertyId) {
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		userPropertyBO.setUserPropertyId(userPropertyId);
		userDaoAPI.removeUserPropertyBO(userPropertyBO);
	}
	
	
	
	/**
	 * The parameters propertyId, userId and userOwnershipType are required. All three are attached
	 * as id-only stubs, so no entity is loaded.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void assignMemberToProperty(Map<String, String[]> requestParameterMap) {
		Long societyPropertyId = Long.parseLong(requestParameterMap.get("propertyId")[0]);
		Long assignToUserId = Long.parseLong(requestParameterMap.get("userId")[0]);
		Long ownershipTypeId = Long.parseLong(requestParameterMap.get("userOwnershipType")[0]);
		
		SocietyPropertyBO societyPropertyBO = new SocietyPropertyBO();
		societyPropertyBO.setSocietyPropertyId(societyPropertyId);
		
		UserBO userBO = new UserBO();
		userBO.setUserId(assignToUserId);
		
		
		PropertyOwnershipTypeBO ownershipTypeBO = new PropertyOwnershipTypeBO();
		ownershipTypeBO.setOwnershipTypeId(ownershipTypeId);
		
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		// With userPropertyId present the existing link is overwritten; without it, a new link is
		// saved. Submitting the same user twice without that id therefore creates two links.
		if(requestParameterMap.get("userPropertyId") != null) {
			Long userPropertyId = Long.parseLong(requestParameterMap.get("userPropertyId")[0]);
			userPropertyBO.setUserPropertyId(userPropertyId);
		}
		
		
		userPropertyBO.setSocietyPropertyBO(societyPropertyBO);
		userPropertyBO.setUserBO(userBO);
		userPropertyBO.setPropertyOwnerTypeBO(ownershipTypeBO);
		
		userDaoAPI.saveUserPropertyBO(userPropertyBO);
	}
	
	/**
	 * Wraps the looked-up user in an unsaved UserPropertyBO so that the same form serves both a
	 * new assignment and an edit, as in getPropertyUserByIdForAssignPropertyPage.
	 */
	@Transactional(readOnly = true)
	public void getUserByLoginNameForAssignPropertyPage(String loginName, Map<String, Object> requestMap) {
		
		UserBO userBO = userDaoAPI.getUserByLoginName(loginName);
		List<PropertyOwnershipTypeBO> propertyOwnershipTypeBOList = societyDaoAPI.getAllPropertyOwnerShipTypeBOList();
		
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		userPropertyBO.setUserBO(userBO);
		
		requestMap.put("userPropertyBO", userPropertyBO);
		requestMap.put("ownershipTypeBOList", propertyOwnershipTypeBOList);
	}
	
	
	/**
	 * Loads an existing link and the ownership type list under the same keys as
	 * getUserByLoginNameForAssignPropertyPage, so the same form opens in edit mode.
	 */
	@Transactional(readOnly = true)
	public void getPropertyUserByIdForAssignPropertyPage(Long userPropertyId, Map<String, Object> requestMap) {
		
		UserPropertyBO userPropertyBO = societyDaoAPI.getUserPropertyBOFromID(userPropertyId);
		List<PropertyOwnershipTypeBO> propertyOwnershipTypeBOList = societyDaoAPI.getAllPropertyOwnerShipTypeBOList();
		Long userId = userPropertyBO.getUserBO().getUserId();
		
		requestMap.put("userPropertyBO", userPropertyBO);
		requestMap.put("ownershipTypeBOList", propertyOwnershipTypeBOList);
	}
	
	/**
	 * Provides the vehicle types, which are PolicyMasterBO rows from the common DAO, and the
	 * property for the add-vehicle form.
	 */
	@Transactional(readOnly = true)
	public void assignVehicalToPropertyPage(Long propertyId, Map<String, Object> requestMap) {
		
		List<PolicyMasterBO>  vehiclaTypeList = commonDaoAPI.getAllVehicalTypeBOList();
		
		
		SocietyPropertyBO societyPropertyBO = societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		
		requestMap.put("vehicalTypeList", vehiclaTypeList);
		requestMap.put("societyPropertyBO", societyPropertyBO);
	}
	
	/**
	 * Always creates a new vehicle row, because no id is read. The parameters propertyId,
	 * vehicalType, vehicalNumber and vehicalAllotmentPlace are all required.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void addVehicalToProperty(Map<String, String[]> requestParameterMap) {
		Long societyPropertyId = Long.parseLong(requestParameterMap.get("propertyId")[0]);
		SocietyPropertyBO societyPropertyBO = new SocietyPropertyBO();
		societyPropertyBO.setSocietyPropertyId(societyPropertyId);
		
		Long vehicalTypeId = Long.parseLong(requestParameterMap.get("vehicalType")[0]);
		PolicyMasterBO vehicalTypeBO = new PolicyMasterBO();
		vehicalTypeBO.setPolicyMasterId(vehicalTypeId);
		
		String vehicalNumber = requestParameterMap.get("vehicalNumber")[0];
		String vehicalAllotmentPlace = requestParameterMap.get("vehicalAllotmentPlace")[0];
		
		SocietyVehicalBO societyVehicalBO = new SocietyVehicalBO();
		societyVehicalBO.setVehicalNumber(vehicalNumber);
		societyVehicalBO.setSocietyPropertyBO(societyPropertyBO);
		societyVehicalBO.setVehicalTypeBO(vehicalTypeBO);
		societyVehicalBO.setVehicalAllotmentPlace(vehicalAllotmentPlace);
		
		societyDaoAPI.saveSocietyPropertyVehical(societyVehicalBO);
	}
	
	/**
	 * Each row holds the vehicle type's policy name, the vehicle number and the allotment place,
	 * plus a DT_RowId object with the vehicle id that deleteVehicalToProperty takes.
	 */
	@Transactional(readOnly = true)
	public void getPropertyVehicalGrid(Long propertyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<SocietyVehicalBO> societyVehicalBOList = societyDaoAPI.getSocietyPropertyVehicalBOList(propertyId);
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(SocietyVehicalBO societyVehicalBO :societyVehicalBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add(societyVehicalBO.getVehicalTypeBO().getPolicyName());
			tmpJsonArayList.add(societyVehicalBO.getVehicalNumber());
			tmpJsonArayList.add(societyVehicalBO.getVehicalAllotmentPlace());
			
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyVehicalBO.getSocietyVehicalId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		jsonObject.put("data",jsonUserReturnList );
		
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	
	/**
	 * Deletes by id through a stub, without loading the row first.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void deleteVehicalToProperty(Long societyVehicalId) {
		SocietyVehicalBO societyVehicalBO = new SocietyVehicalBO();
		societyVehicalBO.setSocietyVehicalId(societyVehicalId);
		
		societyDaoAPI.deleteSocietyPropertyVehical(societyVehicalBO);
	}
	
	
	/**
	 * Fetches the society's users with property status 1 passed as the filter, then groups their
	 * status-1 properties per user id for the view.
	 */
	@Transactional(readOnly = true)
	public void getAllSocietyUserList(Long societyId, Map<String, Object> requestMap) {
		List<Integer> propertyStatusList = new ArrayList<Integer>();
		propertyStatusList.add(1);
		
		List<UserBO> userBOList = societyDaoAPI.getAllSocietyUserList(societyId, propertyStatusList);
		
		Map<Long, List<SocietyPropertyBO>> userPropertyDetailsMap = getUserSocietyPropertyDetailsMap(societyId, userBOList);
		
		requestMap.put("userBOList", userBOList);
		requestMap.put("userPropertyDetailsMap", userPropertyDetailsMap);
	}
	
	
	/**
	 * Wraps the single panel id in a list for the DAO, then builds the same per-user property map
	 * as getAllSocietyUserList.
	 */
	@Transactional(readOnly = true)
	public void getAllSocietyPanelUserList(Long societyId, Long panelId, Map<String, Object> requestMap) {
		List<Long> panelIdList = new ArrayList<Long>();
		panelIdList.add(panelId);
		List<UserBO> userBOList = societyDaoAPI.getAllSocietyPanelUserList(societyId, panelIdList);
		
		Map<Long, List<SocietyPropertyBO>> userPropertyDetailsMap = getUserSocietyPropertyDetailsMap(societyId, userBOList);
		
		requestMap.put("userBOList", userBOList);
		requestMap.put("userPropertyDetailsMap", userPropertyDetailsMap);
		
	}
	
	/**
	 * Uses the same status-1 filter and the same one-element false list as
	 * getUserSocietyPropertyDetailsMap, but for a single user.
	 */
	@Override
	public List<SocietyPropertyBO> getUserSocietyPropertyBOList(Long societyId, Long userId) {
		List<Integer> propertyBOStatusList = new ArrayList<Integer>();
		propertyBOStatusList.add(1);
		List<Boolean>  includeIsSocietyandUserProperty = new ArrayList<Boolean>();
		includeIsSocietyandUserProperty.add(new Boolean(false));
		
		List<SocietyPropertyBO> userSocietyPropertyBOList = societyDaoAPI.getUserPropertyBOList(societyId, userId,  propertyBOStatusList, includeIsSocietyandUserProperty);
		return(userSocietyPropertyBOList);
	}
	
	
	
	
	/**
	 * Groups the properties of the given users by user id in one DAO query. Example: links
	 * (u1,p1), (u1,p2), (u2,p3) become {u1:[p1,p2], u2:[p3]}. Users with no matching property have
	 * no key at all, not an empty list.
	 */
	@Transactional(readOnly = true)
	public Map<Long, List<SocietyPropertyBO>> getUserSocietyPropertyDetailsMap(Long societyId, List<UserBO> userBOList ) {
		Map<Long, List<SocietyPropertyBO>> userSocietyPropertyDetailsMap = new HashMap<Long, List<SocietyPropertyBO>>();
		// An empty user list returns an empty map without any query.
		if(userBOList.size() > 0) {
			List<Long> userIdList = new ArrayList<Long>();
			for(UserBO userBO : userBOList) {
				userIdList.add(userBO.getUserId());
			}
			
			List<Integer> propertyBOStatusList = new ArrayList<Integer>();
			propertyBOStatusList.add(1);
			
			List<Boolean>  includeIsSocietyandUserProperty = new ArrayList<Boolean>();
			includeIsSocietyandUserProperty.add(new Boolean(false));
			List<UserPropertyBO> userPropertyBOList = societyDaoAPI.getPanelUserPropertyList(societyId, userIdList,  propertyBOStatusList, includeIsSocietyandUserProperty);
			for(UserPropertyBO userPropertyBO : userPropertyBOList) {
				List<SocietyPropertyBO> societyPropertyBOList = null;
				// The first link for a user creates that user's list; later links append to it.
				// The put afterwards is what stores the newly created list.
				if(userSocietyPropertyDetailsMap.get(userPropertyBO.getUserBO().getUserId()) == null) {
					societyPropertyBOList = new ArrayList<SocietyPropertyBO>();
					
				}else {
					societyPropertyBOList = userSocietyPropertyDetailsMap.get(userPropertyBO.getUserBO().getUserId());
				}
				
				String blockNumber = userPropertyBO.getSocietyPropertyBO().getBlockNumber();
				societyPropertyBOList.add(userPropertyBO.getSocietyPropertyBO());
				userSocietyPropertyDetailsMap.put(userPropertyBO.getUserBO().getUserId(), societyPropertyBOList);
			}
		}
			
		return(userSocietyPropertyDetailsMap);
	}
	
	/**
	 * Groups in the same way as getUserSocietyPropertyDetailsMap, but keeps the UserPropertyBO
	 * links themselves, so the ownership type stays available alongside each property.
	 */
	@Transactional(readOnly = true)
	public Map<Long, List<UserPropertyBO>> getUserPropertyDetailsMap(Long societyId, List<UserBO> userBOList ) {
		Map<Long, List<UserPropertyBO>> userPropertyDetailsMap = new HashMap<Long, List<UserPropertyBO>>();
		if(userBOList.size() > 0) {
			List<Long> userIdList = new ArrayList<Long>();
			for(UserBO userBO : userBOList) {
				userIdList.add(userBO.getUserId());
			}
			
			List<Integer> propertyBOStatusList = new ArrayList<Integer>();
			propertyBOStatusList.add(1);
			
			List<Boolean>  includeIsSocietyandUserProperty = new ArrayList<Boolean>();
			includeIsSocietyandUserProperty.add(new Boolean(false));
			List<UserPropertyBO> userPropertyBOList = societyDaoAPI.getPanelUserPropertyList(societyId, userIdList,  propertyBOStatusList, includeIsSocietyandUserProperty);
			for(UserPropertyBO userPropertyBO : userPropertyBOList) {
				List<UserPropertyBO> tmpuserPropertyBOList = null;
				if(userPropertyDetailsMap.get(userPropertyBO.getUserBO().getUserId()) == null) {
					tmpuserPropertyBOList = new ArrayList<UserPropertyBO>();
					
				}else {
					tmpuserPropertyBOList = userPropertyDetailsMap.get(userPropertyBO.getUserBO().getUserId());
				}
				
				String blockNumber = userPropertyBO.getSocietyPropertyBO().getBlockNumber();
				tmpuserPropertyBOList.add(userPropertyBO);
				userPropertyDetailsMap.put(userPropertyBO.getUserBO().getUserId(), tmpuserPropertyBOList);
			}
		}
			
		return(userPropertyDetailsMap);
	}
	
	/**
	 * Adds the user to the panel only when no row exists yet for this society, panel and user, so
	 * repeated calls leave one row. The panel id is stored as the user role id.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void saveUserToPanel(Long societyId, Long panelId, Long userId) {
		List<SocietyPanelBO> societyPanelBOList =  societyDaoAPI.getSocietyPanelBoList(societyId, panelId, userId);
		if(societyPanelBOList.size() == 0) {
			SocietyPanelBO societyPanelBO = new SocietyPanelBO();
			
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			UserRoleBO userRoleBO = new UserRoleBO();
			userRoleBO.setUserRoleId(panelId);
			
			societyPanelBO.setSocietyBO(societyBO);
			societyPanelBO.setUserRoleBO(userRoleBO);
			
			UserBO userBO = new UserBO();
			userBO.setUserId(userId);
			societyPanelBO.setUserBO(userBO);
			
			societyPanelBO.setRoleAssignedDate(new Date());
			
			societyDaoAPI.addSocietyUserInPanel(societyPanelBO);
		}
	}
	
	
	/**
	 * Removes the first matching panel row. When no row matches, get(0) throws
	 * IndexOutOfBoundsException, and the REQUIRED transaction rolls back.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void removeUserFromPanel(Long societyId, Long panelId, Long userId) {
		SocietyPanelBO societyPanelBO = new SocietyPanelBO();
		List<SocietyPanelBO> societyPanelBOList =  societyDaoAPI.getSocietyPanelBoList(societyId, panelId, userId);
		
		societyDaoAPI.removeSocietyUserFromPanel(societyPanelBOList.get(0));
	}
	
	
	/**
	 * Deletes every SOCIETY_ADMIN panel row of the society and then adds one for newUserId. Both
	 * steps share one transaction, so the society ends with a single admin row, even if the new
	 * user already held the role.
	 */
	@Transactional(propagation = Propagation.REQUIRED )
	public void changeSocietyAdmin(Long newUserId, Long societyId) {
		List<Long> roleTypeId = new ArrayList<Long>();
		roleTypeId.add(UserRoleType.SOCIETY_ADMIN);
		List<SocietyPanelBO> societyPanelBOList = societyDaoAPI.getAllSocietyPanelList(societyId, roleTypeId);
		
		for(SocietyPanelBO societyPanelBO : societyPanelBOList) {
			societyDaoAPI.removeSocietyUserFromPanel(societyPanelBO);
		}
		
		
		// The new row references the society and user by id only and is stamped with the current
		// time as its role date.
		SocietyPanelBO societyPanelBO = new SocietyPanelBO();
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		
		UserBO userBO = new UserBO();
		userBO.setUserId(newUserId);
		
		
		societyPanelBO.setSocietyBO(societyBO);
		
		societyPanelBO.setRoleAssignedDate(new Date());
		societyPanelBO.setUserBO(userBO);
		UserRoleBO userRoleBO = new UserRoleBO();
		userRoleBO.setUserRoleId(UserRoleType.SOCIETY_ADMIN);

		societyPanelBO.setUserRoleBO(userRoleBO);
		societyDaoAPI.addSocietyUserInPanel(societyPanelBO);
		
		
	}
	
	
	/**
	 * Lists the panel rows for the five roles named here; a role outside this list does not appear
	 * on the page.
	 */
	@Transactional(readOnly = true)
	public void getAllSocietyPanelList(Long societyId, Map<String, Object> requestMap) {
		
		List<Long> roleTypeId = new ArrayList<Long>();
		roleTypeId.add(UserRoleType.CHAIR_MAN);
		roleTypeId.add(UserRoleType.SECRETARY);
		roleTypeId.add(UserRoleType.SOCIETY_ADMIN);
		roleTypeId.add(UserRoleType.TRESURER);
		roleTypeId.add(UserRoleType.ACTIVE_MEMBER);
		
		List<SocietyPanelBO> societyPanelList = societyDaoAPI.getAllSocietyPanelList(societyId, roleTypeId);
		requestMap.put("societyPanelList", societyPanelList);
	}
	
	
	@Transactional(readOnly = true)
	public void getSocietyUserLikeName(Long societyId, String userName, Map<String, Object> requestMap) {
		
		List<UserBO> userBOList = userDaoAPI.getSocietyUserListLikeName(societyId, userName);
		requestMap.put("userBOList", userBOList);
	}
	
	/**
	 * Reads the first value of "selectedPropertyTypes[]" as comma-separated ids, for example "3,7"
	 * becomes [3,7]. It returns the society's structure types for those property types under
	 * status 1, as {"propertyStructureList":[{id,name}]}.
	 */
	@Override
	@Transactional(readOnly = true)
	public void getAllSocietyPropertyStructureTypeBOList(Long societyId, Map<String, Object> requestMap, Map<String, String[]> requestParameterMap) {
		// The ids are parsed with Long.parseLong without trimming, so "3, 7" or any other
		// non-numeric piece throws NumberFormatException.
		String propertyTypes = requestParameterMap.get("selectedPropertyTypes[]")[0];
		String[] splitPropertyTypes = propertyTypes.split(",");
		List<Long> proertyTypeList = new ArrayList<Long>();
		for(int i=0; i< splitPropertyTypes.length; i++) {
			proertyTypeList.add(Long.parseLong(splitPropertyTypes[i]));
		}
		
		List<Integer> propertyStatusList = new ArrayList<Integer>();
		propertyStatusList.add(1);
		
		List<PropertyStructureTypeBO> propertyStructureTypeBOList = societyDaoAPI.getAllSocietyPropertyStructureTypeBOList(societyId, propertyStatusList, proertyTypeList);
		JSONArray jsonArray = new JSONArray();
		JSONObject returnJsonMap = new JSONObject();
		for(PropertyStructureTypeBO propertyStructureTypeBO : propertyStructureTypeBOList) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("propertyStructureTypeId", propertyStructureTypeBO.getPropertyTypeId());
			jsonObj.put("propertyStructureName", propertyStructureTypeBO.getPropertyStructureTypeName());
			jsonArray.add(jsonObj);
		}
		
		returnJsonMap.put("propertyStructureList", jsonArray);
		requestMap.put("jsonObj", returnJsonMap.toString());
	}
	
	
	
	/**
	 * Lists the current user's status-1 properties across all societies. Each row holds the
	 * society name, block number, amount due, last payment date and a DT_RowId with the property
	 * id. Every property must have a ledger sub-type, because its id is the key into the balance
	 * map.
	 */
	@Transactional(readOnly = true)
	public void getDashboardUserSocietyPropertyGrid(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		Calendar calendar = Calendar.getInstance();
		
		Long userId = UserThreadLocal.getUserID();
		List<Integer> propertyStatusList = new ArrayList<Integer>();
		propertyStatusList.add(1);
		
		List<SocietyPropertyBO> societyPropertyBOList = societyDaoAPI.getAllUserSocietyPropertyBO(userId, propertyStatusList);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		
		for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getSocietyName());
			tmpJsonArayList.add(societyPropertyBO.getBlockNumber());
			
			// Built again for every row, each time from the whole property list with this row's
			// society and fiscal year, so the work grows with the square of the number of
			// properties.
			Map<Long, LedgerOpeningClosingAmountBO> societyPropertyLedgerOpeningClosingBOMap = accountServiceAPI.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getSocietyId(), 
					societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getCurrentAccountFiscalYear(),  
					societyPropertyBOList);
			
			Double propertyBillDueAmt = 0D;
			LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = societyPropertyLedgerOpeningClosingBOMap.get(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
			
			if(tmpLedgerOpeningClosingAmountBO != null) {
				
				// Due is total debit minus total credit, each being opening plus closing. Example:
				// debit 1000+500=1500 and credit 200+300=500 give 1000. If credit exceeds debit
				// the result is negative, such as -250; equal totals, or no ledger row, give 0.
				Double currentDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingDebitBalance();
				Double currentCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingCreditBalance();
				
				if(currentDebitAmount > currentCreditAmount) {
					propertyBillDueAmt = currentDebitAmount - currentCreditAmount;
				}else if(currentDebitAmount < currentCreditAmount) {
					propertyBillDueAmt = -(currentCreditAmount - currentDebitAmount);
				}
			}
			
			tmpJsonArayList.add(propertyBillDueAmt);
			
			// A missing last payment time becomes an empty string, so every row keeps the same
			// number of columns.
			if(societyPropertyBO.getProperyLastBillPaymentTime() != null) {
				tmpJsonArayList.add(dateFormat.format(societyPropertyBO.getProperyLastBillPaymentTime()));
			}else {
				tmpJsonArayList.add("");
			}
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyPropertyBO.getSocietyPropertyId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		
		jsonObject.put("data",jsonUserReturnList );
		
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	
	
	/**************  Member Register Module *************************************/
	
	@Override
	public List<SocietyPropertyIRegisterBO> getSocietyPropertyIRegisterBOList(Long societyId, Map<String, String[]> requestParameterMap) {
		// Passes true as the DAO's second argument; the method takes requestParameterMap but does
		// not read it.
		List<SocietyPropertyIRegisterBO> societyPropertyIRegisterBOList = societyDaoAPI.getSocietyPropertyIRegisterBOList(societyId, true);
		return(societyPropertyIRegisterBOList);
	}
	
	@Override
	public SocietyPropertyIRegisterBO getSocietyPropertyIRegisterBO(Long propertyId) {
		SocietyPropertyIRegisterBO iRegisterBO =  societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		return(iRegisterBO);
	}
	
	/**
	 * Prepares the register page for a property. When no register exists yet, an unsaved register
	 * linked to the property is used with an empty owner list, so the page can render without a
	 * null check.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void getIRegisterDetailsPage(Long propertyId, Map<String, Object> requestMap) {
		SocietyPropertyIRegisterBO iRegisterBO =  societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		SocietyPropertyBO societyPropertyBO =  societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		List<IRegisterOwnerBO> iRegisterOwnerBOList = null;
		// Nothing is saved in this branch; the register is only created by saveNewIRegisterMember
		// or saveIRegisterShareHoldGrid.
		if(iRegisterBO == null) {
			
			iRegisterBO = new SocietyPropertyIRegisterBO();
			iRegisterBO.setPropertyBO(societyPropertyBO);
			iRegisterOwnerBOList = new ArrayList<IRegisterOwnerBO>();
		}
		else {
			Long getPropertyId = iRegisterBO.getPropertyBO().getSocietyPropertyId();
			
			iRegisterOwnerBOList = societyDaoAPI.getAllIRegisterOwnerBOList(iRegisterBO.getiRegisterId());
			for(IRegisterOwnerBO iRegisterOwnerBO : iRegisterOwnerBOList) {
				String userOccupationName = iRegisterOwnerBO.getOwnerUserBO().getOccupation();
			}
		}
		
		requestMap.put("iRegisterBO", iRegisterBO);
		requestMap.put("iRegisterOwnerBOList", iRegisterOwnerBOList);
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveIRegisterDetailsBO(SocietyPropertyIRegisterBO societyPropertyIRegisterBO) {
		societyDaoAPI.saveSocietyPropertyIRegisterBO(societyPropertyIRegisterBO);
	}
	
	@Transactional(readOnly = true)
	public void getUserByLoginNameForIRegister(String userName, Map<String, Object> requestMap) {
		UserBO userBO = userDaoAPI.getUserByLoginName(userName);
		
		requestMap.put("userBO", userBO);
	}
	
	
	/**
	 * Creates the property's register if it is missing and updates its dates and nominee details.
	 * It then adds the owner rows marked "new" in an indexed form with indexes 1 to
	 * iRegisterFormMemberCount. The property id comes from "propertyBO.societyPropertyId".
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveNewIRegisterMember(Long societyId, Map<String, String[]> requestParameterMap) throws Exception {
		
		Long propertyId = Long.parseLong(requestParameterMap.get("propertyBO.societyPropertyId")[0]);
		
		SocietyPropertyIRegisterBO iRegisterBO = societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		// A serial number is reserved only when the register is first created; later saves keep
		// the existing serial.
		if(iRegisterBO == null) {
			
			iRegisterBO = new SocietyPropertyIRegisterBO();
			
			Long nextSeqNumber = commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.MEMBER_REGISTER_MODULE, 1L, null);
		
			iRegisterBO.setSerialNumberId(nextSeqNumber);
			
			SocietyPropertyBO propertyBO = new SocietyPropertyBO();
			propertyBO.setSocietyPropertyId(propertyId);
			
			iRegisterBO.setPropertyBO(propertyBO);
			
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			
			iRegisterBO.setSocietyBO(societyBO);
		}
	
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		// Every save sets the register to ACTIVE, whatever status it had before.
		iRegisterBO.setStatusId(IRegisterStatus.ACTIVE);
		
		if(requestParameterMap.get("dateOfAdmission") != null && !requestParameterMap.get("dateOfAdmission")[0].equals("")) {
			Date dateOfAdmission = dateFormat.parse(requestParameterMap.get("dateOfAdmission")[0]);
			iRegisterBO.setDateOfAdmission(dateOfAdmission);
		}
		
		if(requestParameterMap.get("dateOfPaymentOfEnteranceFees") != null && !requestParameterMap.get("dateOfPaymentOfEnteranceFees")[0].equals("")) {
			Date dateOfPaymentOfEnteranceFees = dateFormat.parse(requestParameterMap.get("dateOfPaymentOfEnteranceFees")[0]);
			iRegisterBO.setDateOfPaymentOfEnteranceFees(dateOfPaymentOfEnteranceFees);
		}
		
		if(requestParameterMap.get("nameOfNomination") != null) {
			String nameOfNomination = requestParameterMap.get("nameOfNomination")[0];
			iRegisterBO.setNameOfNomination(nameOfNomination);
		}
		
		if(requestParameterMap.get("addressOfNomination") != null) {
			String addressOfNomination = requestParameterMap.get("addressOfNomination")[0];
			iRegisterBO.setAddressOfNomination(addressOfNomination);
		}
		
		if(requestParameterMap.get("dateOfNomination") != null && !requestParameterMap.get("dateOfNomination")[0].equals("")) {
			Date dateOfNomination = dateFormat.parse(requestParameterMap.get("dateOfNomination")[0]);
			iRegisterBO.setDateOfNomination(dateOfNomination);
		}
		
		// The register is saved before its owners so that each owner row can reference it.
		societyDaoAPI.saveSocietyPropertyIRegisterBO(iRegisterBO);
		Integer count = Integer.parseInt(requestParameterMap.get("iRegisterFormMemberCount")[0]);
		
		// Indexes run from 1 to count inclusive, unlike the 0-based building form. Rows without
		// status{i} or with a status other than "new" are skipped, so existing owners are never
		// updated here.
		for(int i=1 ; i<=count ; i++) {
			if(requestParameterMap.get("status"+i) != null && requestParameterMap.get("status"+i)[0].equals("new")) {
				IRegisterOwnerBO iRegisterOwnerBO = new IRegisterOwnerBO();
				Long ownerUserId = Long.parseLong(requestParameterMap.get("ownerUserBO"+i)[0]);
				
				UserBO ownerUserBO = new UserBO();
				ownerUserBO.setUserId(ownerUserId);
				
				iRegisterOwnerBO.setOwnerUserBO(ownerUserBO);
				
				String memberName = requestParameterMap.get("memberName"+i)[0];
				iRegisterOwnerBO.setOwnerUserName(memberName);
				
				iRegisterOwnerBO.setiRegisterBO(iRegisterBO);
				
				Integer ownerShipTypeId = Integer.parseInt(requestParameterMap.get("ownerShipTypeId"+i)[0]);
				
				
				iRegisterOwnerBO.setOwnerShipTypeId(ownerShipTypeId);
				
				// Age is computed from the birth date to the register's admission date, not to
				// today, and only when both dates are present; otherwise it stays unset.
				if(requestParameterMap.get("userBirthDate"+i) != null && !requestParameterMap.get("userBirthDate"+i)[0].equals("") && iRegisterBO.getDateOfAdmission() != null) {
					
					Date birthDate = dateFormat.parse(requestParameterMap.get("userBirthDate"+i)[0]);
					Integer ageOnDateOfRegistration = CommonUtilImpl.getUserAge(birthDate, iRegisterBO.getDateOfAdmission());
					
					iRegisterOwnerBO.setAgeOnDateOfRegistration(ageOnDateOfRegistration);
				
				}
				societyDaoAPI.saveIRegisterOwnerBO(iRegisterOwnerBO);
			}
		}
	}
	
	/**
	 * Supplies the property's register, or an unsaved placeholder linked to the property, for the
	 * shares-held page.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void getSharesHeldDetailsPage(Long propertyId, Map<String, Object> requestMap) {
		SocietyPropertyIRegisterBO iRegisterBO =  societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		SocietyPropertyBO societyPropertyBO =  societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		
		if(iRegisterBO == null) {
			
			iRegisterBO = new SocietyPropertyIRegisterBO();
			iRegisterBO.setPropertyBO(societyPropertyBO);
		}
		
		Long getPropertyId = societyPropertyBO.getSocietyPropertyId();
		
		requestMap.put("iRegisterBO", iRegisterBO);
		
	}
	
	/**
	 * Saves one share-held grid row. The property's register is created and saved first if it does
	 * not exist, so a row can be added before any member details have been entered.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveIRegisterShareHoldGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		
		Long propertyId = Long.parseLong(requestParameterMap.get("societyPropertyId")[0]);
		SocietyPropertyIRegisterBO iRegisterBO = societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		// Unlike saveNewIRegisterMember, the new register is saved immediately here, because the
		// share row below needs a persisted register to reference.
		if(iRegisterBO == null) {
			
			iRegisterBO = new SocietyPropertyIRegisterBO();
			
			Long nextSeqNumber = commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.MEMBER_REGISTER_MODULE, 1L, null);
		
			iRegisterBO.setSerialNumberId(nextSeqNumber);
			
			SocietyPropertyBO propertyBO = new SocietyPropertyBO();
			propertyBO.setSocietyPropertyId(propertyId);
			
			iRegisterBO.setPropertyBO(propertyBO);
			iRegisterBO.setStatusId(IRegisterStatus.ACTIVE);
			
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			
			iRegisterBO.setSocietyBO(societyBO);
			
			societyDaoAPI.saveSocietyPropertyIRegisterBO(iRegisterBO);
		}
		
		IRegisterShareHeldBO iRegisterShareHeldBO = null;
		
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
		
		// An id that is absent or equal to "new_row" creates a row; any other value must be a
		// numeric id of an existing share-held row.
		if(requestParameterMap.get("id") == null || requestParameterMap.get("id")[0].equals("new_row")){
			iRegisterShareHeldBO = new IRegisterShareHeldBO();
			iRegisterShareHeldBO.setiRegisterBO(iRegisterBO);
		}else{
			Long iRegisterShareHeldId = Long.parseLong(requestParameterMap.get("id")[0]);
			iRegisterShareHeldBO = societyDaoAPI.getIRegisterShareHeldBO(iRegisterShareHeldId);
		}
		
		Date dateOfCashBookFolio = null;
		if(requestParameterMap.get("dateOfCashBookFolio") != null && !requestParameterMap.get("dateOfCashBookFolio")[0].equals("")) {
			dateOfCashBookFolio = dateFormater.parse(requestParameterMap.get("dateOfCashBookFolio")[0]);
		}
		// Every field is overwritten on each save. A parameter that is missing or empty becomes
		// null, so editing a row without sending a field clears that field.
		iRegisterShareHeldBO.setDateOfCashBookFolio(dateOfCashBookFolio);
		
		String cashBookFolio = null;
		if(requestParameterMap.get("cashBookFolio") != null && !requestParameterMap.get("cashBookFolio")[0].equals("")) {
			cashBookFolio = requestParameterMap.get("cashBookFolio")[0];
		}
		iRegisterShareHeldBO.setCashBookFolio(cashBookFolio);
		
		Double applicationAmount = null;
		if(requestParameterMap.get("applicationAmount") != null && !requestParameterMap.get("applicationAmount")[0].equals("")) {
			applicationAmount = Double.parseDouble(requestParameterMap.get("applicationAmount")[0]);
		}
		iRegisterShareHeldBO.setApplicationAmount(applicationAmount);
		
		Double allotmentAmount = null;
		if(requestParameterMap.get("allotmentAmount") != null && !requestParameterMap.get("allotmentAmount")[0].equals("")) {
			allotmentAmount = Double.parseDouble(requestParameterMap.get("allotmentAmount")[0]);
		}
		iRegisterShareHeldBO.setAllotmentAmount(allotmentAmount);
		
		Double amountReceiveOnFirstCall = null;
		if(requestParameterMap.get("amountReceiveOnFirstCall") != null && !requestParameterMap.get("amountReceiveOnFirstCall")[0].equals("")) {
			amountReceiveOnFirstCall = Double.parseDouble(requestParameterMap.get("amountReceiveOnFirstCall")[0]);
		}
		iRegisterShareHeldBO.setAmountReceiveOnFirstCall(amountReceiveOnFirstCall);
		
		Double amountReceiveOnSecondCall = null;
		if(requestParameterMap.get("amountReceiveOnSecondCall") != null && !requestParameterMap.get("amountReceiveOnSecondCall")[0].equals("")) {
			amountReceiveOnSecondCall = Double.parseDouble(requestParameterMap.get("amountReceiveOnSecondCall")[0]);
		}
		iRegisterShareHeldBO.setAmountReceiveOnSecondCall(amountReceiveOnSecondCall);
		
		Double totalAmountReceived = null;
		// The total is stored as submitted; it is not computed from the application, allotment and
		// call amounts.
		if(requestParameterMap.get("totalAmountReceived") != null && !requestParameterMap.get("totalAmountReceived")[0].equals("")) {
			totalAmountReceived = Double.parseDouble(requestParameterMap.get("totalAmountReceived")[0]);
		}
		iRegisterShareHeldBO.setTotalAmountReceived(totalAmountReceived);
		
		Integer noOfShareHeld = null;
		if(requestParameterMap.get("noOfShareHeld") != null && !requestParameterMap.get("noOfShareHeld")[0].equals("")) {
			noOfShareHeld = Integer.parseInt(requestParameterMap.get("noOfShareHeld")[0]);
		}
		iRegisterShareHeldBO.setNoOfShareHeld(noOfShareHeld);
		
		
		String serialNumberOfShareCertificate = null;
		if(requestParameterMap.get("serialNumberOfShareCertificate") != null && !requestParameterMap.get("serialNumberOfShareCertificate")[0].equals("")) {
			serialNumberOfShareCertificate = requestParameterMap.get("serialNumberOfShareCertificate")[0];
		}
		iRegisterShareHeldBO.setSerialNumberOfShareCertificate(serialNumberOfShareCertificate);
		
		societyDaoAPI.saveIRegisterShareHeldBO(iRegisterShareHeldBO);
		

	}
	
	@Override
	public List<IRegisterShareHeldBO> getIRegisterShareHeldBOList(Long iRegisterBOId) {
		List<IRegisterShareHeldBO> iregisterShareHoldBOList = societyDaoAPI.getIRegisterShareHeldBOListByIRegisterBOId(iRegisterBOId);
		return(iregisterShareHoldBOList);
	}
	
	/**
	 * Each row holds an empty first cell, the folio date as dd/MM/yyyy or an empty string, then
	 * the folio, the amounts, the share count and the certificate serial, with a DT_RowId holding
	 * the share-held id that saveIRegisterShareHoldGrid reads as "id".
	 */
	@Transactional(readOnly = true)
	public void showAllIRegisterShareHoldGrid(Long iRegisterBOId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<IRegisterShareHeldBO> iregisterShareHoldBOList = societyDaoAPI.getIRegisterShareHeldBOListByIRegisterBOId(iRegisterBOId);
		
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(IRegisterShareHeldBO iRegisterShareHeldBO : iregisterShareHoldBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add("");
			if(iRegisterShareHeldBO.getDateOfCashBookFolio() != null) {
				tmpJsonArayList.add(dateFormat.format(iRegisterShareHeldBO.getDateOfCashBookFolio()));
			}else {
				tmpJsonArayList.add("");
			}
			tmpJsonArayList.add(iRegisterShareHeldBO.getCashBookFolio());
			tmpJsonArayList.add(iRegisterShareHeldBO.getApplicationAmount());
			tmpJsonArayList.add(iRegisterShareHeldBO.getAllotmentAmount());
			tmpJsonArayList.add(iRegisterShareHeldBO.getAmountReceiveOnFirstCall());
			tmpJsonArayList.add(iRegisterShareHeldBO.getAmountReceiveOnSecondCall());
			tmpJsonArayList.add(iRegisterShareHeldBO.getTotalAmountReceived());
			tmpJsonArayList.add(iRegisterShareHeldBO.getNoOfShareHeld());
			tmpJsonArayList.add(iRegisterShareHeldBO.getSerialNumberOfShareCertificate());
			
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", iRegisterShareHeldBO.getiRegisterShareHeldId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data",jsonUserReturnList );
		
		requestMap.put("jsonObj", jsonObject.toString());

	}
	
	
	/**
	 * Supplies the register or an unsaved placeholder for the transfer page, in the same way as
	 * getSharesHeldDetailsPage.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED )
	public void getSharesTransferredDetails(Long propertyId, Map<String, Object> requestMap) {
		SocietyPropertyIRegisterBO iRegisterBO =  societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(propertyId);
		SocietyPropertyBO societyPropertyBO =  societyDaoAPI.getSocietyBuildingLevelPropertyBO(propertyId);
		if(iRegisterBO == null) {
			
			iRegisterBO = new SocietyPropertyIRegisterBO();
			iRegisterBO.setPropertyBO(societyPropertyBO);
		}
		
		Long getPropertyId = societyPropertyBO.getSocietyPropertyId();
		
		requestMap.put("iRegisterBO", iRegisterBO);
	}
	
	
	/**
	 * Moves a whole holding to a new holder. It clones the property under the new name plate,
	 * retires the old property and its ledger, and opens a new register with its own serial. The
	 * old register is closed as transferred, and each of its share rows is copied across with a
	 * transfer record. The property must already have a register, because its id is read without a
	 * null check.
	 */
	@Override
	public void proceedShareTransfer(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
		
		Long propertyId = Long.parseLong(requestParameterMap.get("propertyId")[0]);
		String newTransfereeNamePlateDetails = requestParameterMap.get("newTransfereeNamePlateDetails")[0];
		// The parameter dateOfCessation is required; a missing or empty value fails here, before
		// anything is written.
		Date dateOfCessation = dateFormater.parse(requestParameterMap.get("dateOfCessation")[0]);
		String reasonOfCessation = null;
		if(requestParameterMap.get("reasonOfCessation") != null && !requestParameterMap.get("reasonOfCessation")[0].equals("")) {
			reasonOfCessation = requestParameterMap.get("reasonOfCessation")[0];
		}
		
		 SocietyPropertyBO trasnferrerPropertyBO = getSocietyPropertyBO(propertyId);
		 SocietyPropertyIRegisterBO iRegisterTrnasferFromBO = getSocietyPropertyIRegisterBO(propertyId);
		 // The clone is made from the old property before deactivation, so it copies the old
		 // property's fields rather than the status 3 that deactivation sets.
		 SocietyPropertyBO newPropertyBO = saveCloneSocietyBuildingLevelPropertyBO(newTransfereeNamePlateDetails, trasnferrerPropertyBO);
		 // Marks the old property and its ledger with status 3; the new property keeps its own
		 // fresh ledger.
		 deactivateSocietyPropertyBO(propertyId);
		 
		 // The new register takes the next serial number, which the old register's remark below
		 // refers to.
		 SocietyPropertyIRegisterBO iRegisterTransferToBO = createNewRegisterForShareTransfer(societyId, newPropertyBO.getSocietyPropertyId(), iRegisterTrnasferFromBO);
		 
		 // The share rows are read before any transfer rows or new share rows are written, so the
		 // loop copies only the holdings that existed before the transfer.
		 List<IRegisterShareHeldBO> iRegisterShareHeldFromBOList = getIRegisterShareHeldBOList(iRegisterTrnasferFromBO.getiRegisterId());
		 
		 iRegisterTrnasferFromBO.setDateOfCessation(dateOfCessation);
		 iRegisterTrnasferFromBO.setReasonOfCessation(reasonOfCessation);
		 // An existing remark is kept and extended. Example: "Old note" with new serial 42 becomes
		 // "Old note Carry Forward To Register No 42"; with no remark, only the carry-forward text
		 // is stored.
		 if(iRegisterTrnasferFromBO.getRemarkOfCessation() != null) {
			 iRegisterTrnasferFromBO.setRemarkOfCessation(iRegisterTrnasferFromBO.getRemarkOfCessation() + " Carry Forward To Register No "+ iRegisterTransferToBO.getSerialNumberId());
		 }else {
			 iRegisterTrnasferFromBO.setRemarkOfCessation( "Carry Forward To Register No "+ iRegisterTransferToBO.getSerialNumberId());
		 }
		 
		 iRegisterTrnasferFromBO.setStatusId(IRegisterStatus.TRANSEFERRED);
		 saveIRegisterDetailsBO(iRegisterTrnasferFromBO);
		 
		 
		 
		 // Every share row gets the same folio, folio date and transfer date from the request,
		 // because those values are read inside the loop from parameters that do not change per
		 // row.
		 for(IRegisterShareHeldBO iRegisterShareHeldFromBO : iRegisterShareHeldFromBOList) {
			 IRegisterShareTransferrBO iRegisterShareTransferFromBO = new IRegisterShareTransferrBO();
			 
			 iRegisterShareTransferFromBO.setiRegisterBO(iRegisterTrnasferFromBO);
			 
			 Date dateOfCashBOokFolio = null;
			 if(requestParameterMap.get("dateOfCashBOokFolio") != null && !requestParameterMap.get("dateOfCashBOokFolio")[0].equals("")) {
				 dateOfCashBOokFolio = dateFormater.parse(requestParameterMap.get("dateOfCashBOokFolio")[0]);
			 }
			 iRegisterShareTransferFromBO.setDateOfCashBOokFolio(dateOfCashBOokFolio);
			 
			 
			 String cashBookFolio = null;
			 if(requestParameterMap.get("cashBookFolio") != null && !requestParameterMap.get("cashBookFolio")[0].equals("")) {
				 cashBookFolio = requestParameterMap.get("cashBookFolio")[0];
			 }
			 iRegisterShareTransferFromBO.setCashBookFolio(cashBookFolio);
			 
			 
			 Date dateOfShareTransfer = null;
			 if(requestParameterMap.get("dateOfShareTransferred") != null && !requestParameterMap.get("dateOfShareTransferred")[0].equals("")) {
				dateOfShareTransfer = dateFormater.parse(requestParameterMap.get("dateOfShareTransferred")[0]);
			 }
			 iRegisterShareTransferFromBO.setDateOfShareTransfer(dateOfShareTransfer);
			 
			 proceesShareTransferBO(iRegisterShareHeldFromBO, iRegisterShareTransferFromBO, iRegisterTransferToBO);
			 
			 
		 }
		 // Returns the new property's id so the caller can open the transferee's pages.
		 requestMap.put("newPropertyId", newPropertyBO.getSocietyPropertyId());
	}
	
	
	
	/**
	 * Opens an ACTIVE register for the transferee's property with a newly reserved serial number.
	 * Its remark points back to the source register's serial, mirroring the carry-forward remark
	 * written on the source register.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public SocietyPropertyIRegisterBO createNewRegisterForShareTransfer(Long societyId, Long transferToPropertyId , SocietyPropertyIRegisterBO iRegisterTrnasferFromBO) {
		SocietyPropertyIRegisterBO iRegisterTrnasferToBO = new SocietyPropertyIRegisterBO();
		Long nextSeqNumber = commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.MEMBER_REGISTER_MODULE, 1L, null);
		iRegisterTrnasferToBO.setSerialNumberId(nextSeqNumber);
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setSocietyPropertyId(transferToPropertyId);
		
		iRegisterTrnasferToBO.setPropertyBO(propertyBO);
		iRegisterTrnasferToBO.setStatusId(IRegisterStatus.ACTIVE);
		// Example: a source serial of 17 gives the remark "Brougth from Register Number 17".
		iRegisterTrnasferToBO.setRemarkOfCessation("Brougth from Register Number " + iRegisterTrnasferFromBO.getSerialNumberId());
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		
		iRegisterTrnasferToBO.setSocietyBO(societyBO);
		
		societyDaoAPI.saveSocietyPropertyIRegisterBO(iRegisterTrnasferToBO);
		
		return(iRegisterTrnasferToBO);
	}
	
	
	/**
	 * Transfers one share row in full. A transfer record on the source register gets the whole
	 * share count and certificate serial with zero refund and zero balances. A new share-held row
	 * on the destination copies the amounts, share count and certificate serial, and takes its
	 * folio and folio date from the transfer record.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void proceesShareTransferBO(IRegisterShareHeldBO iRegisterShareHeldFromBO, IRegisterShareTransferrBO iRegisterShareTransferFromBO, SocietyPropertyIRegisterBO iRegisterTransferToBO) {
		iRegisterShareTransferFromBO.setShareTransferRegisterBO(iRegisterTransferToBO);
		 iRegisterShareTransferFromBO.setNoOfShareTransfer(iRegisterShareHeldFromBO.getNoOfShareHeld());
		 iRegisterShareTransferFromBO.setSerialNumberOfShareCertificate(iRegisterShareHeldFromBO.getSerialNumberOfShareCertificate());
		 // Refund, balance share count, balance serial "0" and balance amount are all zero,
		 // because the entire holding moves; no part of it stays with the transferor.
		 iRegisterShareTransferFromBO.setNoOfShareRefund(0);
		 iRegisterShareTransferFromBO.setBalanceShareHeld(0);
		 iRegisterShareTransferFromBO.setBalanceSerialNumberOfShareHeld("0");
		 iRegisterShareTransferFromBO.setBalaceAmount(0.0D);
		 iRegisterShareTransferFromBO.setiRegisterShareHeldBO(iRegisterShareHeldFromBO);
		 
		
		 // The transfer record is saved first and links both the source share row and the
		 // destination register, so the transfer grid can show the destination register's serial.
		 societyDaoAPI.saveIRegisterShareTransferBO(iRegisterShareTransferFromBO);
		 
		 // The destination row is always new; rows already on the destination register are left as
		 // they are.
		 IRegisterShareHeldBO iRegisterShareHeldToBO = new IRegisterShareHeldBO();
		 
		 iRegisterShareHeldToBO.setiRegisterBO(iRegisterTransferToBO);
		 iRegisterShareHeldToBO.setDateOfCashBookFolio(iRegisterShareTransferFromBO.getDateOfCashBOokFolio());
		 iRegisterShareHeldToBO.setCashBookFolio(iRegisterShareTransferFromBO.getCashBookFolio());
		
		 iRegisterShareHeldToBO.setApplicationAmount(iRegisterShareHeldFromBO.getApplicationAmount());
		 iRegisterShareHeldToBO.setAllotmentAmount(iRegisterShareHeldFromBO.getAllotmentAmount());
		 iRegisterShareHeldToBO.setAmountReceiveOnFirstCall(iRegisterShareHeldFromBO.getAmountReceiveOnFirstCall());
		 iRegisterShareHeldToBO.setAmountReceiveOnSecondCall(iRegisterShareHeldFromBO.getAmountReceiveOnSecondCall());
		 iRegisterShareHeldToBO.setTotalAmountReceived(iRegisterShareHeldFromBO.getTotalAmountReceived());
		 iRegisterShareHeldToBO.setNoOfShareHeld(iRegisterShareHeldFromBO.getNoOfShareHeld());
		 iRegisterShareHeldToBO.setSerialNumberOfShareCertificate(iRegisterShareHeldFromBO.getSerialNumberOfShareCertificate());
		 
		
		
		 societyDaoAPI.saveIRegisterShareHeldBO(iRegisterShareHeldToBO);

	}
	
	
	
	/**
	 * Returns every transfer row of the register in a paged-grid shape:
	 * {"total","page","records","rows":[{"id","cell":[…]}]}. All rows are included whatever page
	 * is requested, and page is echoed back as sent.
	 */
	@Transactional(readOnly = true)
	public void showAllIRegisterTransferShareGrid(Long iRegisterBOId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<IRegisterShareTransferrBO> iregisterShareTransferBOList = societyDaoAPI.getIRegisterShareTransferBOListByIRegisterBOId(iRegisterBOId);
		Long countOfTotalIRegisterShareHoldBOList = Long.parseLong(iregisterShareTransferBOList.size()+"");
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		JSONObject jsonObject = new JSONObject();
		JSONArray  jsonUserReturnList = new JSONArray();
		for(IRegisterShareTransferrBO  iRegisterShareTransferBO : iregisterShareTransferBOList) {
			JSONObject tmpJsonObj = new JSONObject();
			
			
			JSONArray tmpJsonArayList = new JSONArray();
			if(iRegisterShareTransferBO.getDateOfCashBOokFolio() != null) {
				tmpJsonArayList.add(dateFormat.format(iRegisterShareTransferBO.getDateOfCashBOokFolio()));
			}else {
				tmpJsonArayList.add("");
			}
			tmpJsonArayList.add(iRegisterShareTransferBO.getCashBookFolio());
			if(iRegisterShareTransferBO.getDateOfShareTransfer() != null) {
				tmpJsonArayList.add(dateFormat.format(iRegisterShareTransferBO.getDateOfShareTransfer()));
			}else {
				tmpJsonArayList.add("");
			}
			// A transfer without a destination register shows null in this column instead of
			// failing.
			tmpJsonArayList.add(iRegisterShareTransferBO.getShareTransferRegisterBO() == null ? null : iRegisterShareTransferBO.getShareTransferRegisterBO().getSerialNumberId());
			
			tmpJsonArayList.add(iRegisterShareTransferBO.getNoOfShareTransfer());
			tmpJsonArayList.add(iRegisterShareTransferBO.getSerialNumberOfShareCertificate());
			tmpJsonArayList.add(iRegisterShareTransferBO.getNoOfShareRefund());
			tmpJsonArayList.add(iRegisterShareTransferBO.getBalanceShareHeld());
			tmpJsonArayList.add(iRegisterShareTransferBO.getBalanceSerialNumberOfShareHeld());
			
			
			
			tmpJsonObj.put("id", iRegisterShareTransferBO.getiRegisterShareTransferId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
			
		}
		
		// The parameters sidx, sord, page and rows are all required; a missing one fails on the
		// array access.
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		// The total page count is records divided by rows, rounded up in long arithmetic. Example:
		// 11 records at 10 rows per page gives (11+9)/10 = 2. A rows value of 0 throws
		// ArithmeticException.
		jsonObject.put("total", ((countOfTotalIRegisterShareHoldBOList + rows - 1) / rows));
		jsonObject.put("page", page);
		jsonObject.put("records", countOfTotalIRegisterShareHoldBOList);
		jsonObject.put("rows", jsonUserReturnList);
		
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	
	@Override
	public List<SocietyBO> getAllSocietyBO() {
		List<SocietyBO> societyBOList = societyDaoAPI.getAllSociety();
		return(societyBOList);
	}
	
	@Override
	public List<SocietyBO> getAllSocietyBO(String societyName) {
		List<SocietyBO> societyBOList = societyDaoAPI.getAllSociety(societyName);
		return(societyBOList);
	}
	
	
	
	/**
	 * Lists the current user's societies, prepares each one through loadSocietyBO, and maps each
	 * society id to the user's role ids there. It also adds the count of all the user's societies.
	 */
	@Transactional(readOnly = true)
	public void getAllUserSociety(Map<String, Object> requestMap) {
		Map<Long, List<Long>> userSocietyRoleIdMap = new HashMap<Long, List<Long>>();
		Long userID = UserThreadLocal.getUserID();
		List<SocietyBO> societyBOList = societyDaoAPI.getAllUserSociety(userID);
		Long totalSocietyBO = societyDaoAPI.getCountOfAllUserSociety(userID);
		
		for(SocietyBO societyBO : societyBOList) {
			societyLazyInitialiseServiceAPI.loadSocietyBO(societyBO);
			List<Long> userRoleId = societyDaoAPI.getUserSocietyRoleIdList(userID, societyBO.getSocietyId());
			userSocietyRoleIdMap.put(societyBO.getSocietyId(), userRoleId);
		}
		
		requestMap.put("userSocietyList", societyBOList);
		requestMap.put("userSocietyRoleIdMap", userSocietyRoleIdMap);
		requestMap.put("totalSocietyBO", totalSocietyBO);
	}
	
	@Transactional(readOnly = true)
	public void getAllUserSociety(String societyName, Map<String, Object> requestMap) {
		Map<Long, List<Long>> userSocietyRoleIdMap = new HashMap<Long, List<Long>>();
		Long userID = UserThreadLocal.getUserID();
		List<SocietyBO> societyBOList = societyDaoAPI.getAllUserSociety(userID, societyName);
		// The count covers all of the user's societies even though the list is filtered by name,
		// so totalSocietyBO can exceed the number of societies shown.
		Long totalSocietyBO = societyDaoAPI.getCountOfAllUserSociety(userID);
		
		for(SocietyBO societyBO : societyBOList) {
			societyLazyInitialiseServiceAPI.loadSocietyBO(societyBO);
			List<Long> userRoleId = societyDaoAPI.getUserSocietyRoleIdList(userID, societyBO.getSocietyId());
			userSocietyRoleIdMap.put(societyBO.getSocietyId(), userRoleId);
		}
		
		requestMap.put("userSocietyList", societyBOList);
		requestMap.put("userSocietyRoleIdMap", userSocietyRoleIdMap);
		requestMap.put("totalSocietyBO", totalSocietyBO);
	}
	
	
	
	/**
	 * Produces the same three map entries as getAllUserSociety, but for one society placed in a
	 * one-element list, so the same view serves both cases.
	 */
	@Transactional(readOnly = true)
	public void getSelectedUserSociety(Long societyId, Map<String, Object> requestMap) {
		Map<Long, List<Long>> userSocietyRoleIdMap = new HashMap<Long, List<Long>>();
		Long userID = UserThreadLocal.getUserID();
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Long totalSocietyBO = societyDaoAPI.getCountOfAllUserSociety(userID);
		
		List<SocietyBO> societyBOList = new ArrayList<SocietyBO>();
		societyBOList.add(societyBO);
		
		for(SocietyBO tmpsocietyBO : societyBOList) {
			societyLazyInitialiseServiceAPI.loadSocietyBO(tmpsocietyBO);
			List<Long> userRoleId = societyDaoAPI.getUserSocietyRoleIdList(userID, tmpsocietyBO.getSocietyId());
			userSocietyRoleIdMap.put(tmpsocietyBO.getSocietyId(), userRoleId);
		}
		
		requestMap.put("userSocietyList", societyBOList);
		requestMap.put("userSocietyRoleIdMap", userSocietyRoleIdMap);
		requestMap.put("totalSocietyBO", totalSocietyBO);
	}
	
	
	@Override
	public void updateSocietyProfileImageName(Long societyId, String imageName) {
		societyDaoAPI.updateSocietyProfileImageName(societyId, imageName);
		
	}
	
	@Override
	public List<PropertyStructureTypeBO> getSocietyPropertyStructureTypeBOList(List<Long> propertyStructureTypeIdList) {
		List<PropertyStructureTypeBO> propertyStructureTypeBoList = societyDaoAPI.getSocietyPropertyStructureTypeBOList(propertyStructureTypeIdList);
		return(propertyStructureTypeBoList);
	}
	
	/*******************Sinking Fund*********************************/
	
	@Override
	public void saveSinkingFundRegisterBO(Long societyId, SinkingFundRegisterBO sinkingFundRegisterBO) {
		
		// A null id means a new entry. It is attached to the society and given the next
		// sinking-fund sequence number; an existing entry keeps its society and number unchanged.
		if(sinkingFundRegisterBO.getSinkingFundRegisterId() == null) {
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			sinkingFundRegisterBO.setSocietyBO(societyBO);
			
			Long nextSequenceNumber = commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.SINKING_FUND_REGISTER_MODULE, 1L, null);
			sinkingFundRegisterBO.setSequenceNumber(nextSequenceNumber);
		}
		
		
		
		societyDaoAPI.saveSinkingFundRegisterBO(sinkingFundRegisterBO);
	}
	
	
	@Override
	public void saveInvestmentRegisterBO(Long societyId, InvestmentRegisterBO investmentRegisterBO) {
		// Follows the same rule with the investment-register sequence: only a new entry reserves a
		// number, so editing never consumes one.
		if(investmentRegisterBO.getInvestmentRegisterId() == null) {
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			investmentRegisterBO.setSocietyBO(societyBO);
			
			Long nextSequenceNumber = commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.INVESTMENT_REGISTER_MODULE, 1L, null);
			investmentRegisterBO.setSequenceNumber(nextSequenceNumber);
		}
		
		
		
		societyDaoAPI.saveInvestmentRegisterBO(investmentRegisterBO);
	}
	
	
	/***********************************************************
	 *   Facility Related 
	 *
	 ***********************************************************/
	
	
	@Override
	public void saveFacilityDetails( FacilityBO facilityBO) {
		societyDaoAPI.saveFacilityDetails(facilityBO);
	}
	
	
	@Override
	public FacilityBO getFacilityBO(Long facilityId) {
		return(societyDaoAPI.getFacilityBO(facilityId));
	}
	
	
	/**
	 * Each row holds the facility name, the cost type name, Yes/No for member use and Yes/No for
	 * outside-member use, plus a DT_RowId with the facility id for getFacilityBO.
	 */
	@Transactional(readOnly = true)
	public void getSocietyFacilityGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		Long userId = UserThreadLocal.getUserID();
		List<FacilityBO> facilityBOList = societyDaoAPI.getFacilityBOList(societyId);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(FacilityBO facilityBO : facilityBOList) {
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add(facilityBO.getFacilityName());
			
			// The stored cost type value is turned into a display name by
			// FacilityCostType.returnCostTypeName.
			tmpJsonArayList.add(FacilityCostType.returnCostTypeName(facilityBO.getCostType()));
			
			if(facilityBO.getIsMemberCanUse()) {
				tmpJsonArayList.add("Yes");
			}else {
				tmpJsonArayList.add("No");
			}
			
			if(facilityBO.getIsOutsideMemberCanUse()) {
				tmpJsonArayList.add("Yes");
			}else {
				tmpJsonArayList.add("No");
			}
			
			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", facilityBO.getFacilityId());
			tmpJsonArayList.add( rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
			
		}
		
		
		jsonObject.put("data",jsonUserReturnList );
		requestMap.put("jsonObj", jsonObject.toString());
		
	}
	
}
