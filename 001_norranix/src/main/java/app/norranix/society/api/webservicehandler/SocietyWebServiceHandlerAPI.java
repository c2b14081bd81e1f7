/*
 * Declares the web-service operations for a society: reading a society and a user's role ids,
 * saving a cropped profile image, deleting building levels and their properties, registering
 * members, share transfer and preparing and saving facility details. Most methods take raw request
 * parameters as string arrays keyed by name and hand results back through a mutable requestMap
 * instead of a return value.
 */
package app.norranix.society.api.webservicehandler;

import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

public interface SocietyWebServiceHandlerAPI
{

	public SocietyBO getSocietyDetailsOfSelectedSociety(Long societyId);

	public List<Long> getUserSocietyRoleIdList(Long userId, Long societyId);

	public void saveSocietyProfileCropImage(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	/**
	 * The implementation reports its outcome as a JSON object stored under "jsonObj" in
	 * requestMap.
	 */
	public void deleteBuildingLevelProperties(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void deleteLevelForBuilding(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void saveMemberRegisterDetails(Long societyId, Map<String, String[]> requestParameterMap) throws Exception;

	public void proceedShareTransfer(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;

	public void createFacilityDetailsPage(Long societyId, Map<String, Object> requestMap);

	public void editFacilityDetailsPage(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

	public void saveFacilityDetails(Long societyId, FacilityBO facilityBO, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

}
