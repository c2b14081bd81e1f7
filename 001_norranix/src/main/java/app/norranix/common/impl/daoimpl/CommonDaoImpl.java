package app.norranix.common.impl.daoimpl;

import app.norranix.common.api.dao.CommonDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link CommonDaoAPI}, over the current session of the session factory.
 */
public class CommonDaoImpl implements CommonDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void decreaseSequence(Long societyId, Integer moduleTypeId, Integer decreaseNumber, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void detachObjectFromSession(Object sessionObj) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, List<Integer> attachementStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, Long userID, List<Integer> attachementStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<CityBO> getAllCityListByStateID(Long stateId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<CityBO> getAllCityListByStateIDAndCityName(Long stateId, String cityName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<CountryBO> getAllCountryList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<FoodDietOptionBO> getAllFoodDietOptionBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<FoodTypeBO> getAllFoodTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PaymentModeBO> getAllPaymentModeList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PolicyMasterBO> getAllPolicyMasterList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<StateBO> getAllStateList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<StateBO> getAllStateListByCountryID(Long countryId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<StateBO> getAllStateListByCountryIdAndStateName(Long countryId, String stateName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PolicyMasterBO> getAllVehicalTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getAndReserveNextSequence(Long societyId, Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Attachment getAttachementBO(Long attachementId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Connection getConnection() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public CountryBO getCountryBO(Long countryId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public CountryBO getCountryBO(String countryName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleIdList, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public FoodDietOptionBO getFoodDietOptionBO(Long foodDietId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public FoodTypeBO getFoodTypeBO(Long foodTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public StateBO getStateBO(Long stateId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public StateBO getStateBOByCountryIdAndStateName(Long countryId, String stateName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAttachmentBO(Attachment attachementBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void setSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}
}
