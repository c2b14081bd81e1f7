/*
 * Reads a society's country, state and city ids only to force those associated objects to load;
 * the values are discarded.
 */
package app.norranix.society.impl.serviceimpl;

import app.norranix.society.api.service.SocietyLazyInitialiseServiceAPI;
import app.norranix.society.bo.SocietyBO;

public class SocietyLazyInitialiseServiceImpl implements SocietyLazyInitialiseServiceAPI
{

	public void loadSocietyBO(SocietyBO societyBO)
	{
		societyBO.getCountryBO().getCountryId();
		societyBO.getStateBO().getStateId();
		societyBO.getCityBO().getCityId();
	}
}
