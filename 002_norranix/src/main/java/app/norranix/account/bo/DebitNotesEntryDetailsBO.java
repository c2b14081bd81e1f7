/*
 * JPA entity for one detail line of a debit note entry, stored in DEBIT_NOTES_ENTRY_DETAILS_TBL.
 * Each line references its parent SocietyDebitNotesEntryBO, a ledger type head and a ledger sub
 * type, all fetched lazily, and stores an amount and a journal entry type code. Many lines can
 * belong to one parent through DEBIT_NOTES_ENTRY_ID. The key is generated when the entity is
 * persisted, and the getters and setters only copy references and values.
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
@Table(name = "DEBIT_NOTES_ENTRY_DETAILS_TBL")
public class DebitNotesEntryDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the shared unique-long generator, given this entity's table and column so that it
	 * produces keys for this table.
	 */
	@Id
	@Column(name = "DEBIT_NOTES_ENTRY_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "DEBIT_NOTES_ENTRY_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "DEBIT_NOTES_ENTRY_DETAILS_ID") })
	private Long debitNotesEntryDetailsId;

	/**
	 * Owning side of the parent link. Because it is LAZY, the parent's fields should be read while
	 * the loading session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DEBIT_NOTES_ENTRY_ID")
	private SocietyDebitNotesEntryBO societyDebitNotesEntryBO;

	/**
	 * The field holds an AccountLedgerTypeHeadBO joined on ACCOUNT_LEDGER_TYPE_HEAD_ID.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;



	/**
	 * Nullable Double stored as set, with no rounding or sign handling in this class.
	 */
	@Column(name = "AMOUNT")
	private Double amount;

	/**
	 * Raw integer code persisted unchanged; callers choose and interpret its values.
	 */
	@Column(name = "JOURNAL_ENTRY_TYPE_ID")
	private Integer journalEntryTypeId;

	public Long getDebitNotesEntryDetailsId() {
		return debitNotesEntryDetailsId;
	}

	public void setDebitNotesEntryDetailsId(Long debitNotesEntryDetailsId) {
		this.debitNotesEntryDetailsId = debitNotesEntryDetailsId;
	}

	public SocietyDebitNotesEntryBO getSocietyDebitNotesEntryBO() {
		return societyDebitNotesEntryBO;
	}

	public void setSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO) {
		this.societyDebitNotesEntryBO = societyDebitNotesEntryBO;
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
