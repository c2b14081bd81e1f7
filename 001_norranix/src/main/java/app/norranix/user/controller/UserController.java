package app.norranix.user.controller;

import app.norranix.admin.controller.AdminController;
import app.norranix.common.controller.BaseController;
import app.norranix.common.constants.CommonConstant;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.api.webservicehandler.UserWebServiceHandlerAPI;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Login and logout, registration and one's own details, passwords, profile images, property
 * staff and team members.
 */
@Controller
@RequestMapping("/user")
public class UserController extends BaseController {

	/**
	 * Receives the user-detail save and every password, profile image, property staff and team
	 * member request.
	 */
	@Autowired
	private UserWebServiceHandlerAPI userWebServiceHandlerAPI;

	/**
	 * Serves authentication, user creation and editing, the existence checks, the user count and
	 * the load of a stored user in saveUserDetails.
	 */
	@Autowired
	private UserServiceAPI userServiceAPI;

	/**
	 * Used only at login, to fetch the user's role ids in the society that authentication put in
	 * the model.
	 */
	@Autowired
	private SocietyServiceAPI societyServiceAPI;

	/**
	 * Checks loginName and userPassword; on success the session keeps the user and the society
	 * the user works on.
	 */
	@RequestMapping("/login.htm")
	public String login(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// The result is read back from the model entries userBO and societyBO, not from a return
		// value.
		userServiceAPI.authenticateUser(model, params(request));
		UserBO userBO = (UserBO) model.get("userBO");
		SocietyBO societyBO = (SocietyBO) model.get("societyBO");
		// A null userBO ends with success false and a fixed message, and the current session is
		// left as it was.
		if (userBO == null) {
			model.put("success", false);
			model.put("message", "The login name or the password is wrong.");
			return JSON_VIEW;
		}
		// The old session is dropped before anything is stored, so no attribute from before the
		// login survives and a new session is used. The parameter must be reassigned from
		// getSession(true), because setting an attribute on an invalidated session throws
		// IllegalStateException.
		session.invalidate();
		session = request.getSession(true);
		session.setAttribute(CommonConstant.SESSION_USER_BO, userBO);
		// A user with no society still logs in, with only the session user set and no society or
		// role ids stored.
		if (societyBO != null) {
			setSessionSociety(session, societyBO,
					societyServiceAPI.getUserSocietyRoleIdList(userBO.getUserId(), societyBO.getSocietyId()));
		}
		model.put("success", true);
		return JSON_VIEW;
	}

	@RequestMapping("/logout.htm")
	public String logout(HttpSession session, Map<String, Object> model) {
		// Drops the session user and anything else stored in the session at once, and the next
		// request starts a new session.
		session.invalidate();
		model.put("success", true);
		return JSON_VIEW;
	}

	@RequestMapping("/createNewUser.htm")
	public String createNewUser(Map<String, Object> model) {
		userServiceAPI.createNewUser(model);
		return JSON_VIEW;
	}

	@RequestMapping("/editUserDetail.htm")
	public String editUserDetail(Map<String, Object> model) {
		userServiceAPI.editUserDetail(model);
		return JSON_VIEW;
	}

	@RequestMapping("/checkIsEmailIdExists.htm")
	public String checkIsEmailIdExists(@RequestParam("emailId") String emailId, Map<String, Object> model) {
		// emailId is a required request parameter, so Spring rejects a request without it before
		// this service call; the same holds for mobileNumber and loginName below.
		userServiceAPI.checkIsEmailIdExists(emailId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/checkIsMobileNumberExists.htm")
	public String checkIsMobileNumberExists(@RequestParam("mobileNumber") String mobileNumber,
			Map<String, Object> model) {
		userServiceAPI.checkIsMobileNumberExists(mobileNumber, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getCountOfUserBO.htm")
	public String getCountOfUserBO(HttpServletRequest request, Map<String, Object> model) {
		// Only the count is returned, under userCount, computed from a GridJSON built with the
		// AdminController.USER_GRID_COLUMNS list.
		model.put("userCount", userServiceAPI.getCountOfUserBO(getGridJSON(request, AdminController.USER_GRID_COLUMNS)));
		return JSON_VIEW;
	}

	/**
	 * Registers a new user (a form without a user id, or any form without a login) or saves the
	 * details of a stored user, changed only in the fields the form carries: the logged-in user's
	 * own, whatever user id the form names, or for the master admin the user of his edit page.
	 */
	@RequestMapping("/saveUserDetails.htm")
	public String saveUserDetails(HttpServletRequest request, HttpSession session, Map<String, Object> model)
			throws Exception {
		UserBO sessionUser = getSessionUser(session);
		String userId = request.getParameter("userId");
		// A form is an edit only when someone is logged in and userId is not blank, so an
		// anonymous post that carries a userId still registers a new user.
		boolean edit = sessionUser != null && StringUtils.hasText(userId);
		boolean masterAdmin = sessionUser != null && UserRoleType.MASTER_ADMIN.equals(sessionUser.getUserLoginType());
		// A master admin loads the user the form names, while anyone else gets his own record
		// whatever userId says; a normal user posting userId=42 edits himself, not user 42.
		// hasText only rules out blank text, so a master admin's non-numeric userId makes
		// Long.valueOf throw NumberFormatException.
		UserBO userBO = !edit ? new UserBO() : userServiceAPI.getUserBO(masterAdmin ? Long.valueOf(userId) : sessionUser.getUserId());
		// Captured before bind so the value restored below predates the form: the stored type on
		// edits, NORMAL_USER on registrations, so a non-admin registering always ends as
		// NORMAL_USER.
		Integer userLoginType = edit ? userBO.getUserLoginType() : UserRoleType.NORMAL_USER;
		bind(userBO, "userBO", request, "userId", edit ? "password" : "userId");
		// only the master admin gives a user his login type
		if (!masterAdmin) {
			userBO.setUserLoginType(userLoginType);
		}
		// The bound user goes into the model before the handler saves it, and success is set true
		// after any return, so only an exception stops it.
		model.put("userBO", userBO);
		userWebServiceHandlerAPI.saveUserDetails(userBO, model);
		model.put("success", true);
		return JSON_VIEW;
	}

	@RequestMapping("/forgotPassword.htm")
	public String forgotPassword(@RequestParam("loginName") String loginName, Map<String, Object> model) {
		userWebServiceHandlerAPI.forgotPassword(loginName, model);
		return JSON_VIEW;
	}

	@RequestMapping("/resetPassword.htm")
	public String resetPassword(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.resetPassword(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveUserProfileCropImage.htm")
	public String saveUserProfileCropImage(HttpServletRequest request, Map<String, Object> model) throws Exception {
		userWebServiceHandlerAPI.saveUserProfileCropImage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveSocietyPropertyStaffProfileCropImage.htm")
	public String saveSocietyPropertyStaffProfileCropImage(HttpServletRequest request, Map<String, Object> model)
			throws Exception {
		userWebServiceHandlerAPI.saveSocietyPropertyStaffProfileCropImage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/createPropertyStaffPage.htm")
	public String createPropertyStaffPage(HttpSession session, Map<String, Object> model) {
		// The society is taken from the session rather than from a request parameter, as in
		// savePropertyStaffPage and getPropertyStaffDetailsGrid.
		userWebServiceHandlerAPI.createPropertyStaffPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editPropertyStaffPage.htm")
	public String editPropertyStaffPage(@RequestParam("propertyStaffId") Long propertyStaffId,
			HttpServletRequest request, Map<String, Object> model) {
		// propertyStaffId is required and converted to Long by Spring, so a missing or non-numeric
		// value fails the request before the handler runs.
		userWebServiceHandlerAPI.editPropertyStaffPage(propertyStaffId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/savePropertyStaffPage.htm")
	public String savePropertyStaffPage(@ModelAttribute("propertyStaffBO") PropertyStaffBO propertyStaffBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// The handler gets both the object Spring bound from the request fields and the raw
		// parameter map.
		userWebServiceHandlerAPI.savePropertyStaffPage(getSocietyId(session), propertyStaffBO, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deletePropertyStaffBO.htm")
	public String deletePropertyStaffBO(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.deletePropertyStaffBO(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyStaffDetailsGrid.htm")
	public String getPropertyStaffDetailsGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The grid columns are fixed here rather than in the handler, and the category column is
		// the only one written in name=path form.
		userWebServiceHandlerAPI.getPropertyStaffDetailsGrid(getSocietyId(session), params(request), model,
				getGridJSON(request, "staffName", "contactNumber", "staffCategory=staffCategoryBO.categoryName"));
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyStaffMappingDetailPage.htm")
	public String getPropertyStaffMappingDetailPage(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.getPropertyStaffMappingDetailPage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getStaffPropertyMappingPopupPage.htm")
	public String getStaffPropertyMappingPopupPage(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.getStaffPropertyMappingPopupPage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyNameForStaffPropertyMappingFromBuildingId.htm")
	public String getPropertyNameForStaffPropertyMappingFromBuildingId(HttpServletRequest request,
			Map<String, Object> model) {
		userWebServiceHandlerAPI.getPropertyNameForStaffPropertyMappingFromBuildingId(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyStaffMappingDetailsGrid.htm")
	public String getPropertyStaffMappingDetailsGrid(HttpServletRequest request, Map<String, Object> model)
			throws Exception {
		userWebServiceHandlerAPI.getPropertyStaffMappingDetailsGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/savePropertySaffMappingBO.htm")
	public String savePropertySaffMappingBO(HttpServletRequest request, Map<String, Object> model) throws Exception {
		userWebServiceHandlerAPI.savePropertySaffMappingBO(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deletePropertyStaffMappingBO.htm")
	public String deletePropertyStaffMappingBO(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.deletePropertyStaffMappingBO(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getTeamMemberBOList.htm")
	public String getTeamMemberBOList(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.getTeamMemberBOList(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/searchUserPageForTeamMember.htm")
	public String searchUserPageForTeamMember(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.searchUserPageForTeamMember(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getUserPageForTeamMember.htm")
	public String getUserPageForTeamMember(@RequestParam("teamMemberId") Long teamMemberId,
			HttpServletRequest request, Map<String, Object> model) {
		// teamMemberId is required and converted to Long before the call, and the raw parameters
		// travel alongside it.
		userWebServiceHandlerAPI.getUserPageForTeamMember(teamMemberId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveTeamMemberBO.htm")
	public String saveTeamMemberBO(HttpServletRequest request, Map<String, Object> model) {
		userWebServiceHandlerAPI.saveTeamMemberBO(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteTeamMemberDetails.htm")
	public String deleteTeamMemberDetails(@RequestParam("teamMemberId") Long teamMemberId,
			HttpServletRequest request, Map<String, Object> model) {
		// As in getUserPageForTeamMember, a missing or non-numeric teamMemberId is rejected by
		// Spring, so the delete handler always receives an id.
		userWebServiceHandlerAPI.deleteTeamMemberDetails(teamMemberId, params(request), model);
		return JSON_VIEW;
	}
}
