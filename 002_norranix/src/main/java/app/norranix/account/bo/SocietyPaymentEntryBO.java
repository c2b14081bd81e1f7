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
 * Hibernate entity for one row of SOCIETY_PAYMENT_ENTRY_TBL. Every field is a wrapper type, so a
 * field left unset is written as SQL NULL.
 */
@Entity
@Table(name = "SOCIETY_PAYMENT_ENTRY_TBL")
public class SocietyPaymentEntryBO implements Serializable {

   private static final long serialVersionUID = 1L;


   /**
    * The key comes from UniqueLongIdGenerator, which is given this table and column name. If the
    * table or column is renamed, change these parameters along with it.
    */
   @Id
   @Column(name = "PAYMENT_ENTRY_ID")
   @GeneratedValue(generator="MyCustomGenerator")
   @GenericGenerator(name="MyCustomGenerator", strategy="app.norranix.common.bo.UniqueLongIdGenerator",
      parameters = {@org.hibernate.annotations.Parameter(name="tableName",value="SOCIETY_PAYMENT_ENTRY_TBL"),
                    @org.hibernate.annotations.Parameter(name="columnName",value="PAYMENT_ENTRY_ID")})   
   private Long paymentEntryId;
   
   
   @Column(name = "NARRATION")
   private String narration;
   
   
   @Column(name = "CHEQUE_DD_NUMBER")
   private String chequeDDNumber;
   
   
   @Column(name = "PAYMENT_ENTRY_DATE")
   private Date paymentEntryDate;
   
   
   /**
    * Loaded lazily. Reading the user's fields after the session has closed raises a
    * lazy-initialization error.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "ADDED_BY")
   private UserBO addedBy;
   
   
   /**
    * Written only on insert. Hibernate leaves this column out of UPDATE statements, so later
    * changes to the field are never stored.
    */
   @Column(name = "CREATION_DATE",updatable = false)
   private Date creationDate;
   
   
   /**
    * Like creationDate, this is set once on insert and ignored on every later update.
    */
   @Column(name = "SEQUENCE_NUMBER",updatable = false)
   private Long sequenceNumber;
   
   
   /**
    * SOCIETY_ID is written only on insert. After the first save, an update cannot move the entry
    * to another society. The society loads lazily, so read it inside an open session.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "SOCIETY_ID",updatable = false)
   private SocietyBO societyBO;
   
   
   @Column(name = "AMOUNT")
   private Double amount;
   
   
   @Column(name = "CHEQUE_AMOUNT")
   private Double chequeAmount;


   /**
    * Kept as a bare id rather than a mapped association, so nothing is loaded or checked for it
    * here.
    */
   @Column(name = "JOURNAL_ACCOUNT_ID")
   private Long journalAccountId;
   
   
   /**
    * @return the paymentEntryId
    */
   public Long getPaymentEntryId() {
      return paymentEntryId;
   }
   
   
   
   /**
    * @param paymentEntryId the paymentEntryId to set
    */
   public void setPaymentEntryId(Long paymentEntryId) {
      this.paymentEntryId = paymentEntryId;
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
    * @return the paymentEntryDate
    */
   public Date getPaymentEntryDate() {
      return paymentEntryDate;
   }



   /**
    * @param paymentEntryDate the paymentEntryDate to set
    */
   public void setPaymentEntryDate(Date paymentEntryDate) {
      this.paymentEntryDate = paymentEntryDate;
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
