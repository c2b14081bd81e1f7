/*
 * Maps one row of SOCIETY_DEBIT_NOTES_ENTRY_TBL to a JPA entity that holds a debit note's
 * narration, amount, dates, sequence number and cheque details, linked lazily to the adding user
 * and to the society. Creation date, sequence number and society are written on insert and then
 * left out of updates. interestEntryAmount lives only in memory. The class has no logic beyond
 * getters and setters.
 */
package app.norranix.account.bo;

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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SOCIETY_DEBIT_NOTES_ENTRY_TBL")
public class SocietyDebitNotesEntryBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Hibernate asks the generator class named in strategy for the key when the entity is
	 * persisted, and passes it this table and column name as parameters.
	 */
	@Id
	@Column(name = "DEBIT_NOTES_ENTRY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_DEBIT_NOTES_ENTRY_TBL"), @Parameter(name = "columnName", value = "DEBIT_NOTES_ENTRY_ID") })
	private Long debitNotesEntryId;

	@Column(name = "NARRATION")
	private String narration;
	@Column(name = "DEBIT_NOTES_ENTRY_DATE")
	private Date debitNotesEntryDate;
	/**
	 * Lazy fetch means Hibernate loads the user only when it is first read, and reading it after
	 * the session closes can throw a LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ADDED_BY")
	private UserBO addedBy;
	/**
	 * updatable = false keeps this column out of UPDATE statements. A later setCreationDate on a
	 * loaded entity changes only the in-memory value, not the stored one.
	 */
	@Column(name = "CREATION_DATE", updatable = false)
	private Date creationDate;
	/**
	 * Insert-only like creationDate, so through this entity the value present at the first save is
	 * the one kept in the table.
	 */
	@Column(name = "SEQUENCE_NUMBER", updatable = false)
	private Long sequenceNumber;
	/**
	 * Also insert-only: moving an existing entry to another society through setSocietyBO is never
	 * written to the table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;

	@Column(name = "AMOUNT")
	private Double amount;
	
	@Column(name = "CHEQUE_DD_NUMBER")
	private String chequeDDNumber;
	
	/**
	 * This is a boxed Boolean, so it is null when the column is NULL, and unboxing it directly in
	 * a condition then throws NullPointerException.
	 */
	@Column(name = "IS_CHEQUE_RETURN_ENTRY")
	private Boolean isChequeReturnEntry;
	
	@Transient
	private Double interestEntryAmount;

	public Long getDebitNotesEntryId() {
		return debitNotesEntryId;
	}

	public void setDebitNotesEntryId(Long debitNotesEntryId) {
		this.debitNotesEntryId = debitNotesEntryId;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Date getDebitNotesEntryDate() {
		return debitNotesEntryDate;
	}

	public void setDebitNotesEntryDate(Date debitNotesEntryDate) {
		this.debitNotesEntryDate = debitNotesEntryDate;
	}

	public UserBO getAddedBy() {
		return addedBy;
	}

	public void setAddedBy(UserBO addedBy) {
		this.addedBy = addedBy;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getInterestEntryAmount() {
		return interestEntryAmount;
	}

	public void setInterestEntryAmount(Double interestEntryAmount) {
		this.interestEntryAmount = interestEntryAmount;
	}

	public Boolean getIsChequeReturnEntry() {
		return isChequeReturnEntry;
	}

	public void setIsChequeReturnEntry(Boolean isChequeReturnEntry) {
		this.isChequeReturnEntry = isChequeReturnEntry;
	}

	public String getChequeDDNumber() {
		return chequeDDNumber;
	}

	public void setChequeDDNumber(String chequeDDNumber) {
		this.chequeDDNumber = chequeDDNumber;
	}

}
