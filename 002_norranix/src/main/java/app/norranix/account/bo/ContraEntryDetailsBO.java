/*
 * JPA entity for one detail line of a contra entry, stored in CONTRA_ENTRY_DETAILS_TBL. Each line
 * points lazily to its parent SocietyContraEntryBO, to a ledger type head and to a ledger sub
 * type, and carries an amount and a journal entry type code. Many lines can share one parent
 * through CONTRA_ENTRY_ID. The key is generated at persist time, and the remaining fields pass
 * straight through their getters and setters without checks.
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
@Table(name = "CONTRA_ENTRY_DETAILS_TBL")
public class ContraEntryDetailsBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key drawn from the shared unique-long generator, which is configured with this table and
	 * column name.
	 */
	@Id
	@Column(name = "CONTRA_ENTRY_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "CONTRA_ENTRY_DETAILS_TBL"),
			@Parameter(name = "columnName", value = "CONTRA_ENTRY_DETAILS_ID") })
	private Long contraEntryDetailsId;

	/**
	 * Link back to the parent contra entry. This side owns the CONTRA_ENTRY_ID foreign key, so the
	 * parent has to be set here for the column to be written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CONTRA_ENTRY_ID")
	private SocietyContraEntryBO societyContraEntryBO;

	/**
	 * The field name carries "Master" but its type is AccountLedgerTypeHeadBO, joined on
	 * ACCOUNT_LEDGER_TYPE_HEAD_ID.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;



	/**
	 * Nullable Double with no sign or range check in this class; any value set is persisted as is.
	 */
	@Column(name = "AMOUNT")
	private Double amount;

	/**
	 * Raw integer code stored unchanged; nothing in this class limits which values are accepted.
	 */
	@Column(name = "JOURNAL_ENTRY_TYPE_ID")
	private Integer journalEntryTypeId;

	public Long getContraEntryDetailsId() {
		return contraEntryDetailsId;
	}

	public void setContraEntryDetailsId(Long contraEntryDetailsId) {
		this.contraEntryDetailsId = contraEntryDetailsId;
	}

	public SocietyContraEntryBO getSocietyContraEntryBO() {
		return societyContraEntryBO;
	}

	public void setSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO) {
		this.societyContraEntryBO = societyContraEntryBO;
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
