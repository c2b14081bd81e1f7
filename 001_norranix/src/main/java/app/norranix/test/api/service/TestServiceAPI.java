/*
 * Declares a single paged, sorted user grid lookup that hands its results back through requestMap.
 */
package app.norranix.test.api.service;

import java.util.Map;

public interface TestServiceAPI {
	public void getUserGrid(int pageNumber, int limit, String orderByCol,
			String orderByType, Map<String, Object> requestMap);
}
