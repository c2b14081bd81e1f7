/*
 * Maps the advertise requests to the web-service handler and the service. The advertisement list
 * goes through the handler with all request parameters, while the mapping deletes and the count
 * take typed request parameters and call the service directly. Each handler returns JSON_VIEW
 * after the callee, if anything, has filled the model.
 */
package app.norranix.advertise.controller;

import app.norranix.advertise.api.service.AdvertiseServiceAPI;
import app.norranix.advertise.api.webservicehandler.AdvertiseWebServiceHandlerAPI;
import app.norranix.common.controller.BaseController;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The advertise entry points, at /advertise/<method>.htm.
 */
@Controller
@RequestMapping("/advertise")
public class AdvertiseController extends BaseController {

	@Autowired
	private AdvertiseWebServiceHandlerAPI advertiseWebServiceHandlerAPI;

	@Autowired
	private AdvertiseServiceAPI advertiseServiceAPI;

	@RequestMapping("/getAdvertiseDetails.htm")
	public String getAdvertiseDetails(HttpServletRequest request, Map<String, Object> model) {
		// The handler receives every request parameter through params and writes its own result
		// into the model; nothing is added here.
		advertiseWebServiceHandlerAPI.getAdvertiseDetails(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteAdvertiseDetailsCategoryMappingBO.htm")
	public String deleteAdvertiseDetailsCategoryMappingBO(@RequestParam("advertiseDetailsId") Long advertiseDetailsId,
			Map<String, Object> model) {
		// Only the id reaches the service, and the model is left untouched by this handler.
		advertiseServiceAPI.deleteAdvertiseDetailsCategoryMappingBO(advertiseDetailsId);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteAdvertiseDetailsPageMappingBO.htm")
	public String deleteAdvertiseDetailsPageMappingBO(@RequestParam("advertiseDetailsId") Long advertiseDetailsId,
			Map<String, Object> model) {
		advertiseServiceAPI.deleteAdvertiseDetailsPageMappingBO(advertiseDetailsId);
		return JSON_VIEW;
	}

	/**
	 * Each list parameter is required, and Spring converts a comma-separated value or a repeated
	 * parameter into the list, so pageCodeList=1,2 gives [1, 2]; a missing one rejects the request
	 * before the method runs.
	 */
	@RequestMapping("/getCountOfAdvertiseDetailsList.htm")
	public String getCountOfAdvertiseDetailsList(@RequestParam("pageCodeList") List<Integer> pageCodeList,
			@RequestParam("providerTypeList") List<Integer> providerTypeList,
			@RequestParam("statusList") List<Integer> statusList, Map<String, Object> model) {
		model.put("countOfAdvertiseDetailsList",
				advertiseServiceAPI.getCountOfAdvertiseDetailsList(pageCodeList, providerTypeList, statusList));
		return JSON_VIEW;
	}
}
