/*
 * Maps one row of NETBANKING_TRANSACTION_DETAILS to a JavaBean that Hibernate fills and saves
 * through its annotated fields. A row holds a total amount and its parts: arrear, interest,
 * supplementary and supplementary interest. It also holds the provider, entity, bank ledger,
 * arrear bill and supplementary bill ids and a status code. Nothing here ties the parts to the
 * total, so callers must set each value before saving.
 */
package app.norranix.account.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "NETBANKING_TRANSACTION_DETAILS")
public class NetBankingTransactionBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Left null on a new object; on persist Hibernate gets the key from the generator class named
	 * in strategy, passing this table and column name as its parameters.
	 */
	@Id
	@Column(name = "NETBANKING_TRANSACTION_DETAILS_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
	    @Parameter(name = "tableName", value = "NETBANKING_TRANSACTION_DETAILS"),
	    @Parameter(name = "columnName", value = "NETBANKING_TRANSACTION_DETAILS_ID") })
	private Long netBankingTransactionId;
	/**
	 * Double wrappers let an empty column read back as null rather than 0.0, so unboxing needs a
	 * null check first. These are binary floating point values, so 0.1 plus 0.2 gives
	 * 0.30000000000000004, not 0.3.
	 */
	@Column(name = "TOTAL_AMOUNT")
	private Double totalAmount;
	@Column(name = "ARREAR_AMOUNT")
	private Double arrearAmount;
	@Column(name = "INTEREST_AMOUNT")
	private Double interestAmount;
	@Column(name = "SUPPLEMENTARY_AMOUNT")
	private Double supplementaryAmount;
	@Column(name = "SUPPLEMENTARY_INTEREST_AMOUNT")
	private Double supplementaryInterestAmount;
	/**
	 * Queries written against the entity use the field name paymentGatewayProviderId, while SQL
	 * uses NETBANKING_PROVIDER_ID. PaymentGatewayProvider.getPaymentGatewayProviderName takes an
	 * int, so passing a null from here throws NullPointerException on unboxing.
	 */
	@Column(name = "NETBANKING_PROVIDER_ID")
	private Integer paymentGatewayProviderId;
	@Column(name = "ENTITY_ID")
	private Long entityId;
	@Column(name = "BANK_LEDGER_ID")
	private Long bankLedgerId;
	@Column(name = "ARREAR_BILL_ID")
	private Long arrearBillId;
	@Column(name = "SUPPLEMENENTARY_BILL_ID")
	private Long supplementaryBillId;
	/**
	 * An Integer code whose meanings are not fixed in this class; it stays null until set.
	 */
	@Column(name = "STATUS")
	private Integer status;
	
	
	public Long getNetBankingTransactionId() {
	    return netBankingTransactionId;
	}
	public void setNetBankingTransactionId(Long netBankingTransactionId) {
	    this.netBankingTransactionId = netBankingTransactionId;
	}
	public Double getTotalAmount() {
	    return totalAmount;
	}
	public void setTotalAmount(Double totalAmount) {
	    this.totalAmount = totalAmount;
	}
	public Double getArrearAmount() {
	    return arrearAmount;
	}
	public void setArrearAmount(Double arrearAmount) {
	    this.arrearAmount = arrearAmount;
	}
	public Double getInterestAmount() {
	    return interestAmount;
	}
	public void setInterestAmount(Double interestAmount) {
	    this.interestAmount = interestAmount;
	}
	public Double getSupplementaryAmount() {
	    return supplementaryAmount;
	}
	public void setSupplementaryAmount(Double supplementaryAmount) {
	    this.supplementaryAmount = supplementaryAmount;
	}
	public Double getSupplementaryInterestAmount() {
	    return supplementaryInterestAmount;
	}
	public void setSupplementaryInterestAmount(Double supplementaryInterestAmount) {
	    this.supplementaryInterestAmount = supplementaryInterestAmount;
	}
	public Integer getPaymentGatewayProviderId() {
	    return paymentGatewayProviderId;
	}
	public void setPaymentGatewayProviderId(Integer paymentGatewayProviderId) {
	    this.paymentGatewayProviderId = paymentGatewayProviderId;
	}
	public Long getEntityId() {
	    return entityId;
	}
	public void setEntityId(Long entityId) {
	    this.entityId = entityId;
	}
	public Long getBankLedgerId() {
	    return bankLedgerId;
	}
	public void setBankLedgerId(Long bankLedgerId) {
	    this.bankLedgerId = bankLedgerId;
	}
	public Long getArrearBillId() {
	    return arrearBillId;
	}
	public void setArrearBillId(Long arrearBillId) {
	    this.arrearBillId = arrearBillId;
	}
	public Long getSupplementaryBillId() {
	    return supplementaryBillId;
	}
	public void setSupplementaryBillId(Long supplementaryBillId) {
	    this.supplementaryBillId = supplementaryBillId;
	}
	public Integer getStatus() {
	    return status;
	}
	public void setStatus(Integer status) {
	    this.status = status;
	}
	
	
}
