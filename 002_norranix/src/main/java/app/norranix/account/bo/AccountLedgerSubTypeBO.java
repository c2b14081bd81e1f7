/*
 * JPA entity for a ledger sub-type, the account a society actually posts to. Each row sits under
 * an account ledger type head and belongs to a society, and both links load lazily. Each row also
 * carries a title, a system-defined flag, an Integer status code, a service-tax flag and three GST
 * rate values. It also records banking details: the last cheque number and a member bank name. The
 * id is produced by the custom generator for this table and column.
 */
package app.norranix.account.bo;

import app.norranix.society.bo.SocietyBO;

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
@Table(name = "ACCOUNT_LEDGER_SUB_TYPE_MASTER_TBL")
public class AccountLedgerSubTypeBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null on a new object until the insert runs the generator.
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_SUB_TYPE_MASTER_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_SUB_TYPE_ID") })
	private Long accountLedgerSubTypeId;

	/**
	 * Loaded lazily, so reading the head after its Hibernate session has closed throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;

	@Column(name = "LEDGER_TYPE_TITLE")
	private String ledgerTypeTitle;

	/**
	 * A Boolean, so rows where it was never set read back as null rather than false.
	 */
	@Column(name = "IS_SYSTEM_DEFINED")
	private Boolean isSystemDefined;

	/**
	 * The society that owns this sub-type row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;

	/**
	 * Holds one of the AccountLedgerStatus codes (1 to 3) as an Integer. If this is null, passing
	 * it to AccountLedgerStatus.getStatusName(int) throws NullPointerException on unboxing.
	 */
	@Column(name = "ACCOUNT_LEDGER_STATUS")
	private Integer accountLedgerStatus;

	@Column(name = "IS_SERVICE_TAX_APPLICABLE")
	private Boolean isServiceTaxApplicable;

	/**
	 * The three GST rates are separate nullable Doubles. No unit, range or relation between them
	 * is enforced here.
	 */
	@Column(name = "IGST")
	private Double iGST;

	@Column(name = "SGST")
	private Double sGST;

	@Column(name = "CGST")
	private Double cGST;

	/**
	 * Kept as a String, so leading zeros survive and any increment must parse it first.
	 */
	@Column(name = "LAST_CHEQUE_NUMBER")
	private String lastChequeNumber;

	@Column(name = "MEMBER_BANK_NAME")
	private String memberBankName;

	public Long getAccountLedgerSubTypeId() {
		return accountLedgerSubTypeId;
	}

	public void setAccountLedgerSubTypeId(Long accountLedgerSubTypeId) {
		this.accountLedgerSubTypeId = accountLedgerSubTypeId;
	}

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadMasterBO() {
		return accountLedgerTypeHeadMasterBO;
	}

	public void setAccountLedgerTypeHeadMasterBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO) {
		this.accountLedgerTypeHeadMasterBO = accountLedgerTypeHeadMasterBO;
	}

	public String getLedgerTypeTitle() {
		return ledgerTypeTitle;
	}

	public void setLedgerTypeTitle(String ledgerTypeTitle) {
		this.ledgerTypeTitle = ledgerTypeTitle;
	}

	public Boolean getIsSystemDefined() {
		return isSystemDefined;
	}

	public void setIsSystemDefined(Boolean isSystemDefined) {
		this.isSystemDefined = isSystemDefined;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public Integer getAccountLedgerStatus() {
		return accountLedgerStatus;
	}

	public void setAccountLedgerStatus(Integer accountLedgerStatus) {
		this.accountLedgerStatus = accountLedgerStatus;
	}

	public Boolean getIsServiceTaxApplicable() {
		return isServiceTaxApplicable;
	}

	public void setIsServiceTaxApplicable(Boolean isServiceTaxApplicable) {
		this.isServiceTaxApplicable = isServiceTaxApplicable;
	}

	/**
	 * The accessor names keep the field's lower-case first letter, so bean tools derive the
	 * property name from these getters.
	 */
	public Double getiGST() {
		return iGST;
	}

	public void setiGST(Double iGST) {
		this.iGST = iGST;
	}

	public Double getsGST() {
		return sGST;
	}

	public void setsGST(Double sGST) {
		this.sGST = sGST;
	}

	public Double getcGST() {
		return cGST;
	}

	public void setcGST(Double cGST) {
		this.cGST = cGST;
	}

	public String getLastChequeNumber() {
		return lastChequeNumber;
	}

	public void setLastChequeNumber(String lastChequeNumber) {
		this.lastChequeNumber = lastChequeNumber;
	}

	public String getMemberBankName() {
		return memberBankName;
	}

	public void setMemberBankName(String memberBankName) {
		this.memberBankName = memberBankName;
	}

}
