/*
 * Maps one row of I_REGISTER_TBL to a JPA entity: a member-register entry tied lazily to a society
 * and a property, with admission, entrance-fee payment, nomination and cessation details held as
 * plain columns. Hibernate fills the id through the named custom generator on persist. The class
 * only stores and returns values, with no checks or derived fields, so callers must set consistent
 * values themselves.
 */
package app.norranix.society.bo;

import java.io.Serializable;
import java.util.Date;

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

/**
 * One entry of the society's member register (I-form) for a property: admission, nomination and
 * cessation of membership.
 */
@Entity
@Table(name = "I_REGISTER_TBL")
public class SocietyPropertyIRegisterBO implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible field changes; change it
	 * only when the serialized form should become incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The mapping annotations sit on fields, so JPA uses field access and the accessor names
	 * getiRegisterId and setiRegisterId do not affect the mapping. The generator receives this
	 * table and column name as parameters, and a new instance's id stays null until it is
	 * persisted, unless it is set by hand.
	 */
	@Id
	@Column(name = "I_REGISTER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "I_REGISTER_TBL"),
			@Parameter(name = "columnName", value = "I_REGISTER_ID") })
	private Long iRegisterId;

	/**
	 * With lazy fetch the getter may return an uninitialized proxy, and reading its fields after
	 * the session closes raises Hibernate's lazy-initialization error. Load it inside a
	 * transaction or fetch it explicitly.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;

	/**
	 * Stored independently of societyBO, and nothing here checks that the property belongs to the
	 * same society, so callers must set both to matching rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO propertyBO;

	/**
	 * Wrapper types here and below let a NULL column read back as null rather than zero.
	 */
	@Column(name = "SERIAL_NUMBER_ID")
	private Long serialNumberId;

	@Column(name = "STATUS_ID")
	private Integer statusId;

	@Column(name = "DATE_OF_ADMISSION")
	private Date dateOfAdmission;

	@Column(name = "DATE_OF_PAYMENT_OF_ENTERANCE_FEES")
	private Date dateOfPaymentOfEnteranceFees;

	@Column(name = "NAME_OF_NOMINATION")
	private String nameOfNomination;

	@Column(name = "ADDRESS_OF_NOMINATION")
	private String addressOfNomination;

	@Column(name = "DATE_OF_NOMINATION")
	private Date dateOfNomination;

	@Column(name = "DATE_OF_CESSATION")
	private Date dateOfCessation;

	@Column(name = "REASON_OF_CESSATION")
	private String reasonOfCessation;

	@Column(name = "REMARK_OF_CESSATION")
	private String remarkOfCessation;

	public Long getiRegisterId() {
		return iRegisterId;
	}

	public void setiRegisterId(Long iRegisterId) {
		this.iRegisterId = iRegisterId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public Long getSerialNumberId() {
		return serialNumberId;
	}

	public void setSerialNumberId(Long serialNumberId) {
		this.serialNumberId = serialNumberId;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public Date getDateOfAdmission() {
		return dateOfAdmission;
	}

	public void setDateOfAdmission(Date dateOfAdmission) {
		this.dateOfAdmission = dateOfAdmission;
	}

	public Date getDateOfPaymentOfEnteranceFees() {
		return dateOfPaymentOfEnteranceFees;
	}

	public void setDateOfPaymentOfEnteranceFees(Date dateOfPaymentOfEnteranceFees) {
		this.dateOfPaymentOfEnteranceFees = dateOfPaymentOfEnteranceFees;
	}

	public String getNameOfNomination() {
		return nameOfNomination;
	}

	public void setNameOfNomination(String nameOfNomination) {
		this.nameOfNomination = nameOfNomination;
	}

	public String getAddressOfNomination() {
		return addressOfNomination;
	}

	public void setAddressOfNomination(String addressOfNomination) {
		this.addressOfNomination = addressOfNomination;
	}

	public Date getDateOfNomination() {
		return dateOfNomination;
	}

	public void setDateOfNomination(Date dateOfNomination) {
		this.dateOfNomination = dateOfNomination;
	}

	public Date getDateOfCessation() {
		return dateOfCessation;
	}

	public void setDateOfCessation(Date dateOfCessation) {
		this.dateOfCessation = dateOfCessation;
	}

	public String getReasonOfCessation() {
		return reasonOfCessation;
	}

	public void setReasonOfCessation(String reasonOfCessation) {
		this.reasonOfCessation = reasonOfCessation;
	}

	public String getRemarkOfCessation() {
		return remarkOfCessation;
	}

	public void setRemarkOfCessation(String remarkOfCessation) {
		this.remarkOfCessation = remarkOfCessation;
	}
}
