/*
 * Declares a count of all users and a paged, ordered list of them.
 */
package app.norranix.test.api.dao;

import app.norranix.user.bo.UserBO;
import java.util.List;

public interface TestDaoAPI {

	public Long getAllUserListCount();

	public List<UserBO> getAllUserListGrid(Integer pageNumber, Integer limit, String orderByCol, String orderByType);
}
