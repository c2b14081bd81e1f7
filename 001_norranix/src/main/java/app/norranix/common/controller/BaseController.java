package app.norranix.common.controller;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.editor.AccountLedgerSubTypeBOEditor;
import app.norranix.account.editor.AccountLedgerTypeHeadBOEditor;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;
import app.norranix.advertise.editor.CategoryEditor;
import app.norranix.advertise.editor.PageCodeEditor;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.editor.PropertyBillBOEditor;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.editor.CityBOEditor;
import app.norranix.common.editor.CountryBOEditor;
import app.norranix.common.editor.FoodDietOptionBOEditor;
import app.norranix.common.editor.FoodTypeBOEditor;
import app.norranix.common.editor.PaymentModeBOEditor;
import app.norranix.common.editor.StateBOEditor;
import app.norranix.event.bo.MeetingTypeBO;
import app.norranix.event.editor.MeetingTypeBOEditor;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.editor.TDSDeducteeTypeBOEditor;
import app.norranix.incometax.editor.TDSNatureOfPaymentBOEditor;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.PropertyAreaUOMBO;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.PropertyTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.society.editor.FacilityBOEditor;
import app.norranix.society.editor.PropertyAreaUOMBOEditor;
import app.norranix.society.editor.PropertyOwnerShipTypeBOEditor;
import app.norranix.society.editor.PropertyStructureTypeBOEditor;
import app.norranix.society.editor.PropertyTypeBOEditor;
import app.norranix.society.editor.SocietyBOEditor;
import app.norranix.society.editor.SocietyPropertyBOEditor;
import app.norranix.society.editor.SocietyPropertyIRegisterBOEditor;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.editor.PropertyStaffCategoryBOEditor;
import app.norranix.user.editor.UserBOEditor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * What the module controllers share: the views, the selected society and user of the session,
 * the grid settings of a request, and the editors that bind the entities' associations from
 * request parameters holding their ids.
 */
public abstract class BaseController {

	/** Renders the model as JSON. */
	protected static final String JSON_VIEW = "jsonView";

	/** Sends the report, workbook or file of the model. */
	protected static final String DOWNLOAD_VIEW = "downloadView";

	@Autowired
	private BillServiceAPI billServiceAPI;

	@InitBinder
	public void initBinder(WebDataBinder binder) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(CommonConstant.dateUIFormatter);
		dateFormat.setLenient(false);
		binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
		binder.registerCustomEditor(AccountLedgerSubTypeBO.class, new AccountLedgerSubTypeBOEditor());
		binder.registerCustomEditor(AccountLedgerTypeHeadBO.class, new AccountLedgerTypeHeadBOEditor());
		binder.registerCustomEditor(Category.class, new CategoryEditor());
		binder.registerCustomEditor(PageCode.class, new PageCodeEditor());
		binder.registerCustomEditor(PropertyBillBO.class, new PropertyBillBOEditor());
		binder.registerCustomEditor(CityBO.class, new CityBOEditor());
		binder.registerCustomEditor(CountryBO.class, new CountryBOEditor());
		binder.registerCustomEditor(FoodDietOptionBO.class, new FoodDietOptionBOEditor());
		binder.registerCustomEditor(FoodTypeBO.class, new FoodTypeBOEditor());
		binder.registerCustomEditor(PaymentModeBO.class, new PaymentModeBOEditor());
		binder.registerCustomEditor(StateBO.class, new StateBOEditor());
		binder.registerCustomEditor(MeetingTypeBO.class, new MeetingTypeBOEditor());
		binder.registerCustomEditor(TDSDeducteeTypeBO.class, new TDSDeducteeTypeBOEditor());
		binder.registerCustomEditor(TDSNatureOfPaymentBO.class, new TDSNatureOfPaymentBOEditor());
		binder.registerCustomEditor(FacilityBO.class, new FacilityBOEditor());
		binder.registerCustomEditor(PropertyAreaUOMBO.class, new PropertyAreaUOMBOEditor());
		binder.registerCustomEditor(PropertyOwnershipTypeBO.class, new PropertyOwnerShipTypeBOEditor());
		binder.registerCustomEditor(PropertyStructureTypeBO.class, new PropertyStructureTypeBOEditor());
		binder.registerCustomEditor(PropertyTypeBO.class, new PropertyTypeBOEditor());
		binder.registerCustomEditor(SocietyBO.class, new SocietyBOEditor());
		binder.registerCustomEditor(SocietyPropertyBO.class, new SocietyPropertyBOEditor());
		binder.registerCustomEditor(SocietyPropertyIRegisterBO.class, new SocietyPropertyIRegisterBOEditor());
		binder.registerCustomEditor(PropertyStaffCategoryBO.class, new PropertyStaffCategoryBOEditor());
		binder.registerCustomEditor(UserBO.class, new UserBOEditor());
	}

	/** The society selected in the session. */
	protected Long getSocietyId(HttpSession session) {
		return (Long) session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID);
	}

	/** Refuses a bill of another society than the one selected in the session. */
	protected void checkBillSociety(HttpSession session, Long propertyBillId) {
		if (!billServiceAPI.getPropertyBillBO(propertyBillId).getPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO()
				.getSocietyBO().getSocietyId().equals(getSocietyId(session))) {
			throw new SecurityException("propertyBillId");
		}
	}

	/** The user logged in to the session. */
	protected UserBO getSessionUser(HttpSession session) {
		return (UserBO) session.getAttribute(CommonConstant.SESSION_USER_BO);
	}

	/**
	 * Makes the society the selected one of the session: its id, name, current fiscal year, the
	 * roles the user holds in it and, from them, the page render mode.
	 */
	protected void setSessionSociety(HttpSession session, SocietyBO societyBO, List<Long> roleIdList) {
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, societyBO.getSocietyId());
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_NAME, societyBO.getSocietyName());
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_CURRENT_FY, societyBO.getCurrentAccountFiscalYear());
		session.setAttribute(CommonConstant.SESSION_CURRENT_SOCIETY_ROLE_ID_LIST, roleIdList);
		session.setAttribute(CommonConstant.SESSION_CURRENT_SOCIETY_IMG, societyBO.getProfileImageFileName());
		// the panel sees the whole society's figures, a member only those of his properties
		session.setAttribute(CommonConstant.PAGE_RENDER_MODE,
				roleIdList != null && !roleIdList.isEmpty() ? CommonConstant.EDIT_MODE : CommonConstant.VIEW_MODE);
	}

	/** The request parameters, as the handlers read them. */
	protected Map<String, String[]> params(HttpServletRequest request) {
		return new HashMap<String, String[]>(request.getParameterMap());
	}

	/**
	 * The grid settings of a jqGrid request: page, rows, sidx, sord, _search and, for a search,
	 * the value of each of the grid's columns as a filter. A column is "name", a property of the
	 * queried entity, or "name=path" for one that shows the property at that path; no other
	 * parameter filters the grid.
	 */
	protected GridJSON getGridJSON(HttpServletRequest request, String... columns) {
		GridJSON gridJSON = new GridJSON();
		gridJSON.setGridName(request.getParameter("gridName"));
		gridJSON.setPageNumber(intParam(request, "page"));
		gridJSON.setRowNumbers(intParam(request, "rows"));
		gridJSON.setSortName(request.getParameter("sidx"));
		gridJSON.setSortOrder(request.getParameter("sord"));
		gridJSON.setIsSearch(Boolean.valueOf(request.getParameter("_search")));
		Map<String, String> filters = new HashMap<String, String>();
		if (gridJSON.getIsSearch()) {
			for (String column : columns) {
				String[] nameAndPath = column.split("=");
				String value = request.getParameter(nameAndPath[0]);
				if (value != null && !value.equals("")) {
					filters.put(nameAndPath[nameAndPath.length - 1], value);
				}
			}
		}
		gridJSON.setGridFilterFieldValueMap(filters);
		return gridJSON;
	}

	/** Binds the request parameters onto the object as @ModelAttribute does, but for the disallowed fields. */
	protected void bind(Object target, String name, HttpServletRequest request, String... disallowedFields)
			throws ServletRequestBindingException {
		ServletRequestDataBinder binder = new ServletRequestDataBinder(target, name);
		binder.setDisallowedFields(disallowedFields);
		initBinder(binder);
		binder.bind(request);
		binder.closeNoCatch();
	}

	protected static Integer intParam(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		return value == null || value.equals("") ? null : Integer.valueOf(value);
	}
}
