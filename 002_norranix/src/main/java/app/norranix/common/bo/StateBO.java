/*
 * Hibernate entity for a row of STATE_TBL: a named state linked to its country and flagged as
 * primary or not. The id comes from UniqueLongIdGenerator configured with STATE_TBL and STATE_ID,
 * so the procedure receives STATE_TBL_STATE_ID as its third argument.
 */
package app.norranix.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "STATE_TBL")
public class StateBO implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "STATE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "STATE_TBL"), @Parameter(name = "columnName", value = "STATE_ID") })
	private Long stateId;

	/**
	 * Lazy fetch loads the country only when it is first accessed, so touching it after the
	 * Hibernate session has closed can throw LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "COUNTRY_ID")
	private CountryBO countryBO;

	@Column(name = "STATE_NAME")
	private String stateName;

	/**
	 * A Boolean wrapper, so a null column reads as null rather than false; using it directly in a
	 * condition would unbox it and throw NullPointerException.
	 */
	@Column(name = "IS_PRIMARY_STATE")
	private Boolean isPrimaryState;

	public Long getStateId() {
		return stateId;
	}

	public void setStateId(Long stateId) {
		this.stateId = stateId;
	}

	public CountryBO getCountryBO() {
		return countryBO;
	}

	public void setCountryBO(CountryBO countryBO) {
		this.countryBO = countryBO;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public Boolean getIsPrimaryState() {
		return isPrimaryState;
	}

	public void setIsPrimaryState(Boolean isPrimaryState) {
		this.isPrimaryState = isPrimaryState;
	}

}
