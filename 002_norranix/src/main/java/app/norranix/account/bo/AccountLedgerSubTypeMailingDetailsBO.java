/*
 * JPA entity holding postal details for a ledger sub-type: mailing name, address, state and pin
 * code. Each row links lazily to the sub-type, to a society and to a state record. The id comes
 * from the custom generator configured with this table and key column.
 */
package app.norranix.account.bo;

import app.norranix.common.bo.StateBO;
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
@Table(name = "ACCOUNT_LEDGER_SUB_TYPE_MAILING_DETAILS_TBL")
public class AccountLedgerSubTypeMailingDetailsBO implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Null on a new instance until the insert runs the generator.
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_SUB_TYPE_MAILING_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_SUB_TYPE_MAILING_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_SUB_TYPE_MAILING_DETAILS_ID") })
	private Long accountLedgerSubTypeMailingDetailsId;
	
	/**
	 * A many-to-one link, so more than one mailing row can reference the same sub-type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;
	
	/**
	 * The society is stored here as well as on the sub-type itself. Nothing in this class keeps
	 * the two consistent.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	@Column(name = "MAILING_NAME")
	private String mailingName;
	
	@Column(name = "MAILING_ADDRESS")
	private String mailingAddress;
	
	/**
	 * The state is loaded lazily through MAILING_STATE_ID. Reading its fields needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MAILING_STATE_ID")
	private StateBO mailingStateBO;

	/**
	 * Kept as a String, so leading zeros and any formatting are preserved exactly as entered.
	 */
	@Column(name = "MAILING_PIN_CODE")
	private String mailingPinCode;

	public Long getAccountLedgerSubTypeMailingDetailsId() {
		return accountLedgerSubTypeMailingDetailsId;
	}

	public void setAccountLedgerSubTypeMailingDetailsId(Long accountLedgerSubTypeMailingDetailsId) {
		this.accountLedgerSubTypeMailingDetailsId = accountLedgerSubTypeMailingDetailsId;
	}

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	public void setAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public String getMailingName() {
		return mailingName;
	}

	public void setMailingName(String mailingName) {
		this.mailingName = mailingName;
	}

	public String getMailingAddress() {
		return mailingAddress;
	}

	public void setMailingAddress(String mailingAddress) {
		this.mailingAddress = mailingAddress;
	}

	public StateBO getMailingStateBO() {
		return mailingStateBO;
	}

	public void setMailingStateBO(StateBO mailingStateBO) {
		this.mailingStateBO = mailingStateBO;
	}

	public String getMailingPinCode() {
		return mailingPinCode;
	}

	public void setMailingPinCode(String mailingPinCode) {
		this.mailingPinCode = mailingPinCode;
	}

}
