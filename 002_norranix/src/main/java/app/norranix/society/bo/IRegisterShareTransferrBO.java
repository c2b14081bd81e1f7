/*
 * Hibernate entity for I_REGISTER_SHARE_TRANSFERR_TBL: one share transfer or refund entry. It
 * links to the register it belongs to, to a second SocietyPropertyIRegisterBO stored as the
 * transfer register number, and to the IRegisterShareHeldBO it draws from. It also records the
 * folio details, the transfer date, the counts transferred and refunded, and the balances left.
 * All three links load lazily. The balances are stored values and are not computed from the
 * counts.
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
@Table(name="I_REGISTER_SHARE_TRANSFERR_TBL")
public class IRegisterShareTransferrBO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate asks the generator strategy for a new id on persist, passing it this table and the
	 * SHARE_TRANSFEER_ID column.
	 */
	@Id
	@Column(name = "SHARE_TRANSFEER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = { @Parameter(name = "tableName", value = "I_REGISTER_SHARE_TRANSFERR_TBL"), @Parameter(name = "columnName", value = "SHARE_TRANSFEER_ID") })
	private Long iRegisterShareTransferId;
	
	/**
	 * The owning register is held in I_REGISTER_ID, which is the same column name the share-held
	 * table uses, but here it belongs to this table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "I_REGISTER_ID")
	private SocietyPropertyIRegisterBO iRegisterBO;
	
	/**
	 * The folio date and folio number reuse the column names from IRegisterShareHeldBO, but they
	 * live in this table and are stored independently of that row.
	 */
	@Column(name="DATE_OF_CASH_BOOK_FOLIO")
	private Date dateOfCashBOokFolio;
	
	@Column(name="CASH_BOOK_FOLIO")
	private String cashBookFolio;
	
	@Column(name="DATE_OF_SHARE_TRANSFER")
	private Date dateOfShareTransfer;
	
	/**
	 * This second link to SocietyPropertyIRegisterBO uses its own column,
	 * SHARE_TRANSFER_REGISTER_NO, so a single transfer can refer to two different registers, each
	 * of them lazily loaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SHARE_TRANSFER_REGISTER_NO")
	private SocietyPropertyIRegisterBO shareTransferRegisterBO; 
	
	@Column(name="NO_OF_SHARE_TRANSFER")
	private Integer noOfShareTransfer;
	
	@Column(name="SERIAL_NUMBER_OF_SHARE_CERTIFICATE")
	private String serialNumberOfShareCertificate;
	
	@Column(name="NO_OF_SHARE_REFUNDED")
	private Integer noOfShareRefund;
	
	/**
	 * The balance count, serials and amount are never derived from noOfShareTransfer or
	 * noOfShareRefund. For example, a holding of 10 with 3 transferred does not set 7 here unless
	 * the caller does so.
	 */
	@Column(name="BALANCE_SHARE_HELD")
	private Integer balanceShareHeld;
	
	@Column(name="BALANCE_SERIAL_NUMBER_OF_SHARE_HELD")
	private String balanceSerialNumberOfShareHeld;
	
	@Column(name="BALANCE_AMOUNT")
	private Double balaceAmount;
	
	/**
	 * This lazy link to the share-held row is stored in SHARE_HELD_ID. Nothing checks that the row
	 * belongs to the same register as iRegisterBO.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SHARE_HELD_ID")
	private IRegisterShareHeldBO iRegisterShareHeldBO; 

	public Long getiRegisterShareTransferId() {
		return iRegisterShareTransferId;
	}

	public void setiRegisterShareTransferId(Long iRegisterShareTransferId) {
		this.iRegisterShareTransferId = iRegisterShareTransferId;
	}

	public SocietyPropertyIRegisterBO getiRegisterBO() {
		return iRegisterBO;
	}

	public void setiRegisterBO(SocietyPropertyIRegisterBO iRegisterBO) {
		this.iRegisterBO = iRegisterBO;
	}

	public Date getDateOfCashBOokFolio() {
		return dateOfCashBOokFolio;
	}

	public void setDateOfCashBOokFolio(Date dateOfCashBOokFolio) {
		this.dateOfCashBOokFolio = dateOfCashBOokFolio;
	}

	public String getCashBookFolio() {
		return cashBookFolio;
	}

	public void setCashBookFolio(String cashBookFolio) {
		this.cashBookFolio = cashBookFolio;
	}

	public Date getDateOfShareTransfer() {
		return dateOfShareTransfer;
	}

	public void setDateOfShareTransfer(Date dateOfShareTransfer) {
		this.dateOfShareTransfer = dateOfShareTransfer;
	}

	public SocietyPropertyIRegisterBO getShareTransferRegisterBO() {
		return shareTransferRegisterBO;
	}

	public void setShareTransferRegisterBO(
			SocietyPropertyIRegisterBO shareTransferRegisterBO) {
		this.shareTransferRegisterBO = shareTransferRegisterBO;
	}

	public Integer getNoOfShareTransfer() {
		return noOfShareTransfer;
	}

	public void setNoOfShareTransfer(Integer noOfShareTransfer) {
		this.noOfShareTransfer = noOfShareTransfer;
	}

	public String getSerialNumberOfShareCertificate() {
		return serialNumberOfShareCertificate;
	}

	public void setSerialNumberOfShareCertificate(
			String serialNumberOfShareCertificate) {
		this.serialNumberOfShareCertificate = serialNumberOfShareCertificate;
	}

	public Integer getNoOfShareRefund() {
		return noOfShareRefund;
	}

	public void setNoOfShareRefund(Integer noOfShareRefund) {
		this.noOfShareRefund = noOfShareRefund;
	}

	public Integer getBalanceShareHeld() {
		return balanceShareHeld;
	}

	public void setBalanceShareHeld(Integer balanceShareHeld) {
		this.balanceShareHeld = balanceShareHeld;
	}

	public String getBalanceSerialNumberOfShareHeld() {
		return balanceSerialNumberOfShareHeld;
	}

	public void setBalanceSerialNumberOfShareHeld(
			String balanceSerialNumberOfShareHeld) {
		this.balanceSerialNumberOfShareHeld = balanceSerialNumberOfShareHeld;
	}

	public Double getBalaceAmount() {
		return balaceAmount;
	}

	public void setBalaceAmount(Double balaceAmount) {
		this.balaceAmount = balaceAmount;
	}

	public IRegisterShareHeldBO getiRegisterShareHeldBO() {
		return iRegisterShareHeldBO;
	}

	public void setiRegisterShareHeldBO(IRegisterShareHeldBO iRegisterShareHeldBO) {
		this.iRegisterShareHeldBO = iRegisterShareHeldBO;
	}
	
	
}
