/*
 * Declares data access for the common look-ups (countries, states, cities, food options, payment
 * modes, policies), attachments and per-society module sequences. CommonDaoImpl serves them from
 * the current Hibernate session, so calls run in the caller's transaction. Sequences keep one row
 * per society, module and fiscal year: getAndReserveNextSequence hands out numbers,
 * decreaseSequence gives back the last ones, setSequence overwrites the last used number and
 * getCurrentSequence only reads.
 */
package app.norranix.common.api.dao;

import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.bo.StateBO;
import java.sql.Connection;
import java.util.List;

public interface CommonDaoAPI {

	/**
	 * In CommonDaoImpl the number drops by decreaseNumber but not below zero, so 3 less 5 gives 0;
	 * a missing row or null count changes nothing.
	 */
	public void decreaseSequence(Long societyId, Integer moduleTypeId, Integer decreaseNumber, Integer fiscalYear);

	public void detachObjectFromSession(Object sessionObj);

	/**
	 * A null status list skips the status filter; an empty one gives an empty list.
	 */
	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, List<Integer> attachementStatusList);

	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, Long userID, List<Integer> attachementStatusList);

	public List<CityBO> getAllCityListByStateID(Long stateId);

	/**
	 * In CommonDaoImpl a null name matches every city of the state.
	 */
	public List<CityBO> getAllCityListByStateIDAndCityName(Long stateId, String cityName);

	public List<CountryBO> getAllCountryList();

	public List<FoodDietOptionBO> getAllFoodDietOptionBOList();

	public List<FoodTypeBO> getAllFoodTypeBOList();

	public List<PaymentModeBO> getAllPaymentModeList();

	public List<PolicyMasterBO> getAllPolicyMasterList();

	public List<StateBO> getAllStateList();

	public List<StateBO> getAllStateListByCountryID(Long countryId);

	public List<StateBO> getAllStateListByCountryIdAndStateName(Long countryId, String stateName);

	public List<PolicyMasterBO> getAllVehicalTypeBOList();

	/**
	 * Returns the first reserved number: with 7 last used and a count of 3, the row becomes 10 and
	 * 8 is returned; a null count reserves one.
	 */
	public Long getAndReserveNextSequence(Long societyId, Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear);

	public Attachment getAttachementBO(Long attachementId);

	/**
	 * The connection stays the session's, so callers must not close it.
	 */
	public Connection getConnection();

	public CountryBO getCountryBO(Long countryId);

	/**
	 * Where several countries share the name, the one with the lowest id.
	 */
	public CountryBO getCountryBO(String countryName);

	/**
	 * A null module list means every module; an empty one gives an empty result.
	 */
	public List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleIdList, Integer fiscalYear);

	public FoodDietOptionBO getFoodDietOptionBO(Long foodDietId);

	public FoodTypeBO getFoodTypeBO(Long foodTypeId);

	public StateBO getStateBO(Long stateId);

	public StateBO getStateBOByCountryIdAndStateName(Long countryId, String stateName);

	public void saveAttachmentBO(Attachment attachementBO);

	public void setSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear);
}
