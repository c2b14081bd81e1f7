/*
 * Hibernate entity for I_REGISTER_SHARE_HELD_TBL: one entry of shares held under a
 * SocietyPropertyIRegisterBO register. It records the cash book folio and its date, the amounts
 * paid at application, at allotment and on the first and second calls, a stored total, the share
 * count and the certificate serial numbers. The register link loads lazily.
 * IRegisterShareTransferrBO can point back to a row of this table through SHARE_HELD_ID. Every
 * amount is kept exactly as set.
 */
package app.norranix.society.bo;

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
@Table(name="I_REGISTER_SHARE_HELD_TBL")
public class IRegisterShareHeldBO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate asks the generator strategy for a new id on persist, passing it
	 * I_REGISTER_SHARE_HELD_TBL and SHARE_HELD_ID.
	 */
	@Id
	@Column(name = "SHARE_HELD_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "I_REGISTER_SHARE_HELD_TBL"), @Parameter(name = "columnName", value = "SHARE_HELD_ID") })
	private Long iRegisterShareHeldId;
	
	/**
	 * The register link is stored in I_REGISTER_ID and loads lazily, so reading it needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "I_REGISTER_ID")
	private SocietyPropertyIRegisterBO iRegisterBO;
	
	@Column(name="DATE_OF_CASH_BOOK_FOLIO")
	private Date dateOfCashBookFolio;
	
	@Column(name="CASH_BOOK_FOLIO")
	private String cashBookFolio;
	
	/**
	 * The four payment amounts are independent nullable Doubles, and the entity neither checks
	 * their signs nor relates them to one another.
	 */
	@Column(name="APPLICATION_AMOUNT")
	private Double applicationAmount;
	
	@Column(name="ALLOTMENT_AMOUNT")
	private Double allotmentAmount;
	
	@Column(name="AMOUNT_RECIEVED_ON_FIRST_CALL")
	private Double amountReceiveOnFirstCall;
	
	@Column(name="AMOUNT_RECIEVED_ON_SECOND_CALL")
	private Double amountReceiveOnSecondCall;
	
	/**
	 * This total is a separate column that nothing here computes. After setting application 100
	 * and allotment 200, for example, the total stays at its previous value until
	 * setTotalAmountReceived is called.
	 */
	@Column(name="TOTAL_AMOUNT_RECEIVED")
	private Double totalAmountReceived;
	
	/**
	 * The share count and the certificate serial numbers are stored independently, so nothing
	 * checks that the serials cover noOfShareHeld shares.
	 */
	@Column(name="NO_OF_SHARE_HELD")
	private Integer noOfShareHeld;
	
	@Column(name="SERIAL_NUMBER_OF_SHARE_CERTIFICATE")
	private String serialNumberOfShareCertificate;

	public Long getiRegisterShareHeldId() {
		return iRegisterShareHeldId;
	}

	public void setiRegisterShareHeldId(Long iRegisterShareHeldId) {
		this.iRegisterShareHeldId = iRegisterShareHeldId;
	}

	public SocietyPropertyIRegisterBO getiRegisterBO() {
		return iRegisterBO;
	}

	public void setiRegisterBO(SocietyPropertyIRegisterBO iRegisterBO) {
		this.iRegisterBO = iRegisterBO;
	}

	public Date getDateOfCashBookFolio() {
		return dateOfCashBookFolio;
	}

	public void setDateOfCashBookFolio(Date dateOfCashBookFolio) {
		this.dateOfCashBookFolio = dateOfCashBookFolio;
	}

	public String getCashBookFolio() {
		return cashBookFolio;
	}

	public void setCashBookFolio(String cashBookFolio) {
		this.cashBookFolio = cashBookFolio;
	}

	public Double getApplicationAmount() {
		return applicationAmount;
	}

	public void setApplicationAmount(Double applicationAmount) {
		this.applicationAmount = applicationAmount;
	}

	public Double getAllotmentAmount() {
		return allotmentAmount;
	}

	public void setAllotmentAmount(Double allotmentAmount) {
		this.allotmentAmount = allotmentAmount;
	}

	public Double getAmountReceiveOnFirstCall() {
		return amountReceiveOnFirstCall;
	}

	public void setAmountReceiveOnFirstCall(Double amountReceiveOnFirstCall) {
		this.amountReceiveOnFirstCall = amountReceiveOnFirstCall;
	}

	public Double getAmountReceiveOnSecondCall() {
		return amountReceiveOnSecondCall;
	}

	public void setAmountReceiveOnSecondCall(Double amountReceiveOnSecondCall) {
		this.amountReceiveOnSecondCall = amountReceiveOnSecondCall;
	}

	public Double getTotalAmountReceived() {
		return totalAmountReceived;
	}

	public void setTotalAmountReceived(Double totalAmountReceived) {
		this.totalAmountReceived = totalAmountReceived;
	}

	public Integer getNoOfShareHeld() {
		return noOfShareHeld;
	}

	public void setNoOfShareHeld(Integer noOfShareHeld) {
		this.noOfShareHeld = noOfShareHeld;
	}

	public String getSerialNumberOfShareCertificate() {
		return serialNumberOfShareCertificate;
	}

	public void setSerialNumberOfShareCertificate(String serialNumberOfShareCertificate) {
		this.serialNumberOfShareCertificate = serialNumberOfShareCertificate;
	}
	
	
	
}
