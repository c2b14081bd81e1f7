/*
 * Maps one row of JOURNAL_ACCOUNT_DETAILS_TBL as a JPA entity that ties a society journal account
 * to a ledger account mapping and carries an amount and an integer type code. Both links are lazy
 * many-to-one references stored as foreign-key columns. The class has only plain getters and
 * setters, with no logic or validation, so any rule about which values fit together is kept by the
 * callers that fill it.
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

/**
 * @Package: app.norranix.account.bo
 */
@Entity
@Table(name = "JOURNAL_ACCOUNT_DETAILS_TBL")
public class JournalAccountDetailsBO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The key is produced on persist by the generator class named in strategy, which is handed
	 * this entity's table and key column as its two parameters.
	 */
	@Id
	@Column(name = "JOURNAL_ACCOUNT_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
			parameters = {
				@Parameter(name = "tableName", value = "JOURNAL_ACCOUNT_DETAILS_TBL"),
				@Parameter(name = "columnName", value = "JOURNAL_ACCOUNT_DETAILS_ID")
			}
	)
    private Long journalAccountDetailsId;

	/**
	 * Lazy: the referenced journal account is loaded on first access, which needs an open session,
	 * and touching it after the session has closed fails in Hibernate.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_JOURNAL_ACCOUNT_ID")
	private SocietyJournalAccountBO societyJournalAccountBO;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LEDGER_MAPPING_ID")
	private SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO;
	
	/**
	 * Boxed Double, so an unset column reads back as null rather than 0, and callers that unbox it
	 * must check for null first.
	 */
	@Column(name = "AMOUNT")
    private Double amount;
	
	/**
	 * Raw integer code stored as given; nothing in this class limits it to a fixed set of values.
	 */
	@Column(name = "JOURNAL_ACCOUNT_DETAILS_TYPE")
    private Integer  journalAccountDetailsType;

	/**
	 * @return the journalAccountDetailsId
	 */
	public Long getJournalAccountDetailsId() {
		return journalAccountDetailsId;
	}

	/**
	 * @param journalAccountDetailsId the journalAccountDetailsId to set
	 */
	public void setJournalAccountDetailsId(Long journalAccountDetailsId) {
		this.journalAccountDetailsId = journalAccountDetailsId;
	}

	/**
	 * @return the societyJournalAccountBO
	 */
	public SocietyJournalAccountBO getSocietyJournalAccountBO() {
		return societyJournalAccountBO;
	}

	/**
	 * @param societyJournalAccountBO the societyJournalAccountBO to set
	 */
	public void setSocietyJournalAccountBO(
			SocietyJournalAccountBO societyJournalAccountBO) {
		this.societyJournalAccountBO = societyJournalAccountBO;
	}

	/**
	 * @return the societyLedgerAccountMappingBO
	 */
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO() {
		return societyLedgerAccountMappingBO;
	}

	/**
	 * @param societyLedgerAccountMappingBO the societyLedgerAccountMappingBO to set
	 */
	public void setSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO) {
		this.societyLedgerAccountMappingBO = societyLedgerAccountMappingBO;
	}

	/**
	 * @return the amount
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * @return the journalAccountDetailsType
	 */
	public Integer getJournalAccountDetailsType() {
		return journalAccountDetailsType;
	}

	/**
	 * @param journalAccountDetailsType the journalAccountDetailsType to set
	 */
	public void setJournalAccountDetailsType(Integer journalAccountDetailsType) {
		this.journalAccountDetailsType = journalAccountDetailsType;
	}
	
}
