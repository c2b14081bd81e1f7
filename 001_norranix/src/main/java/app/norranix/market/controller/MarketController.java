/*
 * Serves the market pages as JSON. The local service page goes through the web service handler
 * with the request parameters. The category and provider lists go straight to the market service,
 * which writes into the model itself. No method reads the HTTP session.
 */
package app.norranix.market.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.market.api.service.MarketServiceAPI;
import app.norranix.market.api.webservicehandler.MarketWebServiceHandlerAPI;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The market entry points, at /market/<method>.htm.
 */
@Controller
@RequestMapping("/market")
public class MarketController extends BaseController {

	@Autowired
	private MarketWebServiceHandlerAPI marketWebServiceHandlerAPI;

	@Autowired
	private MarketServiceAPI marketServiceAPI;

	@RequestMapping("/localServiceDetailsPage.htm")
	public String localServiceDetailsPage(HttpServletRequest request, Map<String, Object> model) {
		marketWebServiceHandlerAPI.localServiceDetailsPage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getCategoryList.htm")
	public String getCategoryList(Map<String, Object> model) {
		marketServiceAPI.getCategoryList(model);
		return JSON_VIEW;
	}

	@RequestMapping("/getServicesProvider.htm")
	public String getServicesProvider(@RequestParam("categoryId") Long categoryId, Map<String, Object> model) {
		marketServiceAPI.getServicesProvider(categoryId, model);
		return JSON_VIEW;
	}
}
