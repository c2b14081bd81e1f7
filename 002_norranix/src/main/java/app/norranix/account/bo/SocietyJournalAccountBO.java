/*
 * Maps SOCIETY_JOURNAL_ACCOUNT_TBL, one journal record per row for a society. Each row holds a
 * total amount, a type code plus entity id pair, a cheque number, narration, two sequence fields
 * and a clearance status and date. SocietyLedgerAccountBO rows point back to a row here through
 * SOCIETY_JOURNAL_ID and carry the separate debit and credit amounts. clone builds an unsaved copy
 * of a record. Unlike the debit note and journal entry entities, no column here is marked
 * insert-only, so every field can be changed by an update.
 */
package app.norranix.account.bo;

import app.norranix.society.bo.SocietyBO;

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
@Table(name = "SOCIETY_JOURNAL_ACCOUNT_TBL")
public class SocietyJournalAccountBO implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "JOURNAL_ACCOUNT_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_JOURNAL_ACCOUNT_TBL"), @Parameter(name = "columnName", value = "JOURNAL_ACCOUNT_ID") })
	private Long societyJournalAccountId;

	/**
	 * This join has no updatable = false, so reassigning the society on a loaded entity is written
	 * back on the next flush.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;

	@Column(name = "TOTAL_AMOUNT")
	private Double totalAmount;

	@Column(name = "JOURNAL_ENTITY_TYPE")
	private Integer journalEntityTypeId;

	@Column(name = "JOURNAL_ENTITY_ID")
	private Long journalEntityId;

	@Column(name = "CHEQUE_DD_NUMBER")
	private String chequeDDNumber;

	@Column(name = "JOURNAL_CREATION_DATE")
	private Date journalCreationDate;

	@Column(name = "NARRATION")
	private String narration;

	/**
	 * sequenceNumber is numeric while displaySequenceNumber is a separate String column. The
	 * entity never derives one from the other, so each must be set on its own.
	 */
	@Column(name = "SEQUENCE_NUMBER")
	private Long sequenceNumber;

	@Column(name = "DISPLAY_SEQUENCE_NUMBER")
	private String displaySequenceNumber;

	/**
	 * This is a nullable Integer code with no enum mapping, so the entity accepts any value,
	 * including null.
	 */
	@Column(name = "CLEARANCE_STATUS")
	private Integer clearanceStatus;

	@Column(name = "CLEARANCE_DATE")
	private Date clearanceDate;

	// Copies every field except the id, so the copy can be saved as a new row
	@Override
	public Object clone() {
		// The copy is built with new instead of super.clone(), so no CloneNotSupportedException
		// can arise. The result is a plain unmanaged instance with a null id, which Hibernate
		// treats as a new row when it is persisted.
		SocietyJournalAccountBO societyJournalAccountBO = new SocietyJournalAccountBO();
		// The society reference is shared, not copied: both objects point at the same SocietyBO
		// instance, or at the same lazy proxy if it was never loaded.
		societyJournalAccountBO.setSocietyBO(this.societyBO);
		societyJournalAccountBO.setTotalAmount(this.totalAmount);
		societyJournalAccountBO.setJournalEntityTypeId(this.journalEntityTypeId);
		societyJournalAccountBO.setJournalEntityId(this.journalEntityId);
		societyJournalAccountBO.setChequeDDNumber(this.chequeDDNumber);
		// Date objects are mutable and are passed by reference here and in the clearanceDate line.
		// Calling setTime on the copy's date therefore also changes the original's.
		societyJournalAccountBO.setJournalCreationDate(this.journalCreationDate);
		societyJournalAccountBO.setNarration(this.narration);
		societyJournalAccountBO.setSequenceNumber(this.sequenceNumber);
		societyJournalAccountBO.setDisplaySequenceNumber(this.displaySequenceNumber);
		societyJournalAccountBO.setClearanceStatus(this.clearanceStatus);
		societyJournalAccountBO.setClearanceDate(this.clearanceDate);
		// Any field added to this class must also be copied above, or clones will lose it without
		// any error.
		return societyJournalAccountBO;
	}

	public Long getSocietyJournalAccountId() {
		return societyJournalAccountId;
	}

	public void setSocietyJournalAccountId(Long societyJournalAccountId) {
		this.societyJournalAccountId = societyJournalAccountId;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getJournalEntityTypeId() {
		return journalEntityTypeId;
	}

	public void setJournalEntityTypeId(Integer journalEntityTypeId) {
		this.journalEntityTypeId = journalEntityTypeId;
	}

	public Long getJournalEntityId() {
		return journalEntityId;
	}

	public void setJournalEntityId(Long journalEntityId) {
		this.journalEntityId = journalEntityId;
	}

	public String getChequeDDNumber() {
		return chequeDDNumber;
	}

	public void setChequeDDNumber(String chequeDDNumber) {
		this.chequeDDNumber = chequeDDNumber;
	}

	public Date getJournalCreationDate() {
		return journalCreationDate;
	}

	public void setJournalCreationDate(Date journalCreationDate) {
		this.journalCreationDate = journalCreationDate;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getDisplaySequenceNumber() {
		return displaySequenceNumber;
	}

	public void setDisplaySequenceNumber(String displaySequenceNumber) {
		this.displaySequenceNumber = displaySequenceNumber;
	}

	public Integer getClearanceStatus() {
		return clearanceStatus;
	}

	public void setClearanceStatus(Integer clearanceStatus) {
		this.clearanceStatus = clearanceStatus;
	}

	public Date getClearanceDate() {
		return clearanceDate;
	}

	public void setClearanceDate(Date clearanceDate) {
		this.clearanceDate = clearanceDate;
	}

}
