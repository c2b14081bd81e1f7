/*
 * Declares the request handlers for the admin screens: advertisements, users, statutory TDS rates,
 * letter/circular folders, admin sub-ledgers, societies and net-banking configuration. Raw request
 * parameters arrive as maps from a name to an array of strings. Every method returns void and
 * takes a requestMap, so results can reach the caller only through that map or other arguments.
 */
package app.norranix.admin.api.webservicehandler;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.common.bo.GridJSON;

import java.util.Map;

public interface AdminWebServiceHandlerAPI {

	void manageAdvertisementPage(Map<String, Object> requestMap);

	void manageAdvertisementGridDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void createAdvertisementDetailsPage(Map<String, Object> requestMap);

	void editAdvertisementDetailsPage(Long advertiseDetailsId,
			Map<String, Object> requestMap);

	void saveAdvertisementDetailsPage(
			AdvertiseDetailsBO advertiseDetailsBO,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	/**
	 * Declares the checked Exception, so callers must catch or rethrow it.
	 */
	void saveAdvertiseSponsorCropImage(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception;

	void deleteAdvertisementDetails(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	/**
	 * This is the only grid handler here that also takes a GridJSON besides the two maps, and it
	 * may throw a checked Exception.
	 */
	void manageUsersGridDetails(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON)
					throws Exception;

	void editUserDetailsPage(Long userId, Map<String, Object> requestMap);

	void manageStatutoryAccountGridDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void modifyAccountStatutoryRatePage(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void getStatutoryAccountRateGrid(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void addAccountStatutoryRateDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void editAccountStatutoryRateDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	/**
	 * Unlike the add and edit rate handlers, saving declares a checked Exception, which callers
	 * must handle.
	 */
	void saveAccountStatutoryRateDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception ;

	void saveLetterCircularFolderDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	void getLetterCircularFolderDetailsList(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);
	
	public void manageAdminSubLedgerGridDetails(Map<String, String[]> requestParameterMap,Map<String, Object> requestMap);
	
	public void editSubledgerDetailsPage(Map<String, String[]> requestParameterMap,Map<String, Object> requestMap);

	public void saveAdminSubledgerDetails(Map<String, String[]> requestParameterMap,Map<String, Object> requestMap);

	public void loadAllSociety(Map<String, Object> requestMap);

	/**
	 * The society name is passed as its own argument instead of being read from the request
	 * parameters.
	 */
	public void searchAllSocietyByName(String societyName,Map<String, Object> requestMap);

	public void manageNetBankingConfigurationPage(Long societyId,Map<String, Object> requestMap);

	/**
	 * The society id is passed separately, while the configuration values come in
	 * requestParameterMap.
	 */
	public void saveNetBankingConfigurationPage(Long societyId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap);

}
