/*
 * Declares a single void operation that takes a SocietyBO and returns nothing to the caller.
 */
package app.norranix.society.api.service;

import app.norranix.society.bo.SocietyBO;

public interface SocietyLazyInitialiseServiceAPI {

	public void loadSocietyBO(SocietyBO societyBO);

}
