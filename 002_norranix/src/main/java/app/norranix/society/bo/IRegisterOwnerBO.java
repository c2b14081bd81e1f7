/*
 * Hibernate entity for REGISTER_OWNER_TBL: one owner entry that belongs to a
 * SocietyPropertyIRegisterBO register. It records the ownership type code, an optional link to a
 * UserBO, a free-text owner name and the owner's age at registration. Both links load lazily. The
 * id comes from the custom unique-long generator, which is given this table and column. Apart from
 * that, the class does no computation.
 */
package app.norranix.society.bo;

import app.norranix.user.bo.UserBO;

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
@Table(name = "REGISTER_OWNER_TBL")
public class IRegisterOwnerBO implements Serializable 
{

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate asks the generator strategy for a new id on persist, passing it REGISTER_OWNER_TBL
	 * and REGISTER_OWNER_ID as its parameters.
	 */
	@Id
	@Column(name = "REGISTER_OWNER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "REGISTER_OWNER_TBL"), @Parameter(name = "columnName", value = "REGISTER_OWNER_ID") })
	private Long iRegisterOwnerId;
	
	/**
	 * The owning register sits in the REGISTER_ID column and loads lazily on first access. Unlike
	 * the links in FacilityBO, this column is updatable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REGISTER_ID")
	private SocietyPropertyIRegisterBO iRegisterBO; 
	
	/**
	 * The ownership type is a plain integer. IRegisterOwnerType names the codes 1 to 3, but this
	 * entity does not check the value.
	 */
	@Column(name = "OWNERSHIP_TYPE")
	private Integer ownerShipTypeId;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "OWNER_USER_ID")
	private UserBO ownerUserBO; 
	
	/**
	 * This name is stored apart from ownerUserBO, and neither setter updates the other.
	 */
	@Column(name = "OWNER_USER_NAME")
	private String ownerUserName;
	
	/**
	 * The age at registration is stored as given and is never derived from a date here.
	 */
	@Column(name = "AGE_ON_DATE_OF_REGISTRATION")
	private Integer ageOnDateOfRegistration;

	public Long getiRegisterOwnerId() {
		return iRegisterOwnerId;
	}

	public void setiRegisterOwnerId(Long iRegisterOwnerId) {
		this.iRegisterOwnerId = iRegisterOwnerId;
	}

	public SocietyPropertyIRegisterBO getiRegisterBO() {
		return iRegisterBO;
	}

	public void setiRegisterBO(SocietyPropertyIRegisterBO iRegisterBO) {
		this.iRegisterBO = iRegisterBO;
	}

	public Integer getOwnerShipTypeId() {
		return ownerShipTypeId;
	}

	public void setOwnerShipTypeId(Integer ownerShipTypeId) {
		this.ownerShipTypeId = ownerShipTypeId;
	}

	public UserBO getOwnerUserBO() {
		return ownerUserBO;
	}

	public void setOwnerUserBO(UserBO ownerUserBO) {
		this.ownerUserBO = ownerUserBO;
	}

	public String getOwnerUserName() {
		return ownerUserName;
	}

	public void setOwnerUserName(String ownerUserName) {
		this.ownerUserName = ownerUserName;
	}

	public Integer getAgeOnDateOfRegistration() {
		return ageOnDateOfRegistration;
	}

	public void setAgeOnDateOfRegistration(Integer ageOnDateOfRegistration) {
		this.ageOnDateOfRegistration = ageOnDateOfRegistration;
	}
	
}
