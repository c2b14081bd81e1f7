/*
 * Declares request-level handlers for user details, password recovery and reset, profile image
 * cropping for users and property staff, property staff pages and grids, staff-to-property
 * mappings, and team members. Most take the full request parameter map, with each name mapped to
 * an array of values, and each takes a requestMap, the map the service layer here uses for output.
 * The image saving handlers, both grid handlers and the mapping save declare Exception, so callers
 * must catch or propagate it.
 */
package app.norranix.user.api.webservicehandler;

import app.norranix.common.bo.GridJSON;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.UserBO;

import java.util.Map;

public interface UserWebServiceHandlerAPI {
	public void saveUserDetails(UserBO userBO, Map<String, Object> requestMap);

	/**
	 * Unlike resetPassword, receives only the login name and no request parameters.
	 */
	public void forgotPassword(String userLoginName,
			Map<String, Object> requestMap);

	public void resetPassword(Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void saveUserProfileCropImage(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap) throws Exception;

	public void saveSocietyPropertyStaffProfileCropImage(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap) throws Exception;

	public void createPropertyStaffPage(Long societyID,
			Map<String, Object> requestMap);

	public void editPropertyStaffPage(Long propertyStaffId,
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	/**
	 * Receives both a bound PropertyStaffBO and the raw parameter map, plus a society id.
	 */
	public void savePropertyStaffPage(Long societyID,
			PropertyStaffBO propertyStaffBO,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap);

	public void deletePropertyStaffBO(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	/**
	 * Same signature as UserServiceAPI.getPropertyStaffDetailsGrid.
	 */
	public void getPropertyStaffDetailsGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) throws Exception;

	public void getPropertyStaffMappingDetailPage(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void getStaffPropertyMappingPopupPage(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void getPropertyNameForStaffPropertyMappingFromBuildingId(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	/**
	 * Unlike the UserServiceAPI method of the same name, takes no staff id argument, only the
	 * parameter and result maps.
	 */
	public void getPropertyStaffMappingDetailsGrid(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap) throws Exception;

	public void savePropertySaffMappingBO(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap) throws Exception;

	public void deletePropertyStaffMappingBO(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	/**
	 * Takes the request maps, whereas UserServiceAPI.getTeamMemberBOList takes no arguments and
	 * returns a list.
	 */
	public void getTeamMemberBOList(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void searchUserPageForTeamMember(
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void getUserPageForTeamMember(Long teamMemberBOId,
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void saveTeamMemberBO(Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);

	public void deleteTeamMemberDetails(Long teamMemberId,
			Map<String, String[]> requestAllParameters,
			Map<String, Object> requestMap);
}
