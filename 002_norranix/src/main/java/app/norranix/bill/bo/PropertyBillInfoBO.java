/*
 * JPA entity holding the details that bills share: generation date, billed period, due date,
 * notes, three signing users, the society and a bill type code. PropertyBillBO refers to it
 * many-to-one through BILL_INFO_ID, so one row can serve many bills, and a change here shows on
 * all of them. The dates, notes and bill type can be updated. The signers and the society are
 * fixed at insert.
 */
package app.norranix.bill.bo;

import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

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

@Entity
@Table(name = "PROPERTY_BILL_INFO_TBL")
public class PropertyBillInfoBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the named generator on first persist, using this table and column as parameters.
	 */
	@Id
	@Column(name = "PROPERTY_BILL_INFO_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "PROPERTY_BILL_INFO_TBL"), @Parameter(name = "columnName", value = "PROPERTY_BILL_INFO_ID") })
	private Long propertyBillInfoId;

	@Column(name = "BILL_GENERATION_DATE")
	private Date billGenerationDate;

	/**
	 * The period bounds and the due date are independent columns; nothing here checks that the
	 * from date comes before the to date or that the due date follows generation.
	 */
	@Column(name = "BILL_FROM_PERIOD")
	private Date billFromPeriod;

	@Column(name = "BILL_TO_PERIOD")
	private Date billToPeriod;

	@Column(name = "BILL_DUE_DATE")
	private Date billDueDate;

	/**
	 * Free text stored as given, with no length check here.
	 */
	@Column(name = "BILL_NOTES")
	private String billNotes;

	/**
	 * The three signer links are lazy and insert-only, and nullable by JPA default, so a bill info
	 * row can be saved with any of them missing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CHAIRMAN_USER_ID", updatable = false)
	private UserBO chairManSigned;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SECRETORY_USER_ID", updatable = false)
	private UserBO secretorySigned;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TRESURER_USER_ID", updatable = false)
	private UserBO tresurerSigned;

	/**
	 * Insert-only, like the signers: set the society before the first persist.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;

	/**
	 * A plain Integer code that uses the same column name as in BillTemplateBO, but nothing here
	 * ties the two values together.
	 */
	@Column(name = "BILL_TYPE")
	private Integer billType;

	public Long getPropertyBillInfoId() {
		return propertyBillInfoId;
	}

	public void setPropertyBillInfoId(Long propertyBillInfoId) {
		this.propertyBillInfoId = propertyBillInfoId;
	}

	public Date getBillGenerationDate() {
		return billGenerationDate;
	}

	public void setBillGenerationDate(Date billGenerationDate) {
		this.billGenerationDate = billGenerationDate;
	}

	public Date getBillFromPeriod() {
		return billFromPeriod;
	}

	public void setBillFromPeriod(Date billFromPeriod) {
		this.billFromPeriod = billFromPeriod;
	}

	public Date getBillToPeriod() {
		return billToPeriod;
	}

	public void setBillToPeriod(Date billToPeriod) {
		this.billToPeriod = billToPeriod;
	}

	public Date getBillDueDate() {
		return billDueDate;
	}

	public void setBillDueDate(Date billDueDate) {
		this.billDueDate = billDueDate;
	}

	public String getBillNotes() {
		return billNotes;
	}

	public void setBillNotes(String billNotes) {
		this.billNotes = billNotes;
	}

	public UserBO getChairManSigned() {
		return chairManSigned;
	}

	public void setChairManSigned(UserBO chairManSigned) {
		this.chairManSigned = chairManSigned;
	}

	public UserBO getSecretorySigned() {
		return secretorySigned;
	}

	public void setSecretorySigned(UserBO secretorySigned) {
		this.secretorySigned = secretorySigned;
	}

	public UserBO getTresurerSigned() {
		return tresurerSigned;
	}

	public void setTresurerSigned(UserBO tresurerSigned) {
		this.tresurerSigned = tresurerSigned;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public Integer getBillType() {
		return billType;
	}

	public void setBillType(Integer billType) {
		this.billType = billType;
	}

}
