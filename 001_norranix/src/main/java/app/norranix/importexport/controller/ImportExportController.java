/*
 * Routes each import template download and each workbook import to the matching method of the
 * import-export web service handler, adding no logic of its own. Imports cover users, properties,
 * property members, sinking and investment registers, receipts, payments, member receipts and
 * societies. Download methods return DOWNLOAD_VIEW and process methods return JSON_VIEW, so what
 * the handler leaves in the model is the response. The society id comes from the HTTP session for
 * most calls; the users import and both society methods pass none.
 */
package app.norranix.importexport.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.importexport.api.webservicehandler.ImportExportWebServiceHandlerAPI;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The importexport entry points, at /importexport/<method>.htm. A download answers the template
 * as an .xlsx file. A process entry point imports a workbook uploaded through
 * /common/uploadAttachement.htm, named by the parameters of the common attachment save
 * (attachementEntityTypeId, attachementEntityId, attachementModuleTypeId, attachementModuleId,
 * attachementCounter and, for the upload, attachementStatus1=new, attachementOriginalName1,
 * attachementPhysicalName1, attachementUploadedDate1); the workbook with each row marked is then
 * the stored attachment, downloadable through /common/downloadAttachement.htm.
 */
@Controller
@RequestMapping("/importexport")
public class ImportExportController extends BaseController {

	/**
	 * The one collaborator: every endpoint is a single call to it, followed by returning a view
	 * name.
	 */
	@Autowired
	private ImportExportWebServiceHandlerAPI importExportWebServiceHandlerAPI;

	/**
	 * The user template is built for the session's society, yet processUsersImport below receives
	 * no society id, only the request parameters.
	 */
	@RequestMapping("/downloadUserImportTemplate.htm")
	public String downloadUserImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadUserImportTemplate(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Takes no HttpSession argument, so the handler works from the request parameters and the
	 * model alone.
	 */
	@RequestMapping("/processUsersImport.htm")
	public String processUsersImport(HttpServletRequest request, Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processUsersImport(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Each template download below follows one pattern: the session's society id, the request
	 * parameters and the model go to the handler, then DOWNLOAD_VIEW is returned.
	 */
	@RequestMapping("/downloadPropertyImportTemplate.htm")
	public String downloadPropertyImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadPropertyImportTemplate(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Each process method below follows one pattern: the session's society, the request parameters
	 * and the model go to the handler, and the import outcome goes back through JSON_VIEW.
	 */
	@RequestMapping("/processPropertyImport.htm")
	public String processPropertyImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processPropertyImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadPropertyMemberImportTemplate.htm")
	public String downloadPropertyMemberImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadPropertyMemberImportTemplate(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processPropertyMemberImport.htm")
	public String processPropertyMemberImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processPropertyMemberImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadSinkingRegisterImportTemplate.htm")
	public String downloadSinkingRegisterImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadSinkingRegisterImportTemplate(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processSinkingRegisterImport.htm")
	public String processSinkingRegisterImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processSinkingRegisterImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadInvestmentRegisterImportTemplate.htm")
	public String downloadInvestmentRegisterImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadInvestmentRegisterImportTemplate(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processInvestmentRegisterImport.htm")
	public String processInvestmentRegisterImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processInvestmentRegisterImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadReceiptImportTemplate.htm")
	public String downloadReceiptImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadReceiptImportTemplate(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processReceiptImport.htm")
	public String processReceiptImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processReceiptImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadPaymentImportTemplate.htm")
	public String downloadPaymentImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadPaymentImportTemplate(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processPaymentImport.htm")
	public String processPaymentImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processPaymentImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadMemberReceiptImportTemplate.htm")
	public String downloadMemberReceiptImportTemplate(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadMemberReceiptImportTemplate(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processMemberReceiptImport.htm")
	public String processMemberReceiptImport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// As with every import here, an exception thrown by the handler leaves the method before a
		// view name is returned, so Spring's exception handling decides the response.
		importExportWebServiceHandlerAPI.processMemberReceiptImport(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Neither society method takes the HTTP session, so no society id from the session reaches the
	 * handler.
	 */
	@RequestMapping("/downloadSocietyImportTemplate.htm")
	public String downloadSocietyImportTemplate(HttpServletRequest request,
			Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.downloadSocietyImportTemplate(params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/processSocietyImport.htm")
	public String processSocietyImport(HttpServletRequest request, Map<String, Object> model) throws Exception {
		importExportWebServiceHandlerAPI.processSocietyImport(params(request), model);
		return JSON_VIEW;
	}
}
