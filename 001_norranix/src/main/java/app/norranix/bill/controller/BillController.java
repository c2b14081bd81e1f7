/*
 * Maps the bill requests to the bill service and the bill web-service handler. Most handlers read
 * the society id from the session through getSocietyId and pass it on with the request parameters
 * (through params) or a bound argument. They let the callee fill the model and return JSON_VIEW.
 * Handlers that take property bill ids as request parameters call checkBillSociety with each one
 * before any service or handler call. The two societyPropertyDetailBillPage handlers share one
 * URL, told apart by whether propertyBillBOIdList is present, and the list variant returns
 * DOWNLOAD_VIEW.
 */
package app.norranix.bill.controller;

import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.api.webservicehandler.BillWebServiceHandlerAPI;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.common.controller.BaseController;

import java.util.Date;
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
 * The bill entry points, at /bill/<method>.htm.
 */
@Controller
@RequestMapping("/bill")
public class BillController extends BaseController {

	/**
	 * The handler is called for generating or deleting a period's bills, the per-field value
	 * configuration pages and the multi-bill PDF; every other endpoint calls the service.
	 */
	@Autowired
	private BillWebServiceHandlerAPI billWebServiceHandlerAPI;

	@Autowired
	private BillServiceAPI billServiceAPI;

	@RequestMapping("/generateSocietyBillByPeriod.htm")
	public String generateSocietyBillByPeriod(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The society id comes from the session, not from the request, and failures propagate
		// through the throws clause to Spring.
		billWebServiceHandlerAPI.generateSocietyBillByPeriod(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteLastPeriodBillGeneration.htm")
	public String deleteLastPeriodBillGeneration(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		billWebServiceHandlerAPI.deleteLastPeriodBillGeneration(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getIndividualDynamicBillFieldValueConfigurationPage.htm")
	public String getIndividualDynamicBillFieldValueConfigurationPage(@RequestParam("societyTemplateFieldId") Long societyTemplateFieldId,
			HttpServletRequest request, Map<String, Object> model) {
		// This and the next three handlers take the same template field id and request parameters
		// and differ only in the handler method they call.
		billWebServiceHandlerAPI.getIndividualDynamicBillFieldValueConfigurationPage(societyTemplateFieldId,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds.htm")
	public String getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds(@RequestParam("societyTemplateFieldId") Long societyTemplateFieldId,
			HttpServletRequest request, Map<String, Object> model) {
		billWebServiceHandlerAPI.getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds(societyTemplateFieldId,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds.htm")
	public String getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds(@RequestParam("societyTemplateFieldId") Long societyTemplateFieldId,
			HttpServletRequest request, Map<String, Object> model) {
		billWebServiceHandlerAPI.getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds(societyTemplateFieldId,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveIndividualDynamicBillFieldValueConfigurationPage.htm")
	public String saveIndividualDynamicBillFieldValueConfigurationPage(@RequestParam("societyTemplateFieldId") Long societyTemplateFieldId,
			HttpServletRequest request, Map<String, Object> model) {
		billWebServiceHandlerAPI.saveIndividualDynamicBillFieldValueConfigurationPage(societyTemplateFieldId,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The bills of the given ids as one PDF.
	 */
	@RequestMapping(value = "/societyPropertyDetailBillPage.htm", params = "propertyBillBOIdList")
	public String societyPropertyDetailBillPage(@RequestParam("propertyBillBOIdList") List<Long> propertyBillBOIdList,
			HttpSession session, Map<String, Object> model) throws Exception {
		// Every id is checked before any work starts: with ids [5, 9], both pass checkBillSociety
		// before the single handler call, and an exception on 9 ends the request before the
		// handler is called.
		for (Long propertyBillBOId : propertyBillBOIdList) {
			checkBillSociety(session, propertyBillBOId);
		}
		billWebServiceHandlerAPI.societyPropertyDetailBillPage(propertyBillBOIdList, getSocietyId(session), model);
		// This is the only handler in this controller that returns DOWNLOAD_VIEW.
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/assignBillTemplateToPropertyPage.htm")
	public String assignBillTemplateToPropertyPage(@RequestParam("memberBillType") Integer memberBillType,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.assignBillTemplateToPropertyPage(getSocietyId(session), memberBillType, model);
		return JSON_VIEW;
	}

	@RequestMapping("/createSocietyDynamicTemplateFieldPage.htm")
	public String createSocietyDynamicTemplateFieldPage(HttpSession session, Map<String, Object> model) {
		billServiceAPI.createSocietyDynamicTemplateFieldPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteSocietyDynamicBillTemplateField.htm")
	public String deleteSocietyDynamicBillTemplateField(@ModelAttribute("societyTemplateFieldBO") SocietyTemplateFieldBO societyTemplateFieldBO,
			Map<String, Object> model) {
		// The model is not given to the service here, nor in saveBillTemplateFields,
		// saveSocietyBillTemplateList and setBillTemplateToProperties, so these replies add
		// nothing to it.
		billServiceAPI.deleteSocietyDynamicBillTemplateField(societyTemplateFieldBO);
		return JSON_VIEW;
	}

	/**
	 * The request parameter here is societyTemplateFiledId, not the societyTemplateFieldId read by
	 * the configuration handlers, so clients must send this exact name.
	 */
	@RequestMapping("/editSocietyDynamicTemplateFieldPage.htm")
	public String editSocietyDynamicTemplateFieldPage(@RequestParam("societyTemplateFiledId") Long societyTemplateFiledId,
			Map<String, Object> model) {
		billServiceAPI.editSocietyDynamicTemplateFieldPage(societyTemplateFiledId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/generateSocietyBillPage.htm")
	public String generateSocietyBillPage(@RequestParam("memberBillType") Integer memberBillType,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.generateSocietyBillPage(getSocietyId(session), memberBillType, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBillTemplateFieldsList.htm")
	public String getBillTemplateFieldsList(@RequestParam("billTemplateId") Long billTemplateId,
			HttpServletRequest request, Map<String, Object> model) {
		billServiceAPI.getBillTemplateFieldsList(billTemplateId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBillTemplateMasterFieldByFieldName.htm")
	public String getBillTemplateMasterFieldByFieldName(@RequestParam("fieldName") String fieldName,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.getBillTemplateMasterFieldByFieldName(getSocietyId(session), fieldName, model);
		return JSON_VIEW;
	}

	/**
	 * billFromPeriod is converted from its string form by the Date editor or formatter registered
	 * with the binder; a value that cannot be converted fails the request before the method runs.
	 * Both parameters are required.
	 */
	@RequestMapping("/getCountOfPropertyBillPaymentBO.htm")
	public String getCountOfPropertyBillPaymentBO(@RequestParam("billFromPeriod") Date billFromPeriod,
			@RequestParam("memberBillType") Integer memberBillType, HttpSession session,
			Map<String, Object> model) {
		model.put("countOfPropertyBillPaymentBO",
				billServiceAPI.getCountOfPropertyBillPaymentBO(getSocietyId(session), billFromPeriod, memberBillType));
		return JSON_VIEW;
	}

	/**
	 * The bill is bound from request parameters rather than loaded by id, and the session's
	 * society id is passed alongside it.
	 */
	@RequestMapping("/getPreviousPropertyBillId.htm")
	public String getPreviousPropertyBillId(@ModelAttribute("propertyCurrentBillBO") PropertyBillBO propertyCurrentBillBO,
			HttpSession session, Map<String, Object> model) {
		model.put("previousPropertyBillId",
				billServiceAPI.getPreviousPropertyBillId(propertyCurrentBillBO, getSocietyId(session)));
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyBillBO.htm")
	public String getPropertyBillBO(@RequestParam("propertyBillBOId") Long propertyBillBOId,
			HttpSession session, Map<String, Object> model) {
		// Checked before the read, so a failing check leaves the model without propertyBillBO.
		checkBillSociety(session, propertyBillBOId);
		model.put("propertyBillBO", billServiceAPI.getPropertyBillBO(propertyBillBOId));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyBillGenerationMonthListFromYear.htm")
	public String getSocietyBillGenerationMonthListFromYear(@RequestParam("fiscalYear") Integer fiscalYear,
			@RequestParam("billType") Integer billType, HttpSession session, Map<String, Object> model) {
		billServiceAPI.getSocietyBillGenerationMonthListFromYear(getSocietyId(session), fiscalYear, billType, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyBillTemlateBOList.htm")
	public String getSocietyBillTemlateBOList(@RequestParam("memberBillType") Integer memberBillType,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.getSocietyBillTemlateBOList(getSocietyId(session), memberBillType, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyDynamicBillTemplateFieldGrid.htm")
	public String getSocietyDynamicBillTemplateFieldGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		// Argument order varies among these service calls: here the model comes before the
		// parameters, as in saveSocietyBillPolicyList and saveBillTemplateDynamicField, while
		// others pass the parameters first.
		billServiceAPI.getSocietyDynamicBillTemplateFieldGrid(getSocietyId(session), model, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPropertiesGridForBillTemplateAssign.htm")
	public String getSocietyPropertiesGridForBillTemplateAssign(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.getSocietyPropertiesGridForBillTemplateAssign(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageSocietyBillTemplateFieldPage.htm")
	public String manageSocietyBillTemplateFieldPage(@RequestParam("memberBillType") Integer memberBillType,
			HttpSession session, Map<String, Object> model) {
		billServiceAPI.manageSocietyBillTemplateFieldPage(getSocietyId(session), memberBillType, model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveBillTemplateDynamicField.htm")
	public String saveBillTemplateDynamicField(@ModelAttribute("societyTemplateFieldBO") SocietyTemplateFieldBO societyTemplateFieldBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		billServiceAPI.saveBillTemplateDynamicField(getSocietyId(session), societyTemplateFieldBO, model,
				params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/saveBillTemplateFields.htm")
	public String saveBillTemplateFields(HttpServletRequest request, Map<String, Object> model) {
		// No society id is passed; only the request parameters reach the service.
		billServiceAPI.saveBillTemplateFields(params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/saveModifiedBill.htm")
	public String saveModifiedBill(@RequestParam("propertyBillBOId") Long propertyBillBOId,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// The bill id is checked before the save, and the session's society id also goes to the
		// service.
		checkBillSociety(session, propertyBillBOId);
		billServiceAPI.saveModifiedBill(getSocietyId(session), propertyBillBOId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveSocietyBillPolicyList.htm")
	public String saveSocietyBillPolicyList(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		billServiceAPI.saveSocietyBillPolicyList(getSocietyId(session), model, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/saveSocietyBillTemplateList.htm")
	public String saveSocietyBillTemplateList(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		billServiceAPI.saveSocietyBillTemplateList(getSocietyId(session), params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/setBillTemplateToProperties.htm")
	public String setBillTemplateToProperties(@RequestParam("billTemplateId") Long billTemplateId,
			@RequestParam("memberBillType") Integer memberBillType,
			@RequestParam("commaSeperatedPropertiesId") String commaSeperatedPropertiesId,
			Map<String, Object> model) {
		// The property ids reach the service unsplit, as the raw comma-separated string such as
		// 3,7,12.
		billServiceAPI.setBillTemplateToProperties(billTemplateId, memberBillType, commaSeperatedPropertiesId);
		return JSON_VIEW;
	}

	@RequestMapping("/showPropertyBillDetailsGrid.htm")
	public String showPropertyBillDetailsGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The column list passed to getGridJSON mixes bare names, such as billTotalAmount, with
		// name=path entries whose path starts at propertyBO, such as
		// blockNumber=propertyBO.blockNumber.
		billServiceAPI.showPropertyBillDetailsGrid(getSocietyId(session), params(request), model, getGridJSON(request, "displaySequenceNumber",
				"blockNumber=propertyBO.blockNumber", "propertyNamePlateDetails=propertyBO.propertyNamePlateDetails", "billTotalAmount"));
		return JSON_VIEW;
	}

	@RequestMapping("/showSocietyBillPage.htm")
	public String showSocietyBillPage(HttpSession session, Map<String, Object> model) {
		billServiceAPI.showSocietyBillPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/showSocietyBillPolicyPage.htm")
	public String showSocietyBillPolicyPage(HttpSession session, Map<String, Object> model) {
		billServiceAPI.showSocietyBillPolicyPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * One bill with its details.
	 */
	@RequestMapping(value = "/societyPropertyDetailBillPage.htm", params = "!propertyBillBOIdList")
	public String societyPropertyDetailBillPage(@RequestParam("propertyBillBOId") Long propertyBillBOId,
			HttpSession session, Map<String, Object> model) {
		// Spring routes here only when propertyBillBOIdList is absent from the request; with it
		// present, the list variant above takes the call, so both share the URL.
		checkBillSociety(session, propertyBillBOId);
		billServiceAPI.societyPropertyDetailBillPage(propertyBillBOId, model);
		return JSON_VIEW;
	}
}
