/*
 * Spring MVC entry points for one society's buildings, levels, properties, members, vehicles,
 * facilities, panels and share register, each answering through JSON_VIEW with whatever it leaves
 * in the model. The handlers do no work of their own beyond gathering inputs. They take request
 * parameters through params(request), or as typed @RequestParam and @ModelAttribute values, and
 * the society id through getSocietyId(session). They hand these to either the web-service handler
 * or the service API, which fill the model or save. changeSociety is the only handler here that
 * calls setSessionSociety, handing it the society details and the user's role ids for that
 * society. Handlers that call getSocietyId(session) take their society from the session, not the
 * request.
 */
package app.norranix.society.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.society.api.webservicehandler.SocietyWebServiceHandlerAPI;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.IRegisterShareTransferrBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The society entry points, at /society/<method>.htm.
 */
@Controller
@RequestMapping("/society")
public class SocietyController extends BaseController {

	/**
	 * Target of the profile image, level, member register, share transfer and facility handlers,
	 * and the source of the society details and role ids that changeSociety stores in the session.
	 */
	@Autowired
	private SocietyWebServiceHandlerAPI societyWebServiceHandlerAPI;

	/**
	 * Target of the other handlers; some of its methods fill the model themselves, others return a
	 * value that the handler puts in the model under a fixed key.
	 */
	@Autowired
	private SocietyServiceAPI societyServiceAPI;

	@RequestMapping("/saveSocietyProfileCropImage.htm")
	public String saveSocietyProfileCropImage(HttpServletRequest request, Map<String, Object> model) throws Exception {
		// The raw parameters go through unchanged; any exception from the handler leaves this
		// method, as its throws clause allows, rather than being turned into a JSON answer here.
		societyWebServiceHandlerAPI.saveSocietyProfileCropImage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteBuildingLevelProperties.htm")
	public String deleteBuildingLevelProperties(HttpServletRequest request, Map<String, Object> model) {
		societyWebServiceHandlerAPI.deleteBuildingLevelProperties(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteLevelForBuilding.htm")
	public String deleteLevelForBuilding(HttpServletRequest request, Map<String, Object> model) {
		societyWebServiceHandlerAPI.deleteLevelForBuilding(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveMemberRegisterDetails.htm")
	public String saveMemberRegisterDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// Unlike its neighbours, this passes no model, so the call cannot add anything to the JSON
		// answer; the society comes from the session.
		societyWebServiceHandlerAPI.saveMemberRegisterDetails(getSocietyId(session), params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/proceedShareTransfer.htm")
	public String proceedShareTransfer(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The session's society goes first, then the transfer form's parameters, with the model so
		// the handler can answer through it.
		societyWebServiceHandlerAPI.proceedShareTransfer(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/createFacilityDetailsPage.htm")
	public String createFacilityDetailsPage(HttpSession session, Map<String, Object> model) {
		// Only the session's society and the model are passed; no request parameter is read.
		societyWebServiceHandlerAPI.createFacilityDetailsPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editFacilityDetailsPage.htm")
	public String editFacilityDetailsPage(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		societyWebServiceHandlerAPI.editFacilityDetailsPage(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveFacilityDetails.htm")
	public String saveFacilityDetails(@ModelAttribute("facilityBO") FacilityBO facilityBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// Spring fills facilityBO from the request parameters matching its properties before this
		// runs; the same parameters are also passed raw alongside it.
		societyWebServiceHandlerAPI.saveFacilityDetails(getSocietyId(session), facilityBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/addVehicalToProperty.htm")
	public String addVehicalToProperty(HttpServletRequest request, Map<String, Object> model) {
		// The service gets only the parameters: no society from the session and no model, so the
		// answer carries no data from this call.
		societyServiceAPI.addVehicalToProperty(params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/assignMemberToProperty.htm")
	public String assignMemberToProperty(HttpServletRequest request, Map<String, Object> model) {
		// Same shape as addVehicalToProperty: parameters only, and nothing is written to the model
		// here.
		societyServiceAPI.assignMemberToProperty(params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/assignVehicalToPropertyPage.htm")
	public String assignVehicalToPropertyPage(@RequestParam("propertyId") Long propertyId, Map<String, Object> model) {
		// propertyId is required: Spring rejects a request without it, or with a non-numeric
		// value, before this method runs.
		societyServiceAPI.assignVehicalToPropertyPage(propertyId, model);
		return JSON_VIEW;
	}

	/**
	 * Makes the society given as societyId the one the user works on and the selected one of the
	 * session.
	 */
	@RequestMapping("/changeSociety.htm")
	public String changeSociety(@RequestParam("societyId") Long societyId, HttpServletRequest request,
			HttpSession session, Map<String, Object> model) {
		// The service runs first with the requested id, and the session is replaced only after it
		// returns without an exception.
		societyServiceAPI.changeSociety(societyId, params(request));
		// Both lookups use the requested societyId, not the session's current one, so the stored
		// details and role ids describe the society being switched to.
		setSessionSociety(session, societyWebServiceHandlerAPI.getSocietyDetailsOfSelectedSociety(societyId),
				societyWebServiceHandlerAPI.getUserSocietyRoleIdList(getSessionUser(session).getUserId(), societyId));
		return JSON_VIEW;
	}

	@RequestMapping("/changeSocietyAdmin.htm")
	public String changeSocietyAdmin(@RequestParam("newUserId") Long newUserId, HttpSession session,
			Map<String, Object> model) {
		// The new admin's user id comes from the request, while the society is always the
		// session's, so the change applies to the society currently selected.
		societyServiceAPI.changeSocietyAdmin(newUserId, getSocietyId(session));
		return JSON_VIEW;
	}

	@RequestMapping("/createBuildingLevelProperty.htm")
	public String createBuildingLevelProperty(Map<String, Object> model) {
		// Only the model goes to the service; the form it prepares is the one
		// saveSocietyBuildingLevelPropertyBO receives.
		societyServiceAPI.createBuildingLevelProperty(model);
		return JSON_VIEW;
	}

	/**
	 * Saves the form of createBuildingLevelProperty as a new property on the level, or, with
	 * societyPropertyId, the changes to that property.
	 */
	@RequestMapping("/saveSocietyBuildingLevelPropertyBO.htm")
	public String saveSocietyBuildingLevelPropertyBO(@RequestParam("buildingLevelId") Long buildingLevelId,
			HttpServletRequest request, Map<String, Object> model) throws Exception {
		// buildingLevelId is required even when societyPropertyId picks an existing property; the
		// level id goes typed, everything else inside the raw parameters.
		societyServiceAPI.saveSocietyBuildingLevelPropertyBO(buildingLevelId, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/createNewLevelForBuilding.htm")
	public String createNewLevelForBuilding(@RequestParam("societyBuildingId") Long societyBuildingId,
			Map<String, Object> model) {
		// Takes only the building id; the model is left untouched.
		societyServiceAPI.createNewLevelForBuilding(societyBuildingId);
		return JSON_VIEW;
	}

	/**
	 * Opens a register for the property transferToPropertyId that takes over the shares of the
	 * register of the property propertyId.
	 */
	@RequestMapping("/createNewRegisterForShareTransfer.htm")
	public String createNewRegisterForShareTransfer(@RequestParam("transferToPropertyId") Long transferToPropertyId,
			@RequestParam("propertyId") Long propertyId, HttpSession session, Map<String, Object> model) {
		// The register of propertyId is fetched and passed with the session's society and the
		// receiving property; what the service returns goes into the model under
		// createNewRegisterForShareTransfer.
		model.put("createNewRegisterForShareTransfer", societyServiceAPI.createNewRegisterForShareTransfer(
				getSocietyId(session), transferToPropertyId, societyServiceAPI.getSocietyPropertyIRegisterBO(propertyId)));
		return JSON_VIEW;
	}

	@RequestMapping("/createNewSociety.htm")
	public String createNewSociety(Map<String, Object> model) {
		societyServiceAPI.createNewSociety(model);
		return JSON_VIEW;
	}

	/**
	 * Saves the form of createNewSociety (no societyId: a new society, whose creator becomes its
	 * admin) or of editSocietyDetails (the stored society, changed only in the fields the form
	 * carries).
	 */
	@RequestMapping("/saveSocietyDetails.htm")
	public String saveSocietyDetails(@RequestParam(value = "societyId", required = false) Long societyId,
			HttpServletRequest request, Map<String, Object> model) throws Exception {
		// A societyId other than the session's aborts with a SecurityException before anything is
		// loaded or bound; e.g. with session society 5, societyId=7 throws, while societyId=5 or
		// no societyId goes on.
		if (societyId != null && !societyId.equals(getSocietyId(request.getSession()))) {
			throw new SecurityException("societyId");
		}
		// A null id means a fresh, empty SocietyBO; otherwise the stored one is loaded.
		SocietyBO societyBO = societyId == null ? new SocietyBO() : societyServiceAPI.getSocietyBO(societyId);
		// bind works on the object chosen above under the name societyBO; running it after the
		// load is what keeps the fields the form does not send.
		bind(societyBO, "societyBO", request);
		// The raw parameters go along too, and whatever id the service returns is put in the model
		// as societyId.
		model.put("societyId", societyServiceAPI.saveSocietyDetails(societyBO, params(request)));
		return JSON_VIEW;
	}

	@RequestMapping("/deactivateSocietyPropertyBO.htm")
	public String deactivateSocietyPropertyBO(@RequestParam("societyPropertyId") Long societyPropertyId,
			Map<String, Object> model) {
		societyServiceAPI.deactivateSocietyPropertyBO(societyPropertyId);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteVehicalToProperty.htm")
	public String deleteVehicalToProperty(@RequestParam("societyVehicalId") Long societyVehicalId,
			Map<String, Object> model) {
		societyServiceAPI.deleteVehicalToProperty(societyVehicalId);
		return JSON_VIEW;
	}

	@RequestMapping("/editSocietyDetails.htm")
	public String editSocietyDetails(HttpSession session, Map<String, Object> model) {
		// The society to edit is always the session's, the same id saveSocietyDetails insists on
		// when it receives one.
		societyServiceAPI.editSocietyDetails(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAllSocietyPanelList.htm")
	public String getAllSocietyPanelList(HttpSession session, Map<String, Object> model) {
		societyServiceAPI.getAllSocietyPanelList(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAllSocietyPanelUserList.htm")
	public String getAllSocietyPanelUserList(@RequestParam("panelId") Long panelId, HttpSession session,
			Map<String, Object> model) {
		// The panel id comes from the request and the society from the session; both go to the
		// service, society first.
		societyServiceAPI.getAllSocietyPanelUserList(getSocietyId(session), panelId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAllSocietyPropertyStructureTypeBOList.htm")
	public String getAllSocietyPropertyStructureTypeBOList(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		societyServiceAPI.getAllSocietyPropertyStructureTypeBOList(getSocietyId(session), model, params(request));
		return JSON_VIEW;
	}

	/**
	 * The user's societies; with societyName, those whose name contains it.
	 */
	@RequestMapping("/getAllUserSociety.htm")
	public String getAllUserSociety(@RequestParam(value = "societyName", required = false) String societyName,
			Map<String, Object> model) {
		// Only a missing parameter picks the unfiltered overload; a societyName sent empty is not
		// null and still takes the filtered call.
		if (societyName != null) {
			societyServiceAPI.getAllUserSociety(societyName, model);
		} else {
			societyServiceAPI.getAllUserSociety(model);
		}
		return JSON_VIEW;
	}

	@RequestMapping("/getAssignMemberToPropertyPage.htm")
	public String getAssignMemberToPropertyPage(@RequestParam("propertyId") Long propertyId,
			Map<String, Object> model) {
		societyServiceAPI.getAssignMemberToPropertyPage(propertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBuildingLevelPropertiesGrid.htm")
	public String getBuildingLevelPropertiesGrid(@RequestParam("buildingLevelId") Long buildingLevelId,
			HttpServletRequest request, Map<String, Object> model) {
		societyServiceAPI.getBuildingLevelPropertiesGrid(buildingLevelId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardUserSocietyPropertyGrid.htm")
	public String getDashboardUserSocietyPropertyGrid(HttpServletRequest request, Map<String, Object> model) {
		societyServiceAPI.getDashboardUserSocietyPropertyGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getIRegisterDetailsPage.htm")
	public String getIRegisterDetailsPage(@RequestParam("propertyId") Long propertyId, Map<String, Object> model) {
		societyServiceAPI.getIRegisterDetailsPage(propertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getIRegisterShareHeldBOList.htm")
	public String getIRegisterShareHeldBOList(@RequestParam("iRegisterBOId") Long iRegisterBOId,
			Map<String, Object> model) {
		// The list the service returns is placed in the model under iRegisterShareHeldBOList; the
		// register id is used as given.
		model.put("iRegisterShareHeldBOList", societyServiceAPI.getIRegisterShareHeldBOList(iRegisterBOId));
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyUserByIdForAssignPropertyPage.htm")
	public String getPropertyUserByIdForAssignPropertyPage(@RequestParam("userPropertyId") Long userPropertyId,
			Map<String, Object> model) {
		societyServiceAPI.getPropertyUserByIdForAssignPropertyPage(userPropertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyUsersGrid.htm")
	public String getPropertyUsersGrid(@RequestParam("propertyId") Long propertyId,
			HttpServletRequest request, Map<String, Object> model) {
		societyServiceAPI.getPropertyUsersGrid(propertyId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyVehicalGrid.htm")
	public String getPropertyVehicalGrid(@RequestParam("propertyId") Long propertyId,
			HttpServletRequest request, Map<String, Object> model) {
		societyServiceAPI.getPropertyVehicalGrid(propertyId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSelectedUserSociety.htm")
	public String getSelectedUserSociety(HttpSession session, Map<String, Object> model) {
		societyServiceAPI.getSelectedUserSociety(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSharesHeldDetailsPage.htm")
	public String getSharesHeldDetailsPage(@RequestParam("propertyId") Long propertyId, Map<String, Object> model) {
		societyServiceAPI.getSharesHeldDetailsPage(propertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSharesTransferredDetails.htm")
	public String getSharesTransferredDetails(@RequestParam("propertyId") Long propertyId, Map<String, Object> model) {
		societyServiceAPI.getSharesTransferredDetails(propertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyBuildingLevelBOList.htm")
	public String getSocietyBuildingLevelBOList(@RequestParam("societyBuildingId") Long societyBuildingId,
			Map<String, Object> model) {
		societyServiceAPI.getSocietyBuildingLevelBOList(societyBuildingId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyBuildingLevelPropertyBO.htm")
	public String getSocietyBuildingLevelPropertyBO(@RequestParam("propertyId") Long propertyId,
			Map<String, Object> model) {
		societyServiceAPI.getSocietyBuildingLevelPropertyBO(propertyId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyFacilityGrid.htm")
	public String getSocietyFacilityGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		societyServiceAPI.getSocietyFacilityGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyLastAuditFreezFiscalYear.htm")
	public String getSocietyLastAuditFreezFiscalYear(HttpSession session, Map<String, Object> model) {
		// The year the service returns for the session's society goes into the model under
		// societyLastAuditFreezFiscalYear.
		model.put("societyLastAuditFreezFiscalYear",
				societyServiceAPI.getSocietyLastAuditFreezFiscalYear(getSocietyId(session)));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPropertyBOList.htm")
	public String getSocietyPropertyBOList(@RequestParam("propertyIdList") List<Long> propertyIdList,
			Map<String, Object> model) {
		// Spring turns a comma-separated value or repeated propertyIdList parameters into the
		// list, e.g. propertyIdList=4,9 gives [4, 9].
		model.put("societyPropertyBOList", societyServiceAPI.getSocietyPropertyBOList(propertyIdList));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPropertyIRegisterBO.htm")
	public String getSocietyPropertyIRegisterBO(@RequestParam("propertyId") Long propertyId,
			Map<String, Object> model) {
		model.put("societyPropertyIRegisterBO", societyServiceAPI.getSocietyPropertyIRegisterBO(propertyId));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyUserLikeName.htm")
	public String getSocietyUserLikeName(@RequestParam("userName") String userName, HttpSession session,
			Map<String, Object> model) {
		societyServiceAPI.getSocietyUserLikeName(getSocietyId(session), userName, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getUserByLoginNameForAssignPropertyPage.htm")
	public String getUserByLoginNameForAssignPropertyPage(@RequestParam("loginName") String loginName,
			Map<String, Object> model) {
		societyServiceAPI.getUserByLoginNameForAssignPropertyPage(loginName, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getUserByLoginNameForIRegister.htm")
	public String getUserByLoginNameForIRegister(@RequestParam("userName") String userName, Map<String, Object> model) {
		societyServiceAPI.getUserByLoginNameForIRegister(userName, model);
		return JSON_VIEW;
	}

	/**
	 * The property details, in the selected society, of the users whose ids are given as userId.
	 */
	@RequestMapping("/getUserSocietyPropertyDetailsMap.htm")
	public String getUserSocietyPropertyDetailsMap(@RequestParam("userId") List<Long> userIds, HttpSession session,
			Map<String, Object> model) {
		// The service takes UserBO objects, so each id is wrapped in a new UserBO that carries
		// only its id; e.g. userId=3&userId=8 yields two objects with ids 3 and 8, in that order.
		List<UserBO> userBOList = new ArrayList<UserBO>();
		for (Long userId : userIds) {
			UserBO userBO = new UserBO();
			userBO.setUserId(userId);
			userBOList.add(userBO);
		}
		// The map the service builds for the session's society is returned to the client under
		// userSocietyPropertyDetailsMap.
		model.put("userSocietyPropertyDetailsMap",
				societyServiceAPI.getUserSocietyPropertyDetailsMap(getSocietyId(session), userBOList));
		return JSON_VIEW;
	}

	@RequestMapping("/importNewSocietyPage.htm")
	public String importNewSocietyPage(Map<String, Object> model) {
		societyServiceAPI.importNewSocietyPage(model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageBuildingPropertyPage.htm")
	public String manageBuildingPropertyPage(HttpSession session, Map<String, Object> model) {
		societyServiceAPI.manageBuildingPropertyPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/** The society's buildings with the number of basements and of floors above the ground of each. */
	@RequestMapping("/getSocietyBuildingList.htm")
	public String getSocietyBuildingList(HttpSession session, Map<String, Object> model) {
		societyServiceAPI.getSocietyBuildingList(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/proceesShareTransferBO.htm")
	public String proceesShareTransferBO(@ModelAttribute("iRegisterShareHeldFromBO") IRegisterShareHeldBO iRegisterShareHeldFromBO,
			@ModelAttribute("iRegisterShareTransferFromBO") IRegisterShareTransferrBO iRegisterShareTransferFromBO,
			@ModelAttribute("iRegisterTransferToBO") SocietyPropertyIRegisterBO iRegisterTransferToBO,
			Map<String, Object> model) {
		// Spring binds all three beans from the same request parameters, so a parameter naming a
		// property of more than one of them sets it in each; the service gets them in from-held,
		// from-transfer, to-register order.
		societyServiceAPI.proceesShareTransferBO(iRegisterShareHeldFromBO, iRegisterShareTransferFromBO,
				iRegisterTransferToBO);
		return JSON_VIEW;
	}

	@RequestMapping("/removeMemberFromPropery.htm")
	public String removeMemberFromPropery(@RequestParam("userPropertyId") Long userPropertyId,
			Map<String, Object> model) {
		societyServiceAPI.removeMemberFromPropery(userPropertyId);
		return JSON_VIEW;
	}

	@RequestMapping("/removeUserFromPanel.htm")
	public String removeUserFromPanel(@RequestParam("panelId") Long panelId,
			@RequestParam("userId") Long userId, HttpSession session, Map<String, Object> model) {
		// Society from the session, panel and user from the request; nothing is put in the model.
		societyServiceAPI.removeUserFromPanel(getSocietyId(session), panelId, userId);
		return JSON_VIEW;
	}

	/**
	 * Saves a copy of the stored property societyPropertyId, on the same level, under the name
	 * plate transfereeNamePlateDetails.
	 */
	@RequestMapping("/saveCloneSocietyBuildingLevelPropertyBO.htm")
	public String saveCloneSocietyBuildingLevelPropertyBO(@RequestParam("transfereeNamePlateDetails") String transfereeNamePlateDetails,
			@RequestParam("societyPropertyId") Long societyPropertyId, Map<String, Object> model) {
		// The stored property is loaded by id and handed, with the new name plate text, to the
		// clone call; the result goes into the model under
		// saveCloneSocietyBuildingLevelPropertyBO.
		model.put("saveCloneSocietyBuildingLevelPropertyBO", societyServiceAPI.saveCloneSocietyBuildingLevelPropertyBO(
				transfereeNamePlateDetails, societyServiceAPI.getSocietyPropertyBO(societyPropertyId)));
		return JSON_VIEW;
	}

	/**
	 * Saves the register of the property propertyId: the stored register, changed only in the
	 * fields the request carries.
	 */
	@RequestMapping("/saveIRegisterDetailsBO.htm")
	public String saveIRegisterDetailsBO(@RequestParam("propertyId") Long propertyId, HttpServletRequest request,
			Map<String, Object> model) throws Exception {
		// The register is looked up by its property, not by its own id, and loading it before
		// binding is what keeps the fields absent from the request.
		SocietyPropertyIRegisterBO societyPropertyIRegisterBO = societyServiceAPI.getSocietyPropertyIRegisterBO(propertyId);
		bind(societyPropertyIRegisterBO, "societyPropertyIRegisterBO", request);
		// The same loaded and bound object is what gets saved; nothing goes into the model.
		societyServiceAPI.saveIRegisterDetailsBO(societyPropertyIRegisterBO);
		return JSON_VIEW;
	}

	@RequestMapping("/saveSocietyBuildingList.htm")
	public String saveSocietyBuildingList(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// Society from the session and the building rows in the raw parameters; the service gets
		// no model, so the answer carries nothing from it.
		societyServiceAPI.saveSocietyBuildingList(getSocietyId(session), params(request));
		return JSON_VIEW;
	}

	/**
	 * Saves a row of the shares held grid of getSharesHeldDetailsPage (id "new_row" or none: a new
	 * row) for the register of the property societyPropertyId, opening the register if it has none.
	 */
	@RequestMapping("/saveIRegisterShareHoldGrid.htm")
	public String saveIRegisterShareHoldGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The session's society goes along for the register this may open; the model lets the
		// service answer with the saved row.
		societyServiceAPI.saveIRegisterShareHoldGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveUserToPanel.htm")
	public String saveUserToPanel(@RequestParam("panelId") Long panelId, @RequestParam("userId") Long userId,
			HttpSession session, Map<String, Object> model) {
		// Same inputs as removeUserFromPanel: society from the session, panel and user from the
		// request, and nothing in the model.
		societyServiceAPI.saveUserToPanel(getSocietyId(session), panelId, userId);
		return JSON_VIEW;
	}

	@RequestMapping("/showAllIRegisterShareHoldGrid.htm")
	public String showAllIRegisterShareHoldGrid(@RequestParam("iRegisterBOId") Long iRegisterBOId,
			HttpServletRequest request, Map<String, Object> model) {
		// The register id is typed; the rest of the grid request stays in the raw parameters.
		societyServiceAPI.showAllIRegisterShareHoldGrid(iRegisterBOId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/showAllIRegisterTransferShareGrid.htm")
	public String showAllIRegisterTransferShareGrid(@RequestParam("iRegisterBOId") Long iRegisterBOId,
			HttpServletRequest request, Map<String, Object> model) {
		// Same inputs as the shares held grid, here for the register's transfers.
		societyServiceAPI.showAllIRegisterTransferShareGrid(iRegisterBOId, params(request), model);
		return JSON_VIEW;
	}
}
