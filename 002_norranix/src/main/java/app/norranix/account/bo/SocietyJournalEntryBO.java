/*
 * Maps SOCIETY_JOURNAL_ENTRY_TBL: a journal entry with narration, date, amount, the adding user
 * and the owning society. It has the same columns and insert-only rules as
 * SocietyDebitNotesEntryBO, minus the cheque fields and the in-memory interest amount. It holds no
 * logic beyond getters and setters.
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

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SOCIETY_JOURNAL_ENTRY_TBL")
public class SocietyJournalEntryBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Key generation is delegated to the generator class named in strategy, which receives this
	 * table and column as parameters, the same setup the other entities in this package use.
	 */
	@Id
	@Column(name = "JOURNAL_ENTRY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_JOURNAL_ENTRY_TBL"), @Parameter(name = "columnName", value = "JOURNAL_ENTRY_ID") })
	private Long journalEntryId;

	@Column(name = "NARRATION")
	private String narration;
	@Column(name = "JOURNAL_ENTRY_DATE")
	private Date journalEntryDate;
	/**
	 * Lazy: the user row is fetched on first access and needs an open session at that point.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ADDED_BY")
	private UserBO addedBy;
	/**
	 * creationDate, sequenceNumber and societyBO are insert-only, so Hibernate never includes them
	 * in UPDATE statements for this entity. Values changed after the first save stay only in
	 * memory.
	 */
	@Column(name = "CREATION_DATE", updatable = false)
	private Date creationDate;
	@Column(name = "SEQUENCE_NUMBER", updatable = false)
	private Long sequenceNumber;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;

	/**
	 * This is a boxed Double, so a NULL column reads back as null, and unboxing it in arithmetic
	 * throws NullPointerException.
	 */
	@Column(name = "AMOUNT")
	private Double amount;

	public Long getJournalEntryId() {
		return journalEntryId;
	}

	public void setJournalEntryId(Long journalEntryId) {
		this.journalEntryId = journalEntryId;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Date getJournalEntryDate() {
		return journalEntryDate;
	}

	public void setJournalEntryDate(Date journalEntryDate) {
		this.journalEntryDate = journalEntryDate;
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

}
