/*
 * Maps one line of a journal entry in JOURNAL_ENTRY_DETAILS_TBL. Each line points to its journal
 * entry, a ledger type head and a ledger sub type, and carries an amount and a type id. Lines can
 * also nest: each may name a parent line in the same table, and it exposes the lines that name it
 * as its children, which forms a tree under an entry. All behaviour comes from the JPA mapping;
 * the methods only get and set fields.
 */
package app.norranix.account.bo;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * @Package: app.norranix.account.bo
 */
@Entity
@Table(name = "JOURNAL_ENTRY_DETAILS_TBL")
public class JournalEntryDetailsBO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Generated on persist by the named generator class, which is given this table and key column
	 * as parameters.
	 */
	@Id
	@Column(name = "JOURNAL_ENTRY_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
			parameters = {
				@Parameter(name = "tableName", value = "JOURNAL_ENTRY_DETAILS_TBL"),
				@Parameter(name = "columnName", value = "JOURNAL_ENTRY_DETAILS_ID")
			}
	)
    private Long journalEntryDetailsId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "JOURNAL_ENTRY_ID")
	private SocietyJournalEntryBO societyJournalEntryBO;
	
	/**
	 * JPQL paths and the accessors use the field name accountLedgerTypeHeadMasterBO, not the type
	 * name AccountLedgerTypeHeadBO.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
	private AccountLedgerSubTypeBO accountLedgerSubTypeBO;
	
	@Column(name = "AMOUNT")
    private Double amount;

	@Column(name = "JOURNAL_ENTRY_TYPE_ID")
    private Integer journalEntryTypeId;
	
	/**
	 * Stored in its own column and not derived from childJournalEntryDetailsBOSet. Nothing here
	 * keeps the two in step, so code that adds or removes children must set this flag as well.
	 */
	@Column(name = "HAS_CHILDREN")
    private Boolean hasChildren;
	
	/**
	 * Null for a line whose parent column is empty, that is, a top-level line. This side owns the
	 * parent foreign key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT_JOURNAL_ENTRY_DETAILS_ID")
	private JournalEntryDetailsBO parentJournalEntryDetailsBO;
	
	/**
	 * Inverse side: the set is filled from rows whose parent column points to this line, and
	 * adding a line to the set writes nothing on its own, because the child's parent must be set.
	 * Eager fetch loads the children along with the line, and since each child's set is also
	 * eager, it loads the whole subtree. A remove through the entity manager cascades to the
	 * children and so on down the tree.
	 */
	@OneToMany(fetch = FetchType.EAGER , cascade={ CascadeType.REMOVE }, mappedBy = "parentJournalEntryDetailsBO")
	private Set< JournalEntryDetailsBO > childJournalEntryDetailsBOSet ;
	
	/**
	 * @return the journalEntryDetailsId
	 */
	public Long getJournalEntryDetailsId() {
		return journalEntryDetailsId;
	}

	/**
	 * @param journalEntryDetailsId the journalEntryDetailsId to set
	 */
	public void setJournalEntryDetailsId(Long journalEntryDetailsId) {
		this.journalEntryDetailsId = journalEntryDetailsId;
	}

	/**
	 * @return the societyJournalEntryBO
	 */
	public SocietyJournalEntryBO getSocietyJournalEntryBO() {
		return societyJournalEntryBO;
	}

	/**
	 * @param societyJournalEntryBO the societyJournalEntryBO to set
	 */
	public void setSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO) {
		this.societyJournalEntryBO = societyJournalEntryBO;
	}

	/**
	 * @return the accountLedgerTypeHeadMasterBO
	 */
	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadMasterBO() {
		return accountLedgerTypeHeadMasterBO;
	}

	/**
	 * @param accountLedgerTypeHeadMasterBO the accountLedgerTypeHeadMasterBO to set
	 */
	public void setAccountLedgerTypeHeadMasterBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO) {
		this.accountLedgerTypeHeadMasterBO = accountLedgerTypeHeadMasterBO;
	}

	/**
	 * @return the accountLedgerSubTypeBO
	 */
	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
		return accountLedgerSubTypeBO;
	}

	/**
	 * @param accountLedgerSubTypeBO the accountLedgerSubTypeBO to set
	 */
	public void setAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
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
	 * @return the journalEntryTypeId
	 */
	public Integer getJournalEntryTypeId() {
		return journalEntryTypeId;
	}

	/**
	 * @param journalEntryTypeId the journalEntryTypeId to set
	 */
	public void setJournalEntryTypeId(Integer journalEntryTypeId) {
		this.journalEntryTypeId = journalEntryTypeId;
	}
	
	/**
	 * @return the hasChildren
	 */
	public Boolean getHasChildren() {
		return hasChildren;
	}

	/**
	 * @param hasChildren the hasChildren to set
	 */
	public void setHasChildren(Boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	/**
	 * @return the childJournalEntryDetailsBOSet
	 */
	public Set<JournalEntryDetailsBO> getChildJournalEntryDetailsBOSet() {
		return childJournalEntryDetailsBOSet;
	}

	/**
	 * @param childJournalEntryDetailsBOSet the childJournalEntryDetailsBOSet to set
	 */
	public void setChildJournalEntryDetailsBOSet(Set<JournalEntryDetailsBO> childJournalEntryDetailsBOSet) {
		// Replaces the set reference itself; it does not change any child's parent, and the parent
		// is what the database stores.
		this.childJournalEntryDetailsBOSet = childJournalEntryDetailsBOSet;
	}

	/**
	 * @return the parentJournalEntryDetailsBO
	 */
	public JournalEntryDetailsBO getParentJournalEntryDetailsBO() {
		return parentJournalEntryDetailsBO;
	}

	/**
	 * @param parentJournalEntryDetailsBO the parentJournalEntryDetailsBO to set
	 */
	public void setParentJournalEntryDetailsBO(JournalEntryDetailsBO parentJournalEntryDetailsBO) {
		// Setting this is what writes PARENT_JOURNAL_ENTRY_DETAILS_ID for the line on flush.
		this.parentJournalEntryDetailsBO = parentJournalEntryDetailsBO;
	}
	
}
