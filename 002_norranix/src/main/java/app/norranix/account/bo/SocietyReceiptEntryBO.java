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

/**
 * Hibernate entity for one row of SOCIETY_RECEIPT_ENTRY_TBL. It has the same column layout as the
 * payment entry, but uses its own table and key.
 */
@Entity
@Table(name = "SOCIETY_RECEIPT_ENTRY_TBL")
public class SocietyReceiptEntryBO implements Serializable {

   private static final long serialVersionUID = 1L;


   /**
    * The key comes from UniqueLongIdGenerator, which is given this table and column name. Change
    * these parameters together with the mapping.
    */
   @Id
   @Column(name = "RECEIPT_ENTRY_ID")
   @GeneratedValue(generator="MyCustomGenerator")
   @GenericGenerator(name="MyCustomGenerator", strategy="app.norranix.common.bo.UniqueLongIdGenerator",
      parameters = {@org.hibernate.annotations.Parameter(name="tableName",value="SOCIETY_RECEIPT_ENTRY_TBL"),
                    @org.hibernate.annotations.Parameter(name="columnName",value="RECEIPT_ENTRY_ID")})   
   private Long receiptEntryId;
   
   
   @Column(name = "NARRATION")
   private String narration;
   
   
   @Column(name = "CHEQUE_DD_NUMBER")
   private String chequeDDNumber;
   
   
   @Column(name = "RECEIPT_ENTRY_DATE")
   private Date receiptEntryDate;
   
   
   /**
    * Loaded lazily. Read the user's fields only inside an open session.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "ADDED_BY")
   private UserBO addedBy;
   
   
   /**
    * Written only on insert. Later changes to the field are left out of UPDATE statements.
    */
   @Column(name = "CREATION_DATE",updatable = false)
   private Date creationDate;
   
   
   /**
    * Set once on insert and ignored on every later update.
    */
   @Column(name = "SEQUENCE_NUMBER",updatable = false)
   private Long sequenceNumber;
   
   
   /**
    * SOCIETY_ID is written only on insert, so an update cannot reassign the receipt to another
    * society. The society loads lazily.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "SOCIETY_ID",updatable = false)
   private SocietyBO societyBO;
   
   
   @Column(name = "AMOUNT")
   private Double amount;
   
   @Column(name = "CHEQUE_AMOUNT")
   private Double chequeAmount;
   
   
   /**
    * A plain id with no association, so the journal account is neither loaded nor checked here.
    */
   @Column(name = "JOURNAL_ACCOUNT_ID")
   private Long journalAccountId;
   
   
   
   /**
    * @return the receiptEntryId
    */
   public Long getReceiptEntryId() {
      return receiptEntryId;
   }



   /**
    * @param receiptEntryId the receiptEntryId to set
    */
   public void setReceiptEntryId(Long receiptEntryId) {
      this.receiptEntryId = receiptEntryId;
   }



   /**
    * @return the narration
    */
   public String getNarration() {
      return narration;
   }



   /**
    * @param narration the narration to set
    */
   public void setNarration(String narration) {
      this.narration = narration;
   }



   /**
    * @return the receiptEntryDate
    */
   public Date getReceiptEntryDate() {
      return receiptEntryDate;
   }



   /**
    * @param receiptEntryDate the receiptEntryDate to set
    */
   public void setReceiptEntryDate(Date receiptEntryDate) {
      this.receiptEntryDate = receiptEntryDate;
   }



   /**
    * @return the addedBy
    */
   public UserBO getAddedBy() {
      return addedBy;
   }



   /**
    * @param addedBy the addedBy to set
    */
   public void setAddedBy(UserBO addedBy) {
      this.addedBy = addedBy;
   }



   /**
    * @return the creationDate
    */
   public Date getCreationDate() {
      return creationDate;
   }



   /**
    * @param creationDate the creationDate to set
    */
   public void setCreationDate(Date creationDate) {
      // Only takes effect before the first save, because the column is not updatable.
      this.creationDate = creationDate;
   }



   /**
    * @return the sequenceNumber
    */
   public Long getSequenceNumber() {
      return sequenceNumber;
   }



   /**
    * @param sequenceNumber the sequenceNumber to set
    */
   public void setSequenceNumber(Long sequenceNumber) {
      // Only takes effect before the first save, because the column is not updatable.
      this.sequenceNumber = sequenceNumber;
   }



   /**
    * @return the societyBO
    */
   public SocietyBO getSocietyBO() {
      return societyBO;
   }



   /**
    * @param societyBO the societyBO to set
    */
   public void setSocietyBO(SocietyBO societyBO) {
      // Only takes effect before the first save, because SOCIETY_ID is not updatable.
      this.societyBO = societyBO;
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
    * @return the chequeAmount
    */
   public Double getChequeAmount() {
      return chequeAmount;
   }



   /**
    * @param chequeAmount the chequeAmount to set
    */
   public void setChequeAmount(Double chequeAmount) {
      this.chequeAmount = chequeAmount;
   }



   /**
    * @return the chequeDDNumber
    */
   public String getChequeDDNumber() {
      return chequeDDNumber;
   }



   /**
    * @param chequeDDNumber the chequeDDNumber to set
    */
   public void setChequeDDNumber(String chequeDDNumber) {
      this.chequeDDNumber = chequeDDNumber;
   }



   /**
    * @return the journalAccountId
    */
   public Long getJournalAccountId() {
      return journalAccountId;
   }



   /**
    * @param journalAccountId the journalAccountId to set
    */
   public void setJournalAccountId(Long journalAccountId) {
      this.journalAccountId = journalAccountId;
   }
}
