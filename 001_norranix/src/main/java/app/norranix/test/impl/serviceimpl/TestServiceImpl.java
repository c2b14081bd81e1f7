/*
 * Fills a user grid by loading one page of users, sorted by the given column and direction, and
 * the total user count in one transaction. It puts both into requestMap.
 */
package app.norranix.test.impl.serviceimpl;

import app.norranix.test.api.dao.TestDaoAPI;
import app.norranix.test.api.service.TestServiceAPI;
import app.norranix.user.bo.UserBO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class TestServiceImpl implements TestServiceAPI {

	@Autowired
	private TestDaoAPI testDaoAPI;
	
	@Transactional
	public void getUserGrid(int pageNumber, int limit, String orderByCol,
			String orderByType, Map<String, Object> requestMap) {
		
		List<UserBO> userBOlist = testDaoAPI.getAllUserListGrid(pageNumber, limit, orderByCol, orderByType);
		
		// Counts every user regardless of pageNumber and limit, so it is a total and not the size
		// of the page just loaded.
		long totalUsers = testDaoAPI.getAllUserListCount();
		
		requestMap.put("userBOList", userBOlist);		
		requestMap.put("totalUsersCount", totalUsers );
	}

}
