/*
 * Exposes the admin HTTP endpoints as thin Spring MVC handlers that each delegate straight to the
 * injected AdminWebServiceHandlerAPI, which fills the shared model map. Every handler returns the
 * same view name, JSON_VIEW, so all output comes from whatever the handler API puts into the
 * model. Most endpoints hand over the request parameters through the inherited params(request)
 * helper rather than binding individual fields, and the net-banking endpoints also pass the
 * society id that getSocietyId reads from the session. The controller keeps no per-request state
 * of its own, so calls need no particular order.
 */
package app.norranix.admin.controller;

import app.norranix.admin.api.webservicehandler.AdminWebServiceHandlerAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.common.controller.BaseController;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The admin entry points, at /admin/<method>.htm.
 */
@Controller
@RequestMapping("/admin")
public class AdminController extends BaseController {

	/** The searchable columns of the users grid. */
	public static final String[] USER_GRID_COLUMNS = { "fullName", "mobileNumber", "emailId" };

	/**
	 * Single injected collaborator that does all the work; a missing bean makes Spring fail at
	 * startup rather than on a request.
	 */
	@Autowired
	private AdminWebServiceHandlerAPI adminWebServiceHandlerAPI;

	/**
	 * The class-level "/admin" is prefixed to each method mapping, so this answers
	 * /admin/manageAdvertisementPage.htm; it takes no request input, only the model to fill.
	 */
	@RequestMapping("/manageAdvertisementPage.htm")
	public String manageAdvertisementPage(Map<String, Object> model) {
		adminWebServiceHandlerAPI.manageAdvertisementPage(model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAdvertisementGridDetails.htm")
	public String manageAdvertisementGridDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.manageAdvertisementGridDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/createAdvertisementDetailsPage.htm")
	public String createAdvertisementDetailsPage(Map<String, Object> model) {
		adminWebServiceHandlerAPI.createAdvertisementDetailsPage(model);
		return JSON_VIEW;
	}

	/**
	 * The id is a required request parameter by Spring's default, so a missing or non-numeric
	 * advertiseDetailsId fails the request before the handler API is called.
	 */
	@RequestMapping("/editAdvertisementDetailsPage.htm")
	public String editAdvertisementDetailsPage(@RequestParam("advertiseDetailsId") Long advertiseDetailsId,
			Map<String, Object> model) {
		adminWebServiceHandlerAPI.editAdvertisementDetailsPage(advertiseDetailsId, model);
		return JSON_VIEW;
	}

	/**
	 * Spring binds matching request parameters onto the AdvertiseDetailsBO by property name, and
	 * the same parameters are also passed raw through params(request), so the handler sees both
	 * the bound object and the original values.
	 */
	@RequestMapping("/saveAdvertisementDetailsPage.htm")
	public String saveAdvertisementDetailsPage(@ModelAttribute("advertiseDetailsBO") AdvertiseDetailsBO advertiseDetailsBO,
			HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.saveAdvertisementDetailsPage(advertiseDetailsBO, params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Any exception from the handler API is declared and left to propagate to Spring's exception
	 * handling instead of being caught here.
	 */
	@RequestMapping("/saveAdvertiseSponsorCropImage.htm")
	public String saveAdvertiseSponsorCropImage(HttpServletRequest request,
			Map<String, Object> model) throws Exception {
		adminWebServiceHandlerAPI.saveAdvertiseSponsorCropImage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteAdvertisementDetails.htm")
	public String deleteAdvertisementDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.deleteAdvertisementDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageUsersGridDetails.htm")
	public String manageUsersGridDetails(HttpServletRequest request, Map<String, Object> model) throws Exception {
		// The column names fed to getGridJSON come from USER_GRID_COLUMNS, so adding a searchable
		// users-grid column means extending that array; exceptions from grid parsing or the
		// handler propagate out.
		adminWebServiceHandlerAPI.manageUsersGridDetails(params(request), model, getGridJSON(request, USER_GRID_COLUMNS));
		return JSON_VIEW;
	}

	/**
	 * userId is required and must convert to a Long, otherwise Spring rejects the request before
	 * the handler API runs.
	 */
	@RequestMapping("/editUserDetailsPage.htm")
	public String editUserDetailsPage(@RequestParam("userId") Long userId, Map<String, Object> model) {
		adminWebServiceHandlerAPI.editUserDetailsPage(userId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageStatutoryAccountGridDetails.htm")
	public String manageStatutoryAccountGridDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.manageStatutoryAccountGridDetails(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The statutory-rate endpoints from here to the save below all pass only the raw parameter
	 * map, so the handler API must read and validate any ids it needs itself.
	 */
	@RequestMapping("/modifyAccountStatutoryRatePage.htm")
	public String modifyAccountStatutoryRatePage(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.modifyAccountStatutoryRatePage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getStatutoryAccountRateGrid.htm")
	public String getStatutoryAccountRateGrid(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.getStatutoryAccountRateGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/addAccountStatutoryRateDetails.htm")
	public String addAccountStatutoryRateDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.addAccountStatutoryRateDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editAccountStatutoryRateDetails.htm")
	public String editAccountStatutoryRateDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.editAccountStatutoryRateDetails(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Unlike the other statutory-rate endpoints, this one declares Exception, letting failures
	 * during the save reach Spring's exception handling.
	 */
	@RequestMapping("/saveAccountStatutoryRateDetails.htm")
	public String saveAccountStatutoryRateDetails(HttpServletRequest request,
			Map<String, Object> model) throws Exception {
		adminWebServiceHandlerAPI.saveAccountStatutoryRateDetails(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Letter and circular folder endpoints follow the same pattern of passing the raw parameter
	 * map and model through unchanged.
	 */
	@RequestMapping("/saveLetterCircularFolderDetails.htm")
	public String saveLetterCircularFolderDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.saveLetterCircularFolderDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getLetterCircularFolderDetailsList.htm")
	public String getLetterCircularFolderDetailsList(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.getLetterCircularFolderDetailsList(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAdminSubLedgerGridDetails.htm")
	public String manageAdminSubLedgerGridDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.manageAdminSubLedgerGridDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editSubledgerDetailsPage.htm")
	public String editSubledgerDetailsPage(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.editSubledgerDetailsPage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveAdminSubledgerDetails.htm")
	public String saveAdminSubledgerDetails(HttpServletRequest request, Map<String, Object> model) {
		adminWebServiceHandlerAPI.saveAdminSubledgerDetails(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Loads every society with no filter or paging input from the request.
	 */
	@RequestMapping("/loadAllSociety.htm")
	public String loadAllSociety(Map<String, Object> model) {
		adminWebServiceHandlerAPI.loadAllSociety(model);
		return JSON_VIEW;
	}

	@RequestMapping("/searchAllSocietyByName.htm")
	public String searchAllSocietyByName(@RequestParam("societyName") String societyName, Map<String, Object> model) {
		adminWebServiceHandlerAPI.searchAllSocietyByName(societyName, model);
		return JSON_VIEW;
	}

	/**
	 * The society comes from the session rather than a request parameter, so the configuration
	 * shown is tied to the caller's logged-in society.
	 */
	@RequestMapping("/manageNetBankingConfigurationPage.htm")
	public String manageNetBankingConfigurationPage(HttpSession session, Map<String, Object> model) {
		adminWebServiceHandlerAPI.manageNetBankingConfigurationPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * The save likewise takes the society id from the session, so a request parameter cannot
	 * redirect the save to another society unless the handler API reads one from the parameter
	 * map.
	 */
	@RequestMapping("/saveNetBankingConfigurationPage.htm")
	public String saveNetBankingConfigurationPage(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		adminWebServiceHandlerAPI.saveNetBankingConfigurationPage(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

}
