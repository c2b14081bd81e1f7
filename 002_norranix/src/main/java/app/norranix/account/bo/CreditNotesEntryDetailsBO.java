/*
 * JPA entity for one detail line of a credit note entry, stored in CREDIT_NOTES_ENTRY_DETAILS_TBL.
 * It has the same shape as the contra and debit note detail lines: a lazy parent link, a lazy
 * ledger head link, a lazy sub type link, an amount and a journal entry type code. Several lines
 * can point at one SocietyCreditNotesEntryBO. Persisting assigns the key, and the accessors do no
 * validation.
 */
package app.norranix.account.bo;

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
@Table(name = "CREDIT_NOTES_ENTRY_DETAILS_TBL")
public class CreditNotesEntryDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The generator parameters name this entity's table and key column; any change to those names
	 * has to be repeated here.
	 */
	@Id
	@Column(name = "CREDIT_NOTES_ENTRY_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "CREDIT_NOTES_ENTRY_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "CREDIT_NOTES_ENTRY_DETAILS_ID") })
	private Long creditNotesEntryDetailsId;

	/**
	 * This side owns the CREDIT_NOTES_ENTRY_ID foreign key. A line saved without a parent is
	 * written with that column empty, unless the database forbids it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CREDIT_NOTES_ENTRY_ID")
	private SocietyCreditNotesEntryBO societyCreditNotesEntryBO;

	/**
	 * Typed AccountLedgerTypeHeadBO despite the "Master" in the field name. It is loaded lazily
	 * through ACCOUNT_LEDGER_TYPE_HEAD_ID.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;



	/**
	 * Wrapper Double, so null is possible; unboxing it for arithmetic needs a null check first.
	 */
	@Column(name = "AMOUNT")
	private Double amount;

	/**
	 * Integer code written as given, with no mapping to constants in this class.
	 */
	@Column(name = "JOURNAL_ENTRY_TYPE_ID")
	private Integer journalEntryTypeId;



	public Long getCreditNotesEntryDetailsId() {
		return creditNotesEntryDetailsId;
	}

	public void setCreditNotesEntryDetailsId(Long creditNotesEntryDetailsId) {
		this.creditNotesEntryDetailsId = creditNotesEntryDetailsId;
	}

	public SocietyCreditNotesEntryBO getSocietyCreditNotesEntryBO() {
		return societyCreditNotesEntryBO;
	}

	public void setSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO) {
		this.societyCreditNotesEntryBO = societyCreditNotesEntryBO;
	}

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadMasterBO() {
		return accountLedgerTypeHeadMasterBO;
	}

	public void setAccountLedgerTypeHeadMasterBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO) {
		this.accountLedgerTypeHeadMasterBO = accountLedgerTypeHeadMasterBO;
	}

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	public void setAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Integer getJournalEntryTypeId() {
		return journalEntryTypeId;
	}

	public void setJournalEntryTypeId(Integer journalEntryTypeId) {
		this.journalEntryTypeId = journalEntryTypeId;
	}

	
	
}
