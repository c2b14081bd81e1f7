/*
 * Serves /test/getUserGrid.htm, where the test service fills the model with a user grid page that
 * is returned as JSON_VIEW.
 */
package app.norranix.test.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.test.api.service.TestServiceAPI;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The grid of all users.
 */
@Controller
@RequestMapping("/test")
public class TestController extends BaseController {

	@Autowired
	private TestServiceAPI testServiceAPI;

	@RequestMapping("/getUserGrid.htm")
	public String getUserGrid(HttpServletRequest request, Map<String, Object> model) {
		Integer page = intParam(request, "page");
		Integer rows = intParam(request, "rows");
		// Missing page or rows fall back to 1 and 10, so "?rows=25" asks for page 1 of 25 rows;
		// sidx and sord pass through raw and may be null.
		testServiceAPI.getUserGrid(page != null ? page : 1, rows != null ? rows : 10, request.getParameter("sidx"),
				request.getParameter("sord"), model);
		return JSON_VIEW;
	}
}
