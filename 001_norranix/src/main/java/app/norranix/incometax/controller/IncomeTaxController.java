/*
 * Serves the TDS deductee types and natures of payment as JSON. Each method puts the service's
 * list into the model under its own key and returns JSON_VIEW, reading neither request parameters
 * nor the HTTP session.
 */
package app.norranix.incometax.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.incometax.api.service.IncomeTaxServiceAPI;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The incometax entry points, at /incometax/<method>.htm.
 */
@Controller
@RequestMapping("/incometax")
public class IncomeTaxController extends BaseController {

	@Autowired
	private IncomeTaxServiceAPI incomeTaxServiceAPI;

	@RequestMapping("/getTDSDeducteeTypeBOList.htm")
	public String getTDSDeducteeTypeBOList(Map<String, Object> model) {
		// The model keys are the names the client reads the lists by, so renaming one changes the
		// JSON.
		model.put("tdsDeducteeTypeBOList", incomeTaxServiceAPI.getTDSDeducteeTypeBOList());
		return JSON_VIEW;
	}

	@RequestMapping("/getTDSNatureOfPaymentBOList.htm")
	public String getTDSNatureOfPaymentBOList(Map<String, Object> model) {
		model.put("tdsNatureOfPaymentBOList", incomeTaxServiceAPI.getTDSNatureOfPaymentBOList());
		return JSON_VIEW;
	}
}
