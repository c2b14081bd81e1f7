/*
 * Maps one credit note entry in SOCIETY_CREDIT_NOTES_ENTRY_TBL: narration, entry date, amount,
 * owning society and the user who added it. Creation date, sequence number and society are
 * updatable = false, so the first insert fixes them. It also carries an interest amount that is
 * never stored.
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
@Table(name = "SOCIETY_CREDIT_NOTES_ENTRY_TBL")
public class SocietyCreditNotesEntryBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until persist, when Hibernate calls the generator class named in strategy with this
	 * table and column name.
	 */
	@Id
	@Column(name = "CREDIT_NOTES_ENTRY_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
	    @Parameter(name = "tableName", value = "SOCIETY_CREDIT_NOTES_ENTRY_TBL"),
	    @Parameter(name = "columnName", value = "CREDIT_NOTES_ENTRY_ID") })
	private Long creditNotesEntryId;
	@Column(name = "NARRATION")
	private String narration;
	@Column(name = "CREDIT_NOTES_ENTRY_DATE")
	private Date creditNotesEntryDate;
	/**
	 * Lazy link to the adding user, read on first use inside an open session; this join, unlike
	 * the society, can be updated.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ADDED_BY")
	private UserBO addedBy;
	/**
	 * Written only on insert, so it must be set before the first save; later changes to a loaded
	 * object are ignored.
	 */
	@Column(name = "CREATION_DATE", updatable = false)
	private Date creationDate;

	/**
	 * Also insert-only, and not assigned anywhere in this class, so the creator of the entry
	 * supplies it.
	 */
	@Column(name = "SEQUENCE_NUMBER", updatable = false)
	private Long sequenceNumber;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID", updatable = false)
	private SocietyBO societyBO;
	
	/**
	 * Wrapper type, so a missing AMOUNT reads as null and needs a check before unboxing.
	 */
	@Column(name = "AMOUNT")
	private Double amount;
	@Transient
	private Double interestEntryAmount;
	
	public Long getCreditNotesEntryId() {
        return creditNotesEntryId;
    }

    public void setCreditNotesEntryId(Long creditNotesEntryId) {
        this.creditNotesEntryId = creditNotesEntryId;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public Date getCreditNotesEntryDate() {
        return creditNotesEntryDate;
    }

    public void setCreditNotesEntryDate(Date creditNotesEntryDate) {
        this.creditNotesEntryDate = creditNotesEntryDate;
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

}
