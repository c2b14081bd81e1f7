/*
 * Turns web-service requests into society service calls, each in its own transaction. Input comes
 * as string arrays keyed by parameter name. Results travel through the shared requestMap: verify
 * calls leave data there, such as "societyPropertyBOList" or "propertyIdBlockNameMap", which the
 * handler reads back, and the delete handlers put their JSON reply under "jsonObj". The facility
 * methods place a FacilityBO under "facilityBO" for a form, and before saving they fill in
 * creation data and zero costs.
 */
package app.norranix.society.impl.webservicehandlerimpl;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.api.webservicehandler.SocietyWebServiceHandlerAPI;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class SocietyWebServiceHandlerImpl implements SocietyWebServiceHandlerAPI
{
	@Autowired
	private CommonServiceAPI		commonServiceAPI;

	@Autowired
	private SocietyServiceAPI		societyServiceAPI;


	@Transactional
	public SocietyBO getSocietyDetailsOfSelectedSociety(Long societyId)
	{
		return societyServiceAPI.getSocietyBO(societyId);
	}

	@Transactional
	public List<Long> getUserSocietyRoleIdList(Long userID, Long societyId)
	{

		return societyServiceAPI.getUserSocietyRoleIdList(userID, societyId);
	}

	@Transactional
	public void saveSocietyProfileCropImage(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
			throws Exception
	{

		// saveImages must run first, because the Attachment read next from "attachementBO" is
		// taken from requestMap; its module id and physical file name are passed to the
		// profile-image update.
		commonServiceAPI.saveImages(requestParameterMap, requestMap);

		Attachment attachementBO = (Attachment) requestMap.get("attachementBO");
		societyServiceAPI.updateSocietyProfileImageName(attachementBO.getAttachementModuleId(), attachementBO.getPhysicalFileName());

	}

	@Transactional
	public void deleteLevelForBuilding(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{
		// Only the first value is used, and a missing or non-numeric value throws.
		Long buildingLevelId = Long.parseLong(requestParameterMap.get("buildingLevelId")[0]);
		Boolean isPropertyPresetForLevel = false;
		JSONObject returnObject = new JSONObject();
		StringBuffer blockNamePresentInLevel = new StringBuffer("");

		// This call must leave "societyPropertyBOList" in requestMap, holding the properties still
		// on the level; the loop below depends on it.
		societyServiceAPI.verifyDeleteLevelForBuilding(buildingLevelId, requestMap);

		List<SocietyPropertyBO> societyPropertyBOList = (List<SocietyPropertyBO>) requestMap.get("societyPropertyBOList");

		for (SocietyPropertyBO societyPropertyBO : societyPropertyBOList)
		{
			// Any property on the level blocks the delete. Each block number gets a leading comma,
			// so blocks A and B give ",A,B", and deleteCharAt(0) trims that to "A,B".
			isPropertyPresetForLevel = true;

			blockNamePresentInLevel.append("," + societyPropertyBO.getBlockNumber());

		}
		if (isPropertyPresetForLevel)
		{
			returnObject.put("success", false);
			blockNamePresentInLevel.deleteCharAt(0);
			returnObject.put("blockNamePresentInLevel", blockNamePresentInLevel.toString());
		}
		else
		{
			// The delete happens only when the level has no properties.
			societyServiceAPI.deleteLevelForBuilding(buildingLevelId);
			returnObject.put("success", true);
		}

		requestMap.put("jsonObj", returnObject);

	}

	@Transactional
	public void deleteBuildingLevelProperties(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{

		// The ids arrive as one comma-separated string, so "12,15" becomes [12, 15]; spaces or
		// empty entries make parseLong throw.
		String commaSeperatedBuildingLevelPropertyIds = requestParameterMap.get("buildingLevelPropertyIds")[0];

		String[] splitStrPropertyArray = commaSeperatedBuildingLevelPropertyIds.split(",");
		List<Long> propertyIdList = new ArrayList<Long>();
		Boolean isLedgerPresentForProperty = false;
		StringBuffer blockNameNotDeleted = new StringBuffer("");
		for (String strPropertyId : splitStrPropertyArray)
		{
			Long propertyId = Long.parseLong(strPropertyId);
			propertyIdList.add(propertyId);
		}

		societyServiceAPI.verifyDeleteSocietyBuildingLevelPropertyBO(propertyIdList, requestMap);
		// Each key in this map is treated as a property that must not be deleted, and its value is
		// the block name reported back.
		Map<Long, String> propertyIdBlockNameMap = (Map<Long, String>) requestMap.get("propertyIdBlockNameMap");

		Iterator<Long> propertyIdLedgerCountMapIterator = propertyIdBlockNameMap.keySet().iterator();

		while (propertyIdLedgerCountMapIterator.hasNext())
		{

			// Because propertyId is a Long, the remove call below removes it by value rather than
			// by index.
			Long propertyId = propertyIdLedgerCountMapIterator.next();
			blockNameNotDeleted.append("," + propertyIdBlockNameMap.get(propertyId));
			// keep properties that cannot be deleted out of the delete list
			propertyIdList.remove(propertyId);
			isLedgerPresentForProperty = true;
		}

		// The delete still runs when some ids were removed, so partial deletes happen. With [12,
		// 15] and 15 blocked, 12 is deleted and the reply has success false plus 15's block name.
		societyServiceAPI.deleteSocietyBuildingLevelPropertyBO(propertyIdList);

		JSONObject returnObject = new JSONObject();
		if (isLedgerPresentForProperty)
		{
			returnObject.put("success", false);
			blockNameNotDeleted.deleteCharAt(0);
			returnObject.put("blockNameNotDeleted", blockNameNotDeleted.toString());

		}
		else
		{
			returnObject.put("success", true);
		}

		requestMap.put("jsonObj", returnObject);

	}

	@Transactional
	public void saveMemberRegisterDetails(Long societyId, Map<String, String[]> requestParameterMap) throws Exception

	{
		societyServiceAPI.saveNewIRegisterMember(societyId, requestParameterMap);
	}

	@Transactional
	public void proceedShareTransfer(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
			throws Exception
	{
		societyServiceAPI.proceedShareTransfer(societyId, requestParameterMap, requestMap);
	}

	@Transactional
	public void createFacilityDetailsPage(Long societyId, Map<String, Object> requestMap)
	{
		// A new, empty FacilityBO backs the create form; societyId is not used.
		FacilityBO facilityBO = new FacilityBO();
		requestMap.put("facilityBO", facilityBO);
	}

	@Transactional
	public void editFacilityDetailsPage(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
	{
		// The facility is looked up only by the first facilityId parameter value.
		Long facilityId = Long.parseLong(requestParameterMap.get("facilityId")[0]);
		FacilityBO facilityBO = societyServiceAPI.getFacilityBO(facilityId);
		requestMap.put("facilityBO", facilityBO);
	}

	@Transactional
	public void saveFacilityDetails(Long societyId, FacilityBO facilityBO, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap)
	{
		// A null id marks a new facility. Only then are the owning society, the creator (the
		// current thread's user id) and the creation date set, so edits leave these fields as
		// received.
		if (facilityBO.getFacilityId() == null)
		{
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			facilityBO.setSocietyBO(societyBO);

			UserBO userBO = new UserBO();
			userBO.setUserId(UserThreadLocal.getUserID());
			facilityBO.setCreatedBy(userBO);
			facilityBO.setCreatedDate(new Date());
		}

		// Both member and outside-member costs default to 0.0 when missing, so neither is null at
		// save time.
		if (facilityBO.getMemberUseCost() == null)
		{
			facilityBO.setMemberUseCost(0.0);
		}

		if (facilityBO.getOusideMemberUseCost() == null)
		{
			facilityBO.setOusideMemberUseCost(0.0);
		}
		societyServiceAPI.saveFacilityDetails(facilityBO);
	}

}
