/*
 * Maps the /common URLs for attachment and image upload, listing, saving, removal and download,
 * and for JSON look-ups of states, cities and payment modes. Each handler hands request
 * parameters, the session's user or selected society and the model to CommonWebServiceHandlerAPI
 * or CommonServiceAPI, which fill the model. It then names the view: JSON_VIEW everywhere but the
 * download, which uses DOWNLOAD_VIEW. Uploads read the multipart part named "file" and pass its
 * stream and client file name along with the session user.
 */
package app.norranix.common.controller;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.api.webservicehandler.CommonWebServiceHandlerAPI;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Attachments, images and the common look-ups.
 */
@Controller
@RequestMapping("/common")
public class CommonController extends BaseController {

	@Autowired
	private CommonWebServiceHandlerAPI commonWebServiceHandlerAPI;

	@Autowired
	private CommonServiceAPI commonServiceAPI;

	@RequestMapping("/showAttachement.htm")
	public String showAttachement(HttpServletRequest request, Map<String, Object> model) {
		// params hands over a copied map, so entries the handler adds or removes leave the
		// request's own map as it was.
		commonWebServiceHandlerAPI.showAttachement(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/uploadAttachement.htm")
	public String uploadAttachement(@RequestParam("file") MultipartFile file, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The user is the session attribute, null when no one is logged in; getInputStream can
		// throw, hence the throws clause.
		commonWebServiceHandlerAPI.uploadAttachement(file.getInputStream(), file.getOriginalFilename(),
				getSessionUser(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/uploadImage.htm")
	public String uploadImage(@RequestParam("file") MultipartFile file, HttpSession session,
			Map<String, Object> model) throws Exception {
		// Same inputs as an attachment upload, given to the image handler instead.
		commonWebServiceHandlerAPI.uploadImage(file.getInputStream(), file.getOriginalFilename(),
				getSessionUser(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/removeNotPersistedAttachement.htm")
	public String removeNotPersistedAttachement(@RequestParam("fileName") String fileName, Map<String, Object> model) {
		// fileName is a required parameter, so Spring refuses a request without it before this
		// runs.
		commonWebServiceHandlerAPI.removeNotPersistedAttachement(fileName, model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveUploadedAttachement.htm")
	public String saveUploadedAttachement(HttpServletRequest request, Map<String, Object> model) throws Exception {
		commonWebServiceHandlerAPI.saveUploadedAttachement(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveUploadedCropImage.htm")
	public String saveUploadedCropImage(HttpServletRequest request, Map<String, Object> model) throws Exception {
		commonWebServiceHandlerAPI.saveUploadedCropImage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/downloadAttachement.htm")
	public String downloadAttachement(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// The session's selected society id, null when none is selected, goes to the handler with
		// the parameters.
		commonWebServiceHandlerAPI.downloadAttachement(getSocietyId(session), params(request), model);
		// DOWNLOAD_VIEW sends what the handler put into the model rather than JSON.
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getAllStateListByCountryID.htm")
	public String getAllStateListByCountryID(@RequestParam("countryId") Long countryId, Map<String, Object> model) {
		model.put("stateBOList", commonServiceAPI.getAllStateListByCountryID(countryId));
		return JSON_VIEW;
	}

	@RequestMapping("/getAllStateListByCountryIdAndStateName.htm")
	public String getAllStateListByCountryIdAndStateName(@RequestParam("countryId") Long countryId,
			@RequestParam("stateName") String stateName, Map<String, Object> model) {
		// In CommonDaoImpl these are the states whose name contains the trimmed text, case
		// ignored.
		model.put("stateBOList", commonServiceAPI.getAllStateListByCountryIdAndStateName(countryId, stateName));
		return JSON_VIEW;
	}

	@RequestMapping("/getAllCityListByStateID.htm")
	public String getAllCityListByStateID(@RequestParam("stateId") Long stateId, Map<String, Object> model) {
		model.put("cityBOList", commonServiceAPI.getAllCityListByStateID(stateId));
		return JSON_VIEW;
	}

	@RequestMapping("/getAllCityListByStateIDAndCityName.htm")
	public String getAllCityListByStateIDAndCityName(@RequestParam("stateId") Long stateId,
			@RequestParam("cityName") String cityName, Map<String, Object> model) {
		// In CommonDaoImpl these are the cities whose name contains the trimmed text, case
		// ignored, ordered by name.
		model.put("cityBOList", commonServiceAPI.getAllCityListByStateIDAndCityName(stateId, cityName));
		return JSON_VIEW;
	}

	@RequestMapping("/getAllPaymentModeBOList.htm")
	public String getAllPaymentModeBOList(Map<String, Object> model) {
		model.put("paymentModeBOList", commonServiceAPI.getAllPaymentModeBOList());
		return JSON_VIEW;
	}
}
